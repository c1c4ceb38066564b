/*
 * Turns an MD5 digest of a byte array into a 32-character lowercase hex string, and builds a
 * parameter string from a code, phone, random number and time.
 */
package com.ai.qibo.wxapi;

import java.security.MessageDigest;

public class MD5 {
    private MD5() {
    }

    /**
     * 获取data的摘要信息
     *
     * @param data 需要被摘要的数据
     * @return 摘要
     */
    public static final String getMessageDigest(byte[] data) {
        // Each digest byte becomes two characters, high nibble first. For example, byte 0xA5 (-91)
        // yields "a5".
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        String mdigString = null;

        try {

            /**
             * MessageDigest类为应用程序提供信息摘要算法功能，
             * 核心方法是update()和digest()，前者是更新摘要算法，
             * 注意它可以被调用多次，以关联多个进行摘要处理的数据，后者是完成摘要，可以使用静态函数获取一个实例
             */
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] digest = md.digest();
            int length = digest.length;
            char[] buf = new char[length * 2];
            int k = 0;
            for (int i = 0; i < length; i++) {
                byte a = digest[i];
                // The byte widens to an int with sign extension before the shift, so the mask
                // keeps only the high nibble. For -91, the int is 0xFFFFFFA5, shifted gives
                // 0x0FFFFFFA, and masked gives 10.
                int nHalf = (a >>> 4) & 0xf;
                buf[k++] = hexDigits[nHalf];
                nHalf = a & 0xf;
                buf[k++] = hexDigits[nHalf];
            }
            // 将buf中存放的字节包装成字符串
            mdigString = new String(buf);
        } catch (Exception e) {
        }
        // If the digest step throws, the empty catch leaves the result null.
        return mdigString;
    }

    /**
     * Joins the values with the separators exactly as written. For example, "86", "123", 7 and 9
     * give "ccode=86*phone=123&randStr=7%time=9".
     */
    public static String getSign(String ccode, String phone, long randStr, int time) {
        StringBuilder sb = new StringBuilder("ccode=");
        sb.append(ccode).append("*phone=").append(phone).append("&randStr=").append(randStr).append("%time=").append(time);
        return sb.toString();
    }
}
