/*
 * Holds a sign int, the userExp total as a long and incUserExp as an int; it does not add
 * incUserExp to userExp itself.
 */
package com.ai.qibo.dao.domain.user;

public class SignModel {
    private int sign;
    private long userExp;
    private int incUserExp;

    public int getSign() { return sign; }
    public void setSign(int sign) { this.sign = sign; }
    public long getUserExp() { return userExp; }
    public void setUserExp(long userExp) { this.userExp = userExp; }
    public int getIncUserExp() { return incUserExp; }
    public void setIncUserExp(int incUserExp) { this.incUserExp = incUserExp; }
}
