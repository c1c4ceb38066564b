/*
 * Drives MainActivity's own tab against the test server. It covers the dashboard counts and
 * visitors, profile editing, and VIP and coin purchases that change nothing until the server marks
 * the order paid. It also covers the who-viewed-me list and the task, points and level pages.
 * mainAs gives each test a MainActivity with one user logged in and the own tab reloaded, so the
 * assertions read that user's data. buyVip and topUp go through the same screens a user taps, and
 * ProfileTest reuses them. Users are made with newUser and found again by phone through uid, which
 * searches the server's users map.
 */
package com.ai.qibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.ui.activity.LookMeActivity;
import com.ai.qibo.ui.activity.MyStrawberryActivity;
import com.ai.qibo.ui.activity.MyStrawberryDetailActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;
import com.ai.qibo.ui.activity.PersonEditActivity;
import com.ai.qibo.ui.activity.PersonInfoActivity;
import com.ai.qibo.ui.activity.WebActivity;
import com.ai.qibo.util.StrawberryUtil;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Own tab jobs O1, O2, O5, O7, O9–O12, reached from MainActivity's fourth tab. */
@RunWith(RobolectricTestRunner.class)
public class OwnTabTest extends AppTestBase {

    /**
     * Finds the server's user record whose phone matches and returns its userId. If no user has
     * that phone, get throws NoSuchElementException.
     */
    static long uid(String phone) {
        JSONObject u = users().values().stream().filter(x -> phone.equals(x.getString("phone"))).findFirst().get();
        return u.getLongValue("userId");
    }

    /**
     * Returns the server's users map, keyed by userId, as fetched through field.
     */
    static Map<Long, JSONObject> users() { return field(server, "users"); }

    /** MainActivity with this user logged in through LoginTask, own tab shown and its counts loaded. */
    static MainActivity mainAs(String phone) throws Exception {
        BaseAppCompatActivity.activityCache.clear();    // one user's session at a time, as on a phone
        MainActivity main = startApp();
        logIn(main, phone, PWD);
        // The own tab is reloaded after login, so its counts belong to this user and not to the
        // state shown before login.
        reloadOwnTab(main);
        return main;
    }

    /** Leaves the own tab and comes back: OwnFragment.onResume asks OwnInfoTask (and the visitors) again. */
    static void reloadOwnTab(MainActivity main) throws Exception {
        // Switching to the first tab and back resumes OwnFragment, which sends its requests again.
        click(main.findViewById(R.id.tab_1));
        click(main.findViewById(R.id.tab_4));
        // This gives the requests time to answer before callers read the tab.
        settle(600);
    }

    /** Buys VIP the way a user does (own tab → PersonBuyVipActivity → VipPayTask → Alipay stand-in, unpaid),
     *  then the billing side pays the order (test hook) and the own tab reloads the server's VIP end time. */
    static PersonBuyVipActivity buyVip(MainActivity main, boolean pay) throws Exception {
        click(main.findViewById(R.id.own_layout_vip));
        PersonBuyVipActivity buy = follow(main, PersonBuyVipActivity.class);
        ListView list = (ListView) buy.findViewById(R.id.vip_listView);
        // The package list comes from the server, so ordering waits until the list has an adapter.
        waitUntil(() -> list.getAdapter() != null);
        // orderThroughApp returns the number of the order the app created, which is still unpaid
        // at this point.
        String no = orderThroughApp(buy);
        if (pay) {
            // The server must accept payment of exactly that order.
            assertTrue(server.markPaid(no));
            reloadOwnTab(main);
            // VIP status is judged from the reloaded vipEndTime, so this waits until the new end
            // time has arrived.
            waitUntil(() -> StrawberryUtil.isVip(AppConfig.currentUser.getVipEndTime()));
        }
        return buy;
    }

    /** Tops up coins as a user does (own tab → BuyCoinActivity, first package, Alipay stand-in unpaid); the billing
     *  side then pays the order and the own tab reloads the balance. */
    static void topUp(MainActivity main) throws Exception {
        click(main.findViewById(R.id.layout_yulu));
        BuyCoinActivity coin = follow(main, BuyCoinActivity.class);
        // Ordering waits until the server's coin packages fill the list.
        waitUntil(() -> ((ListView) coin.findViewById(R.id.list)).getAdapter().getCount() > 0);
        assertTrue(server.markPaid(orderThroughApp(coin)));
        reloadOwnTab(main);
        // A new user starts at 0 coins and the first package adds 60, so a balance of exactly 60
        // shows that only this top-up was paid.
        waitUntil(() -> AppConfig.currentUser.getEcoin() == 60);
    }

    // ------------------------------------------------------------------ O1

