/*
 * Receives messages from the WeChat client through ShareSDK's handler activity. A request for an
 * app message brings this app to the front, and a shown message carrying custom app data displays
 * that data in a toast.
 */
package com.ai.qibo.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

    /**
     * 处理微信发出的向第三方应用请求app message
     * <p>
     * 这里只是打开本应用
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg)
    {
        // Starts the app through its own package's launcher intent.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    /**
     * 处理微信向第三方应用发起的消息
     * <p>
     * 消息带有应用的自定义信息时，用Toast显示出来
     */
    public void onShowMessageFromWXReq(WXMediaMessage msg)
    {
        // Only messages whose media object is a WXAppExtendObject carry extInfo, so other messages
        // are ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject))
        {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
