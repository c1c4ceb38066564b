/*
 * Wraps a list of BaseOrderModel entries, stored and returned as the same list object.
 */
package com.ai.qibo.dao.domain.shop;

import java.util.List;

public class OrderListModel {
    private List<BaseOrderModel> orders;

    public List<BaseOrderModel> getOrders() { return orders; }
    public void setOrders(List<BaseOrderModel> orders) { this.orders = orders; }
}
