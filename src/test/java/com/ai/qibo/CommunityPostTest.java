/*
 * Robolectric tests that drive the post detail screen against the test server: reading a post and
 * paging its comments, commenting under the non-VIP daily limit, liking, replying to a comment,
 * tipping, unlocking a reward video and reporting the poster. The static helpers open
 * PostDetailsActivity for a post id and reach into its ListView. That list's adapter wraps a
 * PostCommentAdapter behind a header, so outer position 0 is the post body and comment rows are
 * indexed in the wrapped adapter. The tests change the signed-in user's state (sign-in, coins,
 * VIP) before acting, because the screen's checks depend on it, and they wait on asynchronous
 * results before asserting.
 */
package com.ai.qibo;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ai.qibo.adapter.listview.CommunityPostAdapter;
import com.ai.qibo.adapter.listview.PostCommentAdapter;
import com.ai.qibo.dao.domain.community.CommentModel;
import com.ai.qibo.dao.domain.community.PostRewardUserModel;
import com.ai.qibo.ui.activity.AccusationActivity;
import com.ai.qibo.ui.activity.GratuityActivity;
import com.ai.qibo.ui.activity.PhotoFlowActivity;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.ui.activity.TwoReviewActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C4 read a post, C5 comment, C6 like, C7 sub-comments, C9 tip, C10 tippers, C12 reward video, C13 report. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPostTest extends CommunityBase {
    /**
     * Post ids the tests open directly without creating them, so the server must already hold
     * both; REWARD_POST is always opened with isReward set to true.
     */
    static final String SHOP_POST = "9c44475f1b1fcd1", REWARD_POST = "9c44475f1b1fcd2";

    /**
     * Builds the detail screen straight from an Intent carrying the post id and reward flag,
     * skipping the feed. It then blocks until the poster's id is non-zero, which shows the post
     * has loaded, so callers can read the header and comments at once.
     */
    static PostDetailsActivity detail(String postId, boolean reward) throws Exception {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PostDetailsActivity.class).putExtra("post_id", postId).putExtra("isReward", reward);
        PostDetailsActivity d = Robolectric.buildActivity(PostDetailsActivity.class, i).setup().get();
        waitUntil(() -> d.getLouZhuId() != 0);
        return d;
    }

    /**
     * The post's comment list; the header, the wrapped adapter and the row helpers below all start
     * from it.
     */
    static ListView list(PostDetailsActivity d) { return (ListView) d.findViewById(R.id.list); }

    /**
     * The post body is a list header, so the outer adapter is a HeaderViewListAdapter. Unwrapping
     * it gives the comment adapter, whose indexes do not count the header.
     */
    static PostCommentAdapter comments(PostDetailsActivity d) {
        return (PostCommentAdapter) ((HeaderViewListAdapter) list(d).getAdapter()).getWrappedAdapter();
    }

    /**
     * Outer position 0 is the header, the post body holding the title, image list, tipper grid and
     * video play button. Passing a null convertView inflates a fresh view bound to the current
     * data.
     */
    static View header(PostDetailsActivity d) { return list(d).getAdapter().getView(0, null, list(d)); }

    /**
     * Builds comment row i fresh each time, so a row fetched after a like reflects the updated
     * comment.
     */
    static View row(PostDetailsActivity d, int i) { return comments(d).getView(i, null, list(d)); }

    /**
     * The comment box is opened first because the input and send button are used only after
     * ll_comment is clicked. With no user signed in, that click leaves for the login screen
     * instead.
     */
    static void send(PostDetailsActivity d, String text) throws Exception {
        click(d.findViewById(R.id.ll_comment));
        ((EditText) d.findViewById(R.id.et_sendmessage)).setText(text);
        click(d.findViewById(R.id.btn_send));
    }

    /**
     * Creates a post with one text block and one picture block, plus 22 top-level comments,
     * through the API. It then opens the post from the community feed the way a user would.
     */
    @Test
    public void readPostWithImagesAndPagedCommentsFromTheFeed() throws Exception {
        MainActivity main = openCommunity();
        signedIn(main, 2);
        String title = "图文" + seq();
        postJson("/api/user/post/add", "{\"plate\":\"p202\",\"title\":\"" + title + "\",\"type\":0,\"values\":[{\"type\":1,\"value\":\"看图\"},"
                + "{\"type\":0,\"value\":\"" + server.url() + "/files/seed-pic.png\"}]}");
        String id = (String) lastPost().get("postId");
        // 22 comments give one full page of 20 and a second page of 2. Two load-more calls
        // therefore cover the next-page case and the no-more case.
        for (int i = 0; i < 22; i++) postJson("/api/user/comment/add", "{\"pid\":\"" + id + "\",\"level\":1,\"text\":\"楼" + i + "\"}");

        ListView feed = (ListView) CommunityFeedTest.feed(main).findViewById(R.id.lv_community);
        // A refresh makes the feed request again so the newly created post is listed.
        CommunityFeedTest.feed(main).onRefresh();
        waitUntil(() -> CommunityFeedTest.titles(feed).contains(title));
        CommunityPostAdapter a = (CommunityPostAdapter) ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter();
        int pos = CommunityFeedTest.titles(feed).indexOf(title);
        click(a.getView(pos, null, feed).findViewById(R.id.layout_main));
        PostDetailsActivity d = follow(main, PostDetailsActivity.class);
        // The first page holds 20 comments and load-more adds the remaining 2, making 22. A
        // further load-more finds none and shows the no-more-comments toast.
        waitUntil(() -> d.getLouZhuId() != 0 && comments(d).getCount() == 20);   // first page by ctime
        assertEquals(title, ((TextView) header(d).findViewById(R.id.tv_forums_title)).getText().toString());
        d.onLoadMore();
        waitUntil(() -> comments(d).getCount() == 22);
        d.onLoadMore();
        waitUntil(() -> toasted("没有更多评论啦~"));

        // Position 1 of the header's image list is the picture block, the second of the two values
        // posted. Opening it shows a pager with one page, the post's only image.
        ListView images = (ListView) header(d).findViewById(R.id.imageListView);
        click(images.getAdapter().getView(1, null, images).findViewById(R.id.album_image));
        PhotoFlowActivity photos = follow(d, PhotoFlowActivity.class);
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.photo_detail_pic)).getAdapter().getCount());
    }

    /**
     * Walks the comment rules: a user is required, blank text is ignored, and a non-VIP user gets
     * five comments a day, then a toast and the buy-VIP dialog. After buying VIP there is no
     * limit, a comment can be liked once, and replies go through the second-level screen.
     */
    @Test
    public void commentLimitForNonVipThenVipLikeAndSubComments() throws Exception {
        MainActivity main = startApp();
        PostDetailsActivity d = detail(SHOP_POST, false);
        click(d.findViewById(R.id.ll_comment));
        assertEquals("NewLoginActivity", started(d));            // comment needs a user
        String phone = signedIn(main, 1);
        // Reopened after signing in, so the new screen is built with the user present.
        PostDetailsActivity d2 = detail(SHOP_POST, false);
        int before = comments(d2).getCount();
        // Whitespace-only text sends nothing. The sleep and idle give any request time to finish
        // before the count is checked as unchanged.
        send(d2, "   ");                                          // blank: nothing sent
        Thread.sleep(300);
        idle();
        assertEquals(before, comments(d2).getCount());
        // Each send waits for the count to grow by one, so all five succeed before the sixth is
        // tried.
        for (int i = 0; i < 5; i++) {
            int n = comments(d2).getCount();
            send(d2, "评论" + i);
            waitUntil(() -> comments(d2).getCount() == n + 1);
        }
        send(d2, "第六条");                                        // non-VIP: 5 a day
        waitUntil(() -> toasted("非VIP用户每天最多评论5次，开通VIP不限次数"));
        assertNotNull(dialogView(R.id.btn));                      // BuyVipDialog

        buyVip(phone);
        PostDetailsActivity d3 = detail(SHOP_POST, false);
        int n = comments(d3).getCount();
        send(d3, "VIP不限");
        waitUntil(() -> comments(d3).getCount() == n + 1);
        // The newest comment appears at index 0, which is why the VIP comment is read there.
        assertEquals("VIP不限", ((CommentModel) comments(d3).getItem(0)).getMessage());   // VIP: no limit check

        // A like raises the comment's count by one and marks it liked; clicking the same row again
        // yields the already-liked toast.
        int likes = ((CommentModel) comments(d3).getItem(0)).getLikes();
        click(row(d3, 0).findViewById(R.id.ll_user_like));        // C6
        waitUntil(() -> ((CommentModel) comments(d3).getItem(0)).isLiked());
        assertEquals(likes + 1, ((CommentModel) comments(d3).getItem(0)).getLikes());
        click(row(d3, 0).findViewById(R.id.ll_user_like));
        assertTrue(toasted("您已经点赞过了哦~"));

        // Tapping a comment's body opens the reply screen for that comment. There the send button
        // stays hidden while the box holds only whitespace.
        click(row(d3, 0).findViewById(R.id.mainLayout));          // C7
        TwoReviewActivity two = follow(d3, TwoReviewActivity.class);
        EditText box = (EditText) two.findViewById(R.id.mEditText);
        box.setText(" ");
        assertEquals(View.GONE, two.findViewById(R.id.send).getVisibility());   // blank reply: no send
        box.setText("回复一下");
        ListView replies = (ListView) two.findViewById(R.id.list);
        // The sleep and idle let the reply list load before its count is taken as the baseline.
        Thread.sleep(300);
        idle();
        int had = replies.getAdapter().getCount();
        click(two.findViewById(R.id.send));
        waitUntil(() -> toasted("回复成功") && replies.getAdapter().getCount() > had);
        int after = replies.getAdapter().getCount();
        // A second reply screen built from the same Intent loads its list anew. Matching the count
        // shows the reply was stored by the server, not only added on screen.
        TwoReviewActivity again = Robolectric.buildActivity(TwoReviewActivity.class, two.getIntent()).setup().get();
        ListView fresh = (ListView) again.findViewById(R.id.list);    // the server's children list holds it
        waitUntil(() -> fresh.getAdapter().getCount() == after);
    }

    /**
     * A tip costs 10 coins. With no coins the dialog reports the shortfall; after buying 60 coins
     * a tip leaves 50. The tipper then appears in the list reached from the header's tipper grid.
     */
    @Test
    public void tipNeedsTenCoinsThenShowsTippers() throws Exception {
        MainActivity main = startApp();
        String phone = signedIn(main, 1);
        PostDetailsActivity d = detail(SHOP_POST, false);
        click(header(d).findViewById(R.id.check_gratuity));
        click(dialogView(R.id.btn));                              // 打赏10草币
        TextView shortfall = (TextView) dialogView(R.id.content);
        assertEquals("湿主的草币不够，学习如何赚草币", shortfall.getText().toString());

        buyCoins(phone);                                          // 60 coins, paid through the app
        assertEquals(60, AppConfig.currentUser.getEcoin());
        PostDetailsActivity d2 = detail(SHOP_POST, false);
        click(header(d2).findViewById(R.id.check_gratuity));
        click(dialogView(R.id.btn));
        // 60 − 10 = 50 confirms a single 10-coin tip was charged.
        waitUntil(() -> AppConfig.currentUser.getEcoin() == 50);
        assertTrue(toasted("  打赏已送出  \n  楼主已笑纳  "));

        PostDetailsActivity d3 = detail(SHOP_POST, false);        // C10: the tipper grid leads to GratuityActivity
        android.widget.GridView grid = (android.widget.GridView) header(d3).findViewById(R.id.noScrollGridView);
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.icon));
        GratuityActivity g = follow(d3, GratuityActivity.class);
        ListView tippers = (ListView) g.findViewById(R.id.list);
        long me = AppConfig.currentUser.getUserId();
        // Scans the tipper list until it holds a PostRewardUserModel for the signed-in user. The
        // null-adapter check covers the moments before the list's data arrives.
        waitUntil(() -> {
            for (int i = 0; tippers.getAdapter() != null && i < tippers.getAdapter().getCount(); i++) {
                Object o = tippers.getAdapter().getItem(i);
                if (o instanceof PostRewardUserModel && ((PostRewardUserModel) o).getUser().getUserId() == me) return true;
            }
            return false;
        });
    }

    /**
     * Unlocking the reward video costs 100 coins. With no coins the dialog offers a recharge that
     * opens the coin shop. After two 60-coin purchases the unlock leaves 20 and marks the post as
     * bought.
     */
    @Test
    public void rewardVideoUnlockFor100Coins() throws Exception {
        MainActivity main = startApp();
        String phone = signedIn(main, 1);
        PostDetailsActivity d = detail(REWARD_POST, true);
        click(header(d).findViewById(R.id.btn_video_play));
        click(dialogView(R.id.cancle));                           // 确定 (swapped buttons)
        assertEquals("草币余额不足，赶紧去充值吧", ((TextView) dialogView(R.id.content)).getText().toString());
        click(dialogView(R.id.ok));                               // 马上充值
        assertEquals("BuyCoinActivity", started(d));

        buyCoins(phone);
        buyCoins(phone);                                          // 120 coins
        PostDetailsActivity d2 = detail(REWARD_POST, true);
        click(header(d2).findViewById(R.id.btn_video_play));
        click(dialogView(R.id.cancle));
        // 120 − 100 = 20 shows exactly one unlock was charged.
        waitUntil(() -> AppConfig.currentUser.getEcoin() == 20);
        assertTrue(d2.getPostDetailModel().isHasbuy());
    }

    /**
     * Reports the poster from the post's more menu. Submitting without a reason is refused. With a
     * gallery picture, the second reason button and some text, the server records a report whose
     * photo is an uploaded file and whose type is "2".
     */
    @Test
    public void reportThePosterWithAPicture() throws Exception {
        pictureInGallery();
        MainActivity main = startApp();
        signedIn(main, 1);
        PostDetailsActivity d = detail(SHOP_POST, false);
        click(d.findViewById(R.id.img_more));
        android.widget.LinearLayout items = (android.widget.LinearLayout) dialogView(R.id.lLayout_content);
        click(items.getChildAt(0));                               // 举报
        AccusationActivity r = follow(d, AccusationActivity.class);
        click(r.findViewById(R.id.accusation_submit));
        assertTrue(toasted("请选择举报原因"));                   // a reason is required
        click(r.findViewById(R.id.accusation_pic));
        click(dialogView(R.id.btn_neg));                          // 相册
        RadioGroup reasons = (RadioGroup) r.findViewById(R.id.accusation_reasons);
        ((RadioButton) reasons.getChildAt(1)).setChecked(true);
        ((EditText) r.findViewById(R.id.accusation_content)).setText("骚扰");
        click(r.findViewById(R.id.accusation_submit));
        // The server's report list is read under the server's lock, both in the wait and in the
        // asserts, since the app's requests may append to it while the test reads. The wait ends
        // only once the last report's photo path points at an uploaded file.
        List<Map<String, Object>> reports = field(server, "reports");
        waitUntil(() -> { synchronized (server) { return !reports.isEmpty() && String.valueOf(reports.get(reports.size() - 1).get("photo")).contains("/files/"); } });
        synchronized (server) {
            Map<String, Object> last = reports.get(reports.size() - 1);
            assertEquals(10815L, ((Number) last.get("tUserId")).longValue());
            assertEquals("2", String.valueOf(last.get("type")));
        }
    }
}
