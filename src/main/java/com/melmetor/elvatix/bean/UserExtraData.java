/*
 * Carries one role snapshot from the game to the channel plugin: the game sets the fields, then
 * JJYXUser.submitExtraData fills in the login and passes the object on with the callback the
 * plugin answers.
 */
package com.melmetor.elvatix.bean;

/**
 * Role data the game syncs to the channel. sdkUserId is the channel user, filled by JJYXUser.
 */
public class UserExtraData {

    private int dataType;
    /**
     * Set only by the game; submitting leaves it as is and replaces only sdkUserId.
     */
    private String userId;
    /**
     * Replaced on every submit, so a game value here is lost, and null when nobody is logged in,
     * since getSDKUserID returns null without a current token.
     */
    private String sdkUserId;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private long moneyNum;
    /**
     * Only passed on; no unit is checked or converted here, while RoleData keeps its creation time
     * in milliseconds.
     */
    private long roleCreateTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoneyNum(long moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
