/*
 * Checks the app's start from the splash through MainActivity and the screens met on the way. That
 * covers restoring the stored user, loading base data and config, the publish switch, location,
 * logging in again with a stored token, and push extras. It also covers the update check, the lock
 * screen, foreground and background tracking, the exit dialog and the guide animation. Activities
 * are built with Robolectric controllers and their lifecycles driven by hand. The tests wait with
 * tick() or idle() for timers and server replies, then read AppConfig statics, preferences from
 * prop() and the next started intent. Static flags such as MainActivity.isMainRunning and
 * PrivacyPasswordActivity.isOpen are reset within a test before a second launch.
 */
package com.ai.qibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.BaseDao;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.ui.activity.GuideActivity;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.ui.activity.PrivacyPasswordActivity;
import com.ai.qibo.ui.activity.StartActivity;
import com.ai.qibo.util.PropertiesUtil.SpKey;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs S1-S10: the splash, the start of MainActivity and what every screen does on the way. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends StartJobsBase {

    // ------------------------------------------------------------ S1, S2

    @Test
    public void s1SplashRestoresUserLoadsBaseDataAndConfigThenOpensMain() throws Exception {
        // A user with isMe set is stored before the splash is built, as an earlier start would
        // have left one.
        UserDo stored = new UserDo();
        stored.setUserId(9001);
        stored.setNick("存着的人");
        stored.setIsMe(true);
        new BaseDao(RuntimeEnvironment.getApplication()).init(); // as after an earlier start
        new UserDao(RuntimeEnvironment.getApplication()).addUser(stored);
        // needLogin is stored as true alongside the stored user.
        prop().setBoolean(SpKey.needLogin, true);

        StartActivity s = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The nick is checked with no idling first, so the user is restored synchronously during
        // setup.
        assertEquals("存着的人", AppConfig.currentUser.getNick());
        assertTrue(AppConfig.loggedIn);
        // isFirst is written false on this start.
        assertFalse(prop().getBoolean(SpKey.isFirst, true));
        idle(1000);
        // After one second of idling nothing has been started yet.
        assertNull("not before 1.5 s", shadowOf(s).peekNextStartedActivity());
        // Finding region code 4078 shows the splash loaded the region table.
        assertNotNull("location.sql loaded", LocationDao.getInstance(s).getLocation(4078));
        File tone = new File(s.getFilesDir(), "msg.mp3");
        // The notification tone is copied from the raw resource into the files directory. Its
        // length must equal the resource's available() count and be non-zero.
        assertTrue(tone.length() > 0 && tone.length() == s.getResources().openRawResource(R.raw.msg).available());
        // Both the fetched global config and the started MainActivity are waited for together,
        // since either may arrive first.
        tick(() -> prop().getString(SpKey.RegisterGlobalModel, null) != null && shadowOf(s).peekNextStartedActivity() != null);
        assertTrue(prop().getString(SpKey.RegisterGlobalModel, "").contains("purposes"));
        assertEquals("MainActivity", target(nextIntent(s)));
        // The splash finishes itself after handing on.
        assertTrue(s.isFinishing());
    }

    @Test
    public void s1BackOnTheSplashOpensNothingLater() throws Exception {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        // Back during the wait, then destroying the splash, must cancel the pending hand-on. The
        // two seconds of idling below would otherwise let it fire.
        c.get().onBackPressed();
        c.pause().stop().destroy();
        idle(2000);
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
    }

    @Test
    public void s2PublishSwitchIsReadOnEveryResume() throws Exception {
        server.setPublishOpen(true);
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        // With publishing open on the server, logEnabled ends false.
        tick(() -> !AppConfig.logEnabled);
        server.setPublishOpen(false);
        // Closing the switch and resuming makes the splash read it again, and logEnabled turns
        // true.
        c.pause().resume();
        tick(() -> AppConfig.logEnabled);
    }

    // ------------------------------------------------------------ S3, S4, S5

    @Test
    public void s3MainLocatesTheDeviceIntoAppConfig() throws Exception {
        // Only city and latitude are set here. Province and district are checked against values
        // that these two properties do not supply.
        System.setProperty("qibo.location.city", "杭州市");
        System.setProperty("qibo.location.lat", "30.25");
        Robolectric.buildActivity(MainActivity.class).setup();
        // tick waits for the location result to reach AppConfig.city.
        tick(() -> "杭州市".equals(AppConfig.city));
        assertEquals(30.25, AppConfig.latitude, 1e-9);
        assertEquals("广东省", AppConfig.province);
        assertEquals("南山区", AppConfig.district);
    }

    @Test
    public void s4StartLogsInAgainWithTheStoredTokenAndFillsTheOwnTab() throws Exception {
        // This leaves a stored user with a token but no session in memory.
        UserDo before = registeredUserLoggedInBefore();
        MainActivity main = launch(new Intent());
        tick(() -> AppConfig.chatLoggedIn);
        assertEquals(before.getUserId(), AppConfig.currentUser.getUserId());
        // The same id and token show the start logged in again with the stored token rather than
        // starting a new session.
        assertEquals(before.getToken(), AppConfig.currentUser.getToken());
        assertTrue(AppConfig.loggedIn && prop().getBoolean(SpKey.needLogin, false));
        tick(() -> before.getNick().equals(((TextView) main.findViewById(R.id.own_nick)).getText().toString()));
    }

    @Test
    public void s4AStaleTokenIsRefusedAndTheUserStaysLoggedOut() throws Exception {
        UserDo before = registeredUserLoggedInBefore();
        // The stored token is replaced by one the server never issued, and needLogin is removed.
        before.setToken("stale");
        new UserDao(RuntimeEnvironment.getApplication()).updateUser(before);
        prop().remove(SpKey.needLogin);
        launch(new Intent());
        // The refusal surfaces as a toast, and neither login flag is set.
        tick(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(AppConfig.chatLoggedIn);
        assertFalse(AppConfig.loggedIn);
    }

    @Test
    public void s5PushExtIsForwardedFromSplashAndOpensItsScreen() throws Exception {
        // The ext tag [POST=p77] carries a post id. MainActivity opens PostDetailsActivity with
        // post_id set to p77.
        MainActivity main = launch(new Intent().putExtra("ext", "[POST=p77]新帖[/POST]"));
        Intent i = nextIntent(main);
        assertEquals(PostDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("p77", i.getStringExtra("post_id"));

        // The flag is reset so the second launch runs its start again.
        MainActivity.isMainRunning = false;
        MainActivity plain = launch(new Intent().putExtra("ext", "没有标签的推送"));
        // An ext with no tag opens nothing.
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    // ------------------------------------------------------------ S6

    @Test
    public void s6UpdateCheckOffersTheNewVersionOrRecordsTheInstalledOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no update on offer, the check records the installed versionName and shows no
        // dialog.
        tick(() -> prop().getString(SpKey.APP_Version, null) != null);
        assertEquals(main.packageInfo.versionName, prop().getString(SpKey.APP_Version, null));
        assertNull(ShadowDialog.getLatestDialog());
        main.finish();

        MainActivity.isMainRunning = false;
        // An update to 9.9.9 with a page URL and description is put on the server before the
        // second start.
        server.setUpdate(JSONObject.parseObject("{\"version\":\"9.9.9\",\"url\":\"" + server.url() + "/files/page-new.html\",\"desc\":\"修复了问题\"}"));
        MainActivity m2 = Robolectric.buildActivity(MainActivity.class).setup().get();
        tick(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The offered version is stored before the user answers the dialog.
        assertEquals("9.9.9", prop().getString(SpKey.APP_Version, null));
        assertEquals("新版本 9.9.9", ((TextView) d.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("修复了问题", ((TextView) d.findViewById(R.id.txt_msg)).getText().toString());
        // The positive button opens the update URL with an ACTION_VIEW intent.
        d.findViewById(R.id.btn_pos).performClick();
        Intent view = nextIntent(m2);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "/files/page-new.html", view.getDataString());
    }

    // ------------------------------------------------------------ S7, S9

    static PrivacyPasswordActivity lockScreenFrom(Activity a) {
        Intent i = nextIntent(a);
        // A null component becomes null here, so the assertion fails instead of throwing.
        assertEquals(PrivacyPasswordActivity.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
        // The lookup defaults to true, so a missing extra fails this check too.
        assertFalse(i.getBooleanExtra("PrivacyPasswordSet", true));
        return Robolectric.buildActivity(PrivacyPasswordActivity.class, i).setup().get();
    }

    @Test
    public void s7LockScreenOnLaunchAndOnReturnWantsThePassword() throws Exception {
        // A stored password with the lock switch on makes the launch start the lock screen.
        prop().setString(SpKey.PrivacyPassWord, "135790");
        prop().setBoolean(SpKey.LockScreenSwitch, true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        PrivacyPasswordActivity lock = lockScreenFrom(c.get());
        EditText pw = lock.findViewById(R.id.password_text);
        // A full-length wrong entry is checked as soon as the text is set. It toasts, and the lock
        // stays open.
        pw.setText("111111");
        assertEquals("密码错啦好好想想~", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        // After 400 ms the field is emptied for another try.
        idle(400);
        assertEquals("", pw.getText().toString());
        // Back on the lock screen starts the home screen and leaves the lock unfinished.
        lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("back leaves for home", nextIntent(lock).hasCategory(Intent.CATEGORY_HOME));
        assertFalse(lock.isFinishing());
        pw.setText("135790");
        // The right password finishes the lock at once.
        assertTrue(lock.isFinishing());
        // isOpen is cleared so the lock can be started again on return.
        PrivacyPasswordActivity.isOpen = false;

        // With the launcher reported on top, stop() counts as going to the background.
        tellTasksTop("com.android.launcher", "com.android.launcher.Home");
        c.pause().stop();
        assertEquals(AppConfig.SystemState.BACK, AppConfig.systemState);
        // Coming back turns the state TOP and starts the lock screen again.
        c.restart().resume();
        assertEquals(AppConfig.SystemState.TOP, AppConfig.systemState);
        lockScreenFrom(c.get());
    }

    @Test
    public void s9EveryScreenReloadsTheUserAndTellsBackgroundFromAnotherOwnScreen() throws Exception {
        UserDo before = registeredUserLoggedInBefore();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The stored user is reloaded into AppConfig during setup.
        assertEquals(before.getUserId(), AppConfig.currentUser.getUserId());
        assertEquals(AppConfig.SystemState.TOP, AppConfig.systemState);
        // activityCache holds each live screen and loses it on destroy, as checked at the end.
        assertTrue(BaseAppCompatActivity.activityCache.contains(c.get()));

        c.pause().stop(); // another screen of this app on top (AppTestBase lists the app's task)
        assertEquals(AppConfig.SystemState.TOP, AppConfig.systemState);
        tellTasksTop("com.android.launcher", "com.android.launcher.Home");
        // Stopping while the launcher is on top marks the app BACK.
        c.restart().resume().pause().stop();
        assertEquals(AppConfig.SystemState.BACK, AppConfig.systemState);
        c.restart().resume();
        assertEquals(AppConfig.SystemState.TOP, AppConfig.systemState);
        assertNull("lock off: no lock screen", shadowOf(c.get()).getNextStartedActivity());
        // Destroy removes the screen from activityCache.
        c.pause().stop().destroy();
        assertFalse(BaseAppCompatActivity.activityCache.contains(c.get()));
    }

    // ------------------------------------------------------------ S8, S10

    @Test
    public void s8BackAsksBeforeLeavingOrShowsTheCachedExitAdvert() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back opens a confirm dialog, and cancel closes it with main kept open.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog d = ShadowDialog.getLatestDialog();
        // The question is built from the app_name string.
        assertEquals("确定退出" + main.getString(R.string.app_name) + "?", ((TextView) d.findViewById(R.id.content)).getText().toString());
        d.findViewById(R.id.ok).performClick();
        assertTrue(main.isFinishing());
        // Confirming finishes main and empties the cache of screens.
        assertTrue(BaseAppCompatActivity.activityCache.isEmpty());

        MainActivity.isMainRunning = false;
        // With adverts cached, back shows the exit advert instead of the plain question.
        MainActivity m2 = launchWithAdverts();
        m2.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("退出并体验【草莓相机】", ((TextView) ad.findViewById(R.id.tv_downLoad)).getText().toString());
        // LOGOUT_AD is stored as an empty JSON array.
        assertEquals("[]", prop().getString(SpKey.LOGOUT_AD, null));
        // The advert's leave button finishes main as well.
        ad.findViewById(R.id.btn_logout).performClick();
        assertTrue(m2.isFinishing());
    }

    @Test
    public void s10GuideAnimationEndsInMain() throws Exception {
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, new Intent()).setup().get();
        // The guide starts nothing at once; MainActivity follows only after its animation.
        assertNull(shadowOf(g).peekNextStartedActivity());
        tick(() -> shadowOf(g).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextIntent(g).getComponent().getClassName());
        // The guide finishes itself after handing on, leaving the end-circle text visible.
        assertTrue(g.isFinishing());
        assertEquals(TextView.VISIBLE, g.findViewById(R.id.text_gif_end_cirle).getVisibility());
    }

    @Test
    public void s10BackOnTheGuideOpensNothingLater() throws Exception {
        ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class, new Intent()).setup();
        // field() reads the private handler, and its pending message 1 is the delayed hand-on.
        tick(() -> ((Handler) field(c.get(), "mhandler")).hasMessages(1));   // the scale animation ended: main is a second away
        c.get().onBackPressed();
        c.pause().stop().destroy();
        idle(2000);
        // Back and destroy must drop that pending message, so nothing starts within the two idle
        // seconds.
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
    }
}
