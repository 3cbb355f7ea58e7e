/*
 * Holds user account data: appid, type and uid, a token with an expires value, passwd and secrect,
 * profile strings, the fcm int, and SuserBean sub-entries both as a list and as one separate
 * SuserBean. Every member is a plain accessor pair with no checks, and the whole object is
 * Serializable, nested SuserBean included.
 */
package com.pelmevo.gamesdk.bean;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    private String appid;
    private int type;
    private String uid;
    private String token;
    /**
     * passwd and secrect are plain String fields, so they are written out with the rest of the
     * object when it is serialized.
     */
    private String passwd;
    private String secrect;
    /**
     * No unit or conversion is applied here; whatever is set is returned as is.
     */
    private long expires;
    private String nickname;
    private String username;
    private String mobile;
    private String avatar;
    private int fcm;
    private String extra;
    /**
     * Null until set; getSuser returns the stored list itself, so changes made to it show up in
     * this User.
     */
    private List<SuserBean> suser;
    /**
     * Kept separately from suser; nothing here checks that it is one of that list's elements or
     * updates it when the list changes.
     */
    private SuserBean suserBean;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFcm() {
        return fcm;
    }

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    public List<SuserBean> getSuser() {
        return suser;
    }

    public void setSuser(List<SuserBean> suser) {
        this.suser = suser;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Static nested class, so it can be created without a User; suid and sname default to null and
     * status to 0.
     */
    public static class SuserBean implements Serializable{

        private String suid;
        private String sname;
        private int status;

        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public SuserBean getSuserBean() {
        return suserBean;
    }

    public void setSuserBean(SuserBean suserBean) {
        this.suserBean = suserBean;
    }

    public String getSecrect() {
        return secrect;
    }

    public void setSecrect(String secrect) {
        this.secrect = secrect;
    }
}
