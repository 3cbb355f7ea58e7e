package com.pelmevo.gamesdk.utils;

/**
 * Builds the multi-line request log: the method, then one "key: value" line each; an empty key
 * prints the value alone.
 */
public class RequestLogBuilder {

    private final StringBuilder sb = new StringBuilder();

    public RequestLogBuilder(String method) {
        sb.append("Method: ").append(method);
    }

    public void addLine(String key, String value) {
        sb.append('\n');
        if (!key.isEmpty()) {
            sb.append(key).append(": ");
        }
        sb.append(value);
    }

    public String build() {
        return sb.toString();
    }
}
