/*
 * One VIP entry: an int id, desc text, disPrice and a hot flag, each stored as given.
 */
package com.ai.qibo.dao.domain.user;

public class VipModel {
    private int id;
    private String desc;
    /**
     * disPrice is a String, kept as text and never computed here.
     */
    private String disPrice;
    private boolean hot;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getDisPrice() { return disPrice; }
    public void setDisPrice(String disPrice) { this.disPrice = disPrice; }
    public boolean isHot() { return hot; }
    public void setHot(boolean hot) { this.hot = hot; }
}
