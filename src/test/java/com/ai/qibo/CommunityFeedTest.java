/*
 * Robolectric tests of the community tab cover the feed's three tabs with paging, caching and
 * refresh, plates by category, following a plate and opening its posts, reloading the first page
 * of plates, and the once-a-day sign-in. Post lists are read through CommunityPostAdapter,
 * unwrapped from the ListView's header adapter. Plate and post lists come from fragments found in
 * the activity's fragment manager. Each wait polls until the asynchronous loads from the test
 * server have filled them, and some checks read server state by reflection under the server's
 * lock.
 */
package com.ai.qibo;

import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.qibo.adapter.listview.CommunityPostAdapter;
import com.ai.qibo.dao.domain.community.PlateModel;
import com.ai.qibo.ui.activity.CommunityPlateActivity;
import com.ai.qibo.ui.activity.ModuleActivity;
import com.ai.qibo.ui.fragment.CommunityFragment;
import com.ai.qibo.ui.fragment.ModuleFragment;
import com.ai.qibo.ui.view.CommunityView;
import com.ai.qibo.request.SignInTask;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.PropertiesUtil.SpKey;
import com.ai.qibo.view.VRefresh;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C1 feed, C2 plates and follow, C3 one plate's posts, C17 daily sign-in: all from MainActivity's community tab. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest extends CommunityBase {
    /**
     * The feed view is the first child of the fragment's mainLayout; the tests call this again
     * after each tab switch instead of keeping a reference.
     */
    static CommunityView feed(MainActivity main) {
        LinearLayout layout = (LinearLayout) main.getCommunityFragment().getView().findViewById(R.id.mainLayout);
        return (CommunityView) layout.getChildAt(0);
    }

    /**
     * Unwraps the header adapter so the titles cover posts only, never header rows.
     */
    static List<String> titles(ListView lv) {
        CommunityPostAdapter a = (CommunityPostAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) out.add(a.getPost(i).getTitle());
        return out;
    }

    @Test
    public void feedAllNewEliteWithPagingCacheAndRefresh() throws Exception {
        MainActivity main = openCommunity();
        ListView lv = (ListView) feed(main).findViewById(R.id.lv_community);
        waitUntil(() -> titles(lv).contains("周末探店"));
        assertEquals("欢迎来到社区", titles(lv).get(0));          // the top post leads

        // Signed in to post; 25 posts to plate p202 are more than one page of 20.
        signedIn(main, 2);
        String tag = "翻页" + seq();
        for (int i = 0; i < 25; i++) addTextPost("p202", tag + i);
        feed(main).onRefresh();                                  // pull to refresh
        waitUntil(() -> titles(lv).contains(tag + 24));
        assertEquals("欢迎来到社区", titles(lv).get(0));
        int first = titles(lv).size();
        assertEquals(21, first);                                  // top + one page of 20
        assertTrue(PropertiesUtil.getInstance().getString(SpKey.Community_ALL_List, "").contains(tag + 24));
        feed(main).onLoadMore();                                  // next page by htime cursor
        waitUntil(() -> titles(lv).size() > first);
        assertTrue(titles(lv).contains(tag + 4));
        // Every title after the top post is distinct, so the next page neither repeats nor
        // overlaps the first.
        assertEquals(titles(lv).size() - 1, new HashSet<>(titles(lv).subList(1, titles(lv).size())).size());

        TabLayout tabs = (TabLayout) main.getCommunityFragment().getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();                                // 最新
        ListView newest = (ListView) feed(main).findViewById(R.id.lv_community);
        waitUntil(() -> !titles(newest).isEmpty());
        // The newest tab leads with the last post added.
        assertEquals(tag + 24, titles(newest).get(0));
        tabs.getTabAt(2).select();                                // 精华
        ListView elite = (ListView) feed(main).findViewById(R.id.lv_community);
        waitUntil(() -> !titles(elite).isEmpty());
        assertTrue(titles(elite).contains("周末探店"));
        // Elite holds the seeded post but none of the freshly added ones.
        assertFalse(titles(elite).contains(tag + 24));
    }

    /** The first category's plate list (兴趣: 摄影, 音乐), laid out. */
    static ListView plates(ModuleActivity module) throws Exception {
        // One-element array so the lambda keeps the list once found; later polls only wait for at
        // least two rows.
        ListView[] lv = new ListView[1];
        waitUntil(() -> {
            for (Fragment f : module.getSupportFragmentManager().getFragments())
                if (f instanceof ModuleFragment && f.getView() != null && lv[0] == null) lv[0] = (ListView) f.getView().findViewById(R.id.lv_module);
            return lv[0] != null && lv[0].getAdapter().getCount() >= 2;
        });
        // Measuring and laying out gives the list child views, which the tests reach through
        // getChildAt.
        lv[0].measure(0, 0);
        lv[0].layout(0, 0, 1080, 4000);
        return lv[0];
    }

    @Test
    public void platesByCategoryFollowAndOnePlatesPosts() throws Exception {
        MainActivity main = openCommunity();
        click(main.getCommunityFragment().getView().findViewById(R.id.tx_plate));
        ModuleActivity module = follow(main, ModuleActivity.class);
        // Following a plate before signing in opens the login screen.
        click(plates(module).getChildAt(0).findViewById(R.id.tv_interest));
        assertEquals("NewLoginActivity", started(module));      // following needs a user

        signedIn(main, 1);                                        // logging in closes all but the main screen
        click(main.getCommunityFragment().getView().findViewById(R.id.tx_plate));
        ModuleActivity again = follow(main, ModuleActivity.class);
        ListView plates = plates(again);
        click(plates.getChildAt(0).findViewById(R.id.tv_interest));
        // Entries are "userId:plateId", e.g. user 7 following p101 is "7:p101".
        java.util.Set<String> follows = field(server, "follows");
        waitUntil(() -> { synchronized (server) { return follows.contains(AppConfig.currentUser.getUserId() + ":p101"); } });
        plates.performItemClick(plates.getChildAt(0), 0, 0);
        CommunityPlateActivity plate = follow(again, CommunityPlateActivity.class);
        assertEquals("摄影", ((TextView) plate.findViewById(R.id.title_name)).getText().toString());
        ListView[] posts = new ListView[1];
        waitUntil(() -> {
            for (Fragment f : plate.getSupportFragmentManager().getFragments())
                if (f instanceof CommunityFragment && f.getView() != null && posts[0] == null) posts[0] = (ListView) f.getView().findViewById(R.id.lv_community);
            return posts[0] != null && posts[0].getAdapter() != null && titles(posts[0]).contains("欢迎来到社区");
        });
        assertFalse(titles(posts[0]).contains("周末探店"));      // p201's post is not in 摄影
        click(plate.findViewById(R.id.iv_send_forums));
        assertEquals("SendForums1Activity", started(plate));
    }

    @Test
    public void pullingThePlatesDownLoadsTheFirstPageAgain() throws Exception {
        // Adds 53 plates to category 1 so the list exceeds one page; they are removed in finally
        // because the server and its seed are shared by all tests.
        JSONArray seeded = AppTestBase.<JSONObject>field(server, "seed").getJSONArray("plates");
        List<Object> extra = new ArrayList<>();
        for (int i = 0; i < 53; i++) extra.add(JSON.parseObject("{\"pid\":\"p9" + i + "\",\"cid\":1,\"pName\":\"版块" + i + "\",\"pAbstract\":\"\"}"));
        synchronized (server) { seeded.addAll(extra); }
        try {
            MainActivity main = openCommunity();
            click(main.getCommunityFragment().getView().findViewById(R.id.tx_plate));
            ListView lv = plates(follow(main, ModuleActivity.class));
            waitUntil(() -> lv.getAdapter().getCount() == 50);   // a full first page of 50, of the 55
            VRefresh pull = (VRefresh) lv.getParent();
            // The refresh listener is read by reflection from SwipeRefreshLayout's private field
            // and called directly after setting refreshing, as a pull gesture would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            pull.setRefreshing(true);                             // pulled down
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
            waitUntil(() -> !pull.isRefreshing());
            // After the refresh the list holds the first page again, 50 rows rather than a second
            // page appended, and starts with the first seeded plate.
            assertEquals(50, lv.getAdapter().getCount());
            assertEquals("摄影", ((PlateModel) lv.getAdapter().getItem(0)).getPName());
        } finally {
            synchronized (server) { seeded.removeAll(extra); }
        }
    }

    /**
     * Reads the signed-in user's exp from the server's user map by reflection, under the server's
     * lock.
     */
    static int serverExp() throws Exception {
        Map<Long, Map<String, Object>> users = field(server, "users");
        synchronized (server) { return ((Number) users.get(AppConfig.currentUser.getUserId()).get("exp")).intValue(); }
    }

    @Test
    public void dailySignInOncePerDay() throws Exception {
        MainActivity main = openCommunity();
        View sign = main.getCommunityFragment().getView().findViewById(R.id.img_sign_check);
        click(sign);
        click(dialogView(R.id.btn));
        assertEquals("NewLoginActivity", started(main));         // logged out: login, no sign-in

        signedIn(main, 1);
        click(sign);
        click(dialogView(R.id.btn));
        Calendar c = Calendar.getInstance();
        // Builds today's date in the form the app stores on Sign_Board; Calendar months count from
        // zero, hence the +1.
        String today = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
        waitUntil(() -> today.equals(PropertiesUtil.getInstance().getString(SpKey.Sign_Board, "")));
        assertEquals(10, serverExp());                            // the server's reward
        assertEquals(10, AppConfig.currentUser.getExp());         // and the app's own copy keeps it
        assertEquals(View.GONE, sign.getVisibility());
        main.setSignIconVisible(true);                            // the board keeps it hidden today
        assertEquals(View.GONE, sign.getVisibility());
        MainActivity.isMainRunning = false;                       // the app started again the same day
        assertEquals(View.GONE, openCommunity().getCommunityFragment().getView().findViewById(R.id.img_sign_check).getVisibility());
        new SignInTask(main).sendSign("again");                   // a second sign-in today earns nothing
        // The board changing to the given string shows the call completed, and exp staying at 10
        // shows the server granted nothing for the repeat.
        waitUntil(() -> "again".equals(PropertiesUtil.getInstance().getString(SpKey.Sign_Board, "")));
        assertEquals(10, serverExp());
    }
}
