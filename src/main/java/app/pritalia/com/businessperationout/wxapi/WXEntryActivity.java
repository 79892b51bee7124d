/*
 * Receives WeChat SDK callbacks. onCreate hands the launching intent to WxLogin.api and closes at
 * once, so no screen stays visible. A successful authorization reply is passed to the page as a
 * JavaScript call that carries the code.
 */
package app.pritalia.com.businessperationout.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.pritalia.com.businessperationout.Constant;
import app.pritalia.com.businessperationout.WxLogin;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxLogin.api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Constant.xWebView must be set beforehand; other reply types and any non-OK error code
        // are ignored.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            // 把微信授权码交给页面
            Constant.xWebView.loadUrl("javascript:wxLoginCode('" + ((SendAuth.Resp) resp).code + "')");
        }
    }
}
