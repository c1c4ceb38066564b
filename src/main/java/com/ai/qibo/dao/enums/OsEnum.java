package com.ai.qibo.dao.enums;

/** The "os" request parameter; the advert tasks send the same 1 for Android literally. */
public enum OsEnum {
    ANDROID(1);

    private final int type;

    OsEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
