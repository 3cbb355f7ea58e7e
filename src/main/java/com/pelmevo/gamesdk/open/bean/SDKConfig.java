/*
 * Holds the SDK's start-up settings: app ids, screen orientation, the HUME switch, a server URL
 * and port, and a turbo agent name and app id. Each field is read and written through its own
 * getter and setter, except that setAppid also fills defAppid.
 */
package com.pelmevo.gamesdk.open.bean;

import android.text.TextUtils;

public class SDKConfig {
    private String appid;
    private String defAppid;
    private String bytedanceAppid;
    private int orientation;
    private boolean isEnableHUME;
    private String serverUrl;
    private int serverPort;
    private String turboAgentName;
    private String turboAgentAppid;

    public String getAppid() {
        return appid;
    }

    public String getBytedanceAppid() {
        return bytedanceAppid;
    }

    public String getDefAppid() {
        return defAppid;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getTurboAgentAppid() {
        return turboAgentAppid;
    }

    public String getTurboAgentName() {
        return turboAgentName;
    }

    public boolean isEnableHUME() {
        return isEnableHUME;
    }

    /**
     * Only the first non-empty id is copied into defAppid, so after setAppid("a") and then
     * setAppid("b"), getAppid gives "b" while getDefAppid still gives "a"; a null or empty first
     * call leaves defAppid empty for the next call to fill.
     */
    public void setAppid(String appid) {
        this.appid = appid;
        if (TextUtils.isEmpty(defAppid)) {
            defAppid = appid;
        }

    }

    public void setBytedanceAppid(String bytedanceAppid) {
        this.bytedanceAppid = bytedanceAppid;
    }

    public void setEnableHUME(boolean enableHUME) {
        isEnableHUME = enableHUME;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setTurboAgentAppid(String turboAgentAppid) {
        this.turboAgentAppid = turboAgentAppid;
    }

    public void setTurboAgentName(String turboAgentName) {
        this.turboAgentName = turboAgentName;
    }
}
