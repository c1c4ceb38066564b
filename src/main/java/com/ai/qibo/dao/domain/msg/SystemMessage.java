/*
 * Wraps a single txt string, which stays null until setTxt is called.
 */
package com.ai.qibo.dao.domain.msg;

public class SystemMessage {
    private String txt;

    public String getTxt() { return txt; }
    public void setTxt(String txt) { this.txt = txt; }
}
