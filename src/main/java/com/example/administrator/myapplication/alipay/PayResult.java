/*
 * Copies three entries of the result map into fields when constructed, so later changes to the map
 * do not reach them.
 */
package com.example.administrator.myapplication.alipay;

import java.util.Map;

/**
 * The Alipay SDK's answer to a payment (PayTask.payV2), read from its map: resultStatus ("9000"
 * is a completed payment; anything else, or a missing status, is not), result and memo. A null
 * map leaves all three null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) return;
        // A key missing from the map leaves its field null, the same as a null map does.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Prints all three fields; null ones show as null inside the braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
