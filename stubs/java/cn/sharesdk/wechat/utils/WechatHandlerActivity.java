// Stand-in for ShareSDK's WechatHandlerActivity, which no registry serves: the base of the screen that the WeChat
// app calls back into. There is no WeChat app here, so it is a plain Activity.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
