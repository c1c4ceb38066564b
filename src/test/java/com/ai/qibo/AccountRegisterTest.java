/*
 * Walks the registration screens under Robolectric as a user would, against the test server, using
 * inherited helpers to start the app, tap, type, read toasts and follow each started screen. a3
 * goes from the new-login chooser through SIM-number verification to the password screen. a4 goes
 * through the SMS-code register screen. a5 goes through the profile screen to a stored, signed-in
 * user. SmsInbox is registered under the "sms" authority only in a4. Its static body is what every
 * query returns, so setting it and notifying the inbox URI is how the code reaches the screen.
 */
package com.ai.qibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import com.ai.qibo.ui.activity.LoginActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.NewPhoneRegisterActivity;
import com.ai.qibo.ui.activity.RegisterActivity;
import com.ai.qibo.ui.activity.RegisterInfoActivity;
import com.ai.qibo.ui.activity.VerifyPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A3 register by phone verification, A4 register with an SMS code, A5 complete the profile and create the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest extends AccountFlows {

    /** The phone's SMS inbox: one message, the latest. */
    public static class SmsInbox extends ContentProvider {
        /**
         * Static, so a test can set it without a handle on the provider instance Robolectric
         * builds. Null means an empty inbox.
         */
        static String body;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and sort order. It returns the address and body
         * columns with one row when body is set, so any query sees at most the latest message.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"address", "body"});
            if (body != null) c.addRow(new Object[]{"1069000", body});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void a3_simNumberIsSignedAndGoesOnToTheProfile_shortPasswordRefused() throws Exception {
        String phone = "13910000301";
        MainActivity main = startApp();
        NewLoginActivity choose = openNewLogin(main);
        click(choose, R.id.tv_other);
        VerifyPhoneActivity verify = follow(choose, VerifyPhoneActivity.class);
        // No SIM number is set yet, so this tap must fail with a toast and start RegisterActivity
        // as the fallback.
        click(verify, R.id.btn_get_phone);
        assertEquals("验证失败", toast());
        RegisterActivity fallback = follow(verify, RegisterActivity.class);
        // The fallback's dialog ok finishes that screen, while verify stays open for the second
        // tap below.
        click(dialogView(R.id.ok));
        assertTrue(fallback.isFinishing());

        // The SIM number carries the +86 prefix, and the password screen must show it as the bare
        // eleven digits.
        simNumber("+86" + phone);
        click(verify, R.id.btn_get_phone);
        // Waits, because the screen is started from a request's answer rather than straight from
        // the tap.
        NewPhoneRegisterActivity password = awaitFollow(verify, NewPhoneRegisterActivity.class);
        assertEquals(phone, text(password, R.id.tv_phone));
        // Five characters is one below the toast's minimum, so the screen must refuse and start
        // nothing.
        type(password, R.id.et_pwd, "abc12");
        type(password, R.id.et_pwd_affirm, "abc12");
        click(password, R.id.tv_next);
        assertEquals("密码为6-16位数字、字母", toast());
        assertNull(shadowOf(password).getNextStartedActivity());

        type(password, R.id.et_pwd, "abc123");
        type(password, R.id.et_pwd_affirm, "abc123");
        click(password, R.id.tv_next);
        Intent next = shadowOf(password).getNextStartedActivity();
        assertEquals(RegisterInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("UserPhoneNumber"));
        assertEquals("abc123", next.getStringExtra("UserPhonePassWord"));
        // On this path the code extra is no SMS code but 32 uppercase hex digits. Only its shape
        // is checked.
        assertTrue(next.getStringExtra("UserPhoneCode").matches("[0-9A-F]{32}"));
        assertTrue(next.getBooleanExtra("newType", false));
        assertTrue(password.isFinishing());
    }

    @Test
    public void a4_smsCodeRegistration_withNoticeAgreementAutofillAndWrongCode() throws Exception {
        String phone = "13910000401";
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        MainActivity main = startApp();
        LoginActivity login = openLogin(main);
        click(login, R.id.login_register_layout);
        RegisterActivity reg = follow(login, RegisterActivity.class);

        // The prohibit notice shows as soon as the register screen opens, and cancelling it must
        // leave the screen open.
        TextView notice = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals(reg.getString(R.string.prohibit_tips), notice.getText().toString());
        click(dialogView(R.id.cancle));
        assertFalse(reg.isFinishing());

        // This tap unticks the agreement box, so the register button must refuse. Tapping the
        // agreement row then reopens its text, and its positive button must tick the box again for
        // the later taps to get past this check.
        click(reg, R.id.register_agree);
        click(reg, R.id.register_btn);
        assertEquals("请先同意用户协议", toast());
        click(reg, R.id.register_agree_layout);
        TextView agreement = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
        assertTrue(agreement.getText().length() > 0);
        click(dialogView(R.id.btn_pos));

        type(reg, R.id.register_et_phone, phone);
        click(reg, R.id.register_get_phoneCode);
        awaitToast("发送成功");
        String code = server.smsCode(phone);
        assertNotNull(code);

        // The code sits inside ordinary message text, so the screen must pick it out of the body.
        // The change notice plus 100 ms of looper time lets it run.
        SmsInbox.body = "【示例科技】您的验证码是" + code + "，5分钟内有效";
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        idle(100);
        assertEquals(code, text(reg, R.id.register_et_code));

        type(reg, R.id.register_et_password, "abc12");
        type(reg, R.id.register_et_password2, "abc12");
        click(reg, R.id.register_btn);
        assertEquals("密码长度至少6位才安全哟~", toast());

        type(reg, R.id.register_et_password, "abc123");
        type(reg, R.id.register_et_password2, "abc123");
        // A six-digit code sure to differ from the real one: 222222 when the server sent 111111,
        // otherwise 111111.
        type(reg, R.id.register_et_code, code.equals("111111") ? "222222" : "111111");
        click(reg, R.id.register_btn);
        awaitToast("验证码错误");
        assertNull(shadowOf(reg).getNextStartedActivity());

        type(reg, R.id.register_et_code, code);
        click(reg, R.id.register_btn);
        // A correct code passes through a server check before RegisterInfoActivity starts, hence
        // the wait.
        waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegisterInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("UserPhoneNumber"));
        assertEquals("abc123", next.getStringExtra("UserPhonePassWord"));
        assertEquals(code, next.getStringExtra("UserPhoneCode"));
    }

    @Test
    public void a5_profileWithAvatarCreatesTheAccount_notWithoutAvatar() throws Exception {
        String phone = "13910000501";
        MainActivity main = startApp();
        RegisterInfoActivity info = verifyPhone(openNewLogin(main), phone, "abc123");
        fillProfile(info, "小草莓");
        click(info, R.id.register_btn);
        // Name filled but no avatar chosen, so creating the account is refused.
        assertEquals("头像还没有选择哟~", toast());

        // Writes a PNG and points the qibo.gallery.dir setting at it. The face icon's dialog, via
        // its negative button, then takes that picture, and 100 ms lets it load.
        pictureInGallery();
        click(info, R.id.register_face_icon);
        click(dialogView(R.id.btn_neg));
        idle(100);
        click(info, R.id.register_btn);
        // Waits for both the stored user and MainActivity showing the new nick.
        waitUntil(() -> AppConfig.currentUser != null && "小草莓".equals(ownNick(main).getText().toString()));
        assertEquals(phone, AppConfig.currentUser.getPhone());
        assertEquals(1, AppConfig.currentUser.getSex());
        // The face URL must point at the test server, i.e. the chosen picture was uploaded there.
        assertTrue(AppConfig.currentUser.getFace().startsWith(server.url()));
        assertTrue(info.isFinishing());

        // Forgetting the user and signing in again proves the new account works with its password.
        AppConfig.currentUser = null;
        signIn(main, phone, "abc123");
    }
}
