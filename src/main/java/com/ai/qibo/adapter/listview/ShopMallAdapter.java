/*
 * Builds the shop home list. Row 0 is an optional top block (banner, four featured items and a
 * countdown) when an AdverModel is set, and after it comes one row per AdverPackageModel with a
 * category header and up to five product images. The top block shifts every package index by one,
 * and getCount, getItem, getItemViewType, getView and getNavView all apply that same offset. Each
 * icon and header sends its clicks to the adapter's single onClick, which reads either the
 * category or the Adver item stored in the tapped view's tag. The public countDownView carries a
 * running countdown from one bind to the next, so the remaining time survives when the top row is
 * redrawn.
 */
package com.ai.qibo.adapter.listview;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.BannerModel;
import com.ai.qibo.dao.domain.shop.Adver;
import com.ai.qibo.dao.domain.shop.AdverModel;
import com.ai.qibo.dao.domain.shop.AdverPackageModel;
import com.ai.qibo.dao.domain.shop.ItemNavModel;
import com.ai.qibo.ui.activity.ShopClassifyActivity;
import com.ai.qibo.ui.activity.ShopNavActivity;
import com.ai.qibo.util.SkipUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.banner.SimpleImageBanner;
import com.ai.qibo.view.widget.RushBuyCountDownTimerView;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

public class ShopMallAdapter extends BaseAdapter implements View.OnClickListener {
    private BaseAppCompatActivity activity = null;
    private List<AdverPackageModel> packages = null;
    private AdverModel adverModel = null;
    /**
     * Holds the countdown view started by the last getTopView call. The next call reads it to take
     * over the remaining time, or clears it once that time has run out.
     */
    public RushBuyCountDownTimerView countDownView = null;

    public ShopMallAdapter(BaseAppCompatActivity context) {
        this.activity = context;
    }

    @Override
    public int getCount() {
        // One row per package plus one for the top block. For example, 5 packages with an
        // AdverModel give 6 rows, and no packages with an AdverModel give 1 row.
        if (packages == null) {
            return adverModel == null ? 0 : 1;
        } else {
            return packages.size() + (adverModel == null ? 0 : 1);
        }
    }

    @Override
    public Object getItem(int position) {
        if (adverModel != null && position == 0) {
            return adverModel;
        }
        // Positions after the top block are shifted down by one. The result is null when there are
        // no packages.
        return packages == null ? null : packages.get(position - (adverModel == null ? 0 : 1));
    }

    /**
     * Both parts are replaced together, and then the list rebuilds its rows.
     */
    public void setData(List<AdverPackageModel> packages, AdverModel adverModel) {
        this.packages = packages;
        this.adverModel = adverModel;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Row 0 gets its own view type when there is a top block, matching the split in getView.
        // This way a recycled top layout is never handed to getNavView.
        return adverModel != null && position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adverModel != null && position == 0 ? getTopView(position, convertView, parent) : getNavView(position, convertView, parent);
    }

