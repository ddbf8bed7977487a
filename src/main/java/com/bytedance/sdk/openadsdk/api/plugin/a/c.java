/*
 * Sends one HTTPS GET or POST and returns the response body as text when the status is 2xx, and
 * null otherwise or on any exception. Each call builds a trust manager from the platform's default
 * trust store and wraps it in a TLS socket factory. It installs that factory as the process-wide
 * default for HttpsURLConnection before opening the connection. The body is collected by readBytes
 * and decoded with the charset that parseCharset finds in Content-Type, falling back to utf-8. A
 * single shared instance is reached through a().
 */
package com.bytedance.sdk.openadsdk.api.plugin.a;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS 请求工具
 */
public class c {

    /**
     * The holder class is initialised only on the first call, so the instance is created once,
     * lazily, without explicit locking.
     */
    public static c a() {
        return c.Holder.INSTANCE;
    }

    private static final class Holder {

        private static final c INSTANCE = new c();
    }

    private c() {
    }

    public String a(final boolean isPost, final String url, final byte[] bytes) {

        HttpsURLConnection httpsConn = null;
        try {

            URL postURL = new URL(url);
            // This replaces the default factory for every later HttpsURLConnection in the process,
            // not just this one, and it is rebuilt on every call.
            HttpsURLConnection.setDefaultSSLSocketFactory(createSslSocketFactory(getDefaultTrustManager()));
            httpsConn = (HttpsURLConnection) postURL.openConnection();
            // Only connecting is bounded to 5 seconds; no read timeout is set here.
            httpsConn.setConnectTimeout(5000);
            httpsConn.setHostnameVerifier(a.a);

            // A POST is sent only with a non-empty body; isPost with null or zero-length bytes
            // falls back to GET.
            if (isPost && bytes != null && bytes.length != 0) {
                httpsConn.setRequestMethod("POST");
                httpsConn.setDoOutput(true);
                // Fixed-length mode sends Content-Length equal to bytes.length and streams the
                // body without buffering it first.
                httpsConn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = new BufferedOutputStream(httpsConn.getOutputStream());
                out.write(bytes);
                out.flush();
                out.close();
            } else {
                httpsConn.setRequestMethod("GET");
            }


            // Reading the status code makes the request happen; codes outside 200–299 skip to the
            // final null return.
            int responseCode = httpsConn.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {

                // For example, "text/html; charset=gbk" decodes with gbk, while a header with no
                // charset uses utf-8.
                String charset = parseCharset(httpsConn.getHeaderField("Content-Type"), "utf-8");
                String result = new String(readBytes(httpsConn.getInputStream(), 1024), charset);

                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Errors thrown while disconnecting are swallowed, so they never replace the value
            // being returned.
            try {
                httpsConn.disconnect();
            } catch (Exception e) {}
        }
        return null;
    }


    /**
     * Copies the stream into memory in chunks of size bytes (at least 1) until end of stream, then
     * closes it; a null stream gives null.
     */
    private static byte[] readBytes(InputStream inputStream, int size) throws IOException {
        if (inputStream == null) {
            return null;
        }
        byte[] buffer;
        if (size < 1) {
            size = 1;
        }
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        buffer = new byte[size];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            bout.write(buffer, 0, len);
        }
        bout.close();
        inputStream.close();
        return bout.toByteArray();
    }

    /**
     * The first ';' segment (the media type) is skipped, and a parameter matches only as exactly
     * "charset=value". For example, "charset = gbk" splits into "charset " and " gbk", does not
     * match, and returns the default.
     */
    private static String parseCharset(String headerValue, String defaultValue) {
        if (headerValue != null) {
            String[] arrayOfString = headerValue.split(";", 0);
            for (int i = 1; i < arrayOfString.length; i++) {
                String[] arrayOfString2 = arrayOfString[i].trim().split("=", 0);
                if ((arrayOfString2.length == 2) && (arrayOfString2[0].equals("charset"))) {
                    return arrayOfString2[1];
                }
            }
        }
        return defaultValue;
    }


  /**
   * Uses no key managers and the default random source; any security error is rethrown as
   * IOException.
   */
  private SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager)
      throws IOException {
    try {
      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, new TrustManager[] {trustManager}, null);
      return sslContext.getSocketFactory();
    } catch (GeneralSecurityException e) {
      throw new IOException("No System TLS", e);
    }
  }

  /**
   * Passing a null KeyStore makes the factory use the platform's default trust store. Anything
   * other than exactly one X509TrustManager throws IllegalStateException, which the catch in
   * a(...) turns into a null result.
   */
  private X509TrustManager getDefaultTrustManager() throws IOException {
    try {
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init((KeyStore) null);
      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
        throw new IllegalStateException(
            "Unexpected default trust managers:" + Arrays.toString(trustManagers));
      }
      return (X509TrustManager) trustManagers[0];
    } catch (GeneralSecurityException e) {
      throw new IOException("No System TLS", e);
    }
  }
}
