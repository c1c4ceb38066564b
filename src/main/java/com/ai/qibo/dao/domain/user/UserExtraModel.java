/*
 * Holds extra counters for a user: ecoin, point, postCount, recievedGifts, unpaidOrder, userExp
 * and vipEndTime. ecoin, point, postCount and vipEndTime have the same names and types as in
 * UserDo, but nothing here copies values between the two classes.
 */
package com.ai.qibo.dao.domain.user;

public class UserExtraModel {
    private long ecoin;
    private long point;
    private int postCount;
    /**
     * Spelled recievedGifts in the field and both accessors, so any name-based mapping uses that
     * spelling.
     */
    private int recievedGifts;
    private int unpaidOrder;
    private long userExp;
    private long vipEndTime;

    public long getEcoin() { return ecoin; }
    public void setEcoin(long ecoin) { this.ecoin = ecoin; }
    public long getPoint() { return point; }
    public void setPoint(long point) { this.point = point; }
    public int getPostCount() { return postCount; }
    public void setPostCount(int postCount) { this.postCount = postCount; }
    public int getRecievedGifts() { return recievedGifts; }
    public void setRecievedGifts(int recievedGifts) { this.recievedGifts = recievedGifts; }
    public int getUnpaidOrder() { return unpaidOrder; }
    public void setUnpaidOrder(int unpaidOrder) { this.unpaidOrder = unpaidOrder; }
    public long getUserExp() { return userExp; }
    public void setUserExp(long userExp) { this.userExp = userExp; }
    public long getVipEndTime() { return vipEndTime; }
    public void setVipEndTime(long vipEndTime) { this.vipEndTime = vipEndTime; }
}
