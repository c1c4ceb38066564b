/*
 * Holds a category id and name in private fields with no accessors.
 */
package com.ai.qibo.dao;

public class ShopMallDo {
    private int catId;
    private String catName;


}
