/*
 * Wraps one shared OkHttpClient for server calls and file downloads. getList and doPost build a
 * query-string GET or a form-encoded POST against Constant.SERVER plus a path, and both go through
 * enqueue, which reports the body text or a failure through onCallBack. download fetches an
 * absolute URL and streams it to disk, reporting percent progress through OnDownloadListener.
 * Every callback runs on an OkHttp background thread, so callers must switch to the UI thread
 * themselves.
 */
package app.pritalia.com.businessperationout;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpUtils {
    private static OkhttpUtils instance;
    private OkHttpClient client = new OkHttpClient();

    /**
     * Creates the single instance lazily under the class lock, so all callers share one client and
     * its connection pool.
     */
    public static synchronized OkhttpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new OkhttpUtils();
        }
        return instance;
    }

    public void getList(String path, Map<String, String> map, onCallBack callBack) {
        // Constant.SERVER is read on each call, so a change takes effect with the next request;
        // the builder percent-encodes query values.
        HttpUrl.Builder url = HttpUrl.get(Constant.SERVER + path).newBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(url.build()), callBack);
    }

    public void doPost(String path, Map<String, String> map, onCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(Constant.SERVER + path).post(body.build()), callBack);
    }

    private void enqueue(Request.Builder request, onCallBack callBack) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFaild(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx statuses deliver the body. Any other status becomes onFaild with a
                // message such as "HTTP 404", and network errors pass their IOException on.
                if (response.isSuccessful()) {
                    callBack.onResponse(response.body().string());
                } else {
                    callBack.onFaild(new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    public void download(String url, String destFileDir, OnDownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    listener.onDownloadFailed();
                    return;
                }
                HttpUrl httpUrl = call.request().url();
                // The file is named after the last path segment of the requested URL, so a request
                // for /new.apk is saved as new.apk in destFileDir.
                File file = new File(destFileDir, httpUrl.pathSegments().get(httpUrl.pathSize() - 1));
                file.getParentFile().mkdirs();
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported.
                long total = response.body().contentLength();
                long sum = 0;
                byte[] buf = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int len; (len = in.read(buf)) != -1; ) {
                        out.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The product is computed as a long so it cannot overflow: 4096 of
                            // 8192 bytes gives 50.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                }
                // Success is reported only after both streams have been closed, so the file is
                // complete on disk; a read or write error reports failure instead.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface onCallBack {
        void onResponse(String json);

        void onFaild(Exception e);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
