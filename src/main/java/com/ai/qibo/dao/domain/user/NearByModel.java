/*
 * Describes one nearby user with the same first six fields as LookMeUserModel, followed by
 * distance and area strings in place of a last-look time.
 */
package com.ai.qibo.dao.domain.user;

public class NearByModel {
    private long userId;
    private String username;
    private String imageUrl;
    private int sex;
    /**
     * As in LookMeUserModel, sex and vip are ints kept without any range check.
     */
    private int vip;
    private String disMariState;
    /**
     * distance is text, so sorting by it compares characters: "10" comes before "9".
     */
    private String distance;
    private String area;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
    public String getDisMariState() { return disMariState; }
    public void setDisMariState(String disMariState) { this.disMariState = disMariState; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
}
