/*
 * Bean pairing an int id with a desc string; RegisterGlobalModel holds a list of these.
 */
package com.ai.qibo.dao.domain.bootstrap;

public class DatingStatus {
    private int id;
    private String desc;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
