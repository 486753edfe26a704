package com.jd.lib.mylive.help;

import android.text.TextUtils;
import android.util.Base64;

import com.weltetia.sdk.oklog.OKLog;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the "user" value of a shared room link: the sharer's pin, AES-encrypted with the group
 * message key (its MD5 digest is the 128-bit key) and Base64-encoded for a URL.
 */
public final class ShareCodeUtil {

    /**
     * Returns "" for an empty pin or key, or when encryption fails; LiveSkinManager.share then
     * leaves the user parameter empty.
     */
    public static String buildGroupKey(String pin, String key) {
        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return Base64.encodeToString(cipher.doFinal(pin.getBytes("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            if (OKLog.D) {
                OKLog.e("ShareCodeUtil", "buildGroupKey failed: " + e);
            }
            return "";
        }
    }
}
