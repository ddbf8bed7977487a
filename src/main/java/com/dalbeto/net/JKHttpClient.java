/*
 * Collects a method, a URL, headers and parameters, then sends one asynchronous request on the
 * client from JKHttpRetrofit.GetClient. The outcome is reported on the main thread. InitType
 * empties both maps, so it must come before SetHead and SetParameterUrl for each new request;
 * otherwise the previous request's values are sent again. ReadHeads and ReadBody copy a response
 * before it is closed, and JKHttpUpload uses them too.
 */
package com.dalbeto.net;

import android.os.Handler;
import android.os.Looper;

import com.dalbeto.callback.JKSocketListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

// JKHttpClient网络请求
public class JKHttpClient
{
    /**
     * Any value other than "post", in any letter case, is sent as a GET.
     */
    private String tMethod = "get";
    private String tUrl;
    /**
     * One value per key: setting a key twice keeps the last value, and entries go out in HashMap
     * order, not in the order they were set.
     */
    private final Map<String, String> h_tHead = new HashMap<>();
    private final Map<String, String> h_tParameter = new HashMap<>();

    /**
     * pMethod is "get" or "post".
     */
    public void InitType(String pMethod, String pUrl)
    {
        tMethod = pMethod;
        tUrl = pUrl;
        h_tHead.clear();
        h_tParameter.clear();
    }

    public void SetHead(String tKey, String tValue)
    {
        h_tHead.put(tKey, tValue);
    }

    /**
     * A parameter goes into the form body of a post and into the query of a get.
     */
    public void SetParameterUrl(String tKey, String tValue)
    {
        // A null value is stored as the empty string, so the key is still sent, with an empty
        // value.
        h_tParameter.put(tKey, tValue == null ? "" : tValue);
    }

    /**
     * Sends the request on OkHttp's threads; the listener is called on the main thread, with
     * ReceiveOK for a 2xx answer and ReceiveFaild with the HTTP status, or -1 when no answer came.
     */
    public void SendAsync(final JKSocketListener listener)
    {
        Request.Builder builder = new Request.Builder();
        if("post".equalsIgnoreCase(tMethod))
        {
            FormBody.Builder fbBody = new FormBody.Builder();
            for(Map.Entry<String, String> e : h_tParameter.entrySet())
                fbBody.add(e.getKey(), e.getValue());
            builder.url(tUrl).post(fbBody.build());
        }
        else
        {
            // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, and that
            // leaves SendAsync on the caller's thread before any request is queued.
            HttpUrl.Builder hubUrl = HttpUrl.get(tUrl).newBuilder();
            for(Map.Entry<String, String> e : h_tParameter.entrySet())
                hubUrl.addQueryParameter(e.getKey(), e.getValue());
            builder.url(hubUrl.build());
        }
        for(Map.Entry<String, String> e : h_tHead.entrySet())
            builder.header(e.getKey(), e.getValue());

        // Bound to the main looper whatever thread calls SendAsync, so every listener call below
        // runs on the main thread.
        final Handler hMain = new Handler(Looper.getMainLooper());
        JKHttpRetrofit.GetClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 means no HTTP status arrived: a connection error, a timeout or a cancelled
                // call.
                hMain.post(() -> listener.ReceiveFaild(-1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int nCode = response.code();
                // Status and headers are taken before ReadBody, because ReadBody closes the
                // response.
                final Map<String, String> h_tResult = ReadHeads(response);
                final byte[] a_byBody;
                try
                {
                    // The whole body is read here on OkHttp's thread, since the main-thread lambda
                    // runs only after the response is closed.
                    a_byBody = ReadBody(response);
                }
                catch(IOException e)
                {
                    hMain.post(() -> listener.ReceiveFaild(-1));
                    return;
                }
                hMain.post(() -> {
                    // Only 200 to 299 count as success; a 304 or 404, for example, goes to
                    // ReceiveFaild with that code, and its body is dropped.
                    if(nCode >= 200 && nCode < 300)
                        listener.ReceiveOK(h_tResult, new String(a_byBody, StandardCharsets.UTF_8), a_byBody);
                    else
                        listener.ReceiveFaild(nCode);
                });
            }
        });
    }

    static Map<String, String> ReadHeads(Response response)
    {
        Map<String, String> h_tResult = new HashMap<>();
        for(String tName : response.headers().names())
            h_tResult.put(tName, response.header(tName));
        return h_tResult;
    }

    static byte[] ReadBody(Response response) throws IOException
    {
        // try-with-resources closes the response even when reading fails, which returns its
        // connection to the client.
        try(Response r = response)
        {
            return r.body().bytes();
        }
    }
}
