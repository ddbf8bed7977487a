package com.talnelio.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of the values kept in the local tables, with the 8-character key of
 * this install (SCBaseActivity.getZXX()); the cipher text is kept as Base64. Null stays null.
 */
public class DesUtils {

    /**
     * A null value or key gives null, and so does any cipher failure; a null result cannot tell
     * missing input from an error.
     */
    public static String encode(String value, String key) {
        if (value == null || key == null) {
            return null;
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the text on one line, and decode uses the same flag.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String value, String key) {
        if (value == null || key == null) {
            return null;
        }
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(value, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // DESKeySpec needs at least 8 key bytes and uses only the first 8; a shorter key makes
        // every call return null.
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return cipher;
    }
}
