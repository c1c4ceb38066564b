/*
 * Holds a limit flag and a tip string; limit is false and tip null until set.
 */
package com.ai.qibo.dao.domain.user;

public class UserNumModel {
    private boolean limit;
    private String tip;

    public boolean isLimit() { return limit; }
    public void setLimit(boolean limit) { this.limit = limit; }
    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
}
