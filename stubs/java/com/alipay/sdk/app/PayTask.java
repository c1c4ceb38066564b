// Stand-in for Alipay's pay call (com.alipay.sdk.app.PayTask), which no registry serves. This is a billing
// stand-in: it never takes a payment and answers every order "user cancelled" (resultStatus 6001).
// Test hook: tests (and only tests) may set PayTask.result to another raw result string, e.g.
// "resultStatus={9000};result={};memo={}", and must set it back to PayTask.UNPAID afterwards.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String UNPAID = "resultStatus={6001};result={};memo={用户取消}";
    /** The answer to every pay call; UNPAID unless a test changes it. */
    public static volatile String result = UNPAID;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call, so run it off the main thread; returns the raw result string. */
    public String pay(String orderInfo, boolean showPayLoading) {
        return result;
    }
}
