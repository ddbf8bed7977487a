/*
 * Fetches one URL into a file on OkHttp's threads and reports progress and status on the main
 * thread. It can continue a partial file with an HTTP Range request. InitType sets the URL, and
 * DownLoad starts a request and keeps its Call. StopSend cancels only the most recent download. A
 * cancelled call is told apart from other failures by Call.isCanceled.
 */
package com.dalbeto.net;

import android.os.Handler;
import android.os.Looper;

import com.dalbeto.callback.JKDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

// JKHttpDownload文件下载
public class JKHttpDownload
{
    private String tUrl;
    private Call cCall;

    public void InitType(String pUrl)
    {
        tUrl = pUrl;
    }

    /**
     * Downloads to tSavePath, creating its folders. The listener hears, on the main thread, the
     * progress and the status: 0 started, 1 done, 2 failed. With bResume a partly downloaded file
     * is continued from its end. A download stopped by StopSend reports nothing more.
     */
    public void DownLoad(final JKDownloadListener listener, final String tSavePath, final boolean bResume)
    {
        final Handler hMain = new Handler(Looper.getMainLooper());
        final File fSave = new File(tSavePath);
        // getParentFile is null for a bare file name, and then there is no folder to create.
        if(fSave.getParentFile() != null)
            fSave.getParentFile().mkdirs();
        // Resume offset is the existing file's length, else 0; a 3-byte partial file, for example,
        // asks for bytes=3-.
        final long lStart = bResume && fSave.exists() ? fSave.length() : 0;
        Request.Builder builder = new Request.Builder().url(tUrl);
        if(lStart > 0)
            builder.header("Range", "bytes=" + lStart + "-");

        // Reported at once on the calling thread, before the request is queued, unlike every later
        // callback.
        listener.ReceiveStatus(0);
        final Call call = JKHttpRetrofit.GetClient().newCall(builder.build());
        cCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if(!c.isCanceled())
                    hMain.post(() -> listener.ReceiveStatus(2));
            }

            @Override
            public void onResponse(Call c, Response response) {
                // A non-2xx answer such as 404 fails before the file is opened, so a partial file
                // being resumed is left exactly as it was.
                if(!response.isSuccessful())
                {
                    response.close();
                    if(!c.isCanceled())
                        hMain.post(() -> listener.ReceiveStatus(2));
                    return;
                }
                // Only a 206 answer to a Range request appends; a server that ignores the range
                // sends 200 with the whole body, which is written over the file from its start.
                boolean bAppend = lStart > 0 && response.code() == 206;
                try(Response r = response; InputStream isBody = r.body().byteStream();
                    FileOutputStream fosSave = new FileOutputStream(fSave, bAppend))
                {
                    // contentLength is -1 when the server gives no length; for a 206 it counts
                    // only the remaining bytes, so the offset is added back: resuming at 3 with 97
                    // left gives a total of 100.
                    final int nTotal = (int)(r.body().contentLength() + (bAppend ? lStart : 0));
                    int nCurrent = bAppend ? (int)lStart : 0;
                    byte[] a_byBuffer = new byte[8192];
                    int nRead;
                    while((nRead = isBody.read(a_byBuffer)) != -1)
                    {
                        fosSave.write(a_byBuffer, 0, nRead);
                        nCurrent += nRead;
                        final int nNow = nCurrent;
                        // nNow is a final copy because the lambda runs later while nCurrent keeps
                        // growing; there is one progress post per read of up to 8192 bytes.
                        hMain.post(() -> listener.ReceiveProgress(nNow, nTotal));
                    }
                    // Posted after the last read returns -1; the streams and the response close
                    // when the block ends.
                    hMain.post(() -> listener.ReceiveStatus(1));
                }
                catch (IOException e)
                {
                    if(!c.isCanceled())
                        hMain.post(() -> listener.ReceiveStatus(2));
                }
            }
        });
    }

    public void StopSend()
    {
        if(cCall != null)
            cCall.cancel();
    }
}
