/*
 * Hashes a string's bytes with MD5 and returns the digest as lowercase hex, using a named charset
 * or the platform default.
 */
package com.ai.qibo.wxapi;

import java.security.MessageDigest;

public class MD5Util {
    private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * 把byte[]数组转换成十六进制字符串表示形式
     *
     * @param b
     *            要转换的byte[]
     * @return 十六进制字符串表示形式
     */
    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    /** 将一个字节转化成十六进制形式的字符串 */
    private static String byteToHexString(byte b) {
        // Negative bytes are shifted into 0 to 255 before splitting into two hex digits. For
        // example, -1 becomes 255, which gives d1 15 and d2 15, so "ff".
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * Returns null instead of throwing on any failure, such as a null origin or an unknown charset
     * name, because the exception is swallowed.
     */
    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to the platform default encoding, so the
            // same text can hash differently on devices with different defaults.
            if (charsetname == null || "".equals(charsetname))
                resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
            else
                resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));
        } catch (Exception exception) {
        }
        return resultString;
    }
}
