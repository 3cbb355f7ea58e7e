/*
 * Bundles an appid, an extra string, InitBean settings in config and a LoginBean in field cp. The
 * fields are public, so they can be read or set directly as well as through the accessor pairs.
 */
package com.pelmevo.gamesdk.bean;

import java.io.Serializable;

public class ReInitBean implements Serializable {

    public String appid;
    public LoginBean cp;
    public InitBean config;
    public String extra;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public LoginBean getCp() {
        return cp;
    }

    public void setCp(LoginBean cp) {
        this.cp = cp;
    }

    public InitBean getConfig() {
        return config;
    }

    public void setConfig(InitBean config) {
        this.config = config;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
