package com.pelmevo.gamesdk.bean;

/**
 * Two uses in one class: a callback whose onCallback a caller overrides, and a menu row built with
 * the chained setters.
 */
public class PublicBean<T> {

    private int id;
    private String groupName;
    private String name;
    private int itemType;
    private Object tag;
    private boolean enableClick = true;

    /**
     * Does nothing unless overridden.
     */
    public void onCallback(T t) {
    }

    public int getId() {
        return id;
    }

    public PublicBean<T> setId(int id) {
        this.id = id;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public PublicBean<T> setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public String getName() {
        return name;
    }

    public PublicBean<T> setName(String name) {
        this.name = name;
        return this;
    }

    public PublicBean<T> setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public PublicBean<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public boolean isEnableClick() {
        return enableClick;
    }
}
