/*
 * Serializable coupon record with two ids, couponId and userCouponId, name and desc text, a double
 * price, a long endTime and four flags expired, receive, used and chose.
 */
package com.ai.qibo.dao.domain.shop;

import java.io.Serializable;

public class CouponModel implements Serializable {
    private long couponId;
    private long userCouponId;
    private String name;
    private String desc;
    private double price;
    private long endTime;
    /**
     * expired is stored, not computed from endTime, so the two can disagree if one is set without
     * the other; nothing here compares endTime with the clock.
     */
    private boolean expired;
    private boolean receive;
    private boolean used;
    /**
     * All four flags start false on a new instance, and the getters report only what was last set.
     */
    private boolean chose;

    public long getCouponId() { return couponId; }
    public void setCouponId(long couponId) { this.couponId = couponId; }
    public long getUserCouponId() { return userCouponId; }
    public void setUserCouponId(long userCouponId) { this.userCouponId = userCouponId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public boolean isExpired() { return expired; }
    public void setExpired(boolean expired) { this.expired = expired; }
    public boolean isReceive() { return receive; }
    public void setReceive(boolean receive) { this.receive = receive; }
    public boolean isUsed() { return used; }
    public void setUsed(boolean used) { this.used = used; }
    public boolean isChose() { return chose; }
    public void setChose(boolean chose) { this.chose = chose; }
}
