/*
 * Splits the raw text from the Alipay pay call into its resultStatus, result and memo values with
 * one regular expression, keeping each as the text between its braces. Keys other than these three
 * are skipped, and a field whose key never appears stays null.
 */
package com.dortelin.huadu.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果，解析PayTask.pay返回的文本：
 * resultStatus={9000};result={...};memo={...}
 *
 * resultStatus：9000 支付成功，8000 处理中，6001 用户取消，其他为失败
 */
public class AliPayResult {
    /**
     * key={value}，value到后面紧跟";key={"或文本结尾的"}"为止，所以result中的括号、分号不影响解析
     */
    private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(String rawResult) {
        // A null input leaves all three fields null instead of throwing.
        if (rawResult == null) return;
        Matcher matcher = ITEM.matcher(rawResult);
        // find walks the key={value} items from left to right. For
        // resultStatus={9000};result={a;b={c}};memo={} the lazy value stops only at a } that is
        // followed by ;key={ or by the end. That gives 9000, a;b={c} and an empty memo. If a key
        // repeats, the later value wins.
        while (matcher.find()) {
            String key = matcher.group(1);
            if ("resultStatus".equals(key)) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(key)) {
                result = matcher.group(2);
            } else if ("memo".equals(key)) {
                memo = matcher.group(2);
            }
        }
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
        // Rebuilds the same brace layout for logging; a field that was never found prints as null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
