/*
 * Holds one typed piece of post content: an int type code, a string value, and int width and
 * height, which read 0 when never set.
 */
package com.ai.qibo.dao.domain.community;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape and adding or
 * renaming a field changes it.
 */
public class PostDescModel implements Serializable {
    private int type;
    private String value;
    private int width;
    private int height;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
