/*
 * Pairs one ItemPanic with an ItemModel list; either is null if never set.
 */
package com.ai.qibo.dao.domain.shop;

import java.util.List;

public class ItemPanicListModel {
    private ItemPanic itemPanic;
    private List<ItemModel> itemModels;

    public ItemPanic getItemPanic() { return itemPanic; }
    public void setItemPanic(ItemPanic itemPanic) { this.itemPanic = itemPanic; }
    public List<ItemModel> getItemModels() { return itemModels; }
    public void setItemModels(List<ItemModel> itemModels) { this.itemModels = itemModels; }
}
