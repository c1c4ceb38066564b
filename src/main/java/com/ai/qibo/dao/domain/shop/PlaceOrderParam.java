/*
 * Collects what placing an order carries: user id, requested lines, the pack and fromCart flags,
 * address, pay type, a user coupon id and commonts. Unset primitives keep their defaults, so an
 * untouched userCouponId is 0 and both flags are false.
 */
package com.ai.qibo.dao.domain.shop;

import java.util.List;

public class PlaceOrderParam {
    private long userId;
    private List<OrderItemParam> orderItems;
    private boolean pack;
    private boolean fromCart;
    private AddressParam address;
    /**
     * (byte) PayType.X.ordinal() gives the codes the PayType comment lists, since ALIPAY, WECHAT
     * and DELIVERYPAY are declared in that order as 0, 1 and 2.
     */
    private byte payType;
    private long userCouponId;
    private String commonts;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public List<OrderItemParam> getOrderItems() { return orderItems; }
    public void setOrderItems(List<OrderItemParam> orderItems) { this.orderItems = orderItems; }
    public boolean isPack() { return pack; }
    public void setPack(boolean pack) { this.pack = pack; }
    public boolean isFromCart() { return fromCart; }
    public void setFromCart(boolean fromCart) { this.fromCart = fromCart; }
    public AddressParam getAddress() { return address; }
    public void setAddress(AddressParam address) { this.address = address; }
    public byte getPayType() { return payType; }
    public void setPayType(byte payType) { this.payType = payType; }
    public long getUserCouponId() { return userCouponId; }
    public void setUserCouponId(long userCouponId) { this.userCouponId = userCouponId; }
    public String getCommonts() { return commonts; }
    public void setCommonts(String commonts) { this.commonts = commonts; }
}
