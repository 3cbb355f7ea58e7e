/*
 * Carries one pay order from the game to the channel plugin: the game fills the fields through
 * setters, JJYXPay.pay completes the order and user, and the plugin receives the whole object with
 * the activity from JJYXSDK.init.
 */
package com.melmetor.elvatix.bean;

/**
 * A pay order from the game. orderID (the order sent to the channel) and sdkUserID are filled by
 * JJYXPay. price is in cents; time is in seconds.
 */
public class PayParams {

    /**
     * JJYXPay.pay copies this into orderID and hands it to JJYXSDK, which stamps it on the next
     * PayResult; left null, both the sent order and the result's orderID are null.
     */
    private String cporderID;
    /**
     * Overwritten by each pay, so any value the game sets beforehand is lost.
     */
    private String orderID;
    private String userID;
    /**
     * Null when nobody is logged in at pay time, since JJYXSDK.getSDKUserID returns null without a
     * current token.
     */
    private String sdkUserID;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Whole cents, so a price of 6.00 is set as 600.
     */
    private int price;
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vip;
    private String extension;
    private String icon;
    private String payNotifyUrl;
    /**
     * Seconds, unlike RoleData's millisecond creation time: a clock value of 1,500,000 ms is set
     * here as 1,500.
     */
    private long time;

    public String getCporderID() {
        return cporderID;
    }

    public void setCporderID(String cporderID) {
        this.cporderID = cporderID;
    }

    /**
     * Equals cporderID once pay has run, otherwise whatever was last set.
     */
    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
