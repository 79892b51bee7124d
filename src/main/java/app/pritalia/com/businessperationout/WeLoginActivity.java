/*
 * Web container screen: it registers the NativePlugin bridge, loads the URL from the "url" extra
 * and routes back presses into the page history.
 */
package app.pritalia.com.businessperationout;

import android.os.Bundle;

public class WeLoginActivity extends BaseActivity {

    XWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_we_login);
    }

    @Override
    protected void findWidgets() {
        // This runs before initComponent loads the page, because a WebView exposes added
        // interfaces only to pages loaded afterwards.
        webview.addJavascriptInterface(new NativePlugin(this, webview, null), "NativePlugin");
    }

    @Override
    protected void initComponent() {
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // While Constant.isHome is true, or there is no history, back closes the screen instead of
        // going back a page.
        if (!Constant.isHome && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }
}
