/*
 * Holds one role that JJYXUser.openService hands to the channel plugin's customer service as is;
 * the game fills every field through setters, and nothing is filled in for it.
 */
package com.melmetor.elvatix.bean;

/**
 * Role shown to customer service. roleCreateTime is in milliseconds.
 */
public class RoleData {

    /**
     * Unlike UserExtraData, no channel user is attached, so the plugin gets only the role and
     * server shown here.
     */
    private String roleID;
    private String roleLevel;
    private String roleName;
    private String serverID;
    private String serverName;
    /**
     * Milliseconds, unlike PayParams.time in seconds: a role made 1,500 seconds after the epoch is
     * stored as 1,500,000.
     */
    private long roleCreateTime;

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
