/*
 * Wraps a list of ItemModel entries; the list is stored by reference.
 */
package com.ai.qibo.dao.domain.shop;

import java.util.List;

public class ItemPackageModel {
    private List<ItemModel> items;

    public List<ItemModel> getItems() { return items; }
    public void setItems(List<ItemModel> items) { this.items = items; }
}
