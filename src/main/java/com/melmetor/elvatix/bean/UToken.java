/*
 * Describes one login: JJYXSDK builds the successful form from the plugin's login JSON and keeps
 * it as the current login, while onLoginFailResult hands the failure form straight to the
 * listener.
 */
package com.melmetor.elvatix.bean;

/**
 * Login result: code 0 with the channel user, or an error code with a message. The real-name
 * fields are filled later by the plugin.
 */
public class UToken {

    private int code;
    private String msg;
    private String userID;
    private String token;
    /**
     * Null when the login JSON has no extra key, since parseToken falls back to null.
     */
    private String extra;
    /**
     * Copied from the channel id JJYXSDK read at init, so it is null for a token parsed before
     * init.
     */
    private String channelid;
    private int age;
    private int realName;
    private int resumeGame;
    private String realExt;

    /**
     * A failed login.
     */
    public UToken(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * A successful login (code 0).
     */
    public UToken(String userID, String token, String extra, String channelid) {
        this.code = 0;
        this.userID = userID;
        this.token = token;
        this.extra = extra;
        this.channelid = channelid;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }

    public String getChannelid() {
        return channelid;
    }

    public int getAge() {
        return age;
    }

    /**
     * Setters change the live object that getUToken returns, so every later reader of the current
     * login sees the change.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public int getRealName() {
        return realName;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public int getResumeGame() {
        return resumeGame;
    }

    public void setResumeGame(int resumeGame) {
        this.resumeGame = resumeGame;
    }

    public String getRealExt() {
        return realExt;
    }

    public void setRealExt(String realExt) {
        this.realExt = realExt;
    }
}
