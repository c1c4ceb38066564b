/*
 * Collects one item's detail payload: title, images, prices as display strings, sales and quantity
 * counts, freePacket and fullPacket strings, a perks flag, an ItemPanic, a list of ReviewParam
 * from the shopcomment package, an ItemPackageModel, ItemDescModel pieces and ItemSkuModel entries
 * in meas. Every part is held by reference and none is derived from another.
 */
package com.ai.qibo.dao.domain.shop;

import com.ai.qibo.dao.domain.shopcomment.ReviewParam;
import java.util.List;

public class ItemDetailModel {
    private String title;
    private List<String> images;
    /**
     * Prices here are Strings while ItemModel keeps displayPrice as a double, so moving values
     * between the two models needs formatting one way and parsing the other.
     */
    private String displayPrice;
    private String displayMarketPrice;
    private int sales;
    private String freePacket;
    private String fullPacket;
    /**
     * This quantity is one int for the whole item, apart from the quantity in each ItemSkuModel;
     * nothing keeps it equal to their sum.
     */
    private int quantity;
    private boolean perks;
    /**
     * ItemSkuModel entries carry their own itemPanic too; this class does not reconcile them with
     * this one.
     */
    private ItemPanic itemPanic;
    private List<ReviewParam> review;
    private ItemPackageModel pack;
    private List<ItemDescModel> desc;
    private List<ItemSkuModel> meas;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    public String getDisplayPrice() { return displayPrice; }
    public void setDisplayPrice(String displayPrice) { this.displayPrice = displayPrice; }
    public String getDisplayMarketPrice() { return displayMarketPrice; }
    public void setDisplayMarketPrice(String displayMarketPrice) { this.displayMarketPrice = displayMarketPrice; }
    public int getSales() { return sales; }
    public void setSales(int sales) { this.sales = sales; }
    public String getFreePacket() { return freePacket; }
    public void setFreePacket(String freePacket) { this.freePacket = freePacket; }
    public String getFullPacket() { return fullPacket; }
    public void setFullPacket(String fullPacket) { this.fullPacket = fullPacket; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public boolean isPerks() { return perks; }
    public void setPerks(boolean perks) { this.perks = perks; }
    public ItemPanic getItemPanic() { return itemPanic; }
    public void setItemPanic(ItemPanic itemPanic) { this.itemPanic = itemPanic; }
    public List<ReviewParam> getReview() { return review; }
    public void setReview(List<ReviewParam> review) { this.review = review; }
    public ItemPackageModel getPack() { return pack; }
    public void setPack(ItemPackageModel pack) { this.pack = pack; }
    public List<ItemDescModel> getDesc() { return desc; }
    public void setDesc(List<ItemDescModel> desc) { this.desc = desc; }
    public List<ItemSkuModel> getMeas() { return meas; }
    public void setMeas(List<ItemSkuModel> meas) { this.meas = meas; }
}
