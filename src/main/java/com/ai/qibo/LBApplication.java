package com.ai.qibo;

import android.app.Application;
import android.content.Context;

import com.ai.qibo.hxchat.domain.User;
import com.ai.qibo.service.LocationService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: points the app at its server, starts the chat SDK, the image libraries and the
 * location service, and holds the chat session (user name, password, contact list).
 */
public class LBApplication extends Application {
    private static LBApplication instance;

    public LocationService locationService;

    private Map<String, User> contactList = new HashMap<String, User>();
    private String userName;
    private String password;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.application = this;
        // The one setting that points the app at another server (tests: the local replacement).
        String server = System.getProperty("qibo.server");
        if (server != null) {
            AppConfig.serverUrl = server;
        }

        EMChat.getInstance().init(this);
        EMChat.getInstance().setDebugMode(AppConfig.logEnabled);
        // Only Fresco's image pipeline is used (its caches are cleared in BaseAppCompatActivity);
        // Fresco.initialize would also load its native libraries, which the app has no use for.
        ImagePipelineFactory.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        locationService = new LocationService(getApplicationContext());
    }

    public static LBApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** Applies the review switch that PublishCheckRequest has just put into AppConfig.logEnabled. */
    public void applyReviewSwitch() {
        EMChat.getInstance().setDebugMode(AppConfig.logEnabled);
    }

    /** Chat contacts by chat user name; never null. */
    public Map<String, User> getContactList() {
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    /** The logged-in chat user name. */
    public String getHxId() {
        return userName;
    }

    public String getHxUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Logs out of the chat server; on success the chat session (password, contacts) is dropped
     * before the callback runs. The callers then clear the app's own user state.
     */
    public void logout(final EMCallBack callback) {
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                password = null;
                contactList = new HashMap<String, User>();
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }
        });
    }
}
