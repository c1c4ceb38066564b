package com.ai.qibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.qibo.advert.DownloadService;
import com.ai.qibo.advert.util.AdvertUtil;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.orm.TxDb;
import com.ai.qibo.hxchat.others.ChatActivity;
import com.ai.qibo.hxchat.others.MessageActivity;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.request.LoginTask;
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.ui.activity.NearByActivity;
import com.ai.qibo.ui.activity.OrderDetailsActivity;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;
import com.ai.qibo.ui.activity.PrivacyPasswordActivity;
import com.ai.qibo.ui.activity.RegisterActivity;
import com.ai.qibo.ui.activity.RegisterInfoActivity;
import com.ai.qibo.ui.activity.ShopOrderActivity;
import com.ai.qibo.ui.activity.StartActivity;
import com.ai.qibo.ui.view.ShopCartView;
import com.ai.qibo.util.PropertiesUtil;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.squareup.okhttp.Dispatcher;

import butterknife.internal.DebouncingOnClickListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qiboserver.QiboServer;

/**
 * What the tests share: one replacement server on a free loopback port, the setting that points the app at it
 * (read by LBApplication when the host creates it), a fresh app process per test, and the user's plumbing: starting
 * the app, taps, following started screens, waits, fresh users and log-in, paying, toasts.
 */
public abstract class AppTestBase {
    protected static QiboServer server;
    static final String PWD = "pw123456";
    /** Settings that single tests change for themselves, as the JVM had them. */
    private static final Map<String, String> SETTINGS = new HashMap<>();

    static {
        for (String k : new String[]{"qibo.gallery.dir", "qibo.location.lat", "qibo.location.lon", "qibo.location.province",
                "qibo.location.city", "qibo.location.district"}) SETTINGS.put(k, System.getProperty(k));
    }

    /** Runs before the host creates the application, so LBApplication reads the setting. */
    @BeforeClass
    public static void pointAppAtServer() {
        if (server == null) {
            server = QiboServer.start(0);
            System.setProperty("qibo.server", server.url());
        }
    }

    /** The platform always lists the app's own task as running; Robolectric's list starts empty. */
    @Before
    public void listOwnTask() {
        tellTasksTop("com.ai.qibo", MainActivity.class.getName());
    }

    /** Each test is a fresh start of the app's process, as on a device; Robolectric keeps the app's statics across tests in one JVM. */
    @Before
    public void freshProcess() throws Exception {
        resetStatics();
    }

    /** Work a test started finishes inside it (a LoginTask answering in the next test meets a reset app), then none of its state is left. */
    @After
    public void settleThenLeaveNoTrace() throws Exception {
        try {
            settle(300);
        } finally {
            resetStatics();
            server.setPublishOpen(false);
            server.setUpdate(null);
            for (Map.Entry<String, String> e : SETTINGS.entrySet())
                if (e.getValue() == null) System.clearProperty(e.getKey()); else System.setProperty(e.getKey(), e.getValue());
        }
    }

    /** The app's statics as a new process has them (the union of what any test sets or the app keeps between screens). */
    static void resetStatics() throws Exception {
        MainActivity.isMainRunning = false;
        AppConfig.currentUser = null;
        AppConfig.loggedIn = false;
        AppConfig.chatLoggedIn = false;
        AppConfig.logEnabled = true;
        AppConfig.cacheEnabled = true;
        AppConfig.systemState = AppConfig.SystemState.ORIGIN;
        AppConfig.province = AppConfig.city = AppConfig.district = null;
        AppConfig.latitude = AppConfig.longitude = 0;
        BaseAppCompatActivity.activityCache.clear();
        AdvertUtil.dstoryInstance();
        DownloadService.download.clear();
        PrivacyPasswordActivity.isOpen = false;
        RegisterActivity.isFinish = RegisterInfoActivity.isFinish = true;
        ChatActivity.activityInstance = null;
        MessageActivity.isStart = false;
        PersonBuyVipActivity.instance = null;
        ShopOrderActivity.instance = null;
        NearByActivity.activityInstance = null;
        ShopOrderActivity.isWeChatBuying = OrderDetailsActivity.isWeChatBuying = false;
        ShopCartView.ShopCartIsChange = true;
        PayTask.result = PayTask.UNPAID;
        setStatic(UserDao.class, "userDao", null);
        setStatic(LocationDao.class, "locationDao", null);
        setStatic(PropertiesUtil.class, "instance", null);
        ((Map<?, ?>) staticField(TxDb.class, "instances")).clear();
        setStatic(DebouncingOnClickListener.class, "enabled", true);   // re-armed by a post that a reset looper drops
        EMChatManager.getInstance().logout();
        ((List<?>) field(EMGroupManager.getInstance(), "listeners")).clear();   // earlier tests' MainActivities
    }

