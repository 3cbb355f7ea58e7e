package com.pelmevo.gamesdk.bean;

/**
 * Envelope of every wrapped server answer: {"code":0,"message":"…","result":…}.
 */
public class BaseResponse<T> {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    /**
     * Code 0 is success; 100 (token expired) and 101 (logged in elsewhere) are handled by ApiClient.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
