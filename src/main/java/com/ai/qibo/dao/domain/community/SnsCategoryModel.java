/*
 * Pairs an int cid with a name string; cid reads 0 until set.
 */
package com.ai.qibo.dao.domain.community;

public class SnsCategoryModel {
    private int cid;
    private String name;

    public int getCid() { return cid; }
    public void setCid(int cid) { this.cid = cid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
