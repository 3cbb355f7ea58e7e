/*
 * Carries one purchase request as a mutable bean that the game fills through the setters and the
 * SDK reads back through the getters. No field is checked, converted or given a default here, so
 * any field left unset stays null.
 */
package com.pelmevo.gamesdk.open.bean;

/**
 * The game's purchase request; every value is text, amount included.
 */
public class PayData {

    private String uid;
    private String cporder;
    private String sid;
    /**
     * Nothing here parses the amount, so a value such as "6.00" or "600" is stored and returned
     * exactly as it was set.
     */
    private String amount;
    private String item_id;
    private String item_name;
    private String role_id;
    private String role_name;
    /**
     * Free-form text, passed through untouched.
     */
    private String extra;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCporder() {
        return cporder;
    }

    public void setCporder(String cporder) {
        this.cporder = cporder;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
