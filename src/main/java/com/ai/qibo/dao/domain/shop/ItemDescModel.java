/*
 * One typed piece of item description, an int type with a string value; unlike PostDescModel it
 * carries no width or height.
 */
package com.ai.qibo.dao.domain.shop;

public class ItemDescModel {
    private int type;
    private String value;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
