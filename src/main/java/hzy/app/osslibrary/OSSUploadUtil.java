/*
 * Uploads one local file with an HTTP PUT to a newly generated address under the server's oss path
 * and reports progress, success or failure through an OSSUploadProgressCallback. Progress comes
 * from the request body while OkHttp writes it on its own thread. The outcome is passed through
 * the activity's runOnUiThread before the callback sees it.
 */
package hzy.app.osslibrary;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import hzy.app.networklibrary.base.BaseActivity;
import hzy.app.networklibrary.base.HttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Description :文件上传：PUT 到 baseUrl + "oss/" + dir + 随机文件名，成功后该地址即文件地址
 */
public class OSSUploadUtil {

    /**
     * Shared by every upload, so all calls reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void uploadOss(BaseActivity mContext, String localPath, String dir, OSSUploadProgressCallback callback) {
        File file = new File(localPath);
        int dot = localPath.lastIndexOf('.');
        // The extension is kept only when the last dot lies after the last slash. For example,
        // "/d/pic.jpg" gives ".jpg", while "/d.x/pic" gives "" because that dot belongs to a
        // folder.
        String ext = dot > localPath.lastIndexOf('/') ? localPath.substring(dot) : "";
        // dir is appended with no separator, so any slash before the 32 hex digits of the UUID
        // must already end dir.
        String url = HttpClient.INSTANCE.getBaseUrl() + "oss/" + dir + UUID.randomUUID().toString().replace("-", "") + ext;
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long done = 0;
                // If the file cannot be opened, the exception leaves writeTo and OkHttp reports
                // onFailure, so the caller gets onFail.
                try (Source source = Okio.source(file)) {
                    Buffer buffer = new Buffer();
                    long read;
                    while ((read = source.read(buffer, 8192)) != -1) {
                        sink.write(buffer, read);
                        done += read;
                        // The percent uses long math before the int cast, so 8192 of 20000 bytes
                        // gives 40. An empty file never reaches this line because the first read
                        // returns -1.
                        callback.onUploading((int) (done * 100 / total), String.valueOf(done), String.valueOf(total));
                    }
                }
            }
        };
        client.newCall(new Request.Builder().url(url).put(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mContext.runOnUiThread(callback::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                // The status is read before closing, and the body is released without being read.
                response.close();
                mContext.runOnUiThread(() -> {
                    if (ok) {
                        callback.onSuccess(url, localPath);
                    } else {
                        callback.onFail();
                    }
                });
            }
        });
    }
}
