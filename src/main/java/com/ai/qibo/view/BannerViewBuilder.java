package com.ai.qibo.view;

import android.view.View;
import android.view.ViewGroup;

import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.BannerModel;
import com.ai.qibo.util.SkipUtil;
import com.ai.qibo.view.banner.SimpleImageBanner;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the mall's banner block: the given layout with its SimpleImageBanner showing the banner
 * images, scrolling, each opening its banner's link on tap.
 */
public class BannerViewBuilder {

    public static View build(final BaseAppCompatActivity activity, int layoutId, final List<BannerModel> banners) {
        View view = activity.getLocalView(layoutId);
        SimpleImageBanner banner = findBanner(view);
        if (banner == null) {
            // The layout holds no banner of its own: one is added, half as high as the screen is wide.
            banner = new SimpleImageBanner(activity);
            ((ViewGroup) view).addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    BaseAppCompatActivity.mScreenWidth / 2));
        }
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

    private static SimpleImageBanner findBanner(View view) {
        if (view instanceof SimpleImageBanner) return (SimpleImageBanner) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SimpleImageBanner found = findBanner(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
