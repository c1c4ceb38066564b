/*
 * Carries the full view of one order as a plain bean: number, state code, amounts, payment way,
 * four time strings, an Express pair, the address and the item lines. Nothing here computes or
 * checks values; each setter stores what it is given and each getter returns it unchanged.
 * OrderStateEnum.getType turns a state code into its enum and yields null for a code it does not
 * list.
 */
package com.ai.qibo.dao.domain.shop;

import java.util.List;

public class OrderDetailModel {
    private long orderNum;
    private int state;
    /**
     * orderPrice is text while expressPrice and couponPrice are doubles, so the three are never
     * summed here.
     */
    private String orderPrice;
    private double expressPrice;
    private double couponPrice;
    private int payway;
    /**
     * The four times stay strings as received; none is parsed or ordered.
     */
    private String orderTime;
    private String payTime;
    private String shippedTime;
    private String completeTime;
    private Express express;
    private AddressParam address;
    /**
     * setItems keeps the caller's list itself, so later changes through either reference show in
     * both.
     */
    private List<OrderItemModel> items;

    public long getOrderNum() { return orderNum; }
    public void setOrderNum(long orderNum) { this.orderNum = orderNum; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getOrderPrice() { return orderPrice; }
    public void setOrderPrice(String orderPrice) { this.orderPrice = orderPrice; }
    public double getExpressPrice() { return expressPrice; }
    public void setExpressPrice(double expressPrice) { this.expressPrice = expressPrice; }
    public double getCouponPrice() { return couponPrice; }
    public void setCouponPrice(double couponPrice) { this.couponPrice = couponPrice; }
    public int getPayway() { return payway; }
    public void setPayway(int payway) { this.payway = payway; }
    public String getOrderTime() { return orderTime; }
    public void setOrderTime(String orderTime) { this.orderTime = orderTime; }
    public String getPayTime() { return payTime; }
    public void setPayTime(String payTime) { this.payTime = payTime; }
    public String getShippedTime() { return shippedTime; }
    public void setShippedTime(String shippedTime) { this.shippedTime = shippedTime; }
    public String getCompleteTime() { return completeTime; }
    public void setCompleteTime(String completeTime) { this.completeTime = completeTime; }
    public Express getExpress() { return express; }
    public void setExpress(Express express) { this.express = express; }
    public AddressParam getAddress() { return address; }
    public void setAddress(AddressParam address) { this.address = address; }
    public List<OrderItemModel> getItems() { return items; }
    public void setItems(List<OrderItemModel> items) { this.items = items; }

    /**
     * Static nested, so an Express can be built on its own before setExpress.
     */
    public static class Express {
        private String company;
        private String number;

        public String getCompany() { return company; }
        public void setCompany(String company) { this.company = company; }
        public String getNumber() { return number; }
        public void setNumber(String number) { this.number = number; }
    }
}
