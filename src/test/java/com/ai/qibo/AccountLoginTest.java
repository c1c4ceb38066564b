/*
 * Robolectric tests that drive the account screens through AccountFlows and AppTestBase helpers
 * against the test server. Each test creates its users with server.addUser. Each then checks state
 * in several places at once: AppConfig, the stored user in UserDao, the chat login in
 * EMChatManager and the own tab's nick label.
 */
package com.ai.qibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ai.qibo.dao.UserDao;
import com.ai.qibo.ui.activity.LoginActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.RegisterInfoActivity;
import com.ai.qibo.ui.activity.SettingActivity;
import com.ai.qibo.util.PropertiesUtil;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A1 log in, A2 QQ/WeChat sign-in, A9 log out, A10 forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends AccountFlows {

    /**
     * Checks log in in three steps: an empty phone is refused at once, a wrong password leaves no
     * user, and the right one signs in and closes the login screen.
     */
    @Test
    public void a1_phoneAndPasswordLogIn_afterEmptyPhoneAndWrongPassword() throws Exception {
        String phone = "13910000101";
        server.addUser(phone, "secret1", 1);
        MainActivity main = startApp();
        LoginActivity login = openLogin(main);

        // Submitting with no phone entered gets an immediate toast, with no waiting for the
        // server.
        click(login, R.id.login_btn);
        assertEquals("未填写手机号", toast());
        type(login, R.id.login_et_phone, phone);
        type(login, R.id.login_et_password, "secret2");
        click(login, R.id.login_btn);
        awaitToast("手机号或密码错误");
        // A refused password must not leave a half-set current user.
        assertNull(AppConfig.currentUser);

        type(login, R.id.login_et_password, "secret1");
        click(login, R.id.login_btn);
        // Waiting until the own tab shows the nick proves the tab refreshed, not just that
        // AppConfig changed.
        waitUntil(() -> AppConfig.currentUser != null && AppConfig.currentUser.getNick().equals(ownNick(main).getText().toString()));
        assertEquals(phone, AppConfig.currentUser.getPhone());
        assertEquals(phone, new UserDao(main).getUser().getPhone());
        // The chat session is opened under the user's hx nick.
        assertEquals(AppConfig.currentUser.getHxNick(), EMChatManager.getInstance().getCurrentUser());
        assertTrue(AppConfig.chatLoggedIn);
        assertTrue(login.isFinishing());
    }

    /**
     * Checks the WeChat path twice. The first tap, with an unknown account, goes to the register
     * screen with the token prefilled as nick. The second tap, after registering, signs the same
     * user in without opening any screen.
     */
    @Test
    public void a2_unknownWeChatAccountRegisters_thenSignsInDirectly() throws Exception {
        MainActivity main = startApp();
        NewLoginActivity choose = openNewLogin(main);
        click(choose, R.id.rl_wx);
        RegisterInfoActivity info = awaitFollow(choose, RegisterInfoActivity.class);
        assertEquals("wechat-local-user", info.getIntent().getStringExtra("weChatToken"));
        assertTrue(info.getIntent().getBooleanExtra("isThridRegister", false));
        assertEquals("wechat-local-user", text(info, R.id.register_info_nick));
        assertNull(AppConfig.currentUser);

        // A one-character nick is the case expected to be refused as too short.
        fillProfile(info, "w");
        click(info, R.id.register_btn);
        assertEquals("名字太短哟~", toast());
        type(info, R.id.register_info_nick, "微信用户");
        click(info, R.id.register_btn);
        waitUntil(() -> AppConfig.currentUser != null && "微信用户".equals(ownNick(main).getText().toString()));
        long userId = AppConfig.currentUser.getUserId();
        assertEquals("wechat-local-user", AppConfig.currentUser.getWechat());
        assertTrue(info.isFinishing());

        // Only the in-memory user is cleared, so the second WeChat tap must find the account
        // registered above.
        AppConfig.currentUser = null;
        NewLoginActivity again = openNewLogin(main);
        click(again, R.id.rl_wx);
        waitUntil(() -> AppConfig.currentUser != null && "微信用户".equals(ownNick(main).getText().toString()));
        assertEquals(userId, AppConfig.currentUser.getUserId());
        // No started activity means the known account skipped the register screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Checks log out. With no network it is refused and the user kept; with the network back it
     * clears the user, local storage, chat login and privacy password, and hides the button.
     */
    @Test
    public void a9_logOutClearsUserAndOwnTab_notWithoutNetwork() throws Exception {
        String phone = "13910000901";
        server.addUser(phone, "secret9", 2);
        MainActivity main = startApp();
        signIn(main, phone, "secret9");
        // A privacy password is set first so the test can check that log out removes it.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.PrivacyPassWord, "123456");
        click(main, R.id.own_layout_setting);
        SettingActivity setting = follow(main, SettingActivity.class);
        View logout = setting.findViewById(R.id.own_layout_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after the offline attempt.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the setting screen is expected to refuse before contacting the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(logout);
        assertEquals("网络异常！", toast());
        assertNotNull(AppConfig.currentUser);

        shadowOf(cm).setActiveNetworkInfo(network);
        click(logout);
        waitUntil(() -> "点击登陆".equals(ownNick(main).getText().toString()));
        assertNull(AppConfig.currentUser);
        assertFalse(AppConfig.loggedIn);
        assertNull(new UserDao(main).getUser());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertNull(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.PrivacyPassWord, null));
        assertEquals(View.GONE, logout.getVisibility());
        assertEquals("退出成功", toast());
    }

    /**
     * Checks that a request made with an expired token logs the user out and opens the sign-in
     * choice screen.
     */
    @Test
    public void a10_expiredSessionSendsUserToLogIn() throws Exception {
        String phone = "13910001001";
        server.addUser(phone, "secret10", 1);
        MainActivity main = startApp();
        signIn(main, phone, "secret10");
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Only the in-memory token is changed. The next request made with it is expected to be
        // rejected as an expired session.
        AppConfig.currentUser.setToken("expired");

        click(main, R.id.tab_4);
        awaitFollow(main, NewLoginActivity.class);
        assertNull(AppConfig.currentUser);
        assertNull(new UserDao(main).getUser());
        assertEquals("点击登陆", ownNick(main).getText().toString());
    }
}
