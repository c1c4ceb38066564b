package com.ai.qibo.dao.enums;

/** State of a flash-sale session (ItemPanic.state); a session that has not started counts down to 0. */
public enum FlashSaleEnum {
    NOT_STARTED((byte) -1, "即将开始"), SELLING((byte) 0, "抢购中"), ENDED((byte) 1, "已结束");

    private final byte type;
    private final String desc;

    FlashSaleEnum(byte type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public static FlashSaleEnum getType(byte type) {
        for (FlashSaleEnum e : values()) {
            if (e.type == type) return e;
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }
}
