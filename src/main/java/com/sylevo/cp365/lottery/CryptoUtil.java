package com.sylevo.cp365.lottery;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the parameters of the recharge page: AES of the UTF-8 text, then Base64 and URL
 * encoding. The key is a placeholder, like the page's sign key.
 */
public class CryptoUtil {
    private static final String KEY = "YOUR_CRYPTO_KEY_";

    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        byte[] encrypted = cipher.doFinal((text == null ? "" : text).getBytes("UTF-8"));
        return URLEncoder.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP), "UTF-8");
    }
}
