/*
 * Shows an order confirmation screen for items passed in as JSON, and lets the user pick a
 * delivery address, a payment method and a coupon before submitting. initLogic reads the saved
 * address and the item list, draws the first one or two items and sends an OrderComputeTask. The
 * public setUpPostage and setCoupons then fill in prices and coupons. submit_order sends a
 * PlaceOrderTask only after setUpPostage has run. Address and coupon choices come back through
 * onActivityResult and are told apart by result code.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.OrderComputeTask;
import com.ai.qibo.request.PlaceOrderTask;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.domain.shop.AddressParam;
import com.ai.qibo.dao.domain.shop.ItemSkuModel;
import com.ai.qibo.dao.domain.shop.OrderExpectModel;
import com.ai.qibo.dao.domain.shop.OrderItemParam;
import com.ai.qibo.dao.domain.shop.PlaceOrderParam;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.dao.enums.PayType;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopOrderActivity extends BaseAppCompatActivity {

    public static final String GoIntoId = "ShopOrderActivity_GoIntoId";

    /**
     * Intent extra key for the items to order, given as a JSON array of ItemSkuModel. initLogic
     * finishes the screen when the extra is missing or the list is empty.
     */
    public static final String Shop_All_Item_SkuModel = "Shop_All_Item_SkuModel";

    public static final String Shop_All_Price = "Shop_All_Price";

    public static final int ShopOneBuy = 1;

    public static final int ShopCartBuy = 2;

    public static boolean isWeChatBuying = false;

    /**
     * Set in initContent and reset to null in onDestroy.
     */
    public static ShopOrderActivity instance = null;

    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.back)
    ImageView back;

    //收货人
    @Bind(R.id.shop_peo_name)
    TextView shop_peo_name;
    //电话
    @Bind(R.id.shop_peo_phone)
    TextView shop_peo_phone;
    //地址
    @Bind(R.id.shop_peo_address)
    TextView shop_peo_address;
    //未选择收货地址提示
    @Bind(R.id.shop_no_receipt_msg)
    TextView shop_no_receipt_msg;

    @Bind(R.id.shop_orders_layout)
    LinearLayout shop_orders_layout;

    @Bind(R.id.shop_order_ic_alipay)
    ImageView shop_order_ic_alipay;

    @Bind(R.id.shop_order_ic_weixin)
    ImageView shop_order_ic_weixin;

    @Bind(R.id.shop_order_ic_cash_on_delivery)
    ImageView shop_order_ic_cash_on_delivery;

    @Bind(R.id.shop_order_show_all_orders)
    Button shop_order_show_all_orders;

    @Bind(R.id.order_total_money)
    TextView order_total_money;

    @Bind(R.id.leave_message)
    EditText leave_message;

    @Bind(R.id.tv_order_price)
    TextView tv_order_price;

    @Bind(R.id.tv_coupon)
    TextView tv_coupon;

    @Bind(R.id.order_freight)
    TextView order_freight;

    @Bind(R.id.tv_yunfei)
    TextView tv_yunfei;


    /**
     * Last non-null address given to resultAddressChange. It stays null when none was saved, and
     * in that case submit_order opens the address picker instead.
     */
    private AddressParam addressParam;

    private UserDao userDao;

    private LocationDao locationDao;

    /**
     * Full item list from the intent. Only the first two items are drawn until the show-all button
     * adds the rest, but orderList covers all of them.
     */
    private List<ItemSkuModel> list = new ArrayList<>();

    private List<OrderItemParam> orderList;

    /**
     * Payment code sent with the order, set in payIvChange: 0 Alipay, 1 WeChat, 2 cash on
     * delivery. The default of 0 matches Alipay.
     */
    private byte pay_type = 0;

    private PayType payForType;

    private boolean fromCart = true;

    /**
     * 0 means no coupon was chosen. Any other value is sent as the user coupon id.
     */
    private long userCouponId = 0;
    private OrderExpectModel orderExpectModel = null;
    /**
     * Becomes true once setUpPostage has supplied prices. submit_order refuses to place the order
     * before that.
     */
    private boolean isExpressPrice = false;
    /**
     * Order total including postage, as given to setUpPostage. A chosen coupon's amount is
     * subtracted from it for display.
     */
    private double order_price;

    public ShopOrderActivity() {
        super(R.layout.activity_shop_order, true);
    }

    /**
     * price is the postage and order_price is the total that includes it. Example: price 10 and
     * order_price 110 show postage 10, goods 110 − 10 = 100 (formatted by "#0.00" as "100.00"
     * before subZeroAndDot) and a total of 110. A postage of 0 or less shows the free-shipping
     * texts instead.
     */
    public void setUpPostage(double price, double order_price) {
        this.isExpressPrice = true;
        this.order_price = order_price;
        if (price > 0) {
            order_freight.setText("（已含邮费￥" + StringUtil.subZeroAndDot(price + "") + ")");
            tv_yunfei.setText(StringUtil.subZeroAndDot(price + "") + "元");
        } else {
            order_freight.setText("已免邮费");
            tv_yunfei.setText("包邮");
        }
        tv_order_price.setText(StringUtil.subZeroAndDot(new DecimalFormat("#0.00").format(order_price - price) + "") + "元");
        order_total_money.setText("￥" + StringUtil.subZeroAndDot(order_price + ""));
    }

    /**
     * Keeps the model so OnClick can open the coupon picker. A null or empty coupon list shows
     * "无可用" (none available).
     */
    public void setCoupons(OrderExpectModel expectModel) {
        orderExpectModel = expectModel;
        tv_coupon.setText((orderExpectModel.getCoupons() == null
                || orderExpectModel.getCoupons().size() == 0) ? "无可用"
                : "有可用");
    }

    @OnClick(R.id.layout_location)
    public void layout_location(View view) {
        // Request code 0 is shared with the coupon picker. onActivityResult separates the two by
        // result code, not by request code.
        startActivityForResult(new Intent(mBaseContext, ShopReceiptAddressActivity.class), 0);
    }

    private boolean isLoading = false;

    private int chose_position = -1;
    /**
     * Draws items from index 2 onward, because initLogic has already drawn indices 0 and 1. With
     * five items the button reads 显示其余3件, and a click adds items 2, 3 and 4, then hides the
     * button.
     */
    @OnClick(R.id.shop_order_show_all_orders)
    public void shop_order_show_all_orders(View view) {
        if (!isLoading) {
            isLoading = true;
            for (int i = 2; i < list.size(); i++) {
                addSkuItem(list.get(i));
            }
            shop_order_show_all_orders.setVisibility(View.GONE);
            isLoading = false;
        }
    }

    @OnClick(R.id.layout_alipay)
    public void layout_alipay(View view) {
        payIvChange(PayType.ALIPAY);
    }

    @OnClick(R.id.layout_weixin)
    public void layout_weixin(View view) {
        payIvChange(PayType.WECHAT);
    }

    @OnClick(R.id.layout_cash_on_delivery)
    public void layout_cash_on_delivery(View view) {
        payIvChange(PayType.DELIVERYPAY);//到付
    }

    @OnClick(R.id.submit_order)
    public void submit_order() {
        // resultAddressChange makes this notice visible when no address is set, so here it marks a
        // missing address and the user is sent to choose one.
        if (shop_no_receipt_msg.isShown()) {
            layout_location(null);
        } else {
            if (!isExpressPrice) { //提示正在请求商品信息
                showToast("商品信息请求中");
            } else {
                // The request reuses orderList, which is built from every item, and the pay_type
                // chosen last. A blank leave message is left out.
                PlaceOrderParam param = new PlaceOrderParam();
                param.setAddress(addressParam);
                param.setUserId(AppConfig.currentUser.getUserId());
                param.setPayType(pay_type);
                param.setOrderItems(orderList);
                param.setPack(isPack);
                if (userCouponId != 0) {
                    param.setUserCouponId(userCouponId);
                }
                // Read from the intent on each submit, defaulting to true when the extra is
                // absent.
                param.setFromCart(getIntent().getBooleanExtra("fromCart", true));

                if (StringUtil.isNotBlank(leave_message.getText().toString()))
                    param.setCommonts(leave_message.getText().toString());
                showLoadingDialog("正在提交订单");

                new PlaceOrderTask(this, JsonUtil.Object2Json(param), pay_type).requestPlaceOrder();
            }
        }
    }


    /**
     * Shared handler for the back arrow and the coupon row, told apart by view id.
     */
    @OnClick({R.id.back, R.id.layout_coupon})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_coupon:
                // The picker opens only when setCoupons has delivered a non-empty list. An earlier
                // choice is passed back as chose_position, and the whole OrderExpectModel goes
                // along as a Serializable extra under coupon_list.
                if (orderExpectModel != null && orderExpectModel.getCoupons() != null
                        && orderExpectModel.getCoupons().size() != 0) {
                    Intent intent = new Intent(this, CouponActivity.class);
                    if (chose_position > -1)
                        intent.putExtra("chose_position", chose_position);
                    intent.putExtra("coupon_type", 2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coupon_list", orderExpectModel);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                } else {
                    showToast("没有可用的现金券哦~");
                }
                break;
        }
    }

    private boolean isPack = false;

    @Override
    protected void initHead() {
        // Defaults to false. The flag is sent with both the compute request and the place-order
        // request.
        isPack = getIntent().getBooleanExtra("isPack", false);
        // Restores the current user from UserDao when the shared AppConfig user is empty, so the
        // later userId lookups have a user whenever one is stored.
        if (AppConfig.currentUser == null) {
            userDao = UserDao.getInstance(this);
            UserDo user = userDao.getUser();
            if (user != null)
                AppConfig.currentUser = user;
        }
    }

    @Override
    protected void initContent() {
        instance = this;
        this.payForType = PayType.ALIPAY;
        orderList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLocation() {
        back.setVisibility(View.VISIBLE);
        title_name.setText("确认订单");
    }

    @Override
    protected void initLogic() {
        // locationDao must exist before resultAddressChange runs, because that method uses it to
        // turn province, city and area codes into names.
        locationDao = new LocationDao(mBaseContext);
        String addressJsonStr = PropertiesUtil.getInstance().getString
                (PropertiesUtil.SpKey.ShopAddress, "");
        if (StringUtil.isNotBlank(addressJsonStr)) {
            resultAddressChange(JsonUtil.Json2T(addressJsonStr, AddressParam.class));
        } else
            resultAddressChange(null);

        list = JsonUtil.Json2List(getIntent().getStringExtra(Shop_All_Item_SkuModel),
                ItemSkuModel.class);
        if (list == null || list.size() == 0) {
            finish();
        } else {
            if (list.size() <= 2) {
                shop_order_show_all_orders.setVisibility(View.GONE);
            } else {
                shop_order_show_all_orders.setText("显示其余" + (list.size() - 2) + "件");
            }
            // One item gives count 1, and two or more give count 2. This matches index 2, where
            // shop_order_show_all_orders continues.
            int count = list.size() > 1 ? 2 : 1;

            for (int i = 0; i < count; i++) {
                addSkuItem(list.get(i));
            }

            initOrderList();

            // Without a user the screen closes before any request is sent. Otherwise the compute
            // request uses the same items, pack flag and fromCart extra as the later order.
            if (AppConfig.currentUser == null) {
                finish();
            } else {
                PlaceOrderParam param = new PlaceOrderParam();
                param.setUserId(AppConfig.currentUser.getUserId());
                param.setOrderItems(orderList);
                param.setPack(isPack);
                param.setFromCart(getIntent().getBooleanExtra("fromCart", true));

                new OrderComputeTask(this, JsonUtil.Object2Json(param)).requestOrderExpect();
            }

        }
    }

    private void initOrderList() {
        for (ItemSkuModel item : list) {
            OrderItemParam param = new OrderItemParam();
            param.setSkuId(item.getSkuId());
            param.setNum(item.getBuyCount());
            orderList.add(param);
        }
    }

    /**
     * Inflates one row without attaching it, fills it in and appends it to shop_orders_layout. A
     * null item adds nothing. The flash label shows only when the item has panic data with a
     * retime above 0.
     */
    private void addSkuItem(ItemSkuModel item) {
        if (item != null) {
            View contextView = LayoutInflater.from(mBaseContext).inflate
                    (R.layout.shop_order_item, null, false);
            TextView shop_count = (TextView) contextView.findViewById(R.id.shop_count);
            TextView shop_name = (TextView) contextView.findViewById(R.id.shop_name);
            TextView shop_price = (TextView) contextView.findViewById(R.id.shop_price);
            TextView shop_spc = (TextView) contextView.findViewById(R.id.shop_spc);
            ImageView shop_icon = (ImageView) contextView.findViewById(R.id.shop_icon);

            if (StringUtil.isNotBlank(item.getShopIcon())) {
                GlideImageUtil.setBigPhotoFast(this, null, item.getShopIcon(), shop_icon, ImageUtil.PhotoType.SMALL);
            }

            shop_count.setText("x" + item.getBuyCount());
            shop_name.setText("" + item.getShopTitle());
            shop_price.setText("￥" + item.getPrice() + "");
            shop_spc.setText(item.getValue() + "");
            contextView.findViewById(R.id.flash_tv)
                    .setVisibility((item.getItemPanic() == null || item.getItemPanic().getRetime() <= 0) ? View.GONE : View.VISIBLE);
            shop_orders_layout.addView(contextView);
        }
    }

    /**
     * Only the icon that matches payForType is checked, and pay_type is set from that match. A
     * type outside these three leaves pay_type unchanged and all icons unchecked.
     */
    private void payIvChange(PayType payForType) {
        if (payForType == PayType.ALIPAY) {
            pay_type = 0;
            shop_order_ic_alipay.setImageResource(R.drawable.img_checked);
        } else {
            shop_order_ic_alipay.setImageResource(R.drawable.img_unchecked);
        }

        if (payForType == PayType.WECHAT) {
            pay_type = 1;
            shop_order_ic_weixin.setImageResource(R.drawable.img_checked);
        } else {
            shop_order_ic_weixin.setImageResource(R.drawable.img_unchecked);
        }

        if (payForType == PayType.DELIVERYPAY) {
            pay_type = 2;
            shop_order_ic_cash_on_delivery.setImageResource(R.drawable.img_checked);
        } else {
            shop_order_ic_cash_on_delivery.setImageResource(R.drawable.img_unchecked);
        }

        this.payForType = payForType;
    }

    // 使用coupon_price 计算减去部分后的金额
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK the address is reread from preferences under ShopAddress. Result code 11
        // carries a chosen coupon.
        switch (resultCode) {
            case RESULT_OK:
                resultAddressChange(JsonUtil.Json2T(PropertiesUtil.getInstance().getString
                        (PropertiesUtil.SpKey.ShopAddress, null), AddressParam.class));
                break;
            case 11:
                userCouponId = data.getLongExtra("userCouponId", 0);
                chose_position = data.getIntExtra("chose_position", -1);
                // Example: order_price 110 and coupon_price 20 show a 20 coupon and a total of 110
                // − 20 = 90. A missing coupon_price counts as 0.
                tv_coupon.setText(StringUtil.subZeroAndDot(data.getDoubleExtra("coupon_price", 0) + "") + "元现金券");
                order_total_money.setText("￥" + StringUtil.subZeroAndDot((order_price - data.getDoubleExtra("coupon_price", 0)) + ""));
                break;
            default:
                break;
        }
    }

    /**
     * A null address hides the receiver rows and shows the notice that submit_order checks. The
     * province, city and area codes are parsed with Integer.valueOf, so a non-numeric code throws
     * NumberFormatException.
     */
    private void resultAddressChange(AddressParam addressParam) {
        if (addressParam != null) {
            this.addressParam = addressParam;
            shop_peo_name.setText("收货人：" + addressParam.getConsignee());
            shop_peo_phone.setText("" + addressParam.getPhone());
            shop_peo_address.setText("收货地址：" +
                    locationDao.getLocation(Integer.valueOf(addressParam.getProCode())).getName() +
                    locationDao.getLocation(Integer.valueOf(addressParam.getCityCode())).getName() +
                    locationDao.getLocation(Integer.valueOf(addressParam.getAreaCode())).getName() +
                    addressParam.getDetail());

            shop_peo_name.setVisibility(View.VISIBLE);
            shop_peo_phone.setVisibility(View.VISIBLE);
            shop_peo_address.setVisibility(View.VISIBLE);

            shop_no_receipt_msg.setVisibility(View.GONE);
        } else {
            shop_peo_name.setVisibility(View.GONE);
            shop_peo_phone.setVisibility(View.GONE);
            shop_peo_address.setVisibility(View.GONE);

            shop_no_receipt_msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShopOrderActivity.instance = null;
        // Cancels pending OkHttpUtils requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
