/*
 * Replaces emoji codes in text with inline images by checking each of the 35 numbered codes in
 * turn and looking up the drawable of the matching name at run time. getSmiledText does not read
 * the constants; it rebuilds each code from its number, so constants, COUNT and drawable names
 * must stay in step.
 */
package com.ai.qibo.hxchat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.Spannable.Factory;
import android.text.style.ImageSpan;

/**
 * Emoji in chat and comment text: each emoji is written as a short code ("[e1]" to "[e35]") that is shown as the
 * drawable of the same field name (ee_1 to ee_35). The public fields give the code for a drawable name.
 */
public class SmileUtils {
    /**
     * Must equal the highest numbered code and drawable; codes above it stay as plain text.
     */
    private static final int COUNT = 35;
    private static final Factory spannableFactory = Spannable.Factory.getInstance();

    public static final String ee_1 = "[e1]";
    public static final String ee_2 = "[e2]";
    public static final String ee_3 = "[e3]";
    public static final String ee_4 = "[e4]";
    public static final String ee_5 = "[e5]";
    public static final String ee_6 = "[e6]";
    public static final String ee_7 = "[e7]";
    public static final String ee_8 = "[e8]";
    public static final String ee_9 = "[e9]";
    public static final String ee_10 = "[e10]";
    public static final String ee_11 = "[e11]";
    public static final String ee_12 = "[e12]";
    public static final String ee_13 = "[e13]";
    public static final String ee_14 = "[e14]";
    public static final String ee_15 = "[e15]";
    public static final String ee_16 = "[e16]";
    public static final String ee_17 = "[e17]";
    public static final String ee_18 = "[e18]";
    public static final String ee_19 = "[e19]";
    public static final String ee_20 = "[e20]";
    public static final String ee_21 = "[e21]";
    public static final String ee_22 = "[e22]";
    public static final String ee_23 = "[e23]";
    public static final String ee_24 = "[e24]";
    public static final String ee_25 = "[e25]";
    public static final String ee_26 = "[e26]";
    public static final String ee_27 = "[e27]";
    public static final String ee_28 = "[e28]";
    public static final String ee_29 = "[e29]";
    public static final String ee_30 = "[e30]";
    public static final String ee_31 = "[e31]";
    public static final String ee_32 = "[e32]";
    public static final String ee_33 = "[e33]";
    public static final String ee_34 = "[e34]";
    public static final String ee_35 = "[e35]";

    /** Text with every emoji code whose drawable exists replaced by its image. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Null text is treated as empty, so the result is never null.
        Spannable spannable = spannableFactory.newSpannable(text == null ? "" : text);
        // Searches run on a plain String copy; spans never change the characters, so offsets found
        // here stay valid in the spannable.
        String s = spannable.toString();
        for (int i = 1; i <= COUNT; i++) {
            String code = "[e" + i + "]";
            if (!s.contains(code)) continue;
            int resId = context.getResources().getIdentifier("ee_" + i, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable of that name exists, and such codes are
            // left as text.
            if (resId == 0) continue;
            // Walks every occurrence, resuming after the end of the previous match: in "[e1][e1]"
            // the spans cover 0–4 and 4–8. Because "[e1]" ends with "]", it cannot match inside
            // "[e10]".
            for (int at = s.indexOf(code); at >= 0; at = s.indexOf(code, at + code.length())) {
                // Each occurrence needs its own ImageSpan, since one span object covers only one
                // range.
                spannable.setSpan(new ImageSpan(context, resId), at, at + code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
