/*
 * One coin record: an int number, a task string and a long time whose unit this class does not
 * fix.
 */
package com.ai.qibo.dao.domain.user;

public class CoinModel {
    private int number;
    private String task;
    private long time;

    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public String getTask() { return task; }
    public void setTask(String task) { this.task = task; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
