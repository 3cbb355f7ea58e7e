package com.pelmevo.gamesdk.bean;

/**
 * Authorization code fetched before a login and handed to the login request.
 */
public class AuthCodeBean {

    private String code;

    public String getCode() {
        return code;
    }
}
