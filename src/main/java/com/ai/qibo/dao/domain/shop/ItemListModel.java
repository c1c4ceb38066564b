/*
 * Bundles a list of ItemModel entries with BannerModel banners, ItemNavModel navs and a long
 * ctime, all set independently.
 */
package com.ai.qibo.dao.domain.shop;

import com.ai.qibo.dao.domain.BannerModel;
import java.util.List;

public class ItemListModel {
    private List<ItemModel> items;
    private List<BannerModel> banners;
    private List<ItemNavModel> navs;
    /**
     * ctime reads 0 until set.
     */
    private long ctime;

    public List<ItemModel> getItems() { return items; }
    public void setItems(List<ItemModel> items) { this.items = items; }
    public List<BannerModel> getBanners() { return banners; }
    public void setBanners(List<BannerModel> banners) { this.banners = banners; }
    public List<ItemNavModel> getNavs() { return navs; }
    public void setNavs(List<ItemNavModel> navs) { this.navs = navs; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }
}
