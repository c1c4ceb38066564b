// Stand-in for ShareSDK's WechatHandlerActivity, which no registry serves: the base of the screen that the WeChat
// app calls back into. As ShareSDK's does, it reads the WeChat app's intent with WeChat's opensdk and hands a
// "show message" request to onShowMessageFromWXReq and a "get message" request to onGetMessageFromWXReq, then
// closes. There is no WeChat app here; only an intent made as WeChat makes it reaches the two hooks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                if (req instanceof ShowMessageFromWX.Req) onShowMessageFromWXReq(((ShowMessageFromWX.Req) req).message);
                else if (req instanceof GetMessageFromWX.Req) onGetMessageFromWXReq(null);
            }

            @Override
            public void onResp(BaseResp resp) {
            }
        });
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
