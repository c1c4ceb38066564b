package com.ai.qibo.dao.enums;

/** Value of the "info_type" attribute on chat messages that carry more than text. */
public enum ChatInfoEnum {
    GIFT(1);

    public final int key;

    ChatInfoEnum(int key) {
        this.key = key;
    }
}
