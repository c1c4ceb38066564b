/*
 * Wraps a prepared WeChat PayReq for one activity and sends it to the WeChat client.
 */
package com.ai.qibo.wxapi;

import com.ai.qibo.base.BaseAppCompatActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayUtils {
    private BaseAppCompatActivity mActivity;

    private PayReq req;

    public WXPayUtils(BaseAppCompatActivity activity, PayReq req) {
        this.mActivity = activity;
        this.req = req;
    }

    /**
     * Dismisses the activity's loading dialog, registers the app with a fresh API instance, then
     * sends the request. The result comes back through WXPayEntryActivity.
     */
    public void execute() {
        mActivity.dismissLoadingDialog();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);
    }
}
