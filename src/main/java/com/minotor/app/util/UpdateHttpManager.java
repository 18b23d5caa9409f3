/*
 * Downloads an update package for the update library's HttpManager. onBefore runs at once on the
 * calling thread. The GET is enqueued on a shared OkHttp client, and its body is streamed into
 * path/fileName with progress reports. The outcome comes from OkHttp's callback thread, as
 * onResponse with the file or onError with a message.
 */
package com.minotor.app.util;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载安装包：把 url 写入 path/fileName，报告开始、进度（0..1）、完成的文件或错误
 */
public class UpdateHttpManager implements HttpManager {

    private static final OkHttpClient client = new OkHttpClient();

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        callback.onBefore();
        final File file = new File(path, fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // Throwing here sends an HTTP failure to onError in the same way as an I/O
                        // error, e.g. a 404 gives "下载失败：404".
                        throw new IOException("下载失败：" + response.code());
                    }
                    // contentLength is -1 when no length is sent, and then no progress is
                    // reported.
                    long total = body.contentLength();
                    long done = 0;
                    // Starting at -1 makes the first chunk report, e.g. 8192 of 1000000 bytes
                    // gives percent 0 and ratio 0.008192.
                    int percent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // 每变化 1% 报告一次
                            if (total > 0 && done * 100 / total != percent) {
                                percent = (int) (done * 100 / total);
                                callback.onProgress((float) done / total, total);
                            }
                        }
                    }
                    // Called after both streams are closed, so the file is complete on disk.
                    callback.onResponse(file);
                } catch (IOException e) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }
}
