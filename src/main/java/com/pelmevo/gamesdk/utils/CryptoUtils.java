/*
 * Encrypts and decrypts strings with AES, using the MD5 digest of a key text as the key, and
 * hashes passwords to hex. encrypt and decrypt both build a fresh Cipher through cipher(), so no
 * state is shared between calls. The one-argument wrappers only fix the key to LOCAL_KEY.
 */
package com.pelmevo.gamesdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the MD5 of a text key as the AES key; cipher text is standard Base64.
 * The one-argument forms use the SDK's local key.
 */
public class CryptoUtils {

    private static final String LOCAL_KEY = "pelmevo.gamesdk.local";

    public static String encrypt(String plain, String key) {
        try {
            // Plain text is UTF-8 encoded first; a null plain text or key throws
            // NullPointerException here instead of giving null as decrypt does.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null for null, non-Base64 or undecryptable input.
     */
    public static String decrypt(String cipherText, String key) {
        if (cipherText == null || key == null) {
            return null;
        }
        try {
            // Bad Base64 ends in IllegalArgumentException, and a length or padding error in
            // GeneralSecurityException; both are caught below and give null.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(cipherText));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public static String encryptPassword(String password) {
        return encrypt(password, LOCAL_KEY);
    }

    public static String encodePassword(String password) {
        // For the same input this gives exactly the same cipher text as encryptPassword.
        return encrypt(password, LOCAL_KEY);
    }

    public static String encryptParam(String param) {
        return encrypt(param, LOCAL_KEY);
    }

    public static String decrypt(String cipherText) {
        return decrypt(cipherText, LOCAL_KEY);
    }

    public static String decryptPayUrl(String cipherText) {
        return decrypt(cipherText, LOCAL_KEY);
    }

    /**
     * Lower-case hex MD5.
     */
    public static String hashPassword(String password) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(password)) {
            // The mask turns a signed byte such as -1 into 255, so it prints as "ff"; the 16
            // digest bytes give 32 hex characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The MD5 digest is always 16 bytes, so the key is AES-128 whatever the length of the key
        // text.
        cipher.init(mode, new SecretKeySpec(md5(key), "AES"));
        return cipher;
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
