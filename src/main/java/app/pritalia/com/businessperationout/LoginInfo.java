/*
 * Login reply shape for Gson: the shared code and message, plus the user's id, userName and
 * enterpriseId.
 */
package app.pritalia.com.businessperationout;

public class LoginInfo extends BaseInfo {
    public Data data;

    public static class Data {
        public String id, userName, enterpriseId;
    }
}
