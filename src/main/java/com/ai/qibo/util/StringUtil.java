package com.ai.qibo.util;

import com.ai.qibo.wxapi.MD5;

import java.nio.charset.Charset;

public class StringUtil {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** Drops trailing zeros after the decimal point, and the point itself: "25.50" → "25.5", "25.0" → "25". */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    public static boolean isEven(int i) {
        return i % 2 == 0;
    }

    /** An 11-digit mainland mobile number starting with 13–19. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String stringToMD5(String string) {
        return MD5.getMessageDigest(string.getBytes(Charset.forName("UTF-8")));
    }
}
