/*
 * Holds a game role as plain fields set one by one; GameApi.openCustomerService reads the server
 * id and name and the role id, name and level into query parameters of the service page.
 */
package com.pelmevo.gamesdk.open.bean;

/**
 * The game's role, reported after role events and passed to the customer service page.
 */
public class GameRoleData {

    /**
     * Has a setter but no getter; openCustomerService sends the logged-in user's uid instead of
     * this one.
     */
    private String uid;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    /**
     * Sent as text through String.valueOf, so level 35 reaches the service URL as role_level=35.
     */
    private int role_level;
    /** As the game hands it over (e.g. seconds since the epoch). */
    private long role_create_time;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public long getRole_create_time() {
        return role_create_time;
    }

    public void setRole_create_time(long role_create_time) {
        this.role_create_time = role_create_time;
    }
}