    // ------------------------------------------------------------------ waits

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with the clock moved on by millis. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (10 s). */
    protected static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper with the clock moving on until done holds. */
    static void tick(Callable<Boolean> done) throws Exception {
        waitUntil(() -> {
            idle(200);
            return done.call();
        });
    }

    /** Idles the main looper for at least millis and until the app's HTTP client has no call running or queued (5 s at most). */
    static void settle(long millis) throws Exception {
        Dispatcher d = OkHttpUtils.getInstance().getClient().getDispatcher();
        long start = System.currentTimeMillis(), end = start + 5000;
        boolean wasQuiet = false;
        while (true) {
            idle();
            boolean quiet = d.getRunningCallCount() + d.getQueuedCallCount() == 0;
            long now = System.currentTimeMillis();
            if (quiet && wasQuiet && now - start >= millis || now > end) return;
            wasQuiet = quiet;
            Thread.sleep(30);
        }
    }

    // ------------------------------------------------------------------ starting and following screens

    /** The launcher StartActivity, started with this intent, and the MainActivity it hands on to. */
    static MainActivity launch(Intent start) throws Exception {
        StartActivity s = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        tick(() -> shadowOf(s).peekNextStartedActivity() != null);
        return follow(s, MainActivity.class);
    }

    /** The app as the launcher starts it (StartActivity also fills the region table), up to MainActivity. */
    static MainActivity startApp() throws Exception {
        return launch(new Intent());
    }

