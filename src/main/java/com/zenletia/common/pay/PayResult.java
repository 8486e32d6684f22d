/*
 * Splits a payment result string on semicolons and keeps the braced value after each known key;
 * the getters return those values, and toString rebuilds the string in a fixed key order.
 */
package com.zenletia.common.pay;

import android.text.TextUtils;

/**
 * The result string of an Alipay payment, "resultStatus={..};result={..};memo={..}", split into
 * its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because a part starting with "resultStatus"
            // also starts with "result"; the other order would send the status to the result
            // branch, where it parses as null.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return null;
        }
        // Example: "memo={abc}" with key memo gives the prefix "memo={" of length 6, and
        // substring(6, 9) is "abc".
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
