/*
 * Order summary holding a long orderNum, int state and review codes, two price fields and the
 * OrderItemModel lines in items, all set independently.
 */
package com.ai.qibo.dao.domain.shop;

import java.util.List;

public class BaseOrderModel {
    private long orderNum;
    private int state;
    /**
     * orderPrice is text while expressPrice is a double, so adding them needs a parse step, for
     * example Double.parseDouble on orderPrice first.
     */
    private String orderPrice;
    private double expressPrice;
    private int review;
    private List<OrderItemModel> items;

    public long getOrderNum() { return orderNum; }
    public void setOrderNum(long orderNum) { this.orderNum = orderNum; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getOrderPrice() { return orderPrice; }
    public void setOrderPrice(String orderPrice) { this.orderPrice = orderPrice; }
    public double getExpressPrice() { return expressPrice; }
    public void setExpressPrice(double expressPrice) { this.expressPrice = expressPrice; }
    public int getReview() { return review; }
    public void setReview(int review) { this.review = review; }
    public List<OrderItemModel> getItems() { return items; }
    public void setItems(List<OrderItemModel> items) { this.items = items; }
}
