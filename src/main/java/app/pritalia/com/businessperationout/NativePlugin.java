/*
 * Exposes native device features to the page inside a WebView. Each @JavascriptInterface method
 * can be called from script, and it either reads or writes a stored value through
 * NewPreferManager, starts an activity, requests runtime permissions, or downloads and opens a
 * file. The constructor must run first: it publishes the WebView to Constant and inflates the
 * update panel that checkVersion later fills and shows. Script calls arrive off the UI thread, so
 * checkVersion posts the panel display through runOnUiThread. The versionCode and versionUpdate
 * fields keep their values between checkVersion calls.
 */
package app.pritalia.com.businessperationout;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class NativePlugin {
    private static final int REQUEST_CODE_PERMISSION_CAMERA_SD = 100;
    Gson gson = new Gson();

    JsCallback callback;
    /**
     * A value of -1 means the installed version has not been read, for example because the package
     * lookup threw; checkVersion never shows the update panel while it stays -1.
     */
    private int versionCode = -1;
    MiddleView middleView;
    TextView tvVersionName, tvVersionDesc, tvConfirm;
    private Activity context;
    private WebView webView;
    private Activity fragment;
    private VersionUpdate versionUpdate;

    /**
     * The webView argument must be an XWebView because it is cast before being stored in Constant;
     * any other WebView throws ClassCastException here. The update panel is inflated once, and its
     * text views are cached for checkVersion.
     */
    public NativePlugin(Activity context, WebView webView, JsCallback callback) {
        Constant.xWebView= (XWebView) webView;
        this.context = context;
        this.webView = webView;
        this.callback = callback;
        middleView = new MiddleView(context, R.layout.panel_update);
        tvVersionName = middleView.getView().findViewById(R.id.tvVersionName);
        tvVersionDesc = middleView.getView().findViewById(R.id.tvVersionDesc);
        tvConfirm = middleView.getView().findViewById(R.id.tvConfirm);

    }

    @JavascriptInterface
    public void getprivaty(){
        // The permission results are neither waited for nor returned to the page; when the library
        // reports that a rationale is due, its standard rationale dialog is shown.
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_CAMERA_SD)
                .permission(Manifest.permission.CAMERA,   Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(context, rationale).show();
                    }
                }).send();

    }


    @JavascriptInterface
    public void setuserId(String userid) {
        NewPreferManager.saveId(userid);
    }

    @JavascriptInterface
    public void setagree(String isagree) {
        NewPreferManager.saveyinsi(isagree);
    }
    @JavascriptInterface
    public String getagree() {
        return NewPreferManager.getyinsi();
    }

    @JavascriptInterface
    public void setopenId(String openid) {
        NewPreferManager.saveopenid(openid);
    }

    @JavascriptInterface
    public void openfile(String url, String name) {
        // The file always lands in a fixed directory on primary external storage, so writing there
        // depends on the storage permissions that getprivaty requests.
        downLoadFile(url, "/storage/emulated/0/Train", 0);

    }


    public void downLoadFile(String fileUrl, String destFileDir, int type) {
        // On success, the downloaded file is handed to whatever app handles its MIME type. The
        // progress and failure callbacks are empty, so the page gets no signal either way.
        OkhttpUtils.getInstance(context).download(fileUrl, destFileDir, new OkhttpUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File files) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                //设置intent的Action属性
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                //设置intent的category属性
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    //为Intent设置Flag
                Uri uri =getUri(context, files.getPath());
                // This flag lets the receiving viewer read the content Uri that getUri returns on
                // API 24 and above.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, getMimeTypeFromFile(files));
                context.startActivity(intent);
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {

            }

        });
    }


    /*
 * 根据文件后缀名获得对应的MIME类型。
 *
 * @param file
 */
    private static String getMimeTypeFromFile(File file) {
        // 取得扩展名
        String type = "*/*";
        String fName = file.getName();
        //获取后缀名前的分隔符"."在fName中的位置。
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex <= 0) {
            return type;
        }
        //获取文件的后缀名 去掉"."，只取后缀名。
        String end = fName.substring(dotIndex, fName.length()).toLowerCase(Locale.getDefault());

        HashMap<String, String> map = MyMimeMap.getMimeMap();
        if (!TextUtils.isEmpty(end) && (map.keySet().contains(end))) {
            type = map.get(end);
        }
        return type;
    }

    public static Uri getUri(Context context, String url) {
        File tempFile = new File(url);
        Uri uri = null;
        //判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                //参数一：上下文，参数二：Provider主机地址  和配置文件中保持一致   参数三：共享的文件
                uri = FileProvider.getUriForFile(context, "app.pritalia.com.businessperationout.fileprovider",tempFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(tempFile);
        }

        return uri;
    }


    @JavascriptInterface
    public String getuserId() {
        String userId = NewPreferManager.getId();
        Log.i("getuserId", userId);
        return userId;
    }

    @JavascriptInterface
    public String getopenId() {
        return NewPreferManager.getopenid();
    }

    @JavascriptInterface
    public String getenterpriseId() {
        return NewPreferManager.getenterpriseId();
    }




    @JavascriptInterface
    public void gotoregist(String url) {
        // The page supplies the URL, and WeLoginActivity receives it under the "url" extra.
        Intent intent = new Intent(context, WeLoginActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @JavascriptInterface
    public void setIsHome(String isHome) {
        // parseBoolean gives true only for "true" in any letter case; null or any other text sets
        // false.
        Constant.isHome= Boolean.parseBoolean(isHome);
    }

    @JavascriptInterface
    public void longWx() {
        WxLogin.loginWx();
    }


     @SuppressLint("WrongConstant")
    @JavascriptInterface
    public void checkVersion(String json) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

         // Gson returns null for a null or empty json string, and the next check handles that case
         // along with a missing data object.
         versionUpdate = gson.fromJson(json, VersionUpdate.class);

        if (versionUpdate!=null && versionUpdate.getData()!=null) {
            // The server value is turned into text and parsed as a double, so "13" becomes 13.0.
            // Text that fails to parse leaves 0.0, which never exceeds an installed version code.
            String num = ""+versionUpdate.getData().getPackageVersionNumber();
            double versionNumber = 0.0;
            try {
                versionNumber = Double.parseDouble(num);
            } catch (Exception e) {
                Log.i("checkVersion",e.getMessage());
            }

            // Example: with an installed versionCode of 12, a server number of 13 shows the panel,
            // while 12 or 11.5 does not.
            if (versionNumber > versionCode && versionCode != -1) {
                tvVersionDesc.setText(versionUpdate.getData().getPackageVersionDesc());
                // The listener reads versionUpdate only when tapped, so a later checkVersion call
                // changes the address and name that a pending tap passes to DownloadUtils.
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DownloadUtils(middleView, context, context, versionUpdate.getData().getAddress(), versionUpdate.getData().getPackageVersionName());
                    }
                });
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        middleView.showMiddleView(false);
                    }
                });

            }


        }

    }

    @JavascriptInterface
    public void callPhone(String phoneNum) {

        // send() only starts the request, and the permission check below runs immediately. If
        // CALL_PHONE is not yet granted at that point, the method returns without dialing, and the
        // page has to call it again after the user allows it.
        AndPermission.with(context)
                .requestCode(100)
                .permission(Manifest.permission.CALL_PHONE)
                .rationale(new RationaleListener() {
                    @Override public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(context, rationale).show();
                    }
                }).send();

        Intent intent = new Intent(Intent.ACTION_CALL);// 用intent启动拨打电话
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return ;
        }
        context.startActivity(intent);
    }

    @JavascriptInterface
    public String getuserName() {

        return NewPreferManager.getuserName();
    }


    @JavascriptInterface
    public void exit() {
        // After this, getuserId returns an empty string, the same as for an id that was never set,
        // and the host activity is then replaced by LoginActivity.
        NewPreferManager.saveId("");


        Intent intent = new Intent(context, LoginActivity.class);

        context.startActivity(intent);
        context.finish();
    }


    /**
     * Single-method callback that takes one string; an instance is supplied to the constructor.
     */
    public interface JsCallback {
        void callback(String data);
    }
}
