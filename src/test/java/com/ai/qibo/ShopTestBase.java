package com.ai.qibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ai.qibo.base.BaseAppCompatActivity;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/** What the Shop*Test classes share: fresh users, following intents, reading what a screen shows. */
public abstract class ShopTestBase extends AppTestBase {
    /** The launcher StartActivity (which also loads the region table) and the MainActivity it hands on to. */
    static MainActivity startMain() {
        Activity start = Robolectric.buildActivity(com.ai.qibo.ui.activity.StartActivity.class).setup().get();
        idle(2000);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        return mainController.get();
    }

    static org.robolectric.android.controller.ActivityController<MainActivity> mainController;

    /** Registers a fresh user on the server and logs in through the app; returns the phone. */
    static String newUser(BaseAppCompatActivity a) throws Exception {
        String phone = signedIn(a, 1);
        // the login screen covered the main screen; it comes back to the front
        if (mainController != null && a == mainController.get()) mainController.pause().resume();
        settle(0); // the cart fetch that resume started answers now, not over the test's later cart
        return phone;
    }

    static String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The texts of the visible views under root, after laying it out on a tall screen. */
    static String texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1920));
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The visible TextView whose text contains text, after laying out root. */
    static TextView find(View root, String text) {
        texts(root);
        return findIn(root, text);
    }

    private static TextView findIn(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findIn(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps the row or button that shows text, as a finger would: the nearest clickable view, or the list row. */
    static void tap(View root, String text) throws Exception {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + texts(root));
        while (true) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (v.hasOnClickListeners()) {
                click(v);
                return;
            }
            v = (View) v.getParent();
        }
    }

    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static void waitShown(Activity a, String text) throws Exception {
        waitShown(a.getWindow().getDecorView(), text);
    }

    static void waitShown(View v, String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!texts(v).contains(text)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + text + " in " + texts(v));
            idle(50); // lets the screen's animations and timers run on
            Thread.sleep(10);
        }
    }

    /** Calls the server as the logged-in user (setting up state the test is not about); returns the reply. */
    static String call(String path) throws Exception {
        String sep = path.contains("?") ? "&" : "?";
        java.net.URL u = new java.net.URL(server.url() + path + sep + "x-token=" + AppConfig.currentUser.getToken()
                + "&userId=" + AppConfig.currentUser.getUserId());
        return new String(u.openStream().readAllBytes(), "UTF-8");
    }

    /** How many of skuId the server's cart holds for the logged-in user (0 when none). */
    static int inCart(long skuId) throws Exception {
        for (Object o : com.alibaba.fastjson.JSON.parseObject(call("/api/user/cart/get")).getJSONArray("result"))
            if (((com.alibaba.fastjson.JSONObject) o).getLongValue("skuId") == skuId) return ((com.alibaba.fastjson.JSONObject) o).getIntValue("cartCount");
        return 0;
    }

    /** Opens an item from the mall tab, as a user taps it. */
    static com.ai.qibo.ui.activity.ShopCommodityActivity openItem(MainActivity main, String title) throws Exception {
        click(main.findViewById(R.id.tab_1));
        waitShown(main, title);
        tap(main.getWindow().getDecorView(), title);
        com.ai.qibo.ui.activity.ShopCommodityActivity item = follow(main, com.ai.qibo.ui.activity.ShopCommodityActivity.class);
        waitShown(item, "人已购买");
        return item;
    }

    static View latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The result a finished screen hands back to the one that started it for a result. */
    static void returnResult(Activity from, Intent started, Activity child) {
        shadowOf(from).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