    @Test
    public void dashboardShowsTheServersCountsAndVisitors() throws Exception {
        // The visitor's profile visit below is the single entry the owner later sees under who
        // viewed me.
        String me = newUser(1), visitor = newUser(2);
        MainActivity v = mainAs(visitor);
        StrawberryUtil.goPersonInfo(v, uid(me));          // an avatar tap: the visit is recorded by LookUserTask
        follow(v, PersonInfoActivity.class);
        settle(600);

        MainActivity main = mainAs(me);
        // One visit gives the count 1, one visible avatar slot and a hidden second slot.
        waitUntil(() -> text(main, R.id.tv_lookMe).equals("谁看过我（1）"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_lookMe).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_lookMe1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_lookMe2).getVisibility());
        // A new user has no coins, posts or gifts, so each count reads 0.
        assertEquals("0", text(main, R.id.tv_yulu));
        assertEquals("0", text(main, R.id.postCount));
        assertEquals("收到的礼物（0）", text(main, R.id.tv_gifts));
        // Without VIP, vip_days stays empty.
        assertEquals("", text(main, R.id.vip_days));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.incomplete_order).getVisibility());
        // Only the LV prefix is checked, not the level number.
        assertTrue(text(main, R.id.tv_level).startsWith("LV "));

        // no gift yet: the gift wall opens nothing
        click(main.findViewById(R.id.own_layout_gift));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ O2

    @Test
    public void editProfileSendsNickAvatarAndStatusAndTheyShowAfterReload() throws Exception {
        // This prepares a picture for the gallery choice made further down.
        pictureInGallery();
        String me = newUser(1);
        MainActivity main = mainAs(me);
        click(main.findViewById(R.id.own_layout));
        PersonEditActivity edit = follow(main, PersonEditActivity.class);

        EditText nick = (EditText) edit.findViewById(R.id.tv_nick);
        nick.setText("小");                                      // too short: refused before anything is sent
        click(edit.findViewById(R.id.edit_submit));
        assertEquals("名字不能小于2喔~", ShadowToast.getTextOfLatestToast());

        // 新名字J13 passes the two-character minimum that refused 小.
        nick.setText("新名字J13");
        click(edit.findViewById(R.id.layout_face));     // photo sheet → 相册 → gallery stand-in
        click(dialogView(R.id.btn_neg));
        // Time for the picked picture to upload before the rest of the form is filled.
        settle(600);
        click(edit.findViewById(R.id.layout_did));      // status picker: second entry
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogView(R.id.ok) != null);
        android.widget.NumberPicker picker = (android.widget.NumberPicker) dialogView(R.id.numberPicker);
        // setValue alone does not call NumberPicker's change listener, so the test calls the
        // listener itself with 0 to 1, as a user's scroll would.
        picker.setValue(1);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 1);
        click(dialogView(R.id.ok));
        // Picker entry 1 shows 恋爱中, and the server records it as did 2.
        assertEquals("恋爱中", text(edit, R.id.tv_did));
        click(edit.findViewById(R.id.edit_submit));
        // The screen finishes only after the server has accepted the edit.
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The server's stored record is checked directly. The face must be a URL under the
        // server's /files/ path, where the upload was stored.
        JSONObject u = users().get(uid(me));
        assertEquals("新名字J13", u.getString("nick"));
        assertEquals(2, u.getIntValue("did"));
        assertTrue(u.getString("face").startsWith(server.url() + "/files/"));

        logIn(main, me, PWD);                                   // reload from the server
        waitUntil(() -> text(main, R.id.own_nick).equals("新名字J13"));
        // The face shown after login is the same URL the server stored.
        assertEquals(u.getString("face"), AppConfig.currentUser.getFace());
    }

    // ------------------------------------------------------------------ O7 + O5

    @Test
    public void vipIsBoughtUnpaidAndOpensTheGateOnlyAfterTheServerIsPaid() throws Exception {
        String me = newUser(1);
        MainActivity main = mainAs(me);
        // Without VIP, the look-me row opens the VIP purchase screen instead of LookMeActivity.
        click(main.findViewById(R.id.own_layout_look_me));       // gate: not VIP
        assertEquals(PersonBuyVipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        PersonBuyVipActivity buy = buyVip(main, false);
        ListView list = (ListView) buy.findViewById(R.id.vip_listView);
        // Row 0 of the package list is the one-month package that buyVip ordered.
        assertEquals("VIP 1个月", rowText(list, 0, R.id.desc));
        reloadOwnTab(main);
        // While the order is unpaid, the server's vipEndTime stays 0 and the tab shows no
        // remaining days.
        assertEquals(0L, users().get(uid(me)).getLongValue("vipEndTime"));
        assertEquals("", text(main, R.id.vip_days));

        // WeChat: the order is made, the real opensdk pays nothing
        click(buy.findViewById(R.id.text_payway));
        // Choosing WeChat in the pay-way dialog changes the text_payway label.
        click(dialogView(R.id.layout_wechat));
        assertEquals("微信", text(buy, R.id.text_payway));
        // This is read before the WeChat order is placed, so it is the order buyVip made earlier.
        String alipayOrder = unpaidOrder(uid(me), "vip");
        click(buy.findViewById(R.id.btn));
        settle(600);

        assertTrue(server.markPaid(alipayOrder));                           // billing side pays the first order
        reloadOwnTab(main);
        // Paying the one-month order leaves 剩余30天.
        waitUntil(() -> text(main, R.id.vip_days).equals("剩余30天"));
        // With VIP, the same row now opens LookMeActivity.
        click(main.findViewById(R.id.own_layout_look_me));
        assertEquals(LookMeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whoViewedMeListsVisitorsAndOpensTheirProfile() throws Exception {
        String me = newUser(2), visitor = newUser(1);
        MainActivity v = mainAs(visitor);
        StrawberryUtil.goPersonInfo(v, uid(me));
        follow(v, PersonInfoActivity.class);
        settle(600);

        MainActivity main = mainAs(me);
        // VIP comes first, because the who-viewed-me list is gated behind it.
        buyVip(main, true);
        click(main.findViewById(R.id.own_layout_look_me));
        LookMeActivity look = follow(main, LookMeActivity.class);
        ListView list = (ListView) look.findViewById(R.id.list);
        // The visitor's single visit gives one row.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(users().get(uid(visitor)).getString("nick"), rowText(list, 0, R.id.name));
        // A null view still runs the list's item listener for position 0.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(look).getNextStartedActivity();
        // The visitor's row opens that visitor's profile by userId.
        assertEquals(uid(visitor), next.getLongExtra("PERSON_INFO", 0));
    }

    // ------------------------------------------------------------------ O9 + O10

    @Test
    public void coinTopUpIsUnpaidUntilTheServerIsPaidThenShowsInTabAndHistory() throws Exception {
        String me = newUser(1);
        MainActivity main = mainAs(me);
        click(main.findViewById(R.id.layout_yulu));
        BuyCoinActivity coin = follow(main, BuyCoinActivity.class);
        ListView list = (ListView) coin.findViewById(R.id.list);
        // The coin screen lists three packages.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("余额：0草币", text(coin, R.id.coin));
        list.performItemClick(null, 1, 1);                               // 320 coins for 30 yuan
        String no = orderThroughApp(coin);
        // The order is still unpaid, so the tab's balance stays 0.
        reloadOwnTab(main);
        assertEquals("0", text(main, R.id.tv_yulu));

        assertTrue(server.markPaid(no));
        reloadOwnTab(main);
        // Once paid, the 320 coins from the second package show on the tab.
        waitUntil(() -> text(main, R.id.tv_yulu).equals("320"));

        // more on the coin screen opens the history, where the paid top-up is the single row.
        click(coin.findViewById(R.id.more));
        MyStrawberryDetailActivity detail = follow(coin, MyStrawberryDetailActivity.class);
        ListView rows = (ListView) detail.findViewById(R.id.list);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
    }

    // ------------------------------------------------------------------ O11 + O12

    @Test
    public void taskPageAndPointsLevelPagesOpenTheirWebPages() throws Exception {
        // This is a started app with nobody logged in.
        MainActivity guest = startApp();
        click(guest.findViewById(R.id.tab_4));
        click(guest.findViewById(R.id.own_layout_my_strawberry));  // logged out: login first
        assertEquals(NewLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        String me = newUser(2);
        MainActivity main = mainAs(me);
        click(main.findViewById(R.id.own_layout_my_strawberry));
        MyStrawberryActivity tasks = follow(main, MyStrawberryActivity.class);
        ListView list = (ListView) tasks.findViewById(R.id.listView);
        assertEquals(6, list.getAdapter().getCount());                    // header, 4 tasks, footer
        // Position 1 is the first task after the header.
        list.performItemClick(null, 1, 1);
        WebActivity task = follow(tasks, WebActivity.class);
        // more opens the coin history both from a task's web page and from the task list.
        click(task.findViewById(R.id.more));
        follow(task, MyStrawberryDetailActivity.class);
        click(tasks.findViewById(R.id.more));
        follow(tasks, MyStrawberryDetailActivity.class);

        // With the register config removed from the cache, the points row has to fetch it first.
        com.ai.qibo.util.PropertiesUtil.getInstance().remove(com.ai.qibo.util.PropertiesUtil.SpKey.RegisterGlobalModel);
        click(main.findViewById(R.id.layout_jifen));             // no config cached: loads it, opens nothing
        assertNull(shadowOf(main).getNextStartedActivity());
        // Time for the config fetch to answer before the second click.
        settle(600);
        click(main.findViewById(R.id.layout_jifen));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("我的积分", web.getStringExtra("title"));
        long id = uid(me);
        // For userId 5 and token abc, the URL ends in page-point.html?uid=5&token=abc.
        assertEquals(server.url() + "/files/page-point.html?uid=" + id + "&token=" + AppConfig.currentUser.getToken(), web.getStringExtra("url"));
        click(main.findViewById(R.id.layout_level));
        web = shadowOf(main).getNextStartedActivity();
        assertEquals("我的等级", web.getStringExtra("title"));
        // Only the start of the level URL, up to the uid, is compared.
        assertTrue(web.getStringExtra("url").startsWith(server.url() + "/files/page-level.html?uid=" + id));
    }
}
