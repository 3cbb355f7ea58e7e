package com.pelmevo.gamesdk.bean;

/**
 * Splits the Alipay answer "resultStatus={…};memo={…};result={…}" into its three values; a
 * missing part reads as null.
 */
public class AliPayResult {

    private String resultStatus;
    private String memo;
    private String result;

    public AliPayResult(String raw) {
        resultStatus = valueOf(raw, "resultStatus", "memo");
        memo = valueOf(raw, "memo", "result");
        result = valueOf(raw, "result", null);
    }

    /**
     * The text between "key={" and "};next={", or the last "}" for the final part, so braces
     * inside a value are kept.
     */
    private static String valueOf(String raw, String key, String next) {
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = next == null ? -1 : raw.indexOf("};" + next + "={", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    /** "9000" is success. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
