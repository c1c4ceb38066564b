/*
 * Record with a long panicBuyId, a name, a byte state and a long retime.
 */
package com.ai.qibo.dao.domain.shop;

public class ItemPanic {
    private long panicBuyId;
    private String name;
    /**
     * state is a byte, so it holds -128 to 127, and reads 0 when unset.
     */
    private byte state;
    private long retime;

    public long getPanicBuyId() { return panicBuyId; }
    public void setPanicBuyId(long panicBuyId) { this.panicBuyId = panicBuyId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public byte getState() { return state; }
    public void setState(byte state) { this.state = state; }
    public long getRetime() { return retime; }
    public void setRetime(long retime) { this.retime = retime; }
}
