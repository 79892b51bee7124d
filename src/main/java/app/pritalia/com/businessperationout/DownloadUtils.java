/*
 * Downloads a file into the app's external files folder while a dialog shows progress, then hands
 * the file to the package installer. The constructor starts the work at once: it finds tvConfirm
 * in the dialog's view and passes three callbacks to OkhttpUtils.download. Each callback moves to
 * the UI thread, because OkHttp calls back on its own worker thread.
 */
package app.pritalia.com.businessperationout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;

public class DownloadUtils {

    public DownloadUtils(MiddleView middleView, Context context, Activity activity, String url, String name) {
        TextView tvConfirm = middleView.getView().findViewById(R.id.tvConfirm);
        OkhttpUtils.getInstance(context).download(url, context.getExternalFilesDir(null).getPath(), new OkhttpUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                activity.runOnUiThread(() -> {
                    middleView.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The read-grant flag lets the installer open the content URI, and NEW_TASK
                    // allows the start from a plain Context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(NativePlugin.getUri(context, file.getPath()), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                });
            }

            @Override
            public void onDownloading(int progress) {
                // Progress replaces the confirm button's text, for example "42%".
                activity.runOnUiThread(() -> tvConfirm.setText(progress + "%"));
            }

            @Override
            public void onDownloadFailed() {
                activity.runOnUiThread(() -> tvConfirm.setText("下载失败"));
            }
        });
    }
}