    /**
     * The AdverModel's sku list must be non-null and hold at least one item, because the first sku
     * is read below without a check. The other skus are read with size checks.
     */
    public View getTopView(int position, View convertView, ViewGroup parent) {
        TopHolder holder;
        if (null != convertView) {
            holder = (TopHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.include_shopmall_top, null);
            holder = new TopHolder();
            holder.topBlock = convertView.findViewById(R.id.include_shop_mall_top1);
            holder.banner = (SimpleImageBanner) convertView.findViewById(R.id.sib_simple_usage);
            holder.topIcon1 = (ImageView) convertView.findViewById(R.id.shop_top_icon1);
            holder.topIcon2 = (ImageView) convertView.findViewById(R.id.shop_top_icon2);
            holder.topIcon3 = (ImageView) convertView.findViewById(R.id.shop_top_icon3);
            holder.topIcon4 = (ImageView) convertView.findViewById(R.id.shop_top_icon4);
            holder.countDown = (RushBuyCountDownTimerView) convertView.findViewById(R.id.downTimer);
            convertView.setTag(holder);
        }

        // Each featured icon carries its sku in a tag, and onClick reads it back from there.
        if (adverModel.getSkus().size() > 0)
            holder.topIcon1.setTag(R.id.shop_mall_iv_tag, adverModel.getSkus().get(0));
        if (adverModel.getSkus().size() > 1)
            holder.topIcon2.setTag(R.id.shop_mall_iv_tag, adverModel.getSkus().get(1));
        if (adverModel.getSkus().size() > 2)
            holder.topIcon3.setTag(R.id.shop_mall_iv_tag, adverModel.getSkus().get(2));
        if (adverModel.getSkus().size() > 3)
            holder.topIcon4.setTag(R.id.shop_mall_iv_tag, adverModel.getSkus().get(3));

        // While a countdown is still running, its current remaining time replaces the first sku's
        // retime. Once it has reached zero, it is stopped and the first sku's retime is cleared.
        if (countDownView != null && countDownView.getTime() > 0) {
            adverModel.getSkus().get(0).setRetime(countDownView.getTime());
        } else if (countDownView != null) {
            countDownView.stopTimer();
            adverModel.getSkus().get(0).setRetime(0);
            countDownView = null;
        }
        // The end listener needs a final reference to the holder.
        final TopHolder finalHolder = holder;
        long retime = adverModel.getSkus().get(0).getRetime();
        if (retime > 0) {  //大于0，显示倒计时控件
            holder.countDown.setVisibility(View.VISIBLE);
            holder.countDown.setTime(retime);
            // retime is treated as milliseconds. For example, 3,725,000 becomes 3725 seconds,
            // which is 1 hour, 2 minutes and 5 seconds.
            long seconds = retime / 1000;
            long hours = seconds / 3600;//时
            long minutes = seconds / 60 % 60;//分
            long secs = seconds % 60;//秒
            holder.countDown.setTime((int) hours, (int) minutes, (int) secs);
            holder.countDown.startTimer();

            holder.countDown.setDoEndListener(new RushBuyCountDownTimerView.OnDoEndListener() {
                @Override
                public void doEnd() {
                    //结束
                    finalHolder.countDown.setVisibility(View.GONE);
                }
            });

            // The started view is remembered, so the next bind can read its remaining time.
            countDownView = holder.countDown;
        } else {//否则隐藏倒计时控件
            // A recycled top row may still have a running timer, so it is stopped along with being
            // hidden.
            holder.countDown.setVisibility(View.GONE);
            holder.countDown.stopTimer();
        }

        // The banner shows the image URL of each BannerModel. A tap uses the same position to pick
        // that banner's ext for SkipUtil.appSkip.
        if (adverModel.getBanners() != null && adverModel.getBanners().size() > 0) {
            List<String> list = new ArrayList<String>();
            for (BannerModel banner : adverModel.getBanners()) {
                list.add(banner.getImgUrl());
            }
            holder.banner.setSource(list).startScroll();
            holder.banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    // The list is read at click time, so after setData a tap uses the current
                    // banners.
                    SkipUtil.appSkip(activity, adverModel.getBanners().get(position).getExt(), 4);
                }
            });
            holder.banner.setVisibility(View.VISIBLE);
        } else {
            holder.banner.setVisibility(View.GONE);
        }
        // The featured icons load only when there are at least four skus. With fewer skus, the
        // whole block that holds them is hidden, even though tags were set above.
        if (adverModel.getSkus() != null && adverModel.getSkus().size() > 3) {
            // A blank image URL skips loading, so that icon keeps whatever image it showed before.
            if (StringUtil.isNotBlank(adverModel.getSkus().get(0).getImgUrl())) {
                GlideImageUtil.setPhotoFast(activity, null, adverModel.getSkus().get(0).getImgUrl(), holder.topIcon1, R.drawable.photo_default, R.drawable.img_default_loading);
            }
            if (StringUtil.isNotBlank(adverModel.getSkus().get(1).getImgUrl())) {
                GlideImageUtil.setPhotoFast(activity, null, adverModel.getSkus().get(1).getImgUrl(), holder.topIcon2, R.drawable.photo_default, R.drawable.img_default_loading);
            }
            if (StringUtil.isNotBlank(adverModel.getSkus().get(2).getImgUrl())) {
                GlideImageUtil.setPhotoFast(activity, null, adverModel.getSkus().get(2).getImgUrl(), holder.topIcon3, R.drawable.photo_default, R.drawable.img_default_loading);
            }
            if (StringUtil.isNotBlank(adverModel.getSkus().get(3).getImgUrl())) {
                GlideImageUtil.setPhotoFast(activity, null, adverModel.getSkus().get(3).getImgUrl(), holder.topIcon4, R.drawable.photo_default, R.drawable.img_default_loading);
            }
            holder.topBlock.setVisibility(View.VISIBLE);
        } else {
            holder.topBlock.setVisibility(View.GONE);
        }
        // All four icons share this adapter's onClick, which goes to its default branch for them.
        holder.topIcon1.setOnClickListener(this);
        holder.topIcon2.setOnClickListener(this);
        holder.topIcon3.setOnClickListener(this);
        holder.topIcon4.setOnClickListener(this);
        return convertView;
    }

    public View getNavView(int position, View convertView, ViewGroup parent) {
        NavHolder holder;
        if (null != convertView)
            holder = (NavHolder) convertView.getTag();
        else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.new_shop_main_item, null);
            holder = new NavHolder();

            holder.navLayout = (RelativeLayout) convertView.findViewById(R.id.layout_nav);
            holder.icon1 = (ImageView) convertView.findViewById(R.id.icon_1);
            holder.icon2 = (ImageView) convertView.findViewById(R.id.icon_2);
            holder.icon3 = (ImageView) convertView.findViewById(R.id.icon_3);
            holder.icon4 = (ImageView) convertView.findViewById(R.id.icon_4);
            holder.icon5 = (ImageView) convertView.findViewById(R.id.icon_5);

            holder.navIcon = (ImageView) convertView.findViewById(R.id.nav_icon);
            holder.navName = (TextView) convertView.findViewById(R.id.nav_name);
            holder.navRight = (TextView) convertView.findViewById(R.id.nav_right);
            convertView.setTag(holder);
        }
        // Minus 1 when row 0 is the top block.
        AdverPackageModel model = packages.get(position - (adverModel == null ? 0 : 1));
        // The header tag holds the category, which may be null. onClick reads it to choose where
        // to go.
        holder.navLayout.setTag(model.getNav());

        // Icons 2 to 5 are hidden first, because a recycled row may have shown more of them than
        // this package has. The switch below shows them again as needed, while icon1 is never
        // hidden.
        holder.icon2.setVisibility(View.INVISIBLE);
        holder.icon3.setVisibility(View.INVISIBLE);
        holder.icon4.setVisibility(View.INVISIBLE);
        holder.icon5.setVisibility(View.INVISIBLE);
        // A missing category or a blank name falls back to "热门品类". A missing category or a
        // category id of 0 gets "全部分类", and any other id gets "更多".
        holder.navName.setText(model.getNav() == null || !StringUtil.isNotBlank(model.getNav().getCatName()) ? "热门品类" : model.getNav().getCatName());
        holder.navRight.setText(model.getNav() == null || model.getNav().getCatId() == 0 ? "全部分类" : "更多");
        if (model.getNav() == null || !StringUtil.isNotBlank(model.getNav().getUrl()))
            holder.navIcon.setImageResource(R.drawable.icon_hot);
        else
            GlideImageUtil.setPhotoFast(activity, null, model.getNav().getUrl(), holder.navIcon, R.drawable.photo_default, R.drawable.img_default_loading);

        if (model.getSkus() != null && model.getSkus().size() > 0) {
            // Sizes 1 to 4 load that many icons. The default branch covers five or more and loads
            // only the first five, so 7 skus fill icon1 to icon5 and the remaining two are not
            // shown.
            switch (model.getSkus().size()) {
                case 1:
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(0).getImgUrl(), holder.icon1, R.drawable.photo_default, R.drawable.img_default_loading);
                    break;
                case 2:
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(0).getImgUrl(), holder.icon1, R.drawable.photo_default, R.drawable.img_default_loading);
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(1).getImgUrl(), holder.icon2, R.drawable.photo_default, R.drawable.img_default_loading);
                    holder.icon2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(0).getImgUrl(), holder.icon1, R.drawable.photo_default, R.drawable.img_default_loading);
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(1).getImgUrl(), holder.icon2, R.drawable.photo_default, R.drawable.img_default_loading);
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(2).getImgUrl(), holder.icon3, R.drawable.photo_default, R.drawable.img_default_loading);
                    holder.icon2.setVisibility(View.VISIBLE);
                    holder.icon3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(0).getImgUrl(), holder.icon1, R.drawable.photo_default, R.drawable.img_default_loading);
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(1).getImgUrl(), holder.icon2, R.drawable.photo_default, R.drawable.img_default_loading);
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(2).getImgUrl(), holder.icon3, R.drawable.photo_default, R.drawable.img_default_loading);
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(3).getImgUrl(), holder.icon4, R.drawable.photo_default, R.drawable.img_default_loading);
                    holder.icon2.setVisibility(View.VISIBLE);
                    holder.icon3.setVisibility(View.VISIBLE);
                    holder.icon4.setVisibility(View.VISIBLE);
                    break;
                default:
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(0).getImgUrl(), holder.icon1, R.drawable.photo_default, R.drawable.img_default_loading);
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(1).getImgUrl(), holder.icon2, R.drawable.photo_default, R.drawable.img_default_loading);
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(2).getImgUrl(), holder.icon3, R.drawable.photo_default, R.drawable.img_default_loading);
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(3).getImgUrl(), holder.icon4, R.drawable.photo_default, R.drawable.img_default_loading);
                    GlideImageUtil.setPhotoFast(activity, null, model.getSkus().get(4).getImgUrl(), holder.icon5, R.drawable.photo_default, R.drawable.img_default_loading);
                    holder.icon2.setVisibility(View.VISIBLE);
                    holder.icon3.setVisibility(View.VISIBLE);
                    holder.icon4.setVisibility(View.VISIBLE);
                    holder.icon5.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Each icon gets the sku it shows, so a tap in onClick can find it. Icons beyond the sku
        // count keep any tag they had before.
        if (model.getSkus() != null && model.getSkus().size() > 0)
            holder.icon1.setTag(R.id.shop_mall_iv_tag, model.getSkus().get(0));
        if (model.getSkus() != null && model.getSkus().size() > 1)
            holder.icon2.setTag(R.id.shop_mall_iv_tag, model.getSkus().get(1));
        if (model.getSkus() != null && model.getSkus().size() > 2)
            holder.icon3.setTag(R.id.shop_mall_iv_tag, model.getSkus().get(2));
        if (model.getSkus() != null && model.getSkus().size() > 3)
            holder.icon4.setTag(R.id.shop_mall_iv_tag, model.getSkus().get(3));
        if (model.getSkus() != null && model.getSkus().size() > 4)
            holder.icon5.setTag(R.id.shop_mall_iv_tag, model.getSkus().get(4));
        // The header and the five icons all send their clicks to onClick.
        holder.navLayout.setOnClickListener(this);
        holder.icon1.setOnClickListener(this);
        holder.icon2.setOnClickListener(this);
        holder.icon3.setOnClickListener(this);
        holder.icon4.setOnClickListener(this);
        holder.icon5.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The header id selects the category branch. Every other id is handled as a product icon.
        switch (v.getId()) {
            case R.id.layout_nav://分类
                ItemNavModel nav = (ItemNavModel) v.getTag();
                // A category with a nonzero id opens ShopClassifyActivity with its id, its name
                // and TYPE 3. A null category or an id of 0 opens the full category page.
                if (nav != null && nav.getCatId() != 0) {//分类
                    Intent intent =  new Intent(activity,
                            ShopClassifyActivity.class);
                    intent.putExtra("ShopCatId",nav.getCatId());
                    intent.putExtra("shop_classify_name",nav.getCatName());
                    intent.putExtra(ShopClassifyActivity.TYPE,3);
                    activity.startActivity(intent);
                } else {//全部分类
                    activity.startActivity(new Intent(activity, ShopNavActivity.class));
                }
                break;



            default://商品图标
                // The tag must hold an Adver, as set from the sku lists. A tap does nothing when
                // the tag is missing or its ext is blank, and otherwise the ext goes to
                // SkipUtil.appSkip with 3.
                Adver adver = (Adver) v.getTag(R.id.shop_mall_iv_tag);
                if (adver != null && StringUtil.isNotBlank(adver.getExt())) {
                    SkipUtil.appSkip(activity, adver.getExt(), 3);
                }
                break;
        }
    }

    /**
     * The holder caches the top row's views and is kept in that row's tag.
     */
    static class TopHolder {
        ImageView topIcon1, topIcon2, topIcon3, topIcon4;
        View topBlock;
        RushBuyCountDownTimerView countDown;
        SimpleImageBanner banner;
    }

    /**
     * The holder caches a package row's header and five icons, and is kept in the row view's tag.
     */
    static class NavHolder {
        RelativeLayout navLayout;
        ImageView icon1, icon2, icon3, icon4, icon5;
        ImageView navIcon;
        TextView navName;
        TextView navRight;
    }
}
