/*
 * Exercises other users' profiles, reached the way an avatar tap reaches them, and the screens
 * that hang off them. It covers the visit record and the VIP lock, blurred posts, the nearby list,
 * the VIP club, the gift wall with sending and the coin shortage, and the photo pagers' counters.
 * OwnTabTest's helpers log users in, buy VIP and top up coins, so each VIP or coin state comes
 * from the same taps and server-side payment as there. serverList and users read the server's
 * stored data to confirm what the app sent. Profile data arrives after the screen shows, so the
 * tests wait with waitUntil before asserting.
 */
package com.ai.qibo;

import static com.ai.qibo.OwnTabTest.buyVip;
import static com.ai.qibo.OwnTabTest.mainAs;
import static com.ai.qibo.OwnTabTest.topUp;
import static com.ai.qibo.OwnTabTest.uid;
import static com.ai.qibo.OwnTabTest.users;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.qibo.adapter.recyclerview.PersonInfoPostAdapter;
import com.ai.qibo.dao.domain.user.gift.GiftModel;
import com.ai.qibo.request.BuyGiftRequest;
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.ui.activity.GiftsActivity;
import com.ai.qibo.ui.activity.ImagesPagerActivity;
import com.ai.qibo.ui.activity.NearByActivity;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;
import com.ai.qibo.ui.activity.PersonInfoActivity;
import com.ai.qibo.ui.activity.PhotoFlowActivity;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.ui.activity.VipClubActivity;
import com.ai.qibo.ui.fragment.PersonInfoPostFragment;
import com.ai.qibo.util.StrawberryUtil;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Other users' profiles and what hangs off them: O3, O4, O6, O8, O13–O16. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {
    static final long KF = 10815;   // the seed user with two picture posts and one video post

    /**
     * Returns the PersonInfoActivity that goPersonInfo started, built and set up through follow.
     */
    static PersonInfoActivity profile(MainActivity main, long userId) throws Exception {
        StrawberryUtil.goPersonInfo(main, userId);   // what every avatar tap calls
        return follow(main, PersonInfoActivity.class);
    }

    /**
     * Returns the index-th PersonInfoPostFragment in the fragment manager's order. The tests treat
     * 0 as the all-posts tab and 1 as the video tab.
     */
    static PersonInfoPostFragment tab(PersonInfoActivity p, int index) {
        List<Fragment> fs = new ArrayList<>();
        // Other fragments in the manager are skipped, so the index counts only post tabs.
        for (Fragment f : p.getSupportFragmentManager().getFragments()) if (f instanceof PersonInfoPostFragment) fs.add(f);
        return (PersonInfoPostFragment) fs.get(index);
    }

    /**
     * Creates and binds a fresh view holder for position pos outside any RecyclerView, so a row's
     * views can be checked without laying out the list. View type 0 is used for every row.
     */
    static View row(PersonInfoActivity p, PersonInfoPostAdapter a, int pos) {
        RecyclerView.ViewHolder h = a.createViewHolder(new FrameLayout(p), 0);
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> serverList(String name) {
        // The copy is made while holding the server's lock, so the stream checks that follow
        // iterate over a list nothing else is changing.
        synchronized (server) { return new ArrayList<>(AppTestBase.<List<JSONObject>>field(server, name)); }   // a copy: the server may be adding
    }

    // ------------------------------------------------------------------ O3

    @Test
    public void profileOfAnotherUserRecordsTheVisitAndLocksTheVipSection() throws Exception {
        String target = newUser(2), viewer = newUser(1);
        MainActivity main = mainAs(viewer);
        PersonInfoActivity p = profile(main, uid(target));
        String nick = users().get(uid(target)).getString("nick");
        // The profile fills in after its request answers, so the test waits for the target's nick.
        waitUntil(() -> text(p, R.id.nick).equals(nick));
        // The ID line is ID： followed by the userId.
        assertEquals("ID：" + uid(target), text(p, R.id.user_ID));
        assertEquals("TA还没有收到礼物哦。赶紧送TA一个吧~", text(p, R.id.tv_gifts));
        // The visit is stored on the server as a looks record naming the viewer and the target.
        assertTrue(serverList("looks").stream().anyMatch(l -> l.getLongValue("viewer") == uid(viewer) && l.getLongValue("target") == uid(target)));
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_private_chat).getVisibility());
        // For a viewer without VIP, the VIP section is hidden and its lock opens the purchase
        // offer.
        assertEquals(View.GONE, p.findViewById(R.id.layout_vip).getVisibility());
        click(p.findViewById(R.id.layout_vip_lock));
        click(dialogView(R.id.btn));
        assertEquals(PersonBuyVipActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        // own profile from the own tab: VIP section open, no chat, no visit of oneself
        int looks = serverList("looks").size();
        // The posts row on the own tab opens one's own profile.
        click(main.findViewById(R.id.own_layout_posts));
        PersonInfoActivity own = follow(main, PersonInfoActivity.class);
        settle(600);
        assertEquals(View.VISIBLE, own.findViewById(R.id.layout_vip).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ll_private_chat).getVisibility());
        assertEquals(looks, serverList("looks").size());
    }

    // ------------------------------------------------------------------ O4

    @Test
    public void postsOfAUserAreBlurredAfterTheFirstUntilVip() throws Exception {
        String me = newUser(1);
        MainActivity main = mainAs(me);
        PersonInfoActivity p = profile(main, KF);
        PersonInfoPostAdapter all = tab(p, 0).getAdapter(), video = tab(p, 1).getAdapter();
        // KF has three posts, one of them a video, so the tabs read 3 and 1.
        waitUntil(() -> all.getItemCount() == 3 && video.getItemCount() == 1);
        TabLayout tabs = (TabLayout) p.findViewById(R.id.tabLayout);
        assertEquals("所有帖子（3）", tabs.getTabAt(0).getText().toString());
        assertEquals("TA的视频帖（1）", tabs.getTabAt(1).getText().toString());
        // For a viewer without VIP, row 0 is clear and row 1 is blurred.
        assertEquals(View.GONE, row(p, all, 0).findViewById(R.id.blur).getVisibility());
        View second = row(p, all, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.blur).getVisibility());
        click(second.findViewById(R.id.blur));                          // locked row → open-VIP offer
        click(dialogView(R.id.btn));
        assertEquals(PersonBuyVipActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // The clear row's card opens the post detail, carrying the post's id.
        click(row(p, all, 0).findViewById(R.id.cardView));
        Intent detail = shadowOf(p).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Only the prefix is compared, since KF's seed post ids share it.
        assertTrue(detail.getStringExtra("post_id").startsWith("9c44475f1b1fcd"));

        buyVip(main, true);
        PersonInfoActivity again = profile(main, KF);
        PersonInfoPostAdapter vipAll = tab(again, 0).getAdapter();
        waitUntil(() -> vipAll.getItemCount() == 3);
        // After VIP, even the third row is shown without blur.
        assertEquals(View.GONE, row(again, vipAll, 2).findViewById(R.id.blur).getVisibility());
    }

    // ------------------------------------------------------------------ O6

    @Test
    public void nearbyIsGatedAndAVipSeesLocatedUsersByDistance() throws Exception {
        String other = newUser(2), me = newUser(1);
        System.setProperty("qibo.location.lat", "40.0");   // away from the other tests' users at the default place
        mainAs(other);                                    // logs in with the device's location
        MainActivity main = mainAs(me);
        click(main.findViewById(R.id.tab_3));
        // Without VIP, NearByActivity shows its VIP gate.
        NearByActivity gate = openNearby(main);
        // The gated screen is given time to load before its button is pressed.
        idle(4000);
        click(gate.findViewById(R.id.btn_go_vip));
        assertEquals(PersonBuyVipActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        click(main.findViewById(R.id.tab_4));
        buyVip(main, true);
        // 0.09 degrees of latitude is about 0.09 × 111.2 km ≈ 10.0 km, which is the distance the
        // row must show.
        System.setProperty("qibo.location.lat", "40.09");  // ten km north
        click(main.findViewById(R.id.tab_3));
        NearByActivity near = openNearby(main);
        ListView list = (ListView) near.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        String nick = users().get(uid(other)).getString("nick");
        int row = -1;
        // The loop does not stop at a match, so if two rows carry the nick, the last one is used.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (rowText(list, i, R.id.name).equals(nick)) row = i;
        assertTrue(row >= 0);
        assertEquals("10.0km", rowText(list, row, R.id.distance));
        list.performItemClick(null, row, row);
        // Tapping the row opens that user's profile by userId.
        assertEquals(uid(other), shadowOf(near).getNextStartedActivity().getLongExtra("PERSON_INFO", 0));
    }

    /**
     * The nearby entry sits in the community tab's header, which may not exist until layout. Each
     * poll calls layoutAll to force a measure and layout, then looks the view up again.
     */
    static NearByActivity openNearby(MainActivity main) throws Exception {
        waitUntil(() -> main.findViewById(R.id.top_nearby_layout) != null || layoutAll(main));
        click(main.findViewById(R.id.top_nearby_layout));     // community header
        return follow(main, NearByActivity.class);
    }

    /**
     * Measures and lays out the whole window at 1080 by 1920 so that views made during layout
     * exist. It returns false every time, so inside the wait's condition only finding the view
     * ends the wait.
     */
    static boolean layoutAll(MainActivity main) {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return false;
    }

    // ------------------------------------------------------------------ O8

    @Test
    public void vipClubLeadsToBuyingVip() throws Exception {
        // The VIP club is opened directly, with nobody logged in.
        VipClubActivity club = Robolectric.buildActivity(VipClubActivity.class).setup().get();
        assertEquals("会员中心", text(club, R.id.title_name));
        click(club.findViewById(R.id.layout_buy));
        assertEquals(PersonBuyVipActivity.class.getName(), shadowOf(club).getNextStartedActivity().getComponent().getClassName());
        click(club.findViewById(R.id.back));
        assertTrue(club.isFinishing());
    }

    // ------------------------------------------------------------------ O13 + O14

    @Test
    public void giftWallListsGiftsAndSendsOneFromIt() throws Exception {
        String star = newUser(2), fan = newUser(1), poor = newUser(1);
        MainActivity fanMain = mainAs(fan);
        // The top-up gives the fan 60 coins.
        topUp(fanMain);
        GiftModel rose = new GiftModel();                 // a first gift, as the chat's gift dialog sends it
        rose.setGid(1);
        rose.setName("玫瑰");
        rose.setStrawberryCoin(10);
        // The fan buys one 10-coin rose for the star, which drops the balance from 60 to 50.
        new BuyGiftRequest(fanMain).buy(rose, uid(star), 1);
        waitUntil(() -> AppConfig.currentUser.getEcoin() == 50);

        MainActivity starMain = mainAs(star);             // O13: own tab count and the wall
        waitUntil(() -> text(starMain, R.id.tv_gifts).equals("收到的礼物（1）"));
        click(starMain.findViewById(R.id.own_layout_gift));
        GiftsActivity wall = follow(starMain, GiftsActivity.class);
        ListView list = (ListView) wall.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("玫瑰", rowText(list, 0, R.id.gift_name));
        // The latest dialog is compared by identity before and after the click. The same object
        // means no send dialog appeared.
        Object dialogBefore = ShadowDialog.getLatestDialog();
        list.performItemClick(null, 0, 0);                 // one's own wall: no send dialog
        assertTrue(dialogBefore == ShadowDialog.getLatestDialog());

        // O14: the fan opens the star's profile, its gift strip, and sends the same gift again
        MainActivity again = mainAs(fan);
        // The test also waits for the chat login, because the gift is checked through the chat
        // message it leaves.
        waitUntil(() -> AppConfig.chatLoggedIn && AppConfig.currentUser.getEcoin() == 50);
        GiftsActivity fanWall = openWall(again, uid(star));
        ((ListView) fanWall.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // The dialog's button confirms sending the rose.
        click(dialogView(R.id.btn));
        // Two records for the star: the rose bought directly and this one.
        waitUntil(() -> serverList("giftRecords").stream().filter(g -> g.getLongValue("to") == uid(star)).count() == 2);
        // The second rose takes another 10 coins, leaving 40 both in the app and on the server.
        waitUntil(() -> AppConfig.currentUser.getEcoin() == 40);
        assertEquals(40, users().get(uid(fan)).getIntValue("ecoin"));
        // The last message in the conversation with the star's hxNick carries the gift text.
        EMMessage sent = EMChatManager.getInstance().getConversation(users().get(uid(star)).getString("hxNick")).getLastMessage();
        assertTrue(((TextMessageBody) sent.getBody()).getMessage().contains("赠送一个玫瑰"));

        // no coins: the recharge offer, nothing bought
        MainActivity poorMain = mainAs(poor);
        // The poor user never topped up, so the balance is 0.
        GiftsActivity poorWall = openWall(poorMain, uid(star));
        ((ListView) poorWall.findViewById(R.id.list)).performItemClick(null, 0, 0);
        click(dialogView(R.id.btn));
        assertEquals("余额不足，请充值草币", ((TextView) dialogView(R.id.content)).getText().toString());
        // The second button of the shortage dialog opens the coin purchase screen.
        click(dialogView(R.id.btn2));
        assertEquals(BuyCoinActivity.class.getName(), shadowOf(poorWall).getNextStartedActivity().getComponent().getClassName());
        settle(600);
        // Still two records, because nothing was bought without coins.
        assertEquals(2, serverList("giftRecords").stream().filter(g -> g.getLongValue("to") == uid(star)).count());
    }

    /**
     * Opens the gift wall of another user from that user's profile. It waits until the profile
     * shows its ID and the empty-gifts text is hidden, then waits again until the wall has rows.
     */
    static GiftsActivity openWall(MainActivity main, long userId) throws Exception {
        PersonInfoActivity p = profile(main, userId);
        waitUntil(() -> p.findViewById(R.id.tv_gifts).getVisibility() == View.GONE && text(p, R.id.user_ID).startsWith("ID："));
        click(p.findViewById(R.id.layout_gift));
        GiftsActivity wall = follow(p, GiftsActivity.class);
        waitUntil(() -> ((ListView) wall.findViewById(R.id.list)).getAdapter().getCount() > 0);
        return wall;
    }

    // ------------------------------------------------------------------ O15 + O16

    @Test
    public void photoFlowAndImagePagerCountThePages() throws Exception {
        startApp();                                                                  // the launcher fills the region table
        PostDetailsActivity post = Robolectric.buildActivity(PostDetailsActivity.class,      // a post's picture, as a profile row opens it
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PostDetailsActivity.class).putExtra("post_id", "9c44475f1b1fcd0")).setup().get();
        ListView[] images0 = new ListView[1];   // the header (and its list) comes with the post's answer
        // The one-element array lets the lambda store the list it reads through field, so the
        // click below can use it.
        waitUntil(() -> (images0[0] = field(post, "imageListView")) != null && images0[0].getAdapter() != null);
        click(images0[0].getAdapter().getView(1, null, images0[0]).findViewById(R.id.album_image));
        PhotoFlowActivity one = follow(post, PhotoFlowActivity.class);
        assertEquals(View.GONE, one.findViewById(R.id.tip).getVisibility());             // a single picture: no counter

        List<String> urls = Arrays.asList(server.url() + "/files/seed-a.png", server.url() + "/files/seed-b.png", server.url() + "/files/seed-c.png");
        // KEY_POSITION 1 among three URLs gives the counter 2/3, that is, the position plus one
        // over the count.
        Intent flow = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhotoFlowActivity.class)
                .putExtra(PhotoFlowActivity.KEY_DATA, com.ai.qibo.util.JsonUtil.list2JsonSerial(urls)).putExtra(PhotoFlowActivity.KEY_POSITION, 1);
        PhotoFlowActivity photos = Robolectric.buildActivity(PhotoFlowActivity.class, flow).setup().get();
        assertEquals("2/3", text(photos, R.id.tip));
        ((ViewPager) photos.findViewById(R.id.photo_detail_pic)).setCurrentItem(2);
        assertEquals("3/3", text(photos, R.id.tip));

        // EXTRA_IMAGE_INDEX 2 gives 3/3, and moving the pager to item 0 gives 1/3.
        Intent pager = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ImagesPagerActivity.class)
                .putStringArrayListExtra(ImagesPagerActivity.EXTRA_IMAGE_URLS, new ArrayList<>(urls)).putExtra(ImagesPagerActivity.EXTRA_IMAGE_INDEX, 2);
        ImagesPagerActivity images = Robolectric.buildActivity(ImagesPagerActivity.class, pager).setup().get();
        assertEquals("3/3", ((TextView) images.findViewById(R.id.indicator)).getText().toString());
        ((ViewPager) images.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals("1/3", ((TextView) images.findViewById(R.id.indicator)).getText().toString());
    }
}
