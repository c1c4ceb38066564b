/*
 * Shows one order fetched by its number. The screen starts with its order sections hidden,
 * requests the details, and fills them in when postSuccess receives the model. initContent reads
 * the order number from the launching intent and hides the sections. initLogic creates the
 * location lookup and sends the request. postSuccess then writes prices, times, the address, the
 * payment or delivery rows that depend on the order state, and the first two item rows. The
 * payment picker keeps the chosen method in pay_type, which submit_order sends with the order
 * number.
 */
package com.ai.qibo.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.OrderDetailTask;
import com.ai.qibo.request.OrderPayTask;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.domain.shop.AddressParam;
import com.ai.qibo.dao.domain.shop.OrderDetailModel;
import com.ai.qibo.dao.domain.shop.OrderItemModel;
import com.ai.qibo.dao.enums.OrderStateEnum;
import com.ai.qibo.dao.enums.PayType;
import com.ai.qibo.hxchat.others.ChatActivity;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Field names and handler signatures must match what OrderDetailsActivity$$ViewBinder assigns and
 * calls, so renaming one here means the binder must match it.
 */
public class OrderDetailsActivity extends BaseAppCompatActivity {
    @Bind(R.id.title_name)
    TextView title_name;          //标题
    @Bind(R.id.back)
    ImageView back;              //返回

    @Bind(R.id.shop_peo_name)
    TextView shop_peo_name;        //收货名字
    @Bind(R.id.shop_peo_phone)
    TextView shop_peo_phone;        //收货电话
    @Bind(R.id.shop_peo_address)
    TextView shop_peo_address;       //收货地址
    @Bind(R.id.shop_no_receipt_msg)
    TextView shop_no_receipt_msg;    //没有地址
    @Bind(R.id.layout_location)
    RelativeLayout layout_location;

    @Bind(R.id.shop_orders_layout)
    LinearLayout shop_orders_layout;     //多个商品布局


    @Bind(R.id.order_detail_layout)
    LinearLayout order_detail_layout;
    @Bind(R.id.orderTime)
    TextView orderTime;              //创建时间
    @Bind(R.id.payTime)
    TextView payTime;              //付款时间
    @Bind(R.id.shippedTime)
    TextView shippedTime;            //发货时间
    @Bind(R.id.completeTime)
    TextView completeTime;           //成交时间
    @Bind(R.id.tv_orderNum)
    TextView tv_orderNum;            //订单号
    @Bind(R.id.layout_order_time)
    RelativeLayout layout_order_time;

    @Bind(R.id.layout_kefu)
    RelativeLayout layout_kefu;     //客服


    @Bind(R.id.order_freight)
    TextView order_freight;        //运费
    @Bind(R.id.orderPrice)
    TextView orderPrice;           //全部价格
    @Bind(R.id.order_number_copy)
    Button order_number_copy;       //复制订单号
    @Bind(R.id.yunfei)
    TextView yunfei;                //运费
    @Bind(R.id.tv_coupon)
    TextView tv_coupon;             //优惠券
    @Bind(R.id.total)
    TextView total;                 //合计          //显示几个商品


    @Bind(R.id.layout_express)
    RelativeLayout layout_express;    //物流布局
    @Bind(R.id.express_firm)
    TextView express_firm;      //物流名字
    @Bind(R.id.express_number)
    TextView express_number;    //物流单号


    @Bind(R.id.layout_order_state)
    RelativeLayout layout_order_state;   //布局
    @Bind(R.id.tv_order_number)
    TextView tv_order_number;            //订单号
    @Bind(R.id.state)
    TextView state;                       //状态

    @Bind(R.id.layout_payway)
    RelativeLayout layout_payway;         //支付方式布局

    @Bind(R.id.payway)
    TextView payway;                    //支付方式

    @Bind(R.id.shop_order_bottom_layout)
    LinearLayout shop_order_bottom_layout;      //选择支付方式的布局

    @Bind(R.id.order_bottom_divider)
    View order_bottom_divider;

    @Bind(R.id.pay_layout)
    LinearLayout pay_layout;                    //付款按钮的布局

    @Bind(R.id.shop_order_ic_alipay)
    ImageView shop_order_ic_alipay;             //支付宝图标
    @Bind(R.id.shop_order_ic_weixin)
    ImageView shop_order_ic_weixin;             //微信图标
    @Bind(R.id.shop_order_ic_cash_on_delivery)
    ImageView shop_order_ic_cash_on_delivery;   //货到付款图标
    @Bind(R.id.shop_order_show_all_orders)
    Button shop_order_show_all_orders;          //显示全部订单按钮
    @Bind(R.id.order_total_money)
    TextView order_total_money;                 //支付时的价格


    @Override
    protected void initHead() {

    }

