// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): only what this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/** Billing can't be had here: always answers unpaid (resultStatus 6001) unless a test sets {@link #answer}; no main code changes it. */
public class PayTask {
    /** The resultStatus every pay call answers: "6001" (not paid). Only tests set it, e.g. to "9000" (paid). */
    public static volatile String answer = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers resultStatus, memo and result for the order string. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = answer;
        Map<String, String> result = new LinkedHashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "paid" : "not paid: billing is not available");
        result.put("result", "9000".equals(status) ? "{\"order\":\"" + (orderInfo == null ? "" : orderInfo.replace("\"", "\\\"")) + "\"}" : "");
        return result;
    }
}
