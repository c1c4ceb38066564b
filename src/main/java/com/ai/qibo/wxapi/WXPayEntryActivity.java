/*
 * Receives WeChat SDK callbacks and converts a payment response into app-wide follow-up. onCreate
 * and onNewIntent pass each incoming intent to the API, which calls back onReq or onResp. buyEnd
 * then reads static flags and instances from the shopping, order, coin and VIP screens to decide
 * which screens to close, refresh or notify, and finally finishes this activity.
 */
package com.ai.qibo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.ui.activity.NearByActivity;
import com.ai.qibo.ui.activity.OrderDetailsActivity;
import com.ai.qibo.ui.activity.OrderManageActivity;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;
import com.ai.qibo.ui.activity.ShopOrderActivity;
import com.ai.qibo.ui.view.ShopCartView;
import com.ai.qibo.util.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    private TextView content;
    private AppCompatActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_toast);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery before the API parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.d(TAG, "weixin_onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // 5：微信支付的回调类型
        if (resp.getType() == 5) {
            // Error code 0 counts as success; every other code is reported as a failure.
            switch (resp.errCode) {
                case 0:
                    buyEnd(true);
                    break;
                default:
                    buyEnd(false);
                    break;
            }
        }
    }

    private void buyEnd(boolean success) {
        Toast.makeText(WXPayEntryActivity.this, success ? "购买成功" : "购买失败", Toast.LENGTH_SHORT).show();

        // For a payment started from order confirmation, that screen is closed and order
        // management opened, but only while its instance still exists. The flag is cleared and the
        // cart marked changed regardless of the outcome.
        if (ShopOrderActivity.isWeChatBuying) {      //微信支付从确认订单跳转过来
            if (ShopOrderActivity.instance != null) {
                BaseAppCompatActivity.getActivity(ShopOrderActivity.class).finish();
                Intent toOrderList = new Intent(WXPayEntryActivity.this, OrderManageActivity.class);
                startActivity(toOrderList);
            }


            ShopCartView.ShopCartIsChange = true; //购物车 改变
            ShopOrderActivity.isWeChatBuying = false;
        }

        if (success && NearByActivity.activityInstance != null) {
            NearByActivity.activityInstance.needRefresh = true; //需要 刷新
        }

        //微信支付从订单详情跳转过来

        if (OrderDetailsActivity.isWeChatBuying) {
            // On failure this flag stays set. On success, order management is refreshed and order
            // details closed, and a NullPointerException from either lookup is logged and ignored.
            if (success) {
                OrderDetailsActivity.isWeChatBuying = false;
                try{
                    BaseAppCompatActivity.getActivity(OrderManageActivity.class).onRefresh(); //订单管理 刷新
                    BaseAppCompatActivity.getActivity(OrderDetailsActivity.class).finish(); //关闭订单详情

                }catch (NullPointerException e){
                    LogUtil.d_msg("OrderDetailsActivity.class已经被kill掉");
                }

            }
        }
        // On a successful coin top-up, a dialog whose button closes the coin screen is shown, and
        // the main screen's fragment is notified.
        if (BaseAppCompatActivity.getActivity(BuyCoinActivity.class) != null) {

            if (success) {
                BaseAppCompatActivity.getActivity(BuyCoinActivity.class).showDataFailDialog("提示", "恭喜您充值草币成功！", "确定", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseAppCompatActivity.getActivity(BuyCoinActivity.class).finish();
                    }
                }, BaseAppCompatActivity.getActivity(BuyCoinActivity.class));

                BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().BuyVipCallBack();
            }
        }

        // Whenever the VIP purchase screen exists, the main fragment is notified whatever the
        // outcome, and a failed lookup while closing the screen is ignored.
        if (PersonBuyVipActivity.instance != null) {
            BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().BuyVipCallBack();
            try{
            BaseAppCompatActivity.getActivity(PersonBuyVipActivity.class).finish();
            }catch(NullPointerException e){
            }

        }
        // Finishing here closes this callback screen after every response branch has run.
        finish();

    }

}
