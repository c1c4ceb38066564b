package com.ai.qibo.hxchat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * The app's entry to the chat SDK's session.
 */
public class DemoHXSDKHelper {
    private static final DemoHXSDKHelper instance = new DemoHXSDKHelper();

    public static DemoHXSDKHelper getInstance() {
        return instance;
    }

    /** Signs out of the chat server; callback may be null. */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
    }
}
