/*
 * Holds one name string, null until setName is called.
 */
package com.ai.qibo.dao.domain.shop;

public class ItemPackagesIndexModel {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
