/*
 * Gives each stored user value a fixed key and reads and writes it as a string through
 * PreferUtils. Every getter falls back to an empty string when nothing has been saved, so callers
 * never get null for a missing key.
 */
package app.pritalia.com.businessperationout;

public class NewPreferManager {
    private static final String EnterpriseId = "ENTERPRISEID";
    private static  final  String UserName="USERNAME";
    private static final String OPENID ="openid";
    private static final String YINSI ="yisi";
    private static final String Phone = "PHONE";
    private static final String Passwd = "PWD";
    private static final String Id = "ID";
    public static void saveenterpriseId(String enterpriseId) {
        PreferUtils.put(EnterpriseId, enterpriseId);
    }
    public static String getenterpriseId() {
        return PreferUtils.getString(EnterpriseId, "");
    }
    public static void saveuserName(String userName) {
        PreferUtils.put(UserName, userName);
    }
    public static String getuserName() {
        return PreferUtils.getString(UserName, "");
    }
    public static void saveopenid(String openid) {
        PreferUtils.put(OPENID, openid);
    }
    public static String getopenid() {
        return PreferUtils.getString(OPENID, "");
    }
    public static void saveyinsi(String isagree) {
        PreferUtils.put(YINSI, isagree);
    }

    public static String getyinsi() {
        return PreferUtils.getString( YINSI, "");
    }
    public static void savePhone(String phone) {
        PreferUtils.put(Phone, phone);
    }
    public static String getPhone() {
        return PreferUtils.getString( Phone, "");
    }
    /**
     * NativePlugin.exit writes an empty id here, and getId then returns it exactly as it would for
     * an id that was never saved.
     */
    public static void saveId(String id) {
        PreferUtils.put(Id, id);
    }
    public static String getId() {
        return PreferUtils.getString( Id, "");
    }
}
