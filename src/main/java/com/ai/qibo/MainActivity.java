/*
 * Runs the app's main screen: four tab fragments share one container, and switchTab swaps their
 * visibility, with selectedTab naming the requested tab and currentTab the one shown. The same
 * activity connects the chat SDK. It registers ordered broadcast receivers for new, acknowledged
 * and command messages and listeners for connection, group and contact changes, which update the
 * in-memory contact list, the invite table, stored flags and the unread badge on the bell. Startup
 * hooks from the base class start a one-shot location request, a delayed version check, push
 * registration, remote user sync and advert loading. A static flag keeps a second instance from
 * staying open, and the back key either plays queued exit adverts or asks to quit.
 */
package com.ai.qibo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.advert.CouponDialog;
import com.ai.qibo.advert.DownloadService;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.advert.model.NewAdResultDao;
import com.ai.qibo.advert.task.BindCouponTask;
import com.ai.qibo.advert.task.CheckCouponTask;
import com.ai.qibo.advert.util.AdvertUtil;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.AutoLoginTask;
import com.ai.qibo.request.LoginTask;
import com.ai.qibo.request.LookMeListTask;
import com.ai.qibo.request.UpdateCheckRequest;
import com.ai.qibo.dao.domain.msg.CommentMessage;
import com.ai.qibo.dao.domain.msg.SystemMessage;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.dao.enums.MessageAction;
import com.ai.qibo.hxchat.DemoHXSDKHelper;
import com.ai.qibo.hxchat.db.InviteMessgeDao;
import com.ai.qibo.hxchat.db.UserDao;
import com.ai.qibo.hxchat.domain.InviteMessage;
import com.ai.qibo.hxchat.domain.User;
import com.ai.qibo.hxchat.others.AddPopWindow;
import com.ai.qibo.hxchat.others.ChatActivity;
import com.ai.qibo.hxchat.others.FragmentCoversation;
import com.ai.qibo.hxchat.others.LoadDataFromServer;
import com.ai.qibo.hxchat.others.MessageActivity;
import com.ai.qibo.service.LocationService;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.PrivacyPasswordActivity;
import com.ai.qibo.ui.fragment.OwnFragment;
import com.ai.qibo.ui.fragment.ShopCartFragment;
import com.ai.qibo.ui.fragment.ShopMallFragment;
import com.ai.qibo.ui.fragment.TabCommunityFragment;
import com.ai.qibo.util.AsyncJob;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.SkipUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.dialog.AdvertExitDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.easemob.util.NetUtils;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends BaseAppCompatActivity {
    /**
     * Set by the first instance in initHead and cleared in onDestroy; while it is true, any newer
     * instance finishes itself in initHead.
     */
    public static boolean isMainRunning = false;
    /**
     * Holds the version name with its last dot removed (see initLocation), also written to the
     * VERSION property; it stays empty until initLocation succeeds.
     */
    public static String appVersion = "";
    /**
     * Read only in onResume together with loggedOut: the badge refresh there is skipped only when
     * both are true.
     */
    public static boolean isLoginChecked = false;

    private static boolean loggedOut = false;
    /**
     * Non-null only between startLocation and stopLocation; onDestroy checks it so stopLocation is
     * not run again after the listener has already stopped the service.
     */
    private LocationService locationService;
    public PackageInfo packageInfo;

    @Bind(R.id.community_dot)
    ImageView community_dot;
    /**
     * Created in initContent and kept for the activity's life; the getters below hand them to
     * other screens.
     */
    ShopMallFragment shopMallFragment;
    ShopCartFragment shopCartFragment;
    TabCommunityFragment communityFragment;
    OwnFragment ownFragment;

    @Bind(R.id.iv_small_bell)
    ImageView iv_small_bell;

    @Bind(R.id.own_dot)
    ImageView own_dot;
    private Handler mainHandler;
    /**
     * Indexed by tab number 0 to 3, in the same order as normalIcons, selectedIcons and the tab_N
     * views, so one index addresses the fragment, its icons and its label.
     */
    private Fragment[] fragments;
    @Bind(R.id.shopNews)
    ImageView shopNews;

    @Bind(R.id.tab_iv_1)
    ImageView tab_iv_1;
    @Bind(R.id.tab_iv_2)
    ImageView tab_iv_2;
    @Bind(R.id.tab_iv_3)
    ImageView tab_iv_3;
    @Bind(R.id.tab_iv_4)
    ImageView tab_iv_4;
    @Bind(R.id.tab_tv_1)
    TextView tab_tv_1;
    @Bind(R.id.tab_tv_2)
    TextView tab_tv_2;
    @Bind(R.id.tab_tv_3)
    TextView tab_tv_3;
    @Bind(R.id.tab_tv_4)
    TextView tab_tv_4;
    @Bind(R.id.tv_msg)
    TextView tv_msg;

    /**
     * Created and registered in registerMessageListeners; it stays null if that never ran, which
     * is why onDestroy unregisters it inside a try.
     */
    private MessageReceiver newMessageReceiver;
    private ConnectionHandler connectionHandler;
    private GroupChangeHandler groupChangeHandler;
    @Bind(R.id.unreadLabel)
    TextView unreadLabel;
    /**
     * Both DAOs are created in registerMessageListeners; the command receiver and the contact and
     * group handlers read them, so those callbacks assume registration has already run.
     */
    private InviteMessgeDao inviteMessageDao;
    private UserDao userDao;

    /**
     * Coupon result kept by bindCoupon for showCouponDialog, which does nothing while it is null.
     */
    private NewAdResultDao newAdResult;
    /**
     * selectedTab is the tab asked for and currentTab the tab shown; switchTab acts only when they
     * differ and then copies selectedTab into currentTab. Both start at 0, matching the shop-mall
     * fragment shown first in initContent.
     */
    private int selectedTab;

    private int currentTab;

    public boolean initialized = false;

    private int unreadMsgCount = 0;
    /**
     * Drawable ids per tab index; switchTab takes the old tab's unselected icon from here and the
     * new tab's selected icon from selectedIcons.
     */
    private int[] normalIcons = {R.drawable.tab_1_n, R.drawable.tab_2_n, R.drawable.tab_3_n, R.drawable.tab_4_n};
    private int[] selectedIcons = {R.drawable.tab_1_p, R.drawable.tab_2_p, R.drawable.tab_3_p, R.drawable.tab_4_p};

    /**
     * Queue of exit adverts: each back press while it is non-empty shows and removes the first
     * entry; loadAdvertisements replaces it.
     */
    public List<AdvertsDo> logoutAds = new ArrayList<>();
    public int pendingTab = 0;

    /**
     * True only while the own tab, index 3, is the one switchTab last showed.
     */
    public boolean isOwnTabShown = false;

    /**
     * Lets other code switch tabs by message: what values 11, 12, 13 and 14 call tab_1 to tab_4
     * (tabs 0 to 3) with a null view, and any other value is ignored. Built without a Looper
     * argument, it uses the looper of the thread that constructs the activity.
     */
    public Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    tab_1(null);
                    break;
                case 12:
                    tab_2(null);
                    break;
                case 13:
                    tab_3(null);
                    break;
                case 14:
                    tab_4(null);
                    break;
                default:
                    break;
            }
        }
    };

    public MainActivity() {
        super(R.layout.activity_main, false);
    }

    /**
     * Sends the auto-login request only when a user is cached in AppConfig; with nobody logged in
     * nothing is synced.
     */
    public void syncUserData() {
        if (AppConfig.currentUser != null) {
            new AutoLoginTask(this).sendRequest(0);
        }
    }

    public void setupMessaging() {
        // 注册一个接收消息的BroadcastReceiver
        registerMessageListeners();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }


    /**
     * Steps run in this order: start location, open the lock screen if needed, sync the user,
     * register push, act on any "ext" payload in the launching intent, then load adverts.
     * startActivity returns at once, so the later steps still run while the lock screen opens.
     */
    @Override
    protected void initLogic() {
        // 启动百度定位服务
        startLocation();

        // 检查隐私密码设置
        if (!PrivacyPasswordActivity.isOpen
                && PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LockScreenSwitch, false)) {
            // Opens the privacy lock only when it is not already showing and the stored
            // LockScreenSwitch is on, passing PrivacyPasswordSet as false.
            mBaseIntent = new Intent(mBaseContext, PrivacyPasswordActivity.class);
            mBaseIntent.putExtra("PrivacyPasswordSet", false);
            startActivity(mBaseIntent);
        }
        //远程数据同步
        syncUserData();

        //注册推送
        registerPush();
        //透传服务端推送
        handleExtSkip(getIntent().getStringExtra("ext"));

        //加载广告
        loadAdvertisements();
    }

    /**
     * All four fragments are added in one transaction and all but the shop mall are hidden, so
     * later tab changes only hide and show fragments and each keeps its views and state.
     * mainHandler is created here because initLocation posts to it.
     */
    @Override
    protected void initContent() {
        mainHandler = new Handler();

        shopMallFragment = new ShopMallFragment();
        shopCartFragment = new ShopCartFragment();
        communityFragment = new TabCommunityFragment();
        ownFragment = new OwnFragment();

        fragments = new Fragment[]{shopMallFragment, shopCartFragment, communityFragment, ownFragment};

        // 添加显示第一个fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, shopMallFragment)
                .add(R.id.fragment_container, shopCartFragment)
                .add(R.id.fragment_container, communityFragment)
                .add(R.id.fragment_container, ownFragment)
                .hide(shopCartFragment).hide(communityFragment).hide(ownFragment).show(shopMallFragment).commit();

        own_dot.setVisibility(View.GONE);   //默认false不显示
        // The community dot shows until the stored Community_Dot flag is true; tab_3 sets that
        // flag for a user whose getIsMe is true, and clearUserData removes it so the dot returns.
        showCommunityDot(!PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.Community_Dot, false));
    }

    /**
     * Single-instance guard: a MainActivity created while another is marked running finishes
     * itself; otherwise it marks itself running.
     */
    @Override
    protected void initHead() {
        if (isMainRunning) {
            finish();
        } else {
            isMainRunning = true;   //标记程序界面已启动
        }
    }

    /**
     * Reads the installed package info, stores the shortened version name, then schedules
     * checkVersion 3000 ms later on mainHandler, which initContent must have created by then.
     */
    @Override
    protected void initLocation() {
        try {
            packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            appVersion = packageInfo.versionName;
            // Removes the last dot from the version name: "1.2.3" gives "1.2" plus "3", so "1.23".
            // A name without any dot makes lastIndexOf return -1, and substring(0, -1) then throws
            // StringIndexOutOfBoundsException, which the NameNotFoundException handler does not
            // catch.
            appVersion = appVersion.substring(0, appVersion.lastIndexOf(".")) + appVersion.substring(appVersion.lastIndexOf(".") + 1, appVersion.length());
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.VERSION, appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // checkVersion reads packageInfo, so it relies on the package lookup above having
        // succeeded.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkVersion();
            }
        }, 3000);
    }

    /**
     * 复制剪切板优惠券
     */
    public void checkClipboardCoupon() {
        // Runs once: isFirstIn defaults to true and is cleared at the end whether or not the
        // clipboard held a coupon link, so later launches never read the clipboard here.
        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.isFirstIn, true)) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String url = null;
            ClipData clipData = cmb.getPrimaryClip();
            if (clipData != null && clipData.getItemAt(0) != null) {
                CharSequence clipText = clipData.getItemAt(0).getText();
                url = clipText != null ? clipText.toString() : null;
                // Only clipboard text containing the coupon API path is sent to CheckCouponTask;
                // other text and non-text clips are ignored.
                if (StringUtil.isNotBlank(url) && url.contains("/api/advert/coupon")) {
                    //请求后台获取优惠券
                    new CheckCouponTask(MainActivity.this, url).request();
                }
            }
            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.isFirstIn, false);
        }
    }

    /**
     * Keeps the result for showCouponDialog and sends BindCouponTask only when the result carries
     * a non-blank code; getData() must be non-null here.
     */
    public void bindCoupon(NewAdResultDao newAdResult) {
        this.newAdResult = newAdResult;
        if (StringUtil.isNotBlank(newAdResult.getData().getCode())) {
            new BindCouponTask(MainActivity.this).request(newAdResult.getData().getCode());
        }
    }

    /**
     * Replaces the clipboard with an empty plain-text clip before showing the dialog, so the
     * coupon link is no longer on the clipboard afterwards; nothing happens while no result with
     * data is held.
     */
    @SuppressLint("NewApi")
    public void showCouponDialog() {
        if (newAdResult != null && newAdResult.getData() != null) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("langu_url", ""));
            new CouponDialog(MainActivity.this, newAdResult).showTips();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The view argument is not read. With smooth true the transaction uses
     * commitAllowingStateLoss, which the programmatic showX methods choose; tab clicks pass false
     * and use commit, which throws IllegalStateException if called after the activity state has
     * been saved. A fragment not yet added is added before it is shown.
     */
    public void switchTab(View view, boolean smooth) {

        if (currentTab != selectedTab) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTab]);
            if (fragments[selectedTab].isAdded() == false)
                trx.add(R.id.fragment_container, fragments[selectedTab]);
            if (smooth)
                trx.show(fragments[selectedTab]).commitAllowingStateLoss();
            else
                trx.show(fragments[selectedTab]).commit();

            // Selecting the own tab calls its onResume directly to refresh it, because hiding and
            // showing a fragment does not run its lifecycle callbacks.
            if (selectedTab == 3) {
                isOwnTabShown = true;
                getOwnFragment().onResume();    //个人档切换到该页面时做一次页面刷新
            } else
                isOwnTabShown = false;

            // First resets the tab being left to the normal text colour and icon, then highlights
            // the new one; moving from index 0 to 2, for example, greys tab_tv_1 and tab_iv_1 and
            // colours tab_tv_3 and tab_iv_3.
            switch (currentTab) {
                case 0:
                    tab_tv_1.setTextColor(getResources().getColor(R.color.tab_n));
                    tab_iv_1.setImageResource(normalIcons[currentTab]);
                    break;
                case 1:
                    tab_tv_2.setTextColor(getResources().getColor(R.color.tab_n));
                    tab_iv_2.setImageResource(normalIcons[currentTab]);
                    break;
                case 2:
                    tab_tv_3.setTextColor(getResources().getColor(R.color.tab_n));
                    tab_iv_3.setImageResource(normalIcons[currentTab]);
                    break;
                case 3:
                    tab_tv_4.setTextColor(getResources().getColor(R.color.tab_n));
                    tab_iv_4.setImageResource(normalIcons[currentTab]);
                    break;
            }

            switch (selectedTab) {
                case 0:
                    tab_tv_1.setTextColor(getResources().getColor(R.color.tab_p));
                    tab_iv_1.setImageResource(selectedIcons[selectedTab]);
                    break;
                case 1:
                    tab_tv_2.setTextColor(getResources().getColor(R.color.tab_p));
                    tab_iv_2.setImageResource(selectedIcons[selectedTab]);
                    break;
                case 2:
                    tab_tv_3.setTextColor(getResources().getColor(R.color.tab_p));
                    tab_iv_3.setImageResource(selectedIcons[selectedTab]);
                    break;
                case 3:
                    tab_tv_4.setTextColor(getResources().getColor(R.color.tab_p));
                    tab_iv_4.setImageResource(selectedIcons[selectedTab]);
                    break;
            }
            // Updated last so the next call compares against the tab now shown.
            currentTab = selectedTab;
        }
    }

    /**
     * Each tab click sets selectedTab and switches with a plain commit; the view argument is
     * ignored, which lets tabHandler pass null.
     */
    @OnClick(R.id.tab_1)
    public void tab_1(View view) {
        selectedTab = 0;
        switchTab(null, false);
    }

    @OnClick(R.id.tab_2)
    public void tab_2(View view) {
        selectedTab = 1;
        switchTab(null, false);
        // Opening the cart tab also hides the shopNews marker if it is showing.
        if (shopNews.getVisibility() == View.VISIBLE)
            setShopNewsVisible(false);
    }

    @OnClick(R.id.tab_3)
    public void tab_3(View view) {
        // Clicking the community tab hides its dot; the dot is remembered as seen in storage only
        // for a logged-in user whose getIsMe is true, so for anyone else it returns on the next
        // start.
        if (community_dot.getVisibility() == View.VISIBLE) {
            showCommunityDot(false);
            if (AppConfig.currentUser != null && AppConfig.currentUser.getIsMe()) {
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.Community_Dot, true);
            }
        }

        // Asks the community fragment to show its sign icon before the switch; communityFragment
        // must already exist, which initContent ensures.
        setSignIconVisible(true);
        selectedTab = 2;
        switchTab(null, false);
    }

    @OnClick(R.id.tab_4)
    public void tab_4(View view) {
        selectedTab = 3;
        switchTab(null, false);
    }

    /**
     * Three paths: with no cached user the login screen opens; with chat logged in the popup is
     * anchored at tv_msg; otherwise, when getHxNick is non-null, chat is logged in again. Phone
     * users log in with phone and password, others with login type 1 and getQq when getQq is
     * non-blank, else with type 2 and getWechat.
     */
    @OnClick(R.id.small_bell)
    public void small_bell(View view) {
        if (AppConfig.currentUser == null) {
            startActivity(new Intent(mBaseContext, NewLoginActivity.class));
        } else {
            if (AppConfig.chatLoggedIn) {
                new AddPopWindow(MainActivity.this).showPopupWindow(tv_msg);
            } else if (AppConfig.currentUser != null && AppConfig.currentUser.getHxNick() != null) {
                if (StringUtil.isNotBlank(AppConfig.currentUser.getPhone())) {//手机登陆
                    new LoginTask(MainActivity.this, 0,
                            AppConfig.currentUser.getPhone(),
                            AppConfig.currentUser.getPassword()).requestLogin(0);
                } else {//第三方帐号登陆
                    int loginType;
                    if (StringUtil.isBlank(AppConfig.currentUser.getQq())) {
                        loginType = 2;
                    } else {
                        loginType = 1;
                    }
                    new LoginTask(MainActivity.this, loginType,
                            loginType == 1 ? AppConfig.currentUser.getQq() : AppConfig.currentUser.getWechat(),
                            null, null, 0).requestLogin(0);
                }
            }
        }
    }

    public void setShopNewsVisible(boolean visible) {
        shopNews.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Programmatic tab changes pass smooth true, so they commit with state loss allowed and can
     * run after the activity state has been saved.
     */
    public void showShopMall() {
        selectedTab = 0;
        switchTab(null, true);
    }

    public void showShopCart() {
        selectedTab = 1;
        switchTab(null, true);
    }

    public void showCommunity() {
        selectedTab = 2;
        switchTab(null, true);
    }

    public void showOwn() {
        selectedTab = 3;
        switchTab(null, true);
    }

    /**
     * Refreshes the badge and tells the chat SDK the activity is in front, but only while chat is
     * logged in and not when both isLoginChecked and loggedOut are true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoginChecked || !loggedOut) {
            if (AppConfig.chatLoggedIn) {
                refreshUnreadBadge();
                EMChatManager.getInstance().activityResumed();
            }
        }
    }

    /**
     * Clears the running and chat-login flags, stops location only if the one-shot listener has
     * not done so, removes the connection, contact and group listeners added in
     * registerMessageListeners, and logs out of chat while a user is cached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isMainRunning = false;
        AppConfig.chatLoggedIn = false;
        if (locationService != null) {
            stopLocation();
        }
        ImageLoader.getInstance().clearMemoryCache();

        if (connectionHandler != null) {
            EMContactManager.getInstance().removeContactListener();
            EMChatManager.getInstance().removeConnectionListener(connectionHandler);
        }
        if (groupChangeHandler != null) {
            EMGroupManager.getInstance().removeGroupChangeListener(groupChangeHandler);
        }
        if (AppConfig.currentUser != null) {
            EMChatManager.getInstance().logout();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as when registerMessageListeners did not run; each call has its own try so
        // one failure does not skip the others.
        try {
            unregisterReceiver(newMessageReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(ackReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(cmdReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Handles the chat SDK's ordered new-message broadcast at priority 3. It records the sender in
     * the contact list and lets the broadcast through when the open chat screen already shows this
     * conversation. Otherwise it consumes the broadcast, notifies, and refreshes the badge and the
     * conversation list.
     */
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String from = intent.getStringExtra("from");
            final String msgId = intent.getStringExtra("msgid");
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);

            // Messages from this fixed sender id also set the Point_GM flag and reset that
            // conversation's unread count.
            if (from.equals("caomei_kf001")) {
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.Point_GM, true);
                EMConversation conversation = EMChatManager.getInstance().getConversation(from);
                conversation.resetUnreadMsgCount();
            }

            try {
                String nickname = message.getStringAttribute("usernick");
                String useravatar = message.getStringAttribute("useravatar");

                // A sender missing from the contact map, other than the current user, is added to
                // memory and the database with the usernick and useravatar attributes; a known
                // sender only has its nick and avatar replaced in the map. An EaseMobException
                // while reading attributes skips this step only.
                if (LBApplication.getInstance().getContactList().get(from) == null) {
                    if (!from.equals(LBApplication.getInstance().getHxId())) {
                        User user = new User();
                        user.setUsername(message.getUserName());
                        user.setNick(nickname);
                        user.setAvatar(useravatar);
                        Map<String, User> localUsers = LBApplication.getInstance().getContactList();
                        Map<String, User> toAddUsers = new HashMap<String, User>();

                        toAddUsers.put(message.getUserName(), user);
                        localUsers.putAll(toAddUsers);
                        LBApplication.getInstance().setContactList(localUsers);
                        UserDao dao = new UserDao(MainActivity.this);
                        dao.saveContact(user);
                    }
                } else {
                    User user = LBApplication.getInstance().getContactList().get(message.getUserName());
                    if (user.getNick() != nickname) {
                        LBApplication.getInstance().getContactList().get(message.getUserName()).setNick(nickname);
                    }
                    if (user.getAvatar() != useravatar) {
                        LBApplication.getInstance().getContactList().get(message.getUserName()).setAvatar(useravatar);
                    }
                }
            } catch (EaseMobException e) {
                LogUtil.d_msg("MainActivity 接受消息-EaseMobException");
            }

            // When a chat screen is open on this conversation (group messages matched by
            // recipient, single chats by sender), the method returns before abortBroadcast. The
            // broadcast then goes on to lower-priority receivers and no notification is raised
            // here.
            if (ChatActivity.activityInstance != null) {
                if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                    if (message.getTo().equals(ChatActivity.activityInstance.getToChatUsername())) {
                        return;
                    }
                } else {

                    if (from.equals(ChatActivity.activityInstance.getToChatUsername())) {
                        return;
                    }
                }
            }

            // 终止广播
            abortBroadcast();

            // Reached only after the broadcast is aborted: notify, refresh the bell badge, and
            // refresh the conversation list only when no chat screen is open.
            notifyNewMessage(message);

            refreshUnreadBadge();
            if (getConversationFragment() != null) {
                //没有打开聊天页面时，刷新会话列表
                if (ChatActivity.activityInstance == null) {
                    getConversationFragment().refresh();
                }
            }
        }
    }

    /**
     * 消息回执BroadcastReceiver
     */
    private BroadcastReceiver ackReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Aborts the ordered ack broadcast first, so lower-priority receivers never get it
            // whatever happens below.
            abortBroadcast();

            String msgid = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");
            EMConversation conversation = EMChatManager.getInstance().getConversation(from);
            if (conversation != null) {
                // 把message设为已读
                EMMessage msg = conversation.getMessage(msgid);

                if (msg != null) {
                    // isChatting is true when no chat screen is open. The message is marked acked
                    // when no chat screen is open or it is not a single chat; with a chat screen
                    // open, a single-chat ack is marked only when its sender differs from the open
                    // chat's partner.
                    boolean isChatting = ChatActivity.activityInstance == null;
                    if (isChatting || msg.getChatType() != EMMessage.ChatType.Chat) {

                        msg.isAcked = true;
                    } else {
                        if (from.equals(ChatActivity.activityInstance.getToChatUsername())) {

                        } else {

                            msg.isAcked = true;
                        }
                    }
                }
            }
        }
    };


    /**
     * 透传消息BroadcastReceiver
     */
    private BroadcastReceiver cmdReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Command broadcasts are always aborted. The message comes from the intent's "message"
            // parcelable, and the action of its CmdMessageBody picks the branch; unknown actions
            // do nothing.
            abortBroadcast();
            EMLog.d(TAG, "收到透传消息");
            String msgid = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");
            EMMessage cmdMessage = intent.getParcelableExtra("message");

            //获取消息body
            final String action = ((CmdMessageBody) cmdMessage.getBody()).action;//获取自定义action
            final String fromUser = cmdMessage.getFrom();
            // A friend request is fetched and added only if no saved invite already comes from
            // that user; otherwise the command is dropped.
            if (action.equals("ADD_FRIEND")) {
                List<InviteMessage> messages = inviteMessageDao.getMessagesList();
                for (InviteMessage message : messages) {
                    if (message.getFrom().equals(fromUser)) {
                        return;
                    }
                }
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        fetchAndAddFriend(fromUser);
                    }
                });
            } else if (action.equals(MessageAction.LOOKME.getDesc())) {
                // Refreshes the look-me list and shows the own-tab dot on the UI thread, then
                // imports a local text message under a fixed sender id so the visit appears in the
                // message list; the imported message reuses the command's msgid.
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        //刷新个人档-看过我的
                        new LookMeListTask(MainActivity.this).requestLookMeList(1, 3, true);
                        showOwnDot();
                    }
                });
                //插入数据库消息：有人刚刚看过你的资料
                EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                TextMessageBody txtBody = new TextMessageBody("有人刚刚看了你的资料");  // 设置消息body
                msg.addBody(txtBody);
                msg.setFrom("caomei_lookme001");                    // 设置发送人的 id,系统消息
                msg.setMsgId(msgid);
                // Needs a logged-in user: AppConfig.currentUser is dereferenced for the recipient
                // here and in the system and app branches.
                msg.setTo(AppConfig.currentUser.getHxNick());                 // 设置接收人
                msg.setMsgTime(System.currentTimeMillis());
                msg.setAttribute("sex", "2");
