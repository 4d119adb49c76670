/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding under one fixed key, and
 * carries the ciphertext as Base64 without line breaks, so decrypt(encrypt(s)) returns s.
 */
package com.jalvorix.ad.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数 p 与返回 ret 的加解密 (AES, Base64)
 */
public class CryptoUtil {

    private static final SecretKeySpec KEY = new SecretKeySpec("jalvorix-ad-sdk!".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null input, reaches the caller as an unchecked
            // IllegalStateException, while decrypt throws its exceptions to the caller unchanged.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, KEY);
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
