/*
 * Bean with a String id, a long ctime, an int floor and a tips string, each behind a plain getter
 * and setter, with no other logic.
 */
package com.ai.qibo.dao.domain.community;

public class AddCommentModel {
    private String id;
    private long ctime;
    private int floor;
    private String tips;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }
    public int getFloor() { return floor; }
    public void setFloor(int floor) { this.floor = floor; }
    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
}
