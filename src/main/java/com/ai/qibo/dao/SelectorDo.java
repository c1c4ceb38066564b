package com.ai.qibo.dao;

/**
 * One choice of an ISelector: the id that is sent and the label that is shown.
 */
public class SelectorDo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
