/*
 * Groups three lists for one response: Adver entries in skus, BannerModel entries from the parent
 * domain package, and AdverPackageModel groups in apms, each of which nests its own nav and Adver
 * list.
 */
package com.ai.qibo.dao.domain.shop;

import com.ai.qibo.dao.domain.BannerModel;
import java.util.List;

public class AdverModel {
    private List<Adver> skus;
    private List<BannerModel> banners;
    private List<AdverPackageModel> apms;

    public List<Adver> getSkus() { return skus; }
    public void setSkus(List<Adver> skus) { this.skus = skus; }
    public List<BannerModel> getBanners() { return banners; }
    public void setBanners(List<BannerModel> banners) { this.banners = banners; }
    public List<AdverPackageModel> getApms() { return apms; }
    public void setApms(List<AdverPackageModel> apms) { this.apms = apms; }
}
