/*
 * Sends HTTP requests through one shared OkHttp client. post, uploadFile and downloadFile each
 * build a request and pass it to enqueue, which runs it on OkHttp's worker threads. enqueue turns
 * the answer into a body string, a saved file path or a failure, and deliver posts that outcome to
 * the callback through a main-looper Handler.
 */
package com.talnelio.base.net.client;

import android.os.Handler;
import android.os.Looper;

import com.talnelio.base.net.callback.NetCallBack;
import com.talnelio.base.net.interfaces.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The OkHttp client of the factory: posts JSON, uploads and downloads files, and hands the
 * answer to the callback on the main thread.
 */
public class OkhttpClient extends NetClient {
    /**
     * Static, so every instance shares one connection pool and one dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(String api, String parm, NetCallBack netCallBack) {
        // parm goes out unchanged as the JSON body, so the caller must already have serialized it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parm);
        enqueue(new Request.Builder().url(api).post(body).build(), netCallBack, null);
    }

    @Override
    public void uploadFile(String api, String filePath, String tag, ProgressListener progressListener, NetCallBack netCallBack) {
        File file = new File(filePath);
        // Builds a form body with a text part Key carrying tag and a file part named file carrying
        // the file's name and raw bytes. OkHttp reads the bytes when it writes the request.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("Key", tag)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        enqueue(new Request.Builder().url(api).post(body).build(), netCallBack, null);
    }

    @Override
    public void downloadFile(String api, String fileName, String fileType, ProgressListener progressListener, NetCallBack netCallBack) {
        // The target path is fileName and fileType joined as they are, so "cache/report" and
        // ".pdf" give cache/report.pdf; fileType must carry its own dot.
        enqueue(new Request.Builder().url(api).build(), netCallBack, new File(fileName + fileType));
    }

    private void enqueue(Request request, final NetCallBack netCallBack, final File target) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(netCallBack, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx answer becomes a failure carrying text such as "HTTP 404" for a
                    // 404, not an exception.
                    if (!response.isSuccessful()) {
                        deliver(netCallBack, null, "HTTP " + response.code());
                    } else if (target == null) {
                        deliver(netCallBack, response.body().string(), null);
                    } else {
                        // Copies the body in 8 KB chunks. Try-with-resources closes both streams
                        // even when a read or write fails, and that IOException reaches the catch
                        // below.
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                        deliver(netCallBack, target.getPath(), null);
                    }
                } catch (IOException e) {
                    deliver(netCallBack, null, e);
                } finally {
                    // Closing the response on every path frees its connection for reuse.
                    response.close();
                }
            }
        });
    }

    /**
     * failure is either an IOException or a status string, and a null failure means success. On
     * success only onSuccess runs, with true; on failure onFailure runs and then onFinally.
     */
    private void deliver(final NetCallBack netCallBack, final String result, final Object failure) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    netCallBack.onSuccess(result, true);
                } else {
                    netCallBack.onFailure(failure);
                    netCallBack.onFinally();
                }
            }
        });
    }
}
