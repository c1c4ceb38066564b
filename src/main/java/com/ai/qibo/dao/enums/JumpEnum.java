/*
 * Lists jump targets with int keys 1 through 9 and checks whether a key names one.
 */
package com.ai.qibo.dao.enums;

/** Targets of the [JUMP=key] tag that SkipUtil opens. */
public enum JumpEnum {
    MALLHOME(1), BUYVIP(2), SNS(3), STRAWBERRY(4), SENDPOST(5), SHOPPING(6), USERINFO(7), COUNPON(8), PANIC(9);

    public final int key;

    JumpEnum(int key) {
        this.key = key;
    }

    /**
     * Scans every value: vaild(9) is true, vaild(0) and vaild(10) are false.
     */
    public static boolean vaild(int key) {
        for (JumpEnum e : values()) {
            if (e.key == key) return true;
        }
        return false;
    }
}
