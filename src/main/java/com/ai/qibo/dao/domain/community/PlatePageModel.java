/*
 * Bundles a list of SnsCategoryModel cats with a list of PlateModel plates; both are stored by
 * reference and stay null until set.
 */
package com.ai.qibo.dao.domain.community;

import java.util.List;

public class PlatePageModel {
    private List<SnsCategoryModel> cats;
    private List<PlateModel> plates;

    public List<SnsCategoryModel> getCats() { return cats; }
    public void setCats(List<SnsCategoryModel> cats) { this.cats = cats; }
    public List<PlateModel> getPlates() { return plates; }
    public void setPlates(List<PlateModel> plates) { this.plates = plates; }
}
