package com.ai.qibo.dao.enums;

/** The app id sent as "app" with banner requests. */
public enum AppEnum {
    MAIN(1);

    private final int type;

    AppEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
