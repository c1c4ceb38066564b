/*
 * One requested line of a new order, a SKU id and a count, as listed in
 * PlaceOrderParam.orderItems.
 */
package com.ai.qibo.dao.domain.shop;

public class OrderItemParam {
    private long skuId;
    private int num;

    public long getSkuId() { return skuId; }
    public void setSkuId(long skuId) { this.skuId = skuId; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
}
