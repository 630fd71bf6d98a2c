/*
 * Encrypts and decrypts text with AES in CBC mode. Both directions derive the key from the SHA-256
 * digest of the key text. The random IV made by encrypt travels in front of the ciphertext, and
 * decrypt reads it back from there.
 */
package com.dortelin.huadu.utils.assit;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（AES/CBC/PKCS5Padding）
 *
 * 密钥为任意文本，取其SHA-256摘要作为256位AES密钥；每次加密随机生成IV，
 * 密文为 Base64(IV + 加密数据)，同一密钥解密即可还原。
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private static SecretKeySpec getKey(String key) throws Exception {
        // SHA-256 always yields 32 bytes, so key text of any length gives a 256-bit AES key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(digest, "AES");
    }

    /**
     * 加密
     *
     * @param key       密钥文本
     * @param cleartext 明文
     * @return Base64编码的密文
     */
    public static String encrypt(String key, String cleartext) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV on every call makes the same text encrypt to different output each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
        // The layout is 16 IV bytes followed by the ciphertext, which PKCS5 padding makes a
        // multiple of 16. For example, 5 bytes of text give 16 + 16 = 32 bytes before Base64.
        byte[] result = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * 解密
     *
     * @param key       加密时用的密钥文本
     * @param encrypted encrypt得到的密文
     * @return 明文；密钥不对或密文损坏时抛出异常
     */
    public static String decrypt(String key, String encrypted) throws Exception {
        // NO_WRAP matches the flag used by encrypt.
        byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 decoded bytes are the IV, and the remaining bytes are passed to doFinal as
        // the ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, getKey(key), new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
    }
}
