package com.ai.qibo.dao;

/**
 * Reply of the publish check: open = the app is in review, so the extra features stay hidden.
 */
public class ReviewSwitchModel {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
