package com.ai.qibo;

import android.widget.ListView;

import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.request.LoginTask;
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.robolectric.Robolectric;

/** What the community tests share beyond AppTestBase: the community tab, paying for coins/VIP, fixture posts. */
public abstract class CommunityBase extends AppTestBase {

    static MainActivity openCommunity() throws Exception {
        MainActivity main = startApp();
        click(main.findViewById(R.id.tab_3));
        return main;
    }

    static void waitRows(ListView lv, int min) throws Exception {
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= min);
    }

    /** Pays through the app (BuyCoinActivity or PersonBuyVipActivity "btn"), then the server's paid hook; logs in again. */
    static void payThroughApp(Class<? extends BaseAppCompatActivity> screen, String phone) throws Exception {
        BaseAppCompatActivity a = Robolectric.buildActivity(screen).setup().get();
        server.markPaid(orderThroughApp(a));
        UserDo before = AppConfig.currentUser;
        new LoginTask(a, 0, phone, PWD).requestLogin(0);
        waitUntil(() -> AppConfig.currentUser != before && AppConfig.currentUser != null);
    }

    static void buyVip(String phone) throws Exception { payThroughApp(PersonBuyVipActivity.class, phone); }

    static void buyCoins(String phone) throws Exception { payThroughApp(BuyCoinActivity.class, phone); }

    /** Fixture data straight on the server (not a job under test): POST json as the current user. */
    static String http(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("x-token", AppConfig.currentUser.getToken());
        try (OutputStream os = c.getOutputStream()) { os.write(json.getBytes(StandardCharsets.UTF_8)); }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) { return s.hasNext() ? s.next() : ""; }
    }

    static void addTextPost(String plate, String title) throws Exception {
        http("/api/user/post/add", "{\"plate\":\"" + plate + "\",\"title\":\"" + title + "\",\"type\":0,\"values\":[{\"type\":1,\"value\":\"正文" + title + "\"}]}");
    }
}
