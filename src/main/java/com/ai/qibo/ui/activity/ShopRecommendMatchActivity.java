/*
 * Shows discounted bundles of goods for one item, one swipeable list page per bundle, and sends
 * the chosen bundle to the order screen. initHead reads the item id, and initLocation requests the
 * bundles for it. postSuccess and showFail update the screen with the result. postSuccess stores
 * the packages list, builds one ListView with its own Packadapter per index entry, and shows the
 * totals of page 0. Page changes, and sku changes through Packadapter.setData, keep pageIndex and
 * the price totals in step, and the buy button reads the package at pageIndex.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.ViewListPagerAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.ItemModel;
import com.ai.qibo.dao.domain.shop.ItemPackageListModel;
import com.ai.qibo.dao.domain.shop.ItemPackageModel;
import com.ai.qibo.dao.domain.shop.ItemPackagesIndexModel;
import com.ai.qibo.dao.domain.shop.ItemSkuModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.request.ItemPackageRequest;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.dialog.PackageSkuDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品推荐搭配
 */
public class ShopRecommendMatchActivity extends BaseAppCompatActivity {
    /**
     * Static handle to the open screen; initHead sets it and onDestroy sets it back to null.
     */
    public static ShopRecommendMatchActivity activityInstance = null;

    /**
     * Item whose bundles are loaded; it stays 0 when the intent carries no itemId extra.
     */
    private long itemId = 0;
    /**
     * Index of the page shown, which is also the slot in packages that buy, setTotal and
     * Packadapter.setData use.
     */
    private int pageIndex = 0;

    private ViewListPagerAdapter adapter;
    private List<String> mTitleList = new ArrayList<>();
    private List<View> shopCatViews = null;
    /**
     * Bundles from the last postSuccess; while null or empty, buy and setTotal do nothing.
     */
    private List<ItemPackageModel> packages;
    /**
     * Cleared once a result has no bundles, after which tapping layout_none no longer repeats the
     * load.
     */
    boolean noneClick = true;

    @Bind(R.id.back)
    ImageView back;             // 顶部返回
    @Bind(R.id.title_name)
    TextView title_name;        // 标题
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewpager;
    @Bind(R.id.all_price)
    TextView all_price; // 实付 商品总金额
    @Bind(R.id.originalPrice)
    TextView originalPrice; // 原价与实付的差额
    @Bind(R.id.layout_none)
    TextView layout_none;

    public ShopRecommendMatchActivity() {
        super(R.layout.activity_shop_recommend_match, true);
    }

