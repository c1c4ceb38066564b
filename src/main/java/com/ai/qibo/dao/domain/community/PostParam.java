/*
 * Input holder gathering a long userId, a plate string, a title, a byte type code and the
 * PostDescModel pieces in values.
 */
package com.ai.qibo.dao.domain.community;

import java.util.List;

public class PostParam {
    private long userId;
    private String plate;
    private String title;
    /**
     * A byte holds only -128 to 127, so a caller narrowing a larger int code wraps it; casting 200
     * to byte yields -56.
     */
    private byte type;
    private List<PostDescModel> values;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getPlate() { return plate; }
    public void setPlate(String plate) { this.plate = plate; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public byte getType() { return type; }
    public void setType(byte type) { this.type = type; }
    public List<PostDescModel> getValues() { return values; }
    public void setValues(List<PostDescModel> values) { this.values = values; }
}
