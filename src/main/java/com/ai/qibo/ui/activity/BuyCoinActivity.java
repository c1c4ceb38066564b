/*
 * Shows the purchasable coin packages, lets the user pick one and a payment method, and sends the
 * order through CoinPayTask. initHead creates the adapter over an empty list, initContent attaches
 * it and shows the user's avatar and balance, and initLogic asks PayItemTask for the packages.
 * postSuccess and postFail receive the outcome: a list makes the pay bar visible, a message shows
 * a toast and the empty-state view. itemModels, position and payWay hold the current choice, which
 * OnClick reads when the pay button is tapped.
 */
package com.ai.qibo.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.BuyCoinAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.PayItemModel;
import com.ai.qibo.dao.enums.PayType;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.request.CoinPayTask;
import com.ai.qibo.request.PayItemTask;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BuyCoinActivity
 * @Description: 购买草币
 */

public class BuyCoinActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @Bind(R.id.text_payway)
    TextView text_payway;
    @Bind(R.id.layout_none)
    TextView layout_none;
    @Bind(R.id.face)
    ImageView face;
    @Bind(R.id.coin)
    TextView coin;
    private BuyCoinAdapter adapter;
    private CheckBox check_alipay, check_wechat;
    private RelativeLayout layout_alipay, layout_wechat;
    private Dialog dialog;
    /**
     * Starts as Alipay, which the dialog shows as checked the first time it opens.
     */
    private PayType payWay = PayType.ALIPAY;
    /**
     * Replaced by the list given to postSuccess; until then it is the empty list handed to the
     * adapter in initHead.
     */
    private List<PayItemModel> itemModels;
    /**
     * Index of the chosen package in itemModels; 0 matches postSuccess marking the first item as
     * chosen.
     */
    private int position = 0;

    public BuyCoinActivity() {
        super(R.layout.activity_buy_coin, true);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkHttpUtils requests registered under this activity as their tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @OnClick({R.id.tv_how_to_get_coin, R.id.layout_none, R.id.text_payway, R.id.btn, R.id.more, R.id.back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_payway://支付方式
                showPaywayDialog();
                break;
            case R.id.btn://点击进行支付
                // Nothing is sent until a list has loaded; after picking the third package
                // position is 2, so that item's id goes to CoinPayTask together with payWay.
                if (itemModels != null && itemModels.size() != 0) {
                    CoinPayTask task = new CoinPayTask(this);
                    task.sendPayOrder(payWay, itemModels.get(position).getItemId());
                }
                break;
            case R.id.layout_none://无数据
                // Tapping the empty-state view repeats the package request.
                initLogic();
                break;
            case R.id.more://明细
                // Without a logged-in user the detail button opens the login screen instead of the
                // detail list.
                Intent intent = new Intent(this, AppConfig.currentUser == null ? NewLoginActivity.class : MyStrawberryDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_how_to_get_coin://点击获取草币
                StrawberryUtil.goUrl(0, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initLogic() {
        // Hidden before each request so it shows again only if postFail runs for this attempt.
        layout_none.setVisibility(View.GONE);
        PayItemTask task = new PayItemTask(this);
        task.requestPayItems(0);
    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        // The pay bar stays hidden until postSuccess has packages to pay for.
        bottom_layout.setVisibility(View.GONE);
        title_name.setText("我的草币");
        more.setText("明细");
        // Uses the adapter built in initHead, which must therefore have run already.
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // Avatar and balance are filled in only for a logged-in user; otherwise these views keep
        // their layout defaults.
        if (AppConfig.currentUser != null) {
            GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), AppConfig.currentUser.getFace(), face, R.drawable.photo_default);
            coin.setText("余额：" + AppConfig.currentUser.getEcoin() + "草币");
        }
    }

    @Override
    protected void initHead() {
        itemModels = new ArrayList<>();
        adapter = new BuyCoinAdapter(BuyCoinActivity.this, itemModels);
    }

    /**
     * Takes over the received list, marks its first entry as chosen and hands the list to the
     * adapter.
     */
    public void postSuccess(List<PayItemModel> list) {
        bottom_layout.setVisibility(View.VISIBLE);
        this.itemModels = list;
        itemModels.get(0).setChose(true);
        adapter.setItems(list);
    }

    public void postFail(String msg) {
        showToast(msg);
        layout_none.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapterCheck(position);
    }

    /**
     * Moves the chosen flag from the stored index to the new one and refreshes the list; going
     * from 0 to 2 clears item 0, sets item 2 and stores 2, while tapping the selected row changes
     * nothing.
     */
    public void adapterCheck(int position) {
        if (this.position != position) {
            itemModels.get(this.position).setChose(false);
            itemModels.get(position).setChose(true);
            this.position = position;
            adapter.setItems(itemModels);
            // 刷新数据（Adapter）
            adapter.notifyDataSetChanged();
        }
    }

    // 支付方式弹框
    private void showPaywayDialog() {
        // A new dialog view is built on each call, and the row and checkbox fields are pointed at
        // it so later listener calls act on the dialog now showing.
        LayoutInflater inflater = LayoutInflater.from(mBaseContext);
        View view = inflater.inflate(R.layout.dialog_pay_way, null);
        layout_alipay = (RelativeLayout) view.findViewById(R.id.layout_alipay);
        layout_alipay.setOnClickListener(onClickListener);
        layout_wechat = (RelativeLayout) view.findViewById(R.id.layout_wechat);
        layout_wechat.setOnClickListener(onClickListener);
        check_alipay = (CheckBox) view.findViewById(R.id.check_alipay);
        check_wechat = (CheckBox) view.findViewById(R.id.check_wechat);

        // Syncs the checkboxes with the current payWay before the dialog appears.
        setCheckBoxByPayType(payWay);

        dialog = new Dialog(mBaseContext, R.style.tx_dialog);
        dialog.setContentView(view);
        dialog.show();
        // Width is set after show(); on a screen where mScreenWidth is 1080 the dialog becomes 972
        // wide, and its height follows the content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (mScreenWidth * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Shared by both rows: records the chosen PayType and its label, syncs the checkboxes, then
     * closes the dialog; any other id leaves payWay unchanged but still dismisses.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_alipay:
                    payWay = PayType.ALIPAY;
                    text_payway.setText("支付宝");
                    break;
                case R.id.layout_wechat:
                    payWay = PayType.WECHAT;
                    text_payway.setText("微信");
                    break;
            }
            setCheckBoxByPayType(payWay);
            dialog.dismiss();
        }
    };

    /**
     * Maps the pay type to a checkbox index: Alipay 0, WeChat 1, and any other type 0.
     */
    private void setCheckBoxByPayType(PayType payWay) {
        switch (payWay) {
            case ALIPAY:
                setCheckBoxByIndex(0);
                break;
            case WECHAT:
                setCheckBoxByIndex(1);
                break;
            default:
                setCheckBoxByIndex(0);
                break;
        }
    }

    /**
     * Index 0 or 1 leaves exactly one box checked; any other index unchecks both.
     */
    public void setCheckBoxByIndex(int index) {
        check_alipay.setChecked(index == 0);
        check_wechat.setChecked(index == 1);
    }
}
