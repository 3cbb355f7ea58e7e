package com.pelmevo.gamesdk.bean;

/**
 * Answer to adding a sub account: the new sub account.
 */
public class AddSacountBean {

    private User.SuserBean suser;

    public User.SuserBean getSuser() {
        return suser;
    }
}
