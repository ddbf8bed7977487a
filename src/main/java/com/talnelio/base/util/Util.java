/*
 * Static helpers that read facts about the running app from the PackageManager, fetch a URL's
 * bytes and check amount text. Each helper that can fail catches the failure and returns null or
 * false instead of throwing. Callers therefore test the result rather than catch anything.
 */
package com.talnelio.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * What the static map URLs and the share thumbnails need: the map key from the manifest, the
 * SHA1 of the signing certificate, the package name, and the bytes behind a URL; and whether a
 * typed amount is a number.
 */
public class Util {

    /** Whether the text is a number, as the transfer requests take it; "." and "1." are not. */
    public static boolean isAmount(String text) {
        try {
            // BigDecimal's grammar accepts forms such as "-1.5" and "1E3" but rejects surrounding
            // spaces; a null text throws NullPointerException out of this method, since only
            // NumberFormatException is caught.
            new BigDecimal(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key yields the text "null", because String.valueOf of a null object gives
            // those four letters; only a missing bundle returns a real null.
            return info.metaData == null ? null : String.valueOf(info.metaData.get("com.baidu.lbsapi.API_KEY"));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String sHA1(Context context) {
        try {
            // Only the first signing certificate is digested below.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // A SHA1 digest is 20 bytes, so the result is 20 upper-case hex pairs joined by
            // colons, 59 characters in all.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Negative bytes print as their unsigned value: a byte of -1 becomes FF.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static byte[] getHtmlByteArray(String url) {
        try {
            // Any failure returns null, including an error status of 400 or above, for which
            // getInputStream throws.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                // Runs after the streams close, whether reading succeeded or not.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
