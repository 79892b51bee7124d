/*
 * A WebView inflated from layouts with JavaScript on; the plain WebViewClient keeps link
 * navigation inside this view rather than an outside browser.
 */
package app.pritalia.com.businessperationout;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XWebView extends WebView {
    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
