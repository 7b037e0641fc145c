/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters,
 * returning an empty string if no MD5 provider exists.
 */
package com.pridavio.expert.recommend.app.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String string) {
        String text = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The input is encoded with the platform default charset, so the hash depends on that
            // charset.
            md.update(string.getBytes());
            text = toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Converts from byte[] to a lowercase hex string
     *
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHexByte(sb, data[i]);
        }
        return sb.toString();
    }

    private final static String HEX_DIGITS = "0123456789abcdef";

    private static void appendHexByte(StringBuffer sb, byte b) {
        // The mask keeps the sign-extended shift in 0 to 15; byte -1 gives 15 and 15, so "ff".
        sb.append(HEX_DIGITS.charAt((b >> 4) & 0x0f)).append(
                HEX_DIGITS.charAt(b & 0x0f));
    }
}
