/*
 * Robolectric tests of the password screens. They reach each screen either through taps from the
 * main activity or, for the reset's second step, by starting it directly with an intent. They
 * check toasts for each refused input, values saved through PropertiesUtil and whether each screen
 * finishes.
 */
package com.ai.qibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ai.qibo.ui.activity.AboutUsActivity;
import com.ai.qibo.ui.activity.ForgetPasswordOneActivity;
import com.ai.qibo.ui.activity.ForgetPasswordTwoActivity;
import com.ai.qibo.ui.activity.LoginActivity;
import com.ai.qibo.ui.activity.PrivacyPasswordActivity;
import com.ai.qibo.ui.activity.SettingActivity;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.PropertiesUtil.SpKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A6 reset a forgotten password, A7 its second step by intent, A8 privacy password, A11 about us. */
@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest extends AccountFlows {

    /**
     * Checks the reset in full: a wrong SMS code and a five-character password are refused, the
     * reset then succeeds, and afterwards only the new password logs in.
     */
    @Test
    public void a6_resetForgottenPasswordThenLogInWithIt_wrongCodeAndShortPasswordRefused() throws Exception {
        String phone = "13910000601";
        server.addUser(phone, "oldpw1", 2);
        MainActivity main = startApp();
        LoginActivity login = openLogin(main);
        click(login, R.id.login_find_password);
        ForgetPasswordOneActivity forget = follow(login, ForgetPasswordOneActivity.class);

        type(forget, R.id.forget_one_phone_et, phone);
        click(forget, R.id.forget_one_get_code_tv);
        // Waits for both the next button to turn on and the server to have issued a code, so the
        // real code can be read.
        waitUntil(() -> forget.findViewById(R.id.forget_one_next_tv).isEnabled() && server.smsCode(phone) != null);
        String code = server.smsCode(phone);
        type(forget, R.id.forget_two_new_et, "newpw1");
        type(forget, R.id.forget_two_again_et, "newpw1");
        // Picks whichever of the two fixed codes differs from the real one, so this entry is
        // always wrong.
        type(forget, R.id.forget_one_code_et, code.equals("111111") ? "222222" : "111111");
        click(forget, R.id.forget_one_next_tv);
        awaitToast("验证码错误");

        type(forget, R.id.forget_one_code_et, code);
        type(forget, R.id.forget_two_new_et, "newp1");
        click(forget, R.id.forget_one_next_tv);
        // The code is now right, so the password length is the only remaining reason to refuse,
        // and the screen must stay open.
        awaitToast("密码长度不小于6位！");
        assertFalse(forget.isFinishing());

        type(forget, R.id.forget_two_new_et, "newpw1");
        click(forget, R.id.forget_one_next_tv);
        awaitToast("修改密码成功！");
        assertTrue(forget.isFinishing());

        // The reset screen has finished, so the login screen opened earlier takes the next input.
        type(login, R.id.login_et_phone, phone);
        type(login, R.id.login_et_password, "oldpw1");
        click(login, R.id.login_btn);
        awaitToast("手机号或密码错误");
        type(login, R.id.login_et_password, "newpw1");
        click(login, R.id.login_btn);
        waitUntil(() -> AppConfig.currentUser != null && AppConfig.currentUser.getNick().equals(ownNick(main).getText().toString()));
        assertEquals(phone, AppConfig.currentUser.getPhone());
    }

    /**
     * Starts step two directly with its phone and token extras. It checks that the checks run in a
     * fixed order: empty new password, short password, empty confirm, mismatch.
     */
    @Test
    public void a7_stepTwoChecksBothFieldsInOrder() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordTwoActivity.class)
                .putExtra(ForgetPasswordTwoActivity.PHONE, "13910000701").putExtra(ForgetPasswordTwoActivity.TOKEN, "t");
        ForgetPasswordTwoActivity two = Robolectric.buildActivity(ForgetPasswordTwoActivity.class, start).setup().get();
        assertEquals("设置密码", text(two, R.id.title_name));
        // Each row holds the new password, the confirmation and the toast expected for them. Later
        // rows fix the earlier errors one at a time, so each shows the next check in line.
        String[][] cases = {{"", "", "请输入新密码"}, {"abc12", "abc12", "密码长度不小于6位！"},
                {"abc123", "", "请再输入密码"}, {"abc123", "abc124", "两次密码不一致"}};
        for (String[] c : cases) {
            type(two, R.id.forget_two_new_et, c[0]);
            type(two, R.id.forget_two_again_et, c[1]);
            click(two, R.id.forget_two_next_tv);
            assertEquals(c[2], toast());
        }
        // Counting toasts lets the test prove that a valid pair shows no new one.
        int shown = ShadowToast.shownToastCount();
        type(two, R.id.forget_two_again_et, "abc123");
        click(two, R.id.forget_two_next_tv);
        assertEquals(shown, ShadowToast.shownToastCount());
        // In this test the screen stays open after valid input.
        assertFalse(two.isFinishing());
    }

    /**
     * Checks the privacy password. It is turned on only when the two entries match, turned off
     * only with the right password, and the title shows which way the screen works.
     */
    @Test
    public void a8_privacyPasswordOnThenOff_mismatchAndWrongPasswordRefused() throws Exception {
        MainActivity main = startApp();
        click(main, R.id.own_layout_setting);
        SettingActivity setting = follow(main, SettingActivity.class);
        PropertiesUtil props = PropertiesUtil.getInstance();

        click(setting, R.id.own_layout_privacy);
        PrivacyPasswordActivity on = follow(setting, PrivacyPasswordActivity.class);
        assertEquals("开启隐私保护", text(on, R.id.title_name));
        enter(on, "123456");
        enter(on, "654321");
        assertEquals("两次密码不一致，重新设置密码", toast());
        // A mismatch must leave the lock switch off.
        assertFalse(props.getBoolean(SpKey.LockScreenSwitch, false));
        enter(on, "123456");
        enter(on, "123456");
        assertEquals("设置成功", toast());
        assertTrue(on.isFinishing());
        assertTrue(props.getBoolean(SpKey.LockScreenSwitch, false));
        assertEquals("123456", props.getString(SpKey.PrivacyPassWord, null));

        // Opening the same setting entry again, now that the switch is on, brings up the screen in
        // its off mode.
        click(setting, R.id.own_layout_privacy);
        PrivacyPasswordActivity off = follow(setting, PrivacyPasswordActivity.class);
        assertEquals("关闭隐私保护", text(off, R.id.title_name));
        enter(off, "111111");
        assertEquals("密码错啦好好想想~", toast());
        assertTrue(props.getBoolean(SpKey.LockScreenSwitch, false));
        enter(off, "123456");
        assertEquals("关闭成功", toast());
        assertFalse(props.getBoolean(SpKey.LockScreenSwitch, false));
        assertTrue(off.isFinishing());
    }

    /**
     * Types six digits into the screen's single field, then idles 400 ms so the screen handles the
     * entry before the next one.
     */
    private static void enter(PrivacyPasswordActivity screen, String digits) throws Exception {
        type(screen, R.id.password_text, digits);
        idle(400);
    }

    /**
     * Checks that About shows "版本 " followed by the installed versionName, and that back closes
     * the screen.
     */
    @Test
    public void a11_aboutUsShowsTheInstalledVersion() throws Exception {
        MainActivity main = startApp();
        click(main, R.id.own_layout_setting);
        SettingActivity setting = follow(main, SettingActivity.class);
        click(setting, R.id.own_layout_update);
        AboutUsActivity about = follow(setting, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.title_name));
        // The expected version is read from the package manager rather than hard-coded, so the
        // test follows the built app.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("版本 " + version, text(about, R.id.about_version));
        click(about, R.id.back);
        assertTrue(about.isFinishing());
    }
}
