package com.pelmevo.gamesdk.bean;

import java.util.List;

/**
 * Usernames registered under a mobile number.
 */
public class RetUserBean {

    private List<String> user;

    public List<String> getUser() {
        return user;
    }
}
