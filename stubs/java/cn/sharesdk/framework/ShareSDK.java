// Stand-in for ShareSDK's entry class (cn.sharesdk.framework), which no registry serves; see Platform.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return QQ.NAME.equals(name) ? new QQ(null) : new Wechat(null);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
