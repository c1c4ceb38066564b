/*
 * Shows product details by hosting a ShopCommodityFragment. initContent reads the icon URL, item
 * id and shop name from the intent and adds the fragment to root_content, and getters expose these
 * values and the fragment. initHead logs an entry event through TCAgent, labelled by the int extra
 * under EVENT_GO. onDestroy cancels OkHttp requests tagged with this activity.
 */
package com.ai.qibo.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.ItemDetailModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.ui.fragment.ShopCommodityFragment;
import com.ai.qibo.util.StrawberryUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情Activity
 */
public class ShopCommodityActivity extends BaseAppCompatActivity {
    private FrameLayout animation_viewGroup;
    /**
     * Intent key whose int value StrawberryUtil turns into the entry-type label of the analytics
     * event.
     */
    public static final String EVENT_GO = "event_go";
    public static boolean ShopCommodityIsStart = false;
    public boolean DialogIsShow = false;
    private String icon_image_url = null;
    private String shop_name = null;
    private ItemDetailModel shopModel;
    public ShopCommodityActivity() {
        super(R.layout.activity_commodity_main,true);
    }
    @Override
    protected void initLogic() {
    }

        @Override
    protected void initContent() {
            setStateBarColor(R.color.transparent);
            icon_image_url = getIntent().getStringExtra("icon_image_url");
            // The item id defaults to 0 when the extra is missing.
            SHOP_LIST_ITEM = getIntent().getLongExtra("SHOP_LIST_ITEM",0l);
            shop_name =  getIntent().getStringExtra("shop_name");
        // Fragment管理
            mainFragment = new ShopCommodityFragment();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The fragment is added, not replaced, into root_content and held in mainFragment.
            ft.add(R.id.root_content, mainFragment);
            ft.commit();
    }


    public static int SHOP_STORAGE_COUNT = 0;

    public String getIconImageUrl() {
        return icon_image_url;
    }

    public void setIconImageUrl(String icon_image_url) {
        this.icon_image_url = icon_image_url;
    }

    public String getShopName() {
        return shop_name;
    }

    public void setShopName(String shop_name) {
        this.shop_name = shop_name;
    }

    public long SHOP_LIST_ITEM = 0;
    private boolean isBuy;
    private int[] shop_cart_location;

    @Override
    protected void initHead() {
        // The attribute map sent with the event holds a single entry, 进入类型.
        Map map = new HashMap<>();
        // A missing EVENT_GO extra is treated as 0.
        map.put("进入类型", StrawberryUtil.getTC_To_ShopCommodity(getIntent().getIntExtra(EVENT_GO,0)));
        TCAgent.onEvent(this, "商品详情页进入次数", "商品详情Label", map);
    }

    @Override
    protected void initLocation() {
    }

    /**
     * Returns the fragment created in initContent, or null if that has not run.
     */
    public ShopCommodityFragment getMainFragment() {
        return mainFragment;
    }

    public void setMainFragment(ShopCommodityFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    ShopCommodityFragment mainFragment = null;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels OkHttp requests tagged with this activity after the base class has torn down.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
