/*
 * Holds initialization settings, and ReInitBean carries one in its config field: int switches such
 * as openreg, realname, openfcm and opensuser, plus the URL paths checkgifturl, newsUrlPath,
 * complainUrlPath and gifturlPath. Each member is a plain accessor pair except getTplType, which
 * substitutes a default. Int fields never set read as 0 and String fields read as null.
 */
package com.pelmevo.gamesdk.bean;

import java.io.Serializable;

public class InitBean implements Serializable {

    private int openreg;
    private int openmobilereg;
    private int openaccountreg;
    private String checkgifturl;
    private String newsUrlPath;
    private String complainUrlPath;
    private String gifturlPath;
    private int realname;
    private int openfcm;
    private int opensuser;
    private int enableOnlineService;
    /**
     * Defaults to 0 like the other ints, but that 0 never reaches callers of getTplType.
     */
    private int tplType;

    public int getOpenreg() {
        return openreg;
    }

    public void setOpenreg(int openreg) {
        this.openreg = openreg;
    }

    public int getOpenmobilereg() {
        return openmobilereg;
    }

    public void setOpenmobilereg(int openmobilereg) {
        this.openmobilereg = openmobilereg;
    }

    public int getOpenaccountreg() {
        return openaccountreg;
    }

    public void setOpenaccountreg(int openaccountreg) {
        this.openaccountreg = openaccountreg;
    }

    public String getCheckgifturl() {
        return checkgifturl;
    }

    public void setCheckgifturl(String checkgifturl) {
        this.checkgifturl = checkgifturl;
    }

    public String getNewsUrlPath() {
        return newsUrlPath;
    }

    public void setNewsUrlPath(String newsUrlPath) {
        this.newsUrlPath = newsUrlPath;
    }

    public String getComplainUrlPath() {
        return complainUrlPath;
    }

    public void setComplainUrlPath(String complainUrlPath) {
        this.complainUrlPath = complainUrlPath;
    }

    public String getGifturlPath() {
        return gifturlPath;
    }

    public void setGifturlPath(String gifturlPath) {
        this.gifturlPath = gifturlPath;
    }

    public int getRealname() {
        return realname;
    }

    public void setRealname(int realname) {
        this.realname = realname;
    }

    public int getOpenfcm() {
        return openfcm;
    }

    public void setOpenfcm(int openfcm) {
        this.openfcm = openfcm;
    }

    public int getOpensuser() {
        return opensuser;
    }

    public void setOpensuser(int opensuser) {
        this.opensuser = opensuser;
    }

    public int getEnableOnlineService() {
        return enableOnlineService;
    }

    public void setEnableOnlineService(int enableOnlineService) {
        this.enableOnlineService = enableOnlineService;
    }

    public int getTplType() {
        // Writes the default back into the field, so reading changes state: an unset tplType, or
        // one set to 0, returns 1 and stays 1 afterwards, while any other value, negatives
        // included, is returned unchanged.
        if (tplType==0) tplType = 1;
        return tplType;
    }

    public void setTplType(int tplType) {
        this.tplType = tplType;
    }
}
