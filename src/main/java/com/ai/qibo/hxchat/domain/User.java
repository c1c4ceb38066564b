/*
 * Plain data holder for one contact, passed between UserDao and the screens that show contacts.
 * Each getter returns exactly what its setter last stored, with no checks, so any string field may
 * be null and a new User starts with unreadMsgCount 0.
 */
package com.ai.qibo.hxchat.domain;

/**
 * A chat contact: the Easemob user name with the profile shown for it, its index header letter and the count of
 * unread items (used by the "item_new_friends" pseudo-contact).
 */
public class User {
    /**
     * The key UserDao uses: its table's primary key and the map key of getContactList.
     */
    private String username;
    private String nick;
    private String avatar;
    private String fxid;
    private String region;
    private String sex;
    private String sign;
    private String tel;
    private String header;
    private String beizhu;
    /**
     * Kept only in memory; UserDao never stores it, so a User loaded from the database always has
     * 0 here.
     */
    private int unreadMsgCount;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFxid() {
        return fxid;
    }

    public void setFxid(String fxid) {
        this.fxid = fxid;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
