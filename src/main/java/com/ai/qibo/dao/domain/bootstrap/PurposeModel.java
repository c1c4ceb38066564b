/*
 * Bean pairing an int pid with a name string; RegisterGlobalModel holds a list of these.
 */
package com.ai.qibo.dao.domain.bootstrap;

public class PurposeModel {
    private int pid;
    private String name;

    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
