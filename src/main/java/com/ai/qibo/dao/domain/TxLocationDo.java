package com.ai.qibo.dao.domain;

/**
 * A row of table TxLocation (BaseDao.init, assets/location.sql): lid is the region code that
 * users and addresses carry, fid the lid of the parent (0 for a province).
 */
public class TxLocationDo {
    private int lid;
    private String name;
    private int fid;

    public int getLid() { return lid; }
    public void setLid(int lid) { this.lid = lid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getFid() { return fid; }
    public void setFid(int fid) { this.fid = fid; }
}
