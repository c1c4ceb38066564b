/*
 * One sku entry of an item: skuId, a value label, a double price, int quantity and buyCount,
 * shopIcon and shopTitle, and an optional ItemPanic.
 */
package com.ai.qibo.dao.domain.shop;

public class ItemSkuModel {
    private long skuId;
    private String value;
    private double price;
    /**
     * quantity and buyCount are independent ints; nothing here stops buyCount from exceeding
     * quantity.
     */
    private int quantity;
    private int buyCount;
    private String shopIcon;
    private String shopTitle;
    /**
     * itemPanic is null unless set, so readers need a null check before using it.
     */
    private ItemPanic itemPanic;

    public long getSkuId() { return skuId; }
    public void setSkuId(long skuId) { this.skuId = skuId; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public int getBuyCount() { return buyCount; }
    public void setBuyCount(int buyCount) { this.buyCount = buyCount; }
    public String getShopIcon() { return shopIcon; }
    public void setShopIcon(String shopIcon) { this.shopIcon = shopIcon; }
    public String getShopTitle() { return shopTitle; }
    public void setShopTitle(String shopTitle) { this.shopTitle = shopTitle; }
    public ItemPanic getItemPanic() { return itemPanic; }
    public void setItemPanic(ItemPanic itemPanic) { this.itemPanic = itemPanic; }
}