//消息扩展发送者的useravatar、usernick
                msg.setAttribute("useravatar", "http://cdn.example/icon_who_saw_me_3.png");
                msg.setAttribute("usernick", "谁看过我");

                EMChatManager.getInstance().importMessage(msg, true);

            } else if (action.equals(MessageAction.COMMENT.getDesc())) {//新动态
                // New comment messages are put before the stored Reply_My_Post list, newest first:
                // with [A, B] stored, a new C saves [C, A, B]. Point_Dynamic is set before the
                // badge refresh.
                LogUtil.d_msg("收到一条新动态");
                try {
                    String msgString = cmdMessage.getStringAttribute("ext");
                    CommentMessage commentMessage = JsonUtil.Json2T(msgString, CommentMessage.class);
                    List<CommentMessage> newMessageList = new ArrayList<>();
                    newMessageList.add(commentMessage);

                    String commentJson = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Reply_My_Post, null);
                    // Json2List gives null when nothing was stored yet, in which case only the new
                    // message is saved.
                    List<CommentMessage> oldMsgList = JsonUtil.Json2List(commentJson, CommentMessage.class);
                    if (oldMsgList != null)
                        newMessageList.addAll(oldMsgList);

                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Reply_My_Post, JsonUtil.list2JsonSerial(newMessageList));
                    PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.Point_Dynamic, true);
                    refreshUnreadBadge();
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            } else if (action.equals(MessageAction.SYSTEM.getDesc())) {//系统消息

                // System commands parse the ext JSON into a SystemMessage, import its text as a
                // message from a fixed system sender and set Point_System; a failed attribute read
                // is swallowed and nothing is imported.
                try {
                    String msgString = cmdMessage.getStringAttribute("ext");
                    SystemMessage systemMessage = JsonUtil.Json2T(msgString, SystemMessage.class);

                    //插入系统消息
                    EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                    TextMessageBody txtBody = new TextMessageBody(systemMessage.getTxt());  // 设置消息body
                    msg.addBody(txtBody);
                    msg.setFrom("caomei_system001");                    // 设置系统消息
                    msg.setMsgId(msgid);
                    msg.setTo(AppConfig.currentUser.getHxNick());                 // 设置接收人
                    msg.setMsgTime(System.currentTimeMillis());
                    msg.setAttribute("sex", "2");
//消息扩展发送者的useravatar、usernick
                    msg.setAttribute("useravatar", "http://cdn.example/FoTz5mmQNKrafpxGXLAiu_njBqZw");
                    msg.setAttribute("usernick", "系统消息");
                    EMChatManager.getInstance().importMessage(msg, true);

                    PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.Point_System, true);
                    refreshUnreadBadge();
                } catch (EaseMobException e) {

                }
            } else if (action.equals(MessageAction.APP.getDesc()) && AppConfig.cacheEnabled) {//APP消息
                // App commands are handled only while AppConfig.cacheEnabled is true; they import
                // like system messages under a different sender id but set no flag.
                try {
                    String msgString = cmdMessage.getStringAttribute("ext");
                    SystemMessage systemMessage = JsonUtil.Json2T(msgString, SystemMessage.class);

                    //插入系统消息
                    EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                    TextMessageBody txtBody = new TextMessageBody(systemMessage.getTxt());  // 设置消息body
                    msg.addBody(txtBody);
                    msg.setFrom("caomei_app001");                    // 设置APP消息
                    msg.setMsgId(msgid);
                    msg.setTo(AppConfig.currentUser.getHxNick());                 // 设置接收人
                    msg.setMsgTime(System.currentTimeMillis());
                    msg.setAttribute("sex", "2");
//消息扩展发送者的useravatar、usernick
                    msg.setAttribute("useravatar", "http://cdn.example/FoTz5mmQNKrafpxGXLAiu_njBqZw");
                    msg.setAttribute("usernick", "系统消息");
                    EMChatManager.getInstance().importMessage(msg, true);

                    refreshUnreadBadge();
                } catch (EaseMobException e) {

                }
            }
        }
    };


    /**
     * One-shot listener: a non-null result is copied into AppConfig's latitude, longitude,
     * district, province and city, and location stops after the first callback even when it
     * brought no location.
     */
    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                LogUtil.d_msg("Latitude:" + location.getLatitude());
                LogUtil.d_msg("lontitude:" + location.getLongitude());
                AppConfig.latitude = location.getLatitude();
                AppConfig.longitude = location.getLongitude();
                AppConfig.district = location.getDistrict();
                AppConfig.province = location.getProvince();
                AppConfig.city = location.getCity();
            }
            stopLocation();
        }
    };

    /**
     * 检测更新
     */
    public void checkVersion() {
        // Sends the installed versionCode as a string, giving the request mainHandler and this
        // activity for its results.
        new UpdateCheckRequest("" + packageInfo.versionCode, (byte) 0, mainHandler, MainActivity.this).checkUpdate(0);
    }

    /**
     * 注册消息监听
     */
    public void registerMessageListeners() {
        // Must run before any chat callback that uses these DAOs. Each receiver is registered at
        // priority 3, so it gets the ordered broadcast before receivers of lower priority and can
        // abort it for them.
        inviteMessageDao = new InviteMessgeDao(MainActivity.this);
        userDao = new UserDao(MainActivity.this);

        // 注册消息广播接收者
        newMessageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        intentFilter.setPriority(3);
        registerReceiver(newMessageReceiver, intentFilter);

        // 注册消息回执广播接收者
        IntentFilter ackMessageIntentFilter = new
                IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
        ackMessageIntentFilter.setPriority(3);
        registerReceiver(ackReceiver, ackMessageIntentFilter);

        // 注册透传消息广播接收者
        IntentFilter cmdMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
        cmdMessageIntentFilter.setPriority(3);
        registerReceiver(cmdReceiver, cmdMessageIntentFilter);

        //注册一个监听好友状态的listener
        EMContactManager.getInstance().setContactListener(new ContactHandler());
        //注册一个监听连接状态的listener
        if (connectionHandler == null) connectionHandler = new ConnectionHandler();
        // The connection and group handlers are created once and reused, so onDestroy removes the
        // same instances that were added; the contact listener is replaced on each call.
        EMChatManager.getInstance().addConnectionListener(connectionHandler);
        //注册一个监听群组变化的listener
        if (groupChangeHandler == null) groupChangeHandler = new GroupChangeHandler();
        EMGroupManager.getInstance().addGroupChangeListener(groupChangeHandler);
        // Called only after every listener and receiver above is in place, telling the SDK the app
        // is ready for events.
        EMChat.getInstance().setAppInited();
    }

    /**
     * 登出
     */
    public void logout2() {
        // The logout chain runs in steps. The SDK logout callback hops to the UI thread,
        // clearUserData runs in the background, and on completion the cart is emptied, the
        // community dot shown again, the own tab reset and the login screen opened. Nothing
        // happens without a cached user, and logout errors are ignored.
        if (AppConfig.currentUser != null) {
            LBApplication.getInstance().logout(new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AsyncJob.AsyncJobBuilder<Boolean>()
                                    .doInBackground(new AsyncJob.AsyncAction() {
                                        @Override
                                        public Boolean doAsync() {
                                            clearUserData();
                                            return true;
                                        }
                                    })
                                    .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                                        @Override
                                        public void onResult(Boolean result) {
                                            // Finds the running MainActivity through the base
                                            // class lookup rather than using this instance.
                                            BaseAppCompatActivity.getActivity(MainActivity.class).getShopCartFragment().shopCartsetNull();
                                            BaseAppCompatActivity.getActivity(MainActivity.class).showCommunityDot(true);
                                            BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().logoutViews();
                                            startActivity(new Intent(MainActivity.this, NewLoginActivity.class));
                                        }
                                    })
                                    .create().start();
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {
                }

                @Override
                public void onError(int i, String s) {
                }
            });
        }
    }

    /**
     * Glide's clearDiskCache must not run on the main thread, so callers run this in the
     * background. The stored user is marked not-me, with a blank user written if none exists. The
     * login, badge, lock, sign and community-dot flags are removed, and the AppConfig login state
     * is cleared.
     */
    public void clearUserData() {
        Glide.get(mBaseContext).clearDiskCache();
        UserDo userDo = com.ai.qibo.dao.UserDao.getInstance(MainActivity.this).getUser();
        if (userDo == null)
            userDo = new UserDo();
        userDo.setIsMe(false);
        com.ai.qibo.dao.UserDao.getInstance(MainActivity.this).updateUser(userDo);
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.needLogin);

        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.Point_System);
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.Point_Dynamic);
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.Point_GM);
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LockScreenSwitch);
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.PrivacyPassWord);
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.Sign_Board);
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.Community_Dot);            //重置社区Tab红点

        AppConfig.loggedIn = false;
        AppConfig.currentUser = null;
    }

    /**
     * 连接监听listener
     */
    private class ConnectionHandler implements EMConnectionListener {

        /**
         * On reconnect, hides the conversation list's error bar and marks the chat connection as
         * up.
         */
        @Override
        public void onConnected() {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (getConversationFragment() != null) {
                        getConversationFragment().errorItem.setVisibility(View.GONE);
                    }
                    MessageActivity.isConnectHX = true;
                }
            });
        }

        @Override
        public void onDisconnected(final int error) {
            // Strings are resolved here, before posting, so the runnable only uses the ready
            // values.
            final String st1 = getResources().getString(R.string.Less_than_chat_server_connection);
            final String st2 = getResources().getString(R.string.the_current_network);

            MainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Codes -1023 and -1014 end the session through logoutAndExit with a message.
                    // Any other code shows the error bar, with st1 when the device has a network
                    // and a conversation fragment exists, and st2 otherwise.
                    if (error == -1023) {
                        // 帐号已经被移除
                        logoutAndExit("帐号已经被移除");
                    } else if (error == -1014) {
                        // 帐号在其他设备登陆
                        logoutAndExit("帐号在其他设备");
                    } else {

                        if (getConversationFragment() != null) {
                            getConversationFragment().errorItem.setVisibility(View.VISIBLE);
                        }
                        MessageActivity.isConnectHX = false;
                        if (NetUtils.hasNetwork(MainActivity.this) && getConversationFragment() != null)
                            getConversationFragment().errorText.setText(st1);
                        else {
                            if (getConversationFragment() != null) {
                                getConversationFragment().errorText.setText(st2);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * MyGroupChangeListener
     */
    private class GroupChangeHandler implements GroupChangeListener {

        /**
         * Only an inviter already in the contact map produces a saved group text message and a
         * notification; the badge refresh on the UI thread runs in every case.
         */
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

            final String st3 = getResources().getString(R.string.Invite_you_to_join_a_group_chat);
            User user = LBApplication.getInstance().getContactList().get(inviter);
            if (user != null) {
                EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                msg.setChatType(EMMessage.ChatType.GroupChat);
                msg.setFrom(inviter);
                msg.setTo(groupId);
                msg.setMsgId(UUID.randomUUID().toString());
                msg.addBody(new TextMessageBody(user.getNick() + st3));
                msg.setAttribute("useravatar", user.getAvatar());
                msg.setAttribute("usernick", user.getNick());
                EMChatManager.getInstance().saveMessage(msg);
                // 提醒新消息
                EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
            }

            // 刷新ui
            MainActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    refreshUnreadBadge();
                    // The conversation list is refreshed only while tab 0 is current and the
                    // message screen is running.
                    if (currentTab == 0 && getConversationFragment() != null) {
                        getConversationFragment().refresh();
                    }
                }
            });
        }

        @Override
        public void onInvitationAccpted(String groupId, String inviter, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
        }

        /**
         * Any exception while refreshing is logged rather than thrown on the UI thread.
         */
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // 刷新ui

            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        refreshUnreadBadge();
                        if (currentTab == 0 || getConversationFragment() != null) {
                            getConversationFragment().refresh();
                        }
                    } catch (Exception e) {
                        EMLog.e(TAG, "refresh exception " + e.getMessage());
                    }
                }
            });
        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            // 群被解散
            // 刷新ui
            MainActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    refreshUnreadBadge();

                }
            });
        }

        /**
         * A join request is stored as an invite with status BEAPPLYED and passed to handleInvite.
         */
        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {

            //保存邀请消息
            InviteMessage msg = new InviteMessage();
            msg.setFrom(applyer);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            Log.d(TAG, applyer + " 申请加入群聊：" + groupName);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            handleInvite(msg);
        }

        /**
         * Saves a group text message crediting the accepter, raises a notification, then refreshes
         * the badge and, on tab 0, the conversation list.
         */
        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            final String st4 = getResources().getString(R.string.Agreed_to_your_group_chat_application);
            //加群申请被同意
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(accepter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new TextMessageBody(accepter + st4));

            // 保存同意消息
            EMChatManager.getInstance().saveMessage(msg);
            // 提醒新消息
            EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
            // 刷新ui
            MainActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    refreshUnreadBadge();
                    if (currentTab == 0 && getConversationFragment() != null) {
                        getConversationFragment().refresh();
                    }

                }
            });
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
            // 加群申请被拒绝
        }

    }

    /***好友变化listener*/
    private class ContactHandler implements EMContactListener {

        /**
         * Reloads the whole friend list from the server, which replaces the in-memory and stored
         * contacts.
         */
        @Override
        public void onContactAdded(List<String> usernameList) {
// 重新获取好友列表

            loadFriends();

            if (currentTab == 1) {

            }

        }

        /**
         * Runs on the SDK's callback thread. Removal from the contact map, the contact table and
         * the invite table happens here, and only the UI work is posted to the main thread.
         */
        @Override
        public void onContactDeleted(final List<String> usernameList) {
            // 被删除
            Map<String, User> localUsers = LBApplication.getInstance().getContactList();
            for (String username : usernameList) {
                localUsers.remove(username);
                userDao.deleteContact(username);
                inviteMessageDao.deleteMessage(username);
            }

            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 如果正在与此用户的聊天页面
                    final String st10 = getResources().getString(R.string.have_you_removed);
                    // Closes the chat screen with a toast when it belongs to one of the removed
                    // users.
                    if (ChatActivity.activityInstance != null && usernameList.contains(ChatActivity.activityInstance.getToChatUsername())) {
                        Toast.makeText(MainActivity.this, ChatActivity.activityInstance.getToChatUsername() + st10, Toast.LENGTH_SHORT).show();
                        ChatActivity.activityInstance.finish();
                    }
                    refreshUnreadBadge();

                    // 刷新ui
                    if (currentTab != 1 && currentTab == 0 && getConversationFragment() != null) {
                        getConversationFragment().refresh();
                    }
                }
            });

        }

        /**
         * Earlier non-group invites from the same user are deleted before the new one is saved, so
         * a fresh friend request replaces the older one; status BEINVITEED marks it as received.
         */
        @Override
        public void onContactInvited(String username, String reason) {
            // 保存未读的邀请消息到db

            List<InviteMessage> msgs = inviteMessageDao.getMessagesList();
            for (InviteMessage m : msgs) {
                if (m.getGroupId() == null && m.getFrom().equals(username)) {
                    inviteMessageDao.deleteMessage(username);
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);
            Log.d(TAG, username + "请求加你为好友,reason: " + reason);
            // 设置相应status
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
            handleInvite(msg);
        }

        /**
         * Ignored when any saved invite already comes from this user; otherwise the user's profile
         * is fetched and added.
         */
        @Override
        public void onContactAgreed(final String username) {
            List<InviteMessage> msgs = inviteMessageDao.getMessagesList();
            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getFrom().equals(username)) {
                    return;
                }
            }
            // 获取请求用户基本信息
            MainActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    fetchAndAddFriend(username);
                }
            });
        }

        @Override
        public void onContactRefused(String username) {
            Log.d(username, username + "拒绝了你的好友请求");

        }

    }


    public static boolean isLoggedOut() {
        return loggedOut;
    }

    /**
     * Requests the user's profile by hxid. On code 1 with a non-empty user object, it builds a
     * User, gives it an index header, adds it to the contact map and database, and saves a
     * BEAGREED invite. Other codes and parse errors change nothing.
     */
    private void fetchAndAddFriend(final String hxid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("hxid", hxid);
        LoadDataFromServer task1 = new LoadDataFromServer(null,
                AppConfig.serverUrl + "/fanxin/get_userinfo.php", params);
        task1.getData(new LoadDataFromServer.DataCallBack() {

            @Override
            public void onDataCallBack(JSONObject data) {

                try {
                    if (data.getInteger("code") == 1) {//更新用户

                        JSONObject jsonUser = data.getJSONObject("user");

                        if (jsonUser == null || jsonUser.size() == 0) {
                            return;
                        }

                        //		得到并填充对象
                        String resultNick = jsonUser.getString("nick");    //姓名
                        String resultAvatar = jsonUser.getString("avatar");    //头像
                        String resultHxid = jsonUser.getString("hxid");    //环信id
                        String resultFxid = jsonUser.getString("fxid");    //fxid
                        String resultRegion = jsonUser.getString("region");    //所在地
                        String resultSex = jsonUser.getString("sex");    //性别
                        String resultsign = jsonUser.getString("sign");    //签名
                        String resultTel = jsonUser.getString("tel");    //电话

//		添加到friendslist
                        User addFriend = new User();
                        addFriend.setUsername(resultHxid);
                        addFriend.setNick(resultNick);
                        addFriend.setAvatar(resultAvatar);
                        addFriend.setFxid(resultFxid);
                        addFriend.setRegion(resultRegion);
                        addFriend.setSex(resultSex);
                        addFriend.setSign(resultsign);
                        addFriend.setTel(resultTel);
                        setContactHeader(resultHxid, addFriend);
                        Map<String, User> localUsers = LBApplication.getInstance().getContactList();
                        Map<String, User> toAddUsers = new HashMap<String, User>();

                        toAddUsers.put(resultHxid, addFriend);
                        localUsers.putAll(toAddUsers);
                        LBApplication.getInstance().setContactList(localUsers);
                        UserDao dao = new UserDao(MainActivity.this);
                        dao.saveContact(addFriend);

                        InviteMessage msg = new InviteMessage();
                        msg.setFrom(resultHxid);
                        msg.setTime(System.currentTimeMillis());
                        // The reason packs the nick, the avatar, the current time in milliseconds
                        // and a fixed text into one string, joined by the literal 66split88 token.
                        msg.setReason(resultNick + "66split88" + resultAvatar + "66split88" + String.valueOf(System.currentTimeMillis()) + "66split88已经同意请求");
                        // 设置相应status
                        msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);

                        // The new-friends entry's unread count is raised only from 0 to 1, so it
                        // reads 1 after one or many invites; saveInvite repeats the same check
                        // and, finding 1, leaves it.
                        User newuserold = LBApplication.getInstance().getContactList().get("item_new_friends");
                        if (newuserold != null && newuserold.getUnreadMsgCount() == 0) {
                            newuserold.setUnreadMsgCount(newuserold.getUnreadMsgCount() + 1);
                        }
                        handleInvite(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Picks the letter used to group the contact, from the nick or else the username, trimmed. The
     * new-friends item gets an empty header and a leading digit gives "#". Otherwise the first
     * letter of the HanziToPinyin target of the first character is uppercased, and anything
     * outside A to Z becomes "#". "3rd" gives "#"; an empty trimmed name makes charAt(0) throw.
     */
    @SuppressLint("DefaultLocale")
    protected void setContactHeader(String hxid, User user) {
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        headerName = headerName.trim();
        if (hxid.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target
                    .substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    /**
     * 保存提示新消息
     *
     */
    private void handleInvite(InviteMessage msg) {
        // 保存邀请消息
        saveInvite(msg);
        // 提醒有新消息
        EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
        // Runs after saveInvite, so the new-friends count it reads already includes this invite.
        refreshNewFriendsBadge();
        // 刷新ui
        if (currentTab == 1) {
        }
    }


    /**
     * 保存邀请消息
     *
     * @param msg
     */
    private void saveInvite(InviteMessage msg) {
        // Persists the invite first, then raises the new-friends entry's unread count from 0 to 1
        // only; a count already above 0 stays as it is.
        inviteMessageDao.saveMessage(msg);
        User newuserold = LBApplication.getInstance().getContactList().get("item_new_friends");
        if (newuserold != null && newuserold.getUnreadMsgCount() == 0) {
            newuserold.setUnreadMsgCount(newuserold.getUnreadMsgCount() + 1);
        }
    }

    /**
     * Returns null unless MessageActivity is running, and a NullPointerException during the lookup
     * also yields null, so callers have to check the result.
     */
    private FragmentCoversation getConversationFragment() {
        FragmentCoversation coversation = null;
        try {
            if (MessageActivity.isStart)
                coversation = BaseAppCompatActivity.getActivity(MessageActivity.class).homefragment;
        } catch (NullPointerException e) {
        }
        return coversation;
    }

    /**
     * 获取好友列表（网站端好友）
     */
    public void loadFriends() {
        // Only response code 1000 replaces the contact list; other codes and parse errors leave it
        // as it is.
        HashMap<String, String> params = new HashMap<>();
        params.put("hxid", LBApplication.getInstance().getHxId());

        LoadDataFromServer task1 = new LoadDataFromServer(this,
                AppConfig.serverUrl + "/fanxin/getMyFriends.php", params);
        task1.getData(new LoadDataFromServer.DataCallBack() {

            @Override
            public void onDataCallBack(JSONObject data) {

                try {
                    if (data.getInteger("code") == 1000) {
                        JSONArray newFriendsArray = data.getJSONArray("friends");
                        saveFriendList(newFriendsArray);
                    }
                } catch (JSONException e) {
                    Log.e("MainActivity", "update friendsLiST ERROR");
                    e.printStackTrace();
                }

            }

        });


    }


    /**
     * 获取未读消息数
     */
    public int getUnreadMsgCount2() {
        // The total comes from the chat SDK across all conversations.
        int unreadMsgCountTotal = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        return unreadMsgCountTotal;
    }

    /**
     * Touches views, so it has to run on the UI thread. With 3 unread the label reads "3" but is
     * visible only while AppConfig.logEnabled is true, and the bell shows the swinging image; with
     * 0 the label is hidden and the static bell restored.
     */
    public void refreshUnreadBadge() {
        int count = getUnreadMsgCount2();
        if (count > 0) {
            unreadLabel.setText(String.valueOf(count));
            unreadLabel.setVisibility(AppConfig.logEnabled ? View.VISIBLE : View.GONE);
            //小闹钟摇晃
            GlideImageUtil.setPhotoResourceId(this, R.drawable.swinging_bell, iv_small_bell);
        } else {
            unreadLabel.setVisibility(View.INVISIBLE);
            GlideImageUtil.setPhotoResourceId(this, R.drawable.small_bell_n, iv_small_bell);
        }
    }



    // 刷新好友列表
    private void saveFriendList(JSONArray newFriendsArray) {
        // Rebuilds the whole contact map from the response, skipping any entry that fails to
        // parse. The two fixed entries "item_new_friends" and "item_groups" are always added, and
        // the map replaces both the in-memory list and the stored contacts. The fresh new-friends
        // entry does not carry over an unread count from the previous one.
        Map<String, User> usersMap = new HashMap<>();
        if (newFriendsArray != null) {
            for (int i = 0; i < newFriendsArray.size(); i++) {
                JSONObject item1 = newFriendsArray.getJSONObject(i);

                try {
                    String friendsHxId = item1.getString("hxid");
                    String friendsFxId = item1.getString("fxid");
                    String friendsName = item1.getString("nick");
                    String friendsAvatar = item1.getString("avatar");
                    String friendsSex = item1.getString("sex");
                    String friendsRegion = item1.getString("region");
                    String friendSign = item1.getString("sign");
                    String friendTel = item1.getString("tel");

                    User user = new User();
                    user.setFxid(friendsFxId);
                    user.setUsername(friendsHxId);
                    user.setBeizhu("");
                    user.setNick(friendsName);
                    user.setRegion(friendsRegion);
                    user.setSex(friendsSex);
                    user.setTel(friendTel);
                    user.setSign(friendSign);
                    user.setAvatar(friendsAvatar);
                    setContactHeader(friendsHxId, user);
                    usersMap.put(friendsHxId, user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // 添加user"申请与通知"
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        String strChat = getResources().getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);
        newFriends.setBeizhu("");
        newFriends.setFxid("");
        newFriends.setHeader("");
        newFriends.setRegion("");
        newFriends.setSex("");
        newFriends.setTel("");
        newFriends.setSign("");
        newFriends.setAvatar("");
        usersMap.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = getResources().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        groupUser.setNick(strGroup);
        groupUser.setBeizhu("");
        groupUser.setFxid("");
        groupUser.setHeader("");
        groupUser.setRegion("");
        groupUser.setSex("");
        groupUser.setTel("");
        groupUser.setSign("");
        groupUser.setAvatar("");
        usersMap.put("item_groups", groupUser);

        // 存入内存
        LBApplication.getInstance().setContactList(usersMap);
        // 存入db
        UserDao dao = new UserDao(MainActivity.this);
        // The stored list gets every map entry, the two fixed items included.
        List<User> users = new ArrayList<>(usersMap.values());
        dao.saveContactList(users);

    }

    /**
     * Clears AppConfig's login state at once. In the background it then logs out of chat, turns
     * off auto-login, clears Glide's disk cache and marks the stored user not-me, skipping the
     * last steps when no stored user exists. Afterwards every other activity is closed, the
     * message toasted and this one finished.
     */
    public void logoutAndExit(final String mesage) {
        AppConfig.loggedIn = false;
        AppConfig.currentUser = null;
        new AsyncJob.AsyncJobBuilder<Boolean>()
                .doInBackground(new AsyncJob.AsyncAction() {
                    @Override
                    public Boolean doAsync() {
                        // 清空自己的聊天缓存数据
                        DemoHXSDKHelper.getInstance().logout(null);
                        EMChat.getInstance().setAutoLogin(false);
                        Glide.get(MainActivity.this).clearDiskCache();
                        UserDo userDo = com.ai.qibo.dao.UserDao.getInstance(MainActivity.this).getUser();
                        if (userDo == null)
                            return true;
                        userDo.setIsMe(false);
                        com.ai.qibo.dao.UserDao.getInstance(MainActivity.this).updateUser(userDo);
                        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.needLogin);
                        return true;
                    }
                })
                .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        BaseAppCompatActivity.clearAllExcept(MainActivity.this);
                        showToast(mesage);
                        MainActivity.this.finish();
                    }
                })
                .create().start();
    }

    /**
     * Returns 0 when the new-friends entry is absent from the contact map.
     */
    public int getNewFriendUnreadCount() {
        int count = 0;
        count = LBApplication.getInstance().getContactList().get("item_new_friends") != null ?
                LBApplication.getInstance().getContactList().get("item_new_friends").getUnreadMsgCount() : 0;
        return count;
    }

    public void refreshNewFriendsBadge() {

        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                count = getNewFriendUnreadCount();
                if (count > 0) {
                }
            }
        });


    }

    /**
     * Uses the application's shared location service; the listener registered here removes itself
     * through stopLocation after the first result.
     */
    protected void startLocation() {
        //获取locationservice实例
        locationService = ((LBApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(locationListener);
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true);
        mOption.setIsNeedAddress(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);

        locationService.start();
    }

    /**
     * Nulls the field so onDestroy sees the service as already stopped; calling this while the
     * field is null throws.
     */
    private void stopLocation() {
        locationService.unregisterListener(locationListener); // 注销掉监听
        locationService.stop(); // 停止定位服务
        locationService = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    // 调用fragment中的方法
    public OwnFragment getOwnFragment() {
        return ownFragment;
    }

    public ShopCartFragment getShopCartFragment() {
        return shopCartFragment;
    }

    public TabCommunityFragment getCommunityFragment() {
        return communityFragment;
    }

    /**
     * Posts to the UI thread, so it can be called from any thread, unlike hideOwnDot and
     * showCommunityDot, which set visibility directly.
     */
    public void showOwnDot() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                own_dot.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideOwnDot() {
        own_dot.setVisibility(View.GONE);
    }

    public void showCommunityDot(boolean show) {
        community_dot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Back always returns true, so the system's default back handling never runs. With no queued
     * exit adverts, a confirm dialog asks to quit, and confirming clears all, drops the advert
     * singleton and finishes; with adverts queued, one advert is shown instead. Other keys return
     * false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean bRet = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (logoutAds == null || logoutAds.size() == 0) {
                    showConfirmDialog(null, "确定退出" + getString(R.string.app_name) + "?",
                            null, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clearAll();
                                    AdvertUtil.dstoryInstance();  //移除内存中广告对象引用
                                    dismissConfirmDialog();
                                    MainActivity.this.finish();
                                }
                            }, MainActivity.this);
                } else {
                    showLogoutAd();
                }
                break;
            default:
                bRet = false;
                break;
        }
        return bRet;
    }

    /**
     * Delegates to the community fragment, which must already exist.
     */
    public void setSignIconVisible(boolean visible) {
        getCommunityFragment().showSignIcon(visible);
    }

    /**
     * Push is initialised on every start; the alias, the user id as a string, is bound only when a
     * user is cached.
     */
    private void registerPush() {
        PushManager.getInstance().initialize(MainActivity.this);
        if (AppConfig.currentUser != null) {
            PushManager.getInstance().bindAlias(MainActivity.this,
                    "" + AppConfig.currentUser.getUserId());
        }
    }

    /**
     * Blank or missing payloads are ignored; anything else goes to SkipUtil.
     */
    public void handleExtSkip(String ext) {
        if (StringUtil.isBlank(ext))
            return;
        SkipUtil.appSkip(this, ext, 0);
    }

    public void loadAdvertisements() {
        // Stored exit adverts take precedence; the advert source is asked only when none are
        // stored.
        logoutAds = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.LOGOUT_AD, ""), AdvertsDo.class);
        if (logoutAds == null || logoutAds.size() == 0) {
            logoutAds = AdvertUtil.getInstance().getLogoutAD();
        }

        // Only the first install advert is reported and kept in installAd for downloadNewVersion.
        List<AdvertsDo> installAds = AdvertUtil.getInstance().getInstallAD();
        if (installAds != null && installAds.size() != 0) {
            List<AdvertsDo> ads = new ArrayList<AdvertsDo>();
            installAd = installAds.get(0);
            ads.add(installAd);
            AdvertUtil.getInstance().sendAdExport(this, ads);
        }

        // Feed and popup adverts are saved as JSON only when non-empty, so an empty result keeps
        // the previously stored list.
        List<AdvertsDo> feedAds = AdvertUtil.getInstance().getFeedAD();
        if (feedAds != null && feedAds.size() != 0)
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.FEED_AD, JsonUtil.Object2Json(feedAds));

        List<AdvertsDo> popupAds = AdvertUtil.getInstance().getPopupAD();
        if (popupAds != null && popupAds.size() != 0) {
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.POPUP_AD, JsonUtil.Object2Json(popupAds));
        }
    }
    public AdvertsDo installAd = null;
    /**
     * Reports the first queued advert, shows it, removes it and stores the rest, so each is shown
     * once. With [A, B] queued, the first back press shows A and stores [B], the second shows B,
     * and the third opens the quit dialog. The queue must be non-empty here.
     */
    public void showLogoutAd() {
        //上报展示
        List<AdvertsDo> ads = new ArrayList<>();
        ads.add(logoutAds.get(0));
        AdvertUtil.getInstance().sendAdExport(this, ads);

        new AdvertExitDialog(this, logoutAds.get(0), 1).show();
        logoutAds.remove(0);
        // The shortened queue is written back, and loadAdvertisements reads the stored queue
        // first, so a later launch continues with the adverts not yet shown.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.LOGOUT_AD, JsonUtil.Object2Json(logoutAds));
    }
    /**
     * Does nothing until loadAdvertisements has found an install advert.
     */
    public void downloadNewVersion(){
        if (installAd != null) {
            DownloadService.downNewFile(installAd, this);
        }
    }


}
