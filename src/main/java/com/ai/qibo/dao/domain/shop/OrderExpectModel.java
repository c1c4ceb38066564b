/*
 * Carries an expected express price, order price and coupon list for an order. It is Serializable,
 * so writing it with Java serialization also needs every CouponModel in a non-null list to be
 * serializable.
 */
package com.ai.qibo.dao.domain.shop;

import java.io.Serializable;
import java.util.List;

public class OrderExpectModel implements Serializable {
    private double expressPrice;
    private double orderPrice;
    private List<CouponModel> coupons;

    public double getExpressPrice() { return expressPrice; }
    public void setExpressPrice(double expressPrice) { this.expressPrice = expressPrice; }
    public double getOrderPrice() { return orderPrice; }
    public void setOrderPrice(double orderPrice) { this.orderPrice = orderPrice; }
    public List<CouponModel> getCoupons() { return coupons; }
    public void setCoupons(List<CouponModel> coupons) { this.coupons = coupons; }
}
