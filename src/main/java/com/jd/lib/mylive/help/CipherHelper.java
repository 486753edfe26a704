package com.jd.lib.mylive.help;

import android.util.Base64;

import com.weltetia.sdk.oklog.OKLog;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the quiz answer feedback the server sends: AES in ECB mode with PKCS5 padding, keyed
 * with the raw bytes of the result's key. Both travel Base64-encoded.
 */
public final class CipherHelper {
    private static final String TAG = "CipherHelper";

    private CipherHelper() {
    }

    public static byte[] decodeBase64(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * Returns null when the data cannot be decrypted with this key (wrong key, bad padding).
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            if (OKLog.D) {
                OKLog.e(TAG, "decrypt failed: " + e);
            }
            return null;
        }
    }
}
