// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves. There is no QQ or WeChat
// here, so showUser signs in a local identity derived from the platform name ("qq-local-user",
// "wechat-local-user", gender "m", no icon) and hands it to the listener on the main looper as action 8 (user info).
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    private static final int ACTION_USER_INFOR = 8;
    /** Signed-in accounts by platform name, shared by every instance of a platform. */
    private static final Map<String, PlatformDb> ACCOUNTS = new HashMap<>();

    private final String name;
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        synchronized (ACCOUNTS) {
            PlatformDb db = ACCOUNTS.get(name);
            return db != null ? db : new PlatformDb(null, null, null, null);
        }
    }

    public boolean isValid() {
        return getDb().getUserId() != null;
    }

    public void removeAccount() {
        synchronized (ACCOUNTS) {
            ACCOUNTS.remove(name);
        }
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = name.toLowerCase() + "-local-user";
                PlatformDb db = new PlatformDb(id, id, "", "m");
                synchronized (ACCOUNTS) {
                    ACCOUNTS.put(name, db);
                }
                if (listener != null) {
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("figureurl_qq_2", db.getUserIcon());
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }
}
