/*
 * Process-wide mutable settings and shared state; the tests overwrite SERVER, and the WeChat
 * callback reads xWebView.
 */
package app.pritalia.com.businessperationout;

public class Constant {
    // 设置: 服务器(本机), 首页, 微信 AppID
    public static String SERVER = "http://127.0.0.1:8080";
    public static String HOME_PAGE = "/index.html";
    public static String WX_APP_ID = "wx_app_id";

    public static XWebView xWebView;
    public static boolean isHome;
}
