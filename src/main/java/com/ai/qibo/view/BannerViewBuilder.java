package com.ai.qibo.view;

import android.view.View;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.BannerModel;
import com.ai.qibo.util.SkipUtil;
import com.ai.qibo.view.banner.SimpleImageBanner;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the mall's banner block: the given layout with its SimpleImageBanner (sib_simple_usage) showing the banner
 * images, scrolling, each opening its banner's link on tap.
 */
public class BannerViewBuilder {

    public static View build(final BaseAppCompatActivity activity, int layoutId, final List<BannerModel> banners) {
        View view = activity.getLocalView(layoutId);
        SimpleImageBanner banner = (SimpleImageBanner) view.findViewById(R.id.sib_simple_usage);
        List<String> urls = new ArrayList<>();
        for (BannerModel model : banners) {
            urls.add(model.getImgUrl());
        }
        banner.setSource(urls).startScroll();
        banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                SkipUtil.appSkip(activity, banners.get(position).getExt(), 4);
            }
        });
        return view;
    }
}
