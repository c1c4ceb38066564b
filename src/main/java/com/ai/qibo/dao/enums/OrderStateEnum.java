package com.ai.qibo.dao.enums;

/** Order states as the server sends them, with the text the order screens show. */
public enum OrderStateEnum {
    CANCEL(-1, "已取消"), UNPAID(0, "待付款"), PAID(1, "待发货"), SHIPPED(2, "待收货"),
    DONE(3, "已完成"), REFUND(4, "退款/售后");

    public final int state;
    public final String tip;

    OrderStateEnum(int state, String tip) {
        this.state = state;
        this.tip = tip;
    }

    public static OrderStateEnum getType(int state) {
        for (OrderStateEnum e : values()) {
            if (e.state == state) return e;
        }
        return null;
    }
}
