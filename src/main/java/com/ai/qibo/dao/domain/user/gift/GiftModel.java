/*
 * Describes one gift: gid, name, two image strings imgWhite and imgBlank, and the int amounts
 * strawberryCoin and point.
 */
package com.ai.qibo.dao.domain.user.gift;

public class GiftModel {
    private long gid;
    private String name;
    private String imgWhite;
    private String imgBlank;
    /**
     * These amounts are ints while UserDo keeps ecoin and point as longs, so comparing or
     * subtracting across the two widens to long.
     */
    private int strawberryCoin;
    private int point;

    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImgWhite() { return imgWhite; }
    public void setImgWhite(String imgWhite) { this.imgWhite = imgWhite; }
    public String getImgBlank() { return imgBlank; }
    public void setImgBlank(String imgBlank) { this.imgBlank = imgBlank; }
    public int getStrawberryCoin() { return strawberryCoin; }
    public void setStrawberryCoin(int strawberryCoin) { this.strawberryCoin = strawberryCoin; }
    public int getPoint() { return point; }
    public void setPoint(int point) { this.point = point; }
}
