package com.ai.qibo.service.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypted, signed payloads shared with the server (image push request, chat check reply).
 * <ul>
 * <li>appKey = the first 16 bytes of SHA-256(UTF-8 "com.ai.qibo.SignatureHelper").</li>
 * <li>A fresh random 16-byte AES key k and 16-byte iv for each message.</li>
 * <li>haes = Base64(AES/ECB/PKCS5Padding under appKey of k), 32 bytes before Base64.</li>
 * <li>hdata = Base64(iv | AES/CBC/PKCS5Padding under k with iv of the UTF-8 text | HMAC-SHA256
 * under k of (iv | ciphertext)).</li>
 * </ul>
 * Base64 is the standard alphabet with padding and no line breaks.
 */
public class SignatureHelper {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int MAC_LEN = 32;

    private static byte[] appKey() throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("com.ai.qibo.SignatureHelper".getBytes(UTF8));
        return Arrays.copyOf(digest, 16);
    }

    private static byte[] mac(byte[] key, byte[] data, int len) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        mac.update(data, 0, len);
        return mac.doFinal();
    }

    /** Returns {haes, hdata} for the text. */
    public static String[] signRequest(String text) throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);

        Cipher wrap = Cipher.getInstance("AES/ECB/PKCS5Padding");
        wrap.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(appKey(), "AES"));
        byte[] haes = wrap.doFinal(key);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes(UTF8));

        byte[] data = new byte[iv.length + encrypted.length + MAC_LEN];
        System.arraycopy(iv, 0, data, 0, iv.length);
        System.arraycopy(encrypted, 0, data, iv.length, encrypted.length);
        byte[] sign = mac(key, data, iv.length + encrypted.length);
        System.arraycopy(sign, 0, data, iv.length + encrypted.length, MAC_LEN);

        return new String[]{Base64.encodeToString(haes, Base64.NO_WRAP), Base64.encodeToString(data, Base64.NO_WRAP)};
    }

    /** Returns the text of hdata, or null when it cannot be decrypted or its signature does not match. */
    public static String decryptAndVerify(String hdata, String haes) {
        try {
            Cipher unwrap = Cipher.getInstance("AES/ECB/PKCS5Padding");
            unwrap.init(Cipher.DECRYPT_MODE, new SecretKeySpec(appKey(), "AES"));
            byte[] key = unwrap.doFinal(Base64.decode(haes, Base64.NO_WRAP));

            byte[] data = Base64.decode(hdata, Base64.NO_WRAP);
            int signed = data.length - MAC_LEN;
            if (signed <= 16 || !MessageDigest.isEqual(mac(key, data, signed), Arrays.copyOfRange(data, signed, data.length))) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, signed - 16), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
