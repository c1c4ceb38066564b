/*
 * Bean pairing an int key with a String value, through plain getters and setters, with no other
 * logic.
 */
package com.ai.qibo.dao.domain.bootstrap;

public class SimpleEncDo {
    private int key;
    private String value;

    public int getKey() { return key; }
    public void setKey(int key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
