/*
 * Splits Alipay's raw pay result on semicolons and keeps the resultStatus and result values. Null
 * or empty input leaves both fields null.
 */
package com.ai.qibo.util.alipay;

import android.text.TextUtils;

/**
 * Alipay's raw result string, e.g. "resultStatus={9000};result={...};memo={...}", split into its
 * parts. 9000 means paid, 8000 awaiting confirmation, anything else failed.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Parts that start with neither key, such as memo, are dropped.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                // resultStatus is tested first because it also starts with "result"; in the other
                // order its value would land in the result field.
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private String valueOf(String part, String key) {
        String prefix = key + "={";
        // Takes the text between key={ and the last }, so "resultStatus={9000}" gives 9000.
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
