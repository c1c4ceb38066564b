/*
 * Summary of one shop item: itemId, title, thumbnail, double display and market prices, a sales
 * count, a rebate string, its ItemSkuModel list and an int index. ItemListModel, ItemPackageModel,
 * ItemPanicListModel and PostDetailPageModel all reuse it.
 */
package com.ai.qibo.dao.domain.shop;

import java.util.List;

public class ItemModel {
    private long itemId;
    private String title;
    private String thumbnail;
    private double displayPrice;
    private double displayMarketPrice;
    private int sales;
    private String rebate;
    private List<ItemSkuModel> skus;
    /**
     * index is a plain int with no link to the item's position in any list that holds it; it reads
     * 0 unless set.
     */
    private int index;

    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public double getDisplayPrice() { return displayPrice; }
    public void setDisplayPrice(double displayPrice) { this.displayPrice = displayPrice; }
    public double getDisplayMarketPrice() { return displayMarketPrice; }
    public void setDisplayMarketPrice(double displayMarketPrice) { this.displayMarketPrice = displayMarketPrice; }
    public int getSales() { return sales; }
    public void setSales(int sales) { this.sales = sales; }
    public String getRebate() { return rebate; }
    public void setRebate(String rebate) { this.rebate = rebate; }
    public List<ItemSkuModel> getSkus() { return skus; }
    public void setSkus(List<ItemSkuModel> skus) { this.skus = skus; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
