/*
 * Sets up the stored preferences and the WeChat API when the app process starts, before any
 * activity runs.
 */
package app.pritalia.com.businessperationout;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferUtils.init(this);
        WxLogin.init(this);
    }
}
