/*
 * Copies three keys out of a map into read-only fields and keeps nothing else from the map.
 */
package com.minotor.app.bean;

import java.util.Map;

/**
 * 支付结果：由支付 SDK 返回的结果 Map 构造（resultStatus、result、memo）。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing, so every getter returns
        // null.
        if (rawResult == null) {
            return;
        }
        // Absent keys give null, so each getter can return null even when the map itself is
        // non-null.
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

    public String getMemo() {
        return memo;
    }
}