    @OnClick({R.id.layout_none, R.id.back, R.id.buy})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_none:
                // layout_none also works as a retry button: while noneClick holds, tapping it
                // hides it and sends the request again.
                if (noneClick) {
                    layout_none.setVisibility(View.GONE);
                    initLocation();
                }
                break;
            case R.id.buy:
                // Without a logged-in user the login screen opens instead and nothing is bought.
                if (AppConfig.currentUser == null) {
                    startActivity(new Intent(ShopRecommendMatchActivity.this, NewLoginActivity.class));
                    return;
                }
                if (packages != null && packages.size() > 0) {
                    // Each item's getIndex picks its chosen sku; the first item whose chosen sku
                    // has a quantity of 0 or less stops the purchase with a toast naming that sku.
                    for (ItemModel model : packages.get(pageIndex).getItems()) {
                        if (model.getSkus().get(model.getIndex()).getQuantity() <= 0) {
                            showToast("没有规格：" + model.getSkus().get(model.getIndex()).getValue() + "，请重新选择");
                            return;
                        }
                    }

                    // One entry per item, each with a buy count of 1, the chosen sku's id, price
                    // and value, and the item's thumbnail and title, so a bundle of three items
                    // gives three entries.
                    List<ItemSkuModel> skulist = new ArrayList<>();
                    for (ItemModel model : packages.get(pageIndex).getItems()) {
                        ItemSkuModel model2 = new ItemSkuModel();
                        model2.setSkuId(model.getSkus().get(model.getIndex()).getSkuId());
                        model2.setBuyCount(1);
                        model2.setPrice(model.getSkus().get(model.getIndex()).getPrice());
                        model2.setShopIcon(model.getThumbnail());
                        model2.setShopTitle(model.getTitle());
                        model2.setValue(model.getSkus().get(model.getIndex()).getValue());
                        skulist.add(model2);
                    }

                    Intent infoIntent = new Intent(ShopRecommendMatchActivity.this, ShopOrderActivity.class);
                    // The list travels as a JSON string under this key, together with isPack set
                    // to true.
                    infoIntent.putExtra("Shop_All_Item_SkuModel", JsonUtil.list2JsonSerial(skulist));
                    infoIntent.putExtra("isPack", true);
                    startActivity(infoIntent);
                    // This screen closes once the order screen starts, so going back from there
                    // does not return here.
                    this.finish();
                }
                break;
        }
    }

    @Override
    protected void initHead() {
        activityInstance = this;
        // A missing extra leaves itemId at 0, which is then what initLocation requests.
        itemId = getIntent().getLongExtra("itemId", 0);
    }


    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        title_name.setText("优惠搭配");
        // back also gets a debounced listener during binding; whichever listener is set last
        // handles taps, and both end in finish().
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stays hidden until postSuccess finds more than one index entry.
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * 设置单独的listview
     */
    private ListView getListView(final ItemPackageModel packageModel, final int i) {
        // Builds the page for bundle i. The adapter is appended to adapters and then read back by
        // i, so pages must be built in order 0, 1, 2 on an empty list for the indexes to match.
        ListView listView = new ListView(this);
        listView.setDividerHeight(ScreenUtil.dip2px(ShopRecommendMatchActivity.this, 1));
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setSelector(R.color.transparent);
        listView.setDivider(null);
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        adapters.add(new Packadapter(ShopRecommendMatchActivity.this, packageModel));
        listView.setAdapter(adapters.get(i));
        return listView;
    }

    /**
     * List adapter for one bundle, with a row per item showing the chosen sku's value and price,
     * the market price and the thumbnail. A row's chooser opens the dialog with this adapter, so
     * that setData can put an updated bundle in place. Tapping the row body opens the item's
     * detail screen.
     */
    public class Packadapter extends BaseAdapter {
        /**
         * Holds the row being drawn; getView reassigns it on every call, so it is valid only
         * within that call.
         */
        ViewHolder holder = null;
        private BaseAppCompatActivity activity;
        private LayoutInflater mInflater;
        private PackageSkuDialog tagChoseDialog;
        private ItemPackageModel packageModel;

        public Packadapter(BaseAppCompatActivity activity, ItemPackageModel packageModel) {
            this.activity = activity;
            this.packageModel = packageModel;
            mInflater = LayoutInflater.from(activity);
            // One dialog per adapter, reused for every row of this bundle.
            tagChoseDialog = new PackageSkuDialog(ShopRecommendMatchActivity.this);
        }

        @Override
        public int getCount() {
            // A null package gives an empty list; otherwise getItems() must not be null.
            return packageModel == null ? 0 : packageModel.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            return packageModel.getItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Takes an updated bundle, stores it in packages at pageIndex (the page last selected),
         * recomputes that page's totals and redraws the rows.
         */
        public void setData(ItemPackageModel packageModel) {
            this.packageModel = packageModel;
            packages.set(pageIndex, packageModel);
            setTotal(pageIndex);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then recycled; the holder kept in the view's tag saves
            // the findViewById calls on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.shop_package_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.mainLayout);
                holder.layout_chose = (LinearLayout) convertView.findViewById(R.id.layout_chose);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.original_price = (TextView) convertView.findViewById(R.id.original_price);
                holder.desc = (TextView) convertView.findViewById(R.id.desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Captured by the click listeners below, which are set again on every call, so a
            // recycled row always opens the item at its current position.
            final ItemModel itemModel = packageModel.getItems().get(position);
            // The chosen sku is read here before the empty check made for the price, so every item
            // needs at least one sku.
            holder.desc.setText(itemModel.getSkus().get(itemModel.getIndex()).getValue());
            if (itemModel.getTitle() != null) {
                holder.name.setText("" + itemModel.getTitle());
            } else {
                holder.name.setText("");
            }

            if (itemModel.getSkus() != null && itemModel.getSkus().size() != 0) {
                holder.price.setText("￥" + itemModel.getSkus().get(itemModel.getIndex()).getPrice());
            }
            // A market price of 0 clears the original-price text.
            if (0 != itemModel.getDisplayMarketPrice()) {
                holder.original_price.setText("￥" + itemModel.getDisplayMarketPrice());
            } else {
                holder.original_price.setText("");
            }
            if (StringUtil.isNotBlank(itemModel.getThumbnail())) {
                GlideImageUtil.setPhotoFast(activity, null, itemModel.getThumbnail(), holder.icon, R.drawable.photo_default, R.drawable.img_default_loading);
            } else {
                holder.icon.setImageResource(R.drawable.photo_default);
            }

            holder.layout_chose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position tells the dialog which item of packageModel to change.
                    tagChoseDialog.show(packageModel, position, Packadapter.this);

                }
            });

            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ShopCommodityActivity.class);
                    // Only the item id goes to the detail screen, under the key SHOP_LIST_ITEM.
                    intent.putExtra("SHOP_LIST_ITEM", itemModel.getItemId());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView name;
            RelativeLayout mainLayout;
            LinearLayout layout_chose;
            TextView desc;
            TextView count;
            TextView price;
            TextView original_price;
            ImageView icon;
        }
    }

    /**
     * One adapter per page, in page order; getListView relies on that order.
     */
    private List<Packadapter> adapters = new ArrayList<>();

    /**
     * Pairs index entry i with package i, taking the tab title from the index and the list from
     * the package, so packages must hold at least as many entries as the index.
     */
    private void initTabLayout(ItemPackageListModel p) {
        shopCatViews = new ArrayList<>();
        for (int i = 0; i < p.getIndex().size(); i++) {
            mTitleList.add(p.getIndex().get(i).getName());
            shopCatViews.add(getListView(p.getPackages().get(i), i));
        }

        adapter = new ViewListPagerAdapter(shopCatViews, mTitleList);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(adapter);

        viewpager.addOnPageChangeListener(pageListener);
        viewpager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        // Keeping every page alive means each ListView and its adapter stay built while the user
        // swipes.
        viewpager.setOffscreenPageLimit(p.getIndex().size());
        // Four or more tabs scroll; with fewer, the tabs stay fixed in place.
        tabLayout.setTabMode(p.getIndex().size() >= 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
    }

    @Override
    protected void initLogic() {

    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting page 2, for example, sets pageIndex to 2 and shows the totals of
            // packages.get(2).
            pageIndex = position;
            setTotal(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Adds each item's chosen sku price into tm and its display market price into zs. all_price
     * shows tm, and originalPrice shows the saving zs - tm. For example, prices 59.9 and 40.1 with
     * market prices 120 and 0 give tm 100 and zs 120, and a saving formatted as "20.00" before
     * subZeroAndDot.
     */
    private void setTotal(int index) {
        // pageIndex is set before the early returns, so it changes even when there is nothing to
        // total.
        pageIndex = index;
        if (packages == null || packages.size() == 0) return;
        if (packages.get(index).getItems() == null) return;
        double tm = 0D;
        double zs = 0D;
        for (ItemModel itemModel : packages.get(index).getItems()) {
            tm += itemModel.getSkus().get(itemModel.getIndex()).getPrice();
            zs += itemModel.getDisplayMarketPrice();
        }
        // Two decimals turn a floating sum such as 0.1 + 0.2 into "0.30" before
        // StringUtil.subZeroAndDot reshapes the text.
        DecimalFormat df = new DecimalFormat("#0.00");
        String money = StringUtil.subZeroAndDot("" + df.format(tm));
        all_price.setText("￥" + money);
        originalPrice.setText("￥" + StringUtil.subZeroAndDot("" + df.format(zs - tm)));
    }

    public void postSuccess(ItemPackageListModel p) {
        // With no bundles, the notice is shown and noneClick is cleared, so tapping the notice can
        // no longer reload.
        if (p == null || p.getPackages() == null || p.getPackages().size() == 0) {
            layout_none.setVisibility(View.VISIBLE);
            layout_none.setText("没有相关搭配商品");
            noneClick = false;
            return;
        }
        // A result without index entries gets one default entry, so a single page is built from
        // packages.get(0).
        if (p.getIndex() == null || p.getIndex().size() == 0) {
            List<ItemPackagesIndexModel> indexModels = new ArrayList<>();
            ItemPackagesIndexModel indexModel = new ItemPackagesIndexModel();
            indexModel.setName("套餐");
            indexModels.add(indexModel);
            p.setIndex(indexModels);
        }
        packages = p.getPackages();
        // The tab strip appears only when there are two or more pages.
        tabLayout.setVisibility(p.getIndex().size() > 1 ? View.VISIBLE : View.GONE);
        initTabLayout(p);
        setTotal(0);
        // The bottom layout stays hidden until bundles arrive.
        findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
    }

    public void showFail() {
        // noneClick is left as it is, so a tap on the shown notice retries the load.
        layout_none.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLocation() {
        // Requests the bundles of itemId; a tap on layout_none runs this again.
        new ItemPackageRequest(this).loadItemPackages(itemId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
        // Cancels pending OkHttp calls tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
