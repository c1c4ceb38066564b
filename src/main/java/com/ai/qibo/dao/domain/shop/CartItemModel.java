/*
 * One cart line: itemId and skuId, itemTitle, mainImage, a meas string, a double price, two int
 * counts quantity and cartCount, and a cartModelChose flag. Each setter only stores its argument.
 */
package com.ai.qibo.dao.domain.shop;

public class CartItemModel {
    private long itemId;
    private long skuId;
    private String itemTitle;
    private String mainImage;
    private String meas;
    private double price;
    /**
     * quantity and cartCount are separate ints; nothing here relates them, so any cap of one by
     * the other happens outside this class.
     */
    private int quantity;
    private int cartCount;
    /**
     * cartModelChose is false on a new instance until setCartModelChose runs.
     */
    private boolean cartModelChose;

    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    public long getSkuId() { return skuId; }
    public void setSkuId(long skuId) { this.skuId = skuId; }
    public String getItemTitle() { return itemTitle; }
    public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
    public String getMainImage() { return mainImage; }
    public void setMainImage(String mainImage) { this.mainImage = mainImage; }
    public String getMeas() { return meas; }
    public void setMeas(String meas) { this.meas = meas; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public int getCartCount() { return cartCount; }
    public void setCartCount(int cartCount) { this.cartCount = cartCount; }
    public boolean isCartModelChose() { return cartModelChose; }
    public void setCartModelChose(boolean cartModelChose) { this.cartModelChose = cartModelChose; }
}
