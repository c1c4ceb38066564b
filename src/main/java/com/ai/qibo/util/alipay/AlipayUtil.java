package com.ai.qibo.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ai.qibo.dao.domain.shop.pay.AlipayModel;
import com.alipay.sdk.app.PayTask;

/**
 * Hands the server's signed Alipay order string (AlipayModel.orderInfo) to the Alipay SDK and posts the raw result string to the
 * handler as a message with what == 1; the caller parses it with PayResult.
 */
public class AlipayUtil {
    private static final int SDK_PAY_FLAG = 1;

    private Activity activity;
    private Handler handler;
    private AlipayModel model;

    public AlipayUtil(Activity activity, Handler handler, AlipayModel model) {
        this.activity = activity;
        this.handler = handler;
        this.model = model;
    }

    /**
     * The pay call blocks until the user leaves Alipay, so it runs on its own thread.
     */
    public void start() {
        final String orderInfo = model.getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
