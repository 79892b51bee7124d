/*
 * Common reply fields that Gson fills: code is read directly, and message stays private behind its
 * getter.
 */
package app.pritalia.com.businessperationout;

public class BaseInfo {
    public String code;
    private String message;

    public String getMessage() {
        return message;
    }
}
