/*
 * Lets a user pick a VIP package and start paying for it. initHead publishes instance, and
 * initContent sets the title and calls refresh, which checks the network and asks VipPackageTask
 * for packages. postSuccess and postFail take the results: postSuccess fills the list and selects
 * the first package. OnClick routes the buttons: the pay-way dialog sets payWay, and goBuy sends
 * payWay and vipModelId to a new VipPayTask. onDestroy clears instance and cancels requests tagged
 * with this activity.
 */
package com.ai.qibo.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.ai.qibo.adapter.listview.VipModelAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.VipModel;
import com.ai.qibo.dao.enums.PayType;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.request.VipPackageTask;
import com.ai.qibo.request.VipPayTask;
import com.ai.qibo.util.netstate.TANetWorkUtil;

import java.util.List;

/**
 * 类描述:购买Vip
 * 类名称：com.ai.qibo.ui.activity.PersonBuyVipActivity
 */
public class PersonBuyVipActivity extends BaseAppCompatActivity{

    /**
     * Hands the layout resource and a flag to the base class, which uses them to build the screen.
     */
    public PersonBuyVipActivity(){
        super(R.layout.activity_buy_vip,true);
    }

    /**
     * Static handle to the live screen: set in initHead, reset to null in onDestroy, so it is null
     * whenever no screen exists.
     */
    public static PersonBuyVipActivity instance = null;
    @Bind(R.id.vip_listView)
    ListView vip_listView;
    @Bind(R.id.btn_Reload)
    Button btn_Reload;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @Bind(R.id.text_payway)
    TextView text_payway;

    private LayoutInflater inflater;
    private Dialog dialog;
    private RelativeLayout layout_alipay;
    private RelativeLayout layout_wechat;
    private CheckBox check_alipay;
    private CheckBox check_wechat;

    /**
     * Defaults to ALIPAY, so the first time the dialog opens the first checkbox is checked.
     */
    private PayType payWay=PayType.ALIPAY;
    private VipPackageTask getVipModelTask;
    private List<VipModel> vipModels;
    private VipModelAdapter adapter;
    private VipPayTask buyVipTask;
    /**
     * Stays 0 until postSuccess stores the first package's id; setVipModelId lets other code
     * change the selection.
     */
    private int vipModelId=0;
    /**
     * Starts false; the footer's "more" row sets it to true, and other code reads it through
     * isShowAll().
     */
    private boolean isShowAll=false;

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {
        // The task must exist before refresh runs, because refresh calls requestVip on it.
        getVipModelTask = new VipPackageTask(this);
        title_name.setText("购买会员");
        back.setVisibility(View.VISIBLE);
        inflater=LayoutInflater.from(this);
        // 请求数据
        refresh();
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initHead() {
        instance = this;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public int getVipModelId() {
        return vipModelId;
    }

    public void setVipModelId(int vipModelId) {
        this.vipModelId = vipModelId;
    }
    /**
     * The checks run in order: login first, then whether packages are loaded, then the order. For
     * example, a logged-in user whose packages never loaded gets a new request, not an order.
     */
    private void goBuy() {
        if(AppConfig.currentUser==null){
            // 跳转到登录界面
            Intent intent=new Intent(this,NewLoginActivity.class);
            startActivity(intent);
        }else if(vipModels==null){
            // 套餐尚未加载，先请求数据
            refresh();
        }else{
            // A new task is built for each purchase, so it carries the payWay and vipModelId
            // current at the moment of the tap.
            buyVipTask=new VipPayTask(this,payWay,vipModelId);
            buyVipTask.sendVipOrder(0);
        }
    }

    /**
     * Without a network it hides the list and shows the reload button. Otherwise it hides that
     * button, shows a loading dialog and requests the packages.
     */
    public void refresh() {
        // 判断网络状况
        if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
            vip_listView.setVisibility(View.GONE);
            btn_Reload.setVisibility(View.VISIBLE);
            showToastPic("网络异常", this);
            return;
        }else{
            btn_Reload.setVisibility(View.GONE);
            showLoadingDialog("正在加载");
            getVipModelTask.requestVip(0);
        }
    }

    /**
     * Expects a non-empty list, since it reads element 0 to set the default selection. Each call
     * appends another footer, and the ListView keeps the earlier ones.
     */
    public void postSuccess(List<VipModel> vipModels) {
        this.vipModels = vipModels;
        vipModelId=vipModels.get(0).getId();
        vip_listView.setVisibility(View.VISIBLE);
        btn_Reload.setVisibility(View.GONE);
        vip_listView.addFooterView(getFootView());
        adapter = new VipModelAdapter(this, vipModels);
        vip_listView.setAdapter(adapter);
    }

    public void postFail(String msg) {
        showToast(msg);
    }
    
    /**
     * Inflated with no parent. The adapter exists before the row can be clicked, because
     * postSuccess creates it right after adding the footer.
     */
    private View getFootView() {
        View view=inflater
                .inflate(R.layout.vip_bottom_view, null); 
        final RelativeLayout layout_more=(RelativeLayout) view.findViewById(R.id.layout_more);
        layout_more.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Hiding the row and notifying the adapter makes the list redraw with isShowAll
                // now true.
                isShowAll=true;
                layout_more.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
        return view;
    }
    
    /**
     * One dispatcher serves all four ids; the buy button checks the network again before goBuy.
     */
    @OnClick({R.id.text_payway,R.id.btn,R.id.btn_Reload,R.id.back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.text_payway:
                showPaywayDialog();
                break;
            case R.id.btn:
                if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
                    showToastPic("网络异常", this);
                }else{
                    goBuy();
                }
                break;
            case R.id.btn_Reload:
                refresh();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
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
        instance=null;
        // Only requests tagged with this activity are cancelled.
        OkHttpUtils.getInstance().cancelTag(this);// 取消网络请求
    }
    /**
     * 显示支付方式的dialog
     */
    private void showPaywayDialog(){
        View view = LayoutInflater.from(mBaseContext).inflate(R.layout.dialog_pay_way, null);
        // 支付宝
        layout_alipay = (RelativeLayout)view.findViewById(R.id.layout_alipay);
        layout_alipay.setOnClickListener(onClickListener);
        // 微信
        layout_wechat = (RelativeLayout)view.findViewById(R.id.layout_wechat);
        layout_wechat.setOnClickListener(onClickListener);
        
        // check
        check_alipay = (CheckBox)view.findViewById(R.id.check_alipay);
        check_wechat = (CheckBox)view.findViewById(R.id.check_wechat);
        // Syncs the checkboxes to the current payWay before the dialog appears.
        setCheckBoxByPayType(payWay);

        dialog = new Dialog(mBaseContext, R.style.tx_dialog);
        dialog.setContentView(view);
        dialog.show();
        // 定义dialog的宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Sets the width to 90% of the screen: with mScreenWidth 1080, lp.width is 972.
        lp.width = (int) (mScreenWidth * .9); 
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }
    
    /**
     * Both rows share this listener. It updates payWay and the label, then the checkboxes, then
     * dismisses the dialog stored by showPaywayDialog.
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
     * Maps the pay type to a checkbox index; any type other than the two handled falls back to
     * index 0.
     */
    private void setCheckBoxByPayType(PayType peyType){
        switch (peyType) {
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
    public void setCheckBoxByIndex(int index){
        check_alipay.setChecked(index == 0);
        check_wechat.setChecked(index == 1);
    }
}
