/*
 * Prepares an outgoing string: encrypt prefixes a millisecond timestamp and URL-encodes the text,
 * aesEncrypt ciphers it and Base64-encodes the bytes, and encrypt URL-encodes that output. Because
 * encrypt is static synchronized, concurrent calls run one at a time.
 */
package com.pridavio.expert.recommend.app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor
{

    /**
     * 使用AES加密：内容前加时间戳并URL编码后加密，结果经Base64和URL编码返回，失败时返回null
     */
    public static synchronized String encrypt(String datas)
    {
        // Stays null when any exception is thrown, so callers must handle a null return.
        String result = null;
        try
        {
            long timestamp = System.currentTimeMillis();
            // The timestamp digits are joined to the encoded text with no separator.
            datas = timestamp + "" + URLEncoder.encode(datas, "UTF-8");
            result = aesEncrypt(datas.getBytes("utf-8"), "");
            // Base64 output can contain '+', '/' and '=', which this second encoding escapes for
            // use as a request value.
            result = URLEncoder.encode(result, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }


    // 用来加密的方法

    private static String aesEncrypt(byte[] datas, String key) throws Exception
    {
        // The key bytes come from the platform default charset.
        SecretKeySpec securety = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");// 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, securety);// 初始化为加密模式
        byte[] result = cipher.doFinal(datas);
        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

}
