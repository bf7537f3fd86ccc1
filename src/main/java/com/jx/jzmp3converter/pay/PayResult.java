package com.jx.jzmp3converter.pay;

import java.util.Map;

/**
 * Reads the result map that Alipay's PayTask.payV2 returns.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    /**
     * "9000" means the payment succeeded.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
