package com.pelmevo.gamesdk.bean;

import java.io.Serializable;

/**
 * Login session from the server. user is the User JSON encrypted with secrect, which is also the
 * session secret sent with later requests; opennews is a notice URL, empty for none.
 */
public class LoginBean implements Serializable {

    private String user;
    private String secrect;
    private String opennews;

    public String getUser() {
        return user;
    }

    public String getSecrect() {
        return secrect;
    }

    public String getOpennews() {
        return opennews;
    }
}
