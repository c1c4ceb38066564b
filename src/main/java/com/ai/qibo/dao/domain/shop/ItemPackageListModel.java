/*
 * Holds two lists, index of ItemPackagesIndexModel names and packages of ItemPackageModel; nothing
 * here keeps their sizes or orders matched.
 */
package com.ai.qibo.dao.domain.shop;

import java.util.List;

public class ItemPackageListModel {
    private List<ItemPackagesIndexModel> index;
    private List<ItemPackageModel> packages;

    public List<ItemPackagesIndexModel> getIndex() { return index; }
    public void setIndex(List<ItemPackagesIndexModel> index) { this.index = index; }
    public List<ItemPackageModel> getPackages() { return packages; }
    public void setPackages(List<ItemPackageModel> packages) { this.packages = packages; }
}
