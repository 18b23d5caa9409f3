/*
 * Keeps resultStatus and memo as given and pulls resultCode out of the result string pair by pair.
 * There are only getters, so the values are fixed once the constructor returns.
 */
package com.minotor.app.bean;

import java.util.Map;

/**
 * 授权结果：由支付 SDK 返回的结果 Map 构造；result 为 "k=v&k=v" 形式，从中取出 result_code。
 * removeBrackets 为 true 时去掉值两端的双引号。
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            // A null map leaves all four fields null instead of throwing.
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // Without a result string, resultCode stays null while the other two fields keep their
        // values.
        if (result == null) {
            return;
        }
        // Each pair separated by & is split at its first '='. A pair with no '=', or with '=' in
        // first position, is skipped, and if result_code appears twice the last one wins. For
        // example, a="1"&result_code="42" with removeBrackets set yields 42. The length check
        // leaves a single quote mark unchanged.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("result_code")) {
                resultCode = pair.substring(eq + 1);
                if (removeBrackets && resultCode.startsWith("\"") && resultCode.endsWith("\"") && resultCode.length() > 1) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMemo() {
        return memo;
    }
}
