/*
 * Holds a single orderInfo string for the Alipay path, with no parsing of its contents.
 */
package com.ai.qibo.dao.domain.shop.pay;

public class AlipayModel {
    private String orderInfo;

    public String getOrderInfo() { return orderInfo; }
    public void setOrderInfo(String orderInfo) { this.orderInfo = orderInfo; }
}
