/*
 * Wraps another RequestBody, passing its content type and length through unchanged, and counts
 * bytes while writing it. writeTo routes the wrapped body's output through a counting
 * ForwardingSink, which tells the listener the running total and the total length after each
 * chunk. When the wrapped body reports its length as -1 (unknown), the listener gets -1 as the
 * total.
 */
package com.dalbeto.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

// JKRequestBody带进度的请求体
public class JKRequestBody extends RequestBody
{
    public interface ProgressListener
    {
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody rbDelegate;
    private final ProgressListener plListener;

    public JKRequestBody(RequestBody delegate, ProgressListener listener)
    {
        rbDelegate = delegate;
        plListener = listener;
    }

    @Override
    public MediaType contentType()
    {
        return rbDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException
    {
        return rbDelegate.contentLength();
    }

    /**
     * Writes the wrapped body, telling the listener the bytes written so far after each chunk.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {
        // Read once before writing, so every progress call gets the same total.
        final long lTotal = contentLength();
        // Each write that passes through this sink goes on to the real sink and then adds to the
        // count, so the count lags the real sink by at most the current chunk.
        BufferedSink bsCount = Okio.buffer(new ForwardingSink(sink) {
            long lWritten = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                lWritten += byteCount;
                if(plListener != null)
                    plListener.onRequestProgress(lWritten, lTotal);
            }
        });
        rbDelegate.writeTo(bsCount);
        // Without this flush, bytes still held in bsCount's buffer would never reach the real
        // sink, and the final progress call would be missing.
        bsCount.flush();
    }
}
