package com.ai.qibo.dao.enums;

/** Actions of the pass-through (CMD) chat messages the server pushes to MainActivity. */
public enum MessageAction {
    LOOKME("LOOKME"), COMMENT("COMMENT"), SYSTEM("SYSTEM"), APP("APP");

    private final String desc;

    MessageAction(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
