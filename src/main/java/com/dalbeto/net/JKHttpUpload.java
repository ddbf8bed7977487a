/*
 * Sends one file as a multipart/form-data POST and relays progress, the reply and the final status
 * to the listener on the main thread. The file body is wrapped in JKRequestBody, which reports
 * each write. InitType sets the URL, and UpLoadAsync builds the form and queues the call on the
 * client from JKHttpRetrofit.GetClient. The reply is read with JKHttpClient's header and body
 * readers.
 */
package com.dalbeto.net;

import android.os.Handler;
import android.os.Looper;

import com.dalbeto.callback.JKUploadListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// JKHttpUpload文件上传
public class JKHttpUpload
{
    private String tUrl;

    public void InitType(String pUrl)
    {
        tUrl = pUrl;
    }

    /**
     * Posts the file as a multipart form field. The listener hears, on the main thread, the
     * progress, the answer of a 2xx reply and the status: 0 started, 1 done, 2 failed.
     */
    public void UpLoadAsync(final JKUploadListener listener, String tField, String tFilePath)
    {
        final Handler hMain = new Handler(Looper.getMainLooper());
        File fUpload = new File(tFilePath);
        // The file is read only when OkHttp writes the body, so a missing file turns up as a
        // failed call with status 2, not as an exception from this method.
        RequestBody rbFile = new JKRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), fUpload),
                (lWritten, lTotal) -> hMain.post(() -> listener.ReceiveProgress(lWritten, lTotal)));
        RequestBody rbBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(tField, fUpload.getName(), rbFile).build();

        // Reported at once on the calling thread, before the call is queued.
        listener.ReceiveStatus(0);
        JKHttpRetrofit.GetClient().newCall(new Request.Builder().url(tUrl).post(rbBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hMain.post(() -> listener.ReceiveStatus(2));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Taken before ReadBody, because ReadBody closes the response.
                final boolean bOK = response.isSuccessful();
                final Map<String, String> h_tHead = JKHttpClient.ReadHeads(response);
                final byte[] a_byBody;
                try
                {
                    a_byBody = JKHttpClient.ReadBody(response);
                }
                catch(IOException e)
                {
                    hMain.post(() -> listener.ReceiveStatus(2));
                    return;
                }
                hMain.post(() -> {
                    if(bOK)
                        listener.ReceiveOK(h_tHead, new String(a_byBody, StandardCharsets.UTF_8), a_byBody);
                    // Status 1 follows ReceiveOK, so the body is already delivered when a listener
                    // acts on it; a non-2xx reply gets only status 2 and no body.
                    listener.ReceiveStatus(bOK ? 1 : 2);
                });
            }
        });
    }
}
