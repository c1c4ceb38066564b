// Stand-in for Getui's PushManager (com.igexin.sdk), which no registry serves, under the obfuscated names the app
// calls: a() = getInstance(), a(ctx) = initialize, a(ctx, alias) = bindAlias. There is no push service here, so
// it accepts the calls and does nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public boolean a(Context context, String alias) {
        return true;
    }
}