    /**
     * Shows the back arrow and the fixed title; back's click goes to back(), which finishes the
     * activity.
     */
    @Override
    protected void initLocation() {
        back.setVisibility(View.VISIBLE);
        title_name.setText("订单详情");
    }

    /**
     * Zero until initContent reads the intent extra; it is the key for both the detail request and
     * the pay request.
     */
    private long order_number =0l;
    /**
     * Set in initContent and cleared in onDestroy, so code holding the class can reach the live
     * detail screen and sees null once it is destroyed.
     */
    public static OrderDetailsActivity instance=null;
    public static boolean isWeChatBuying = false;   //微信支付

    private LocationDao locationDao;

    public OrderDetailsActivity() {
        super(R.layout.activity_shop_order_detail, true);
    }

    @Override
    protected void initContent() {
        instance=this;
        // An intent without the extra yields 0, and that 0 is what initLogic then requests.
        order_number = getIntent().getLongExtra("order_number",0);
        // Every section filled from the response stays hidden until postSuccess, so a failed or
        // empty response leaves these sections hidden.
        layout_location.setVisibility(View.GONE);
        order_detail_layout.setVisibility(View.GONE);
        shop_order_show_all_orders.setVisibility(View.GONE);
        layout_kefu.setVisibility(View.GONE);
        layout_order_time.setVisibility(View.GONE);
        shop_order_bottom_layout.setVisibility(View.GONE);
        order_bottom_divider.setVisibility(View.GONE);
        // Starts empty so list is never null before postSuccess replaces it.
        list = new ArrayList<OrderItemModel>();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private OrderDetailModel orderDetailModel;

    @Override
    protected void initLogic() {
        // locationDao must exist before postSuccess runs, since resultAddressChange looks up the
        // address names through it.
        locationDao = new LocationDao(mBaseContext);
        new OrderDetailTask(this,order_number).requestDetail(0);
    }
    private List<OrderItemModel> list;

    /**
     * Result handler for the detail request. A null model or null item list shows a toast and
     * returns, leaving every section as initContent left it. Otherwise the model is kept in
     * orderDetailModel, which showOrderTime, order_number_copy and resultAddressChange read.
     */
    public void postSuccess(OrderDetailModel model) {
        if(model == null || model.getItems() ==null) {
            showToast("加载失败");
            return;
        }
        orderDetailModel = model;
        list = orderDetailModel.getItems();

        // Only a non-zero coupon price overwrites tv_coupon; otherwise it keeps whatever text the
        // layout gives it.
        if(0 != model.getCouponPrice()){     //有优惠券
            tv_coupon.setText("￥"+StringUtil.subZeroAndDot(""+model.getCouponPrice()));
        }
        orderPrice.setText("￥" + StringUtil.subZeroAndDot(model.getOrderPrice()));
        // The price string is parsed and turned back into text, so "12.50" becomes 12.5 and then
        // "12.5" before subZeroAndDot; a price that is not numeric makes parseDouble throw
        // NumberFormatException.
        double allPrice = Double.parseDouble(model.getOrderPrice());
        order_total_money.setText("￥"+StringUtil.subZeroAndDot(""+allPrice));

        // A positive express price is shown in both freight views; zero or a negative value takes
        // the free-shipping texts.
        if(model.getExpressPrice() >0){
            order_freight.setText("（已含邮费￥"+StringUtil.subZeroAndDot(""+model.getExpressPrice())+"元）");
            yunfei.setText("￥"+ StringUtil.subZeroAndDot(""+model.getExpressPrice()));
        }else{
            order_freight.setText("（已免邮费）");
            yunfei.setText("包邮");
        }
        order_detail_layout.setVisibility(View.VISIBLE);
        layout_kefu.setVisibility(View.VISIBLE);
        layout_order_time.setVisibility(View.VISIBLE);          //订单号
        // showOrderTime runs after orderDetailModel is assigned, since every view it writes is
        // filled from that model.
        showOrderTime();

        // A state below 1, for example 0, shows the payment picker and pay button and hides the
        // delivery and pay-way rows; any other state hides the pay controls and shows the pay way.
        if (model.getState() < 1) {             //待付款
            shop_order_bottom_layout.setVisibility(View.VISIBLE);      //选择支付方式
            order_bottom_divider.setVisibility(View.VISIBLE);
            pay_layout.setVisibility(View.VISIBLE);         //支付
            // This hides the copy button even when showOrderTime has just shown it for a non-zero
            // order number, because this call runs afterwards.
            order_number_copy.setVisibility(View.GONE);

            layout_express.setVisibility(View.GONE);        //物流
            layout_payway.setVisibility(View.GONE);         //支付方式
        }else{
            shop_order_bottom_layout.setVisibility(View.GONE);
            shop_order_bottom_layout.setVisibility(View.GONE);
            pay_layout.setVisibility(View.GONE);

            // layout_express is only made visible here; with no express record its visibility
            // stays as the layout sets it.
            if(model.getExpress() !=null){              //有物流
                express_firm.setText("物流公司："+model.getExpress().getCompany());
                express_number.setText("物流单号："+model.getExpress().getNumber());
                layout_express.setVisibility(View.VISIBLE);
            }
            layout_payway.setVisibility(View.VISIBLE);
            String pay = "";
            // Payway 1 and 0 each map to a label; any other value leaves the text empty.
            if(model.getPayway()==1){
                pay ="微信";
            }else if(model.getPayway()==0){
                pay = "支付宝";
            }
            payway.setText(pay);
        }
        // Runs after the model is stored because it needs the model's address and the locationDao
        // created in initLogic.
        resultAddressChange(orderDetailModel.getAddress());

        // With 5 items, for example, the button shows a count of 3 and the loop below adds items 0
        // and 1; with 2 or fewer the button stays hidden and the loop adds every item.
        if(list.size() <= 2){       //超过两件时显示“查看全部”按钮
            shop_order_show_all_orders.setVisibility(View.GONE);
        }else{
            shop_order_show_all_orders.setText("显示其余" + (list.size() - 2) + "件");
            shop_order_show_all_orders.setVisibility(View.VISIBLE);
        }

        // The loop bound is the item count, capped at 2. Items from index 2 on
        // are left to the show-all button.
        for (int i = 0; i < Math.min(list.size(), 2); i++) {
            addSkuItem(list.get(i));
        }
    }

    /**
     * Requires orderDetailModel to be set. Each time field falls back to a run of dashes when its
     * value is null, so a null getPayTime() shows the pay-time label followed by dashes.
     */
    private void showOrderTime() {
        tv_orderNum.setText("订单号："+orderDetailModel.getOrderNum());
        tv_order_number.setText("订单号：" + orderDetailModel.getOrderNum());
        // getType maps the numeric state to an enum constant, and its tip is the text displayed.
        state.setText("" + OrderStateEnum.getType(orderDetailModel.getState()).tip);      //订单状态
        // The count is the number of item entries, not the sum of their quantities, so three
        // entries put 3 in the label.
        total.setText( "共" +orderDetailModel.getItems().size() +"商品（含运费）   合计");     //商品数量

        orderTime.setText("创建时间：  "+ (null ==orderDetailModel.getOrderTime() ? "----------" : orderDetailModel.getOrderTime()));
        payTime.setText("付款时间：  "+ (null ==orderDetailModel.getPayTime() ? "----------" : orderDetailModel.getPayTime()));          //付款时间

        shippedTime.setText("发货时间：  " + (null == orderDetailModel.getShippedTime() ? "----------" : orderDetailModel.getShippedTime()));    //发货时间
        completeTime.setText("成交时间：  "+ (null ==orderDetailModel.getCompleteTime() ? "----------" : orderDetailModel.getCompleteTime()));    //完成时间
        // The copy button appears only for a non-zero order number.
        order_number_copy.setVisibility(orderDetailModel.getOrderNum() != 0 ? View.VISIBLE : View.GONE);
        order_detail_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates one item row and appends it to shop_orders_layout. Rows accumulate, so each item
     * must be added once; the first-two loop and the show-all handler split the items between them
     * by index.
     */
    private void addSkuItem(OrderItemModel model) {             //添加布局
        if (model == null)
            return;
        // Inflated without a parent, so the root's XML layout params are not applied; addView
        // later attaches the row with the container's default params.
        View view = LayoutInflater.from(mBaseContext).inflate(R.layout.shop_order_item, null, false);

        TextView shop_count = (TextView) view.findViewById(R.id.shop_count);
        TextView shop_name = (TextView) view.findViewById(R.id.shop_name);
        TextView shop_price = (TextView) view.findViewById(R.id.shop_price);
        TextView shop_spc = (TextView) view.findViewById(R.id.shop_spc);
        ImageView shop_icon = (ImageView) view.findViewById(R.id.shop_icon);

        // The item image is loaded through GlideImageUtil at the SMALL photo size into shop_icon.
        GlideImageUtil.setBigPhotoFast(OrderDetailsActivity.this, null, model.getImageUrl(), shop_icon, ImageUtil.PhotoType.SMALL);
        shop_count.setText("x"+model.getNum());
        // The "" + prefix turns a null title or description into the text null rather than
        // failing.
        shop_name.setText("" + model.getTitle());
        shop_price.setText("￥" + model.getPrice());
        shop_spc.setText("" + model.getDesc());

        shop_orders_layout.addView(view);

    }

    @OnClick(R.id.layout_location)
    public void layout_location(View view) {

    }

    /**
     * Each of the three payment rows passes its PayType to payIvChange, which updates both the
     * icons and pay_type.
     */
    @OnClick(R.id.layout_alipay)
    public void layout_alipay(View view) {
        payIvChange(PayType.ALIPAY);                        //支付宝
    }

    @OnClick(R.id.layout_weixin)
    public void layout_weixin(View view) {
        payIvChange(PayType.WECHAT);                        //微信
    }

    @OnClick(R.id.layout_cash_on_delivery)
    public void layout_cash_on_delivery(View view) {
        payIvChange(PayType.DELIVERYPAY);                     //货到付款
    }

    /**
     * Copies the order number as text to the system clipboard; it reads orderDetailModel, which
     * exists only after a successful postSuccess.
     */
    @OnClick(R.id.order_number_copy)
    public void order_number_copy(View view) {        //复制订单号
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText("" + orderDetailModel.getOrderNum());
        showToast("复制成功！");
    }

    private boolean isLoading = false;

    /**
     * Adds the items from index 2 onward, the ones the first pass skipped, then hides the button;
     * for 5 items this adds indices 2, 3 and 4.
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


    @OnClick(R.id.layout_kefu)
    public void layout_kefu() {         //联系客服
        // Chat opens only when there is a current user and chatLoggedIn is true. Every other case
        // goes to the login screen.
        if (AppConfig.currentUser != null) {
            if (AppConfig.chatLoggedIn) {
                // The Point_GM preference is set to false before the chat screen opens.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.Point_GM, false);
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", "caomei_kf001");
                intent.putExtra("toUserNick", "客服");
                intent.putExtra("toUserAvatar", "http://cdn.example/kefu_avatar.png");
                intent.putExtra("toUserSex", "" + 2);
                startActivity(intent);
                // After starting the chat, the badge on the MainActivity instance returned by
                // getActivity is refreshed.
                getActivity(MainActivity.class).refreshUnreadBadge();
            } else {
                Intent intent = new Intent(this, NewLoginActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Sends the order number with the current pay_type; if no payment row was tapped, pay_type is
     * still 0, the same code ALIPAY sets.
     */
    @OnClick(R.id.submit_order)
    public void submit_order() {            //给钱
        new OrderPayTask(this,order_number,pay_type).requestPay(0);
    }

    private PayType payForType;
    /**
     * 0, 1 and 2 are the codes payIvChange stores for ALIPAY, WECHAT and DELIVERYPAY.
     */
    private byte pay_type = 0;

    /**
     * Gives the chosen method's icon the checked drawable and every other icon its non-checked
     * drawable, then records the method's code in pay_type and the enum in payForType. A type
     * other than the three leaves pay_type unchanged and no icon checked.
     */
    private void payIvChange(PayType type) {
        if (type == PayType.ALIPAY) {
            pay_type = 0;
            shop_order_ic_alipay.setImageResource(R.drawable.img_checked);
        } else {
            shop_order_ic_alipay.setImageResource(R.drawable.img_checked_selector);
        }
        if (type == PayType.WECHAT) {
            pay_type = 1;
            shop_order_ic_weixin.setImageResource(R.drawable.img_checked);
        } else {
            shop_order_ic_weixin.setImageResource(R.drawable.img_checked_selector);
        }
        if (type == PayType.DELIVERYPAY) {
            pay_type = 2;
            shop_order_ic_cash_on_delivery.setImageResource(R.drawable.img_checked);
        } else {
            shop_order_ic_cash_on_delivery.setImageResource(R.drawable.img_unchecked);
        }
        payForType = type;
    }

    /**
     * With an address, shows the consignee, the phone and a full address built from three location
     * names plus the detail text; without one, hides the address block and shows a toast.
     */
    private void resultAddressChange(AddressParam param) {
        if (param != null) {
            shop_peo_name.setText("收货人："+param.getConsignee());
            shop_peo_phone.setText("" + param.getPhone());
            // The province, city and area codes are parsed with Integer.valueOf and looked up one
            // by one in locationDao, so each code must be a decimal integer string; the names are
            // joined with no separator before the detail.
            shop_peo_address.setText("收货地址："+locationDao.getLocation(Integer.valueOf(param.getProCode())).getName()
                    + locationDao.getLocation(Integer.valueOf(param.getCityCode())).getName()
                    + locationDao.getLocation(Integer.valueOf(param.getAreaCode())).getName()
                    + param.getDetail());
            shop_peo_name.setVisibility(View.VISIBLE);
            shop_peo_phone.setVisibility(View.VISIBLE);
            shop_peo_address.setVisibility(View.VISIBLE);
            shop_no_receipt_msg.setVisibility(View.GONE);
            layout_location.setVisibility(View.VISIBLE);
        } else {
            layout_location.setVisibility(View.GONE);
            showToast("地址获取失败");
        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing instance here stops the static field from keeping the destroyed activity
        // reachable.
        instance=null;
    }

}
