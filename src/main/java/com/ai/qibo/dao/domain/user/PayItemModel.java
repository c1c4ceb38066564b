/*
 * One entry of a payment list: item id, rmb, detail, image, tip and a chose flag, each stored as
 * given.
 */
package com.ai.qibo.dao.domain.user;

public class PayItemModel {
    private long itemId;
    private String rmb;
    private String detail;
    private String image;
    private String tip;
    /**
     * chose is a plain flag; nothing here keeps a single entry chosen, so whoever sets it has to
     * clear the others.
     */
    private boolean chose;

    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    public String getRmb() { return rmb; }
    public void setRmb(String rmb) { this.rmb = rmb; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
    public boolean isChose() { return chose; }
    public void setChose(boolean chose) { this.chose = chose; }
}
