/*
 * Downloads an update package for XUpdate with OkHttp and reports start, progress, success or
 * error through the given callback. onStart runs on the calling thread; the request is enqueued,
 * so the later callbacks arrive on an OkHttp worker thread. The body streams straight into
 * path/fileName.
 */
package com.eb.sixdemon.util;

import android.support.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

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

/**
 * XUpdate 的网络请求：用 OkHttp 下载安装包
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    /**
     * One client per service instance, reused by each download.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback) {
        callback.onStart();
        final File file = new File(path, fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A status outside 200 to 299 becomes an IOException so it reaches onError
                        // through the same catch.
                        throw new IOException("下载失败：" + response.code());
                    }
                    // The mkdirs result is not checked; if the folder cannot be made,
                    // FileOutputStream throws and onError receives it.
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the size is unknown; the total > 0 check then skips
                    // progress instead of dividing by it.
                    long total = response.body().contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // Reports a fraction from 0 to 1: 4096 of 8192 bytes gives 0.5.
                                callback.onProgress(done * 1f / total, total);
                            }
                        }
                    }
                    callback.onSuccess(file);
                } catch (IOException e) {
                    callback.onError(e);
                } finally {
                    // Closing in finally releases the response on success and on error.
                    response.close();
                }
            }
        });
    }
}
