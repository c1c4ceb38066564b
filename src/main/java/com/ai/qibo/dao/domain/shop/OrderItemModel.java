/*
 * One item line of an order: item id, title, image URL, price, count and description, each stored
 * as given.
 */
package com.ai.qibo.dao.domain.shop;

public class OrderItemModel {
    private long itemId;
    private String title;
    private String imageUrl;
    /**
     * price is a double and num a separate int; nothing here multiplies them, so any line total is
     * worked out elsewhere.
     */
    private double price;
    private int num;
    private String desc;

    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
