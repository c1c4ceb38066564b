/*
 * Pairs one ItemNavModel nav with a list of Adver entries, forming one group inside AdverModel's
 * apms list.
 */
package com.ai.qibo.dao.domain.shop;

import java.util.List;

public class AdverPackageModel {
    private ItemNavModel nav;
    private List<Adver> skus;

    public ItemNavModel getNav() { return nav; }
    public void setNav(ItemNavModel nav) { this.nav = nav; }
    public List<Adver> getSkus() { return skus; }
    public void setSkus(List<Adver> skus) { this.skus = skus; }
}
