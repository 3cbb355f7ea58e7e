package com.pelmevo.gamesdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * User-centre data: identity, bound mobile, voucher counts, service contacts and extra menu links.
 */
public class PersonCentre implements Serializable {

    private String name;
    private String cardid;
    /** 1 adult, 0 not. */
    private int isadult;
    private String mobile;
    private int voucher_unused;
    private int voucher_used;
    private int voucher_expire;
    /** Contacts shown by name and content: index 0 phone, index 1 QQ. */
    private List<ServiceBean> service;
    /** Extra menu rows shown by title, each opening its url. */
    private List<ServiceBean> menuItem;

    public String getName() {
        return name;
    }

    public String getCardid() {
        return cardid;
    }

    public int getIsadult() {
        return isadult;
    }

    public String getMobile() {
        return mobile;
    }

    public int getVoucher_unused() {
        return voucher_unused;
    }

    public int getVoucher_used() {
        return voucher_used;
    }

    public int getVoucher_expire() {
        return voucher_expire;
    }

    public List<ServiceBean> getService() {
        return service;
    }

    public List<ServiceBean> getMenuItem() {
        return menuItem;
    }

    public static class ServiceBean implements Serializable {

        private String name;
        private String content;
        private String title;
        private String url;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
