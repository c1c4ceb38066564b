/*
 * Places a new order from ShopOrderActivity, then starts Alipay or WeChat, or finishes straight
 * away for cash on delivery. requestPlaceOrder sets the token and packId headers and posts
 * orderData as the body. onResult dismisses the loading dialog, then either shows an error toast
 * on the UI thread or passes the payload to startPay. onOrderPlaced flags the shop cart as
 * changed, closes the order screen and opens OrderManageActivity. It runs for cash on delivery and
 * after every Alipay result, whatever its status. The WeChat path only sets the static
 * isWeChatBuying flag and runs WXPayUtils.
 */
package com.ai.qibo.request;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.pay.AlipayModel;
import com.ai.qibo.dao.domain.shop.pay.WeChatPayModel;
import com.ai.qibo.request.base.JsonPostRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.OrderManageActivity;
import com.ai.qibo.ui.activity.ShopOrderActivity;
import com.ai.qibo.ui.view.ShopCartView;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.alipay.AlipayUtil;
import com.ai.qibo.util.alipay.PayResult;
import com.ai.qibo.wxapi.WXPayUtils;

/**
 * 文件名:PlaceOrderTask
 * 下单接口
 */
public class PlaceOrderTask extends JsonPostRequest {
    private ShopOrderActivity activity;
    private String orderData;
    /**
     * 0 selects Alipay and 1 selects WeChat; 2 (cash on delivery) places the order with no
     * payment and goes on to the order list.
     */
    private byte payType;
    /**
     * Stored in a field so the AlipayUtil started in startPay stays referenced after that method
     * returns.
     */
    private AlipayUtil alipayUtil = null;


    public PlaceOrderTask(ShopOrderActivity activity, String orderData, byte payType) {
        super();
        this.activity = activity;
        this.orderData = orderData;
        this.payType = payType;
    }

    public void requestPlaceOrder() {
        setHeader("x-token", AppConfig.currentUser.getToken());
        setExtraHeader("packId", "96");
        post2(orderData);

    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.serverUrl);
        sb.append("/api/user/order/place");
        return sb.toString();
    }

    @Override
    public Object getResult() {
        return createEntity();
    }


    @Override
    public void onResult(final ViewResult viewResult) {
        // Dismissed before the branch, so the success and failure paths both close the loading
        // dialog.
        activity.dismissLoadingDialog();

        // A null response, a not-ok status and a missing payload all count as failure, and the
        // server's message is preferred over the fallback text.
        if (viewResult == null || !viewResult.isOk() || viewResult.getResult() == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showToast(viewResult == null || viewResult.getErrorMsg() == null ? "购买失败请联系客服" : viewResult.getErrorMsg());
                }
            });
        } else {

            startPay(viewResult.getResult().toString());
        }

    }


    /**
     * A no-argument Handler is bound to the Looper of the thread that creates this task. Case 1
     * expects msg.obj to hold the raw Alipay result string that AlipayUtil sends back.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 支付宝支付结果
                    PayResult resultObj = new PayResult((String) msg.obj);
                    String resultInfo = resultObj.getResult();
                    String resultStatus = resultObj.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                        onOrderPlaced();

                    } else {
                        // 8000 表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                        }

                        // Both the 8000 status and any other status also call onOrderPlaced, so
                        // every Alipay result leaves the order screen for the order list.
                        onOrderPlaced();
                    }
                    break;
                case -2:
                    Bundle bundle = msg.getData();
                    String str = bundle.getString("ShopOrderPayErrorMsg");
                    activity.showToast(str);
                    break;
                default:
                    break;
            }

        }

        ;
    };

    private void startPay(String result) {

        switch (payType) {
            case 0: // 支付宝
                AlipayModel model = JsonUtil.Json2T(result, AlipayModel.class);
                alipayUtil = new AlipayUtil(activity, payHandler, model);
                alipayUtil.start();
                break;
            case 1: // 微信

                if(activity instanceof  ShopOrderActivity)
                    ShopOrderActivity.isWeChatBuying = true;

                WeChatPayModel wechat = JsonUtil.Json2T(result, WeChatPayModel.class);
                WXPayUtils wxPayUtils = new WXPayUtils(activity, wechat.getWeprepay());
                wxPayUtils.execute();

                break;
            case 2: // 货到付款: nothing to pay now, the order is placed
                onOrderPlaced();
                break;
            default:
                break;
        }

    }


    private void onOrderPlaced() {
        // The static cart flag is set first. Then the ShopOrderActivity instance from getActivity
        // is finished, OrderManageActivity is started, and this task's activity is finished.
        ShopCartView.ShopCartIsChange = true;
        BaseAppCompatActivity.getActivity(ShopOrderActivity.class).finish();
        activity.startActivity(new Intent(activity, OrderManageActivity.class));
        activity.finish();
    }

    @Override
    public void onFailure2(String msg) {
        // A network failure only closes the loading dialog, and no message is shown.
        activity.dismissLoadingDialog();
    }
    public ViewResult createEntity(){
        return null;
    }
}
