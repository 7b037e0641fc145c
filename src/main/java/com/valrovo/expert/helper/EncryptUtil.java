package com.valrovo.expert.helper;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes the JSON of an expert API call for its accessSecretData form field.
 */
public class EncryptUtil {

    /**
     * The UTF-8 bytes of json in Base64, on one line.
     */
    public static String encryptParam(String json) {
        return Base64.encodeToString(json.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