    /** Builds the screen that from started last; it must be of class cls. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Waits for a request's answer to start the next screen, then follows it. */
    static <T extends Activity> T awaitFollow(Activity from, Class<T> cls) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, cls);
    }

    /** The screen (simple class name, or the action) from started last; null when none. */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : target(next);
    }

    /** The intent from started last, or an empty one. */
    static Intent nextIntent(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? new Intent() : i;
    }

    /** Every screen a started since the last look, oldest first (Robolectric hands out the newest first). */
    static List<Intent> allStarted(Activity a) {
        LinkedList<Intent> all = new LinkedList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) all.addFirst(i);
        return all;
    }

    /** The last screen of that class that a started (the others are passed over). */
    static Intent started(Activity a, Class<?> c) {
        List<Intent> all = allStarted(a);
        for (int k = all.size() - 1; k >= 0; k--)
            if (all.get(k).getComponent() != null && all.get(k).getComponent().getClassName().equals(c.getName())) return all.get(k);
        throw new AssertionError("no " + c.getSimpleName() + " started; saw " + all);
    }

    static String target(Intent i) {
        return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** The task list names this package's activity as the one on top. */
    static void tellTasksTop(String pkg, String activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, activity);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    // ------------------------------------------------------------------ a user's actions and what the screen shows

    /** A user's tap, spaced from the last (ButterKnife re-arms through a post a detached view never runs), and what it posted. */
    static void click(View v) throws Exception {
        idle();
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) throws Exception {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String rowText(ListView list, int row, int id) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A view of the dialog on top; null when there is none. */
    static View dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.findViewById(id);
    }

    /** The text of the app's picture toasts (toast_view's toast_context, toast_gratuity_view's toast_content); null for others. */
    private static String pictureToastText(Toast t) {
        if (t == null || t.getView() == null) return null;
        for (int id : new int[]{R.id.toast_context, R.id.toast_content}) {
            View v = t.getView().findViewById(id);
            if (v instanceof TextView) return ((TextView) v).getText().toString();
        }
        return null;
    }

    /** The text of the latest toast, plain or a picture toast. */
    static String toast() {
        String pic = pictureToastText(ShadowToast.getLatestToast());
        return pic != null ? pic : ShadowToast.getTextOfLatestToast();
    }

    /** Whether this text was toasted in this test, plain or in a picture toast. */
    static boolean toasted(String text) {
        if (ShadowToast.showedToast(text)) return true;
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (text.equals(pictureToastText(t))) return true;
        return false;
    }

    static void awaitToast(String expected) throws Exception {
        waitUntil(() -> expected.equals(toast()));
    }

    static PropertiesUtil prop() {
        return PropertiesUtil.getInstance();
    }

    // ------------------------------------------------------------------ users and payment

    /** A counter for the whole JVM (the server lives as long), across the sandboxes' class loaders. */
    static int seq() {
        synchronized (System.class) {
            int n = Integer.getInteger("qibo.test.seq", 0) + 1;
            System.setProperty("qibo.test.seq", String.valueOf(n));
            return n;
        }
    }

    /** A phone number no other test of this JVM uses. */
    static String newPhone() {
        return String.format("1392000%04d", seq());
    }

    /** A user registered on the server with password PWD; returns the phone. */
    static String newUser(int sex) {
        String phone = newPhone();
        server.addUser(phone, PWD, sex);
        return phone;
    }

    /** Logs in through the app's own LoginTask, as LoginActivity does, and waits for the stored user. */
    protected static void logIn(BaseAppCompatActivity activity, String phone, String password) throws Exception {
        new LoginTask(activity, 0, phone, password).requestLogin(0);
        waitUntil(() -> AppConfig.currentUser != null && phone.equals(AppConfig.currentUser.getPhone()));
    }

    /** A new user of this sex, logged in through the app; returns the phone. */
    static String signedIn(BaseAppCompatActivity a, int sex) throws Exception {
        String phone = newUser(sex);
        logIn(a, phone, PWD);
        return phone;
    }

    /** The user's unpaid order of this kind (coin / vip) on the server, as the app's pay task asked for it. */
    static String unpaidOrder(long userId, String kind) {
        Map<String, JSONObject> payments = field(server, "payments");
        synchronized (server) {
            for (Map.Entry<String, JSONObject> e : payments.entrySet())
                if (e.getValue().getLongValue("userId") == userId && kind.equals(e.getValue().getString("kind"))
                        && !e.getValue().getBooleanValue("paid")) return e.getKey();
        }
        return null;
    }

    /** Buys on a BuyCoinActivity or PersonBuyVipActivity as a user does (its button, the app's pay task, the Alipay
     *  stand-in answering unpaid); returns the order the server made, for the billing side to pay (server.markPaid). */
    static String orderThroughApp(BaseAppCompatActivity screen) throws Exception {
        long uid = AppConfig.currentUser.getUserId();
        String kind = screen instanceof BuyCoinActivity ? "coin" : "vip";
        String[] no = new String[1];
        waitUntil(() -> {
            click(screen.findViewById(R.id.btn));
            Thread.sleep(100);
            return (no[0] = unpaidOrder(uid, kind)) != null;
        });
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        return no[0];
    }

    // ------------------------------------------------------------------ reflection

    /** Fixture data straight on the server (not a job under test): POST json as the current user. */
    static String postJson(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("x-token", AppConfig.currentUser.getToken());
        try (OutputStream os = c.getOutputStream()) { os.write(json.getBytes(StandardCharsets.UTF_8)); }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) { return s.hasNext() ? s.next() : ""; }
    }

    /** A real picture in a folder of its own, which the qibo.gallery.dir setting hands to the gallery stand-in. */
    static void pictureInGallery() throws Exception {
        File dir = Files.createTempDirectory("gallery").toFile();
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, x * 4 << 16 | y * 5);
        ImageIO.write(img, "png", new File(dir, "face.png"));
        System.setProperty("qibo.gallery.dir", dir.getPath());
    }

    /** A field of o (the app's or the server's own state, read where no screen shows it). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object staticField(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
