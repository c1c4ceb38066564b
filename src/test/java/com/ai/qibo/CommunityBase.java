/*
 * Helpers shared by the community tests: they open the community tab, wait for list rows, buy
 * coins or VIP through the app's own payment screens, read the server's last post and add text
 * posts. A purchase runs in a fixed order. The screen places an order, the test server marks it
 * paid, and then a fresh login replaces AppConfig.currentUser so the new balance or VIP state is
 * visible.
 */
package com.ai.qibo;

import android.widget.ListView;

import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.request.LoginTask;
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;

import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/** What the community tests share beyond AppTestBase: the community tab, paying for coins/VIP, fixture posts. */
public abstract class CommunityBase extends AppTestBase {

    static MainActivity openCommunity() throws Exception {
        MainActivity main = startApp();
        click(main.findViewById(R.id.tab_3));
        return main;
    }

    /**
     * The count is the ListView's own adapter, so header and footer rows count too when the list
     * wraps them.
     */
    static void waitRows(ListView lv, int min) throws Exception {
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= min);
    }

    /** Pays through the app (BuyCoinActivity or PersonBuyVipActivity "btn"), then the server's paid hook; logs in again. */
    static void payThroughApp(Class<? extends BaseAppCompatActivity> screen, String phone) throws Exception {
        BaseAppCompatActivity a = Robolectric.buildActivity(screen).setup().get();
        server.markPaid(orderThroughApp(a));
        UserDo before = AppConfig.currentUser;
        new LoginTask(a, 0, phone, PWD).requestLogin(0);
        // Compared by identity: login installs a new user object, and that swap is how completion
        // is detected.
        waitUntil(() -> AppConfig.currentUser != before && AppConfig.currentUser != null);
    }

    static void buyVip(String phone) throws Exception { payThroughApp(PersonBuyVipActivity.class, phone); }

    static void buyCoins(String phone) throws Exception { payThroughApp(BuyCoinActivity.class, phone); }

    /** The post the server got last. */
    static Map<String, Object> lastPost() throws Exception {
        // Reads the server's post list by reflection and takes the last entry under the server's
        // lock; an empty list throws.
        List<Map<String, Object>> posts = field(server, "posts");
        synchronized (server) { return posts.get(posts.size() - 1); }
    }

    static void addTextPost(String plate, String title) throws Exception {
        // Title and plate are pasted into the JSON unescaped, so they must not contain quotes; the
        // single text block's body is the title after a fixed prefix.
        postJson("/api/user/post/add", "{\"plate\":\"" + plate + "\",\"title\":\"" + title + "\",\"type\":0,\"values\":[{\"type\":1,\"value\":\"正文" + title + "\"}]}");
    }
}
