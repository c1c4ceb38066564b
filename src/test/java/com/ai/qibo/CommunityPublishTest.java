/*
 * Robolectric tests for publishing and reply flows in the community: picture-and-text posts, video
 * posts picked from the device, reward videos, the reward-post list, the sub-comment screen, and
 * the replies-to-my-posts list fed by a chat command message. DeviceVideos is a content provider
 * registered under the MediaStore authority that answers each query with one configured row, so
 * the local-video picker lists exactly that clip. Sends are checked through the server's latest
 * post, and for the picture post also through the first title in the newest-posts tab.
 */
package com.ai.qibo;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.qibo.dao.domain.community.CommentModel;
import com.ai.qibo.dao.domain.community.SNSUserModel;
import com.ai.qibo.recorder.activity.MediaRecorderActivity;
import com.ai.qibo.ui.activity.LocationVideosActivity;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.ui.activity.ReplyMyActivity;
import com.ai.qibo.ui.activity.RewardActivity;
import com.ai.qibo.ui.activity.SendForums1Activity;
import com.ai.qibo.ui.activity.SendForums2Activity;
import com.ai.qibo.ui.activity.SendForumsVideoActivity;
import com.ai.qibo.ui.activity.SendRewardVideoActivity;
import com.ai.qibo.ui.activity.SubCommentActivity;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** C8 sub-comment screen, C11 reward posts, C14 picture post, C15 video post, C16 reward video, C18 replies to my posts. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPublishTest extends CommunityBase {

    /**
     * Writes the bytes into a file inside a new temporary directory, so each call gets its own
     * path even when names repeat.
     */
    static File file(String name, byte[] data) throws Exception {
        File dir = Files.createTempDirectory("j11").toFile();
        File f = new File(dir, name);
        Files.write(f.toPath(), data);
        return f;
    }

    /** The device's media store: the one video on the phone (its title, path, type and length). */
    public static class DeviceVideos extends ContentProvider {
        /**
         * The one row every query returns. It must have as many values as the caller requests
         * columns, in the same order, or MatrixCursor refuses the row.
         */
        static Object[] row;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the selection, arguments and sort order: the requested columns become the
         * cursor's columns and the single row is added.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(row);
            return c;
        }
        /**
         * Type, insert, delete and update return null or 0, so writes to this provider change
         * nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * Opens the publish sheet from the community page and taps one entry. The sheet is found as
     * the latest dialog, so the call relies on it being the dialog just shown.
     */
    static void sheet(MainActivity main, int item) throws Exception {
        click(main.getCommunityFragment().getView().findViewById(R.id.iv_send_forums));
        click(ShadowDialog.getLatestDialog().findViewById(item));
    }

    /**
     * A picture post takes two screens. First a plate must be chosen, and the send is refused
     * until one is. Then the title must have 4-25 characters and a gallery picture is added. The
     * server must receive the post with an uploaded image, and it must head the newest tab.
     */
    @Test
    public void publishPictureTextPostShowsInNewList() throws Exception {
        pictureInGallery();
        MainActivity main = openCommunity();
        click(main.getCommunityFragment().getView().findViewById(R.id.iv_send_forums));
        assertEquals("NewLoginActivity", started(main));          // publishing needs a user
        signedIn(main, 2);
        sheet(main, R.id.layout_txt);
        SendForums1Activity one = follow(main, SendForums1Activity.class);
        click(one.findViewById(R.id.more));
        assertTrue(toasted("亲选择一个板块发帖"));               // no plate chosen yet
        // The plate list lives in a fragment, so the wait searches the attached fragments for its
        // ListView. It is kept in a one-slot array because a lambda cannot assign a local
        // variable.
        ListView[] plates = new ListView[1];
        waitUntil(() -> {
            for (Fragment f : one.getSupportFragmentManager().getFragments())
                if (f.getView() != null && plates[0] == null) plates[0] = (ListView) f.getView().findViewById(R.id.lv_module);
            return plates[0] != null && plates[0].getAdapter() != null && plates[0].getAdapter().getCount() > 0;
        });
        click(plates[0].getAdapter().getView(0, null, plates[0]).findViewById(R.id.community_list_item));
        click(one.findViewById(R.id.more));
        SendForums2Activity two = follow(one, SendForums2Activity.class);
        GridView grid = (GridView) two.findViewById(R.id.gv_show_images_list);
        grid.performItemClick(null, 0, 0);                        // the "+" cell
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg));   // 相册
        String title = "图文新帖" + seq();
        ((EditText) two.findViewById(R.id.et_post_title)).setText("短");
        ((EditText) two.findViewById(R.id.et_post_content)).setText("这是一段足够长的正文内容");
        click(two.findViewById(R.id.more));
        assertTrue(toasted("标题必须为4-25个字符"));
        ((EditText) two.findViewById(R.id.et_post_title)).setText(title);
        click(two.findViewById(R.id.more));
        waitUntil(() -> title.equals(lastPost().get("title")));
        assertTrue(String.valueOf(lastPost().get("images")).contains("/files/"));   // the picture was uploaded first

        ((android.support.design.widget.TabLayout) main.getCommunityFragment().getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        ListView newest = (ListView) CommunityFeedTest.feed(main).findViewById(R.id.lv_community);
        waitUntil(() -> !CommunityFeedTest.titles(newest).isEmpty() && CommunityFeedTest.titles(newest).get(0).equals(title));
    }

    /**
     * Reward videos are refused for user 1: the sheet closes and no screen opens. In between, user
     * 1 posts an ordinary video chosen from the device. User 2 is then let through and sends a
     * reward post.
     */
    @Test
    public void publishVideoPostAndRewardVideoWomenOnly() throws Exception {
        MainActivity main = openCommunity();
        signedIn(main, 1);
        sheet(main, R.id.layout_reward);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started(main));                                // men cannot post reward videos

        File video = file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        for (long t : new long[]{1})   // the platform's decoder: the frame it reads from the clip
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), t, android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888));
        // C15: the sheet's video entry opens the recorder; its local button lists the device's videos
        DeviceVideos.row = new Object[]{"clip", video.getPath(), "video/mp4", 12000L};
        // Registering the provider under MediaStore's authority makes the app's media query reach
        // DeviceVideos, so the picker shows one video.
        Robolectric.buildContentProvider(DeviceVideos.class).create(MediaStore.AUTHORITY);
        sheet(main, R.id.layout_video);
        MediaRecorderActivity recorder = follow(main, MediaRecorderActivity.class);
        click(recorder.findViewById(R.id.recorder_local));
        LocationVideosActivity local = follow(recorder, LocationVideosActivity.class);
        ListView videos = (ListView) local.findViewById(R.id.listview);
        waitUntil(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 1);
        // Picking the clip and confirming the dialog closes both the recorder and the list, then
        // opens the video post screen.
        videos.performItemClick(null, 0, 0);
        click(dialogView(R.id.ok));
        assertTrue(recorder.isFinishing() && local.isFinishing());
        SendForumsVideoActivity v = follow(local, SendForumsVideoActivity.class);
        String title = "视频新帖" + seq();
        ((EditText) v.findViewById(R.id.et_post_title)).setText(title);
        ((EditText) v.findViewById(R.id.et_post_content)).setText("短");
        click(v.findViewById(R.id.send_posts));
        assertTrue(toasted("内容必须为10-700个字符"));
        ((EditText) v.findViewById(R.id.et_post_content)).setText("一段视频的说明文字，够十个字");
        click(v.findViewById(R.id.send_posts));
        waitUntil(() -> title.equals(lastPost().get("title")));
        // The post's video URL points at an uploaded file, showing the clip was sent along with
        // the post.
        assertTrue(String.valueOf(lastPost().get("vedioUrl")).contains("/files/"));

        MainActivity main2 = openCommunity();
        signedIn(main2, 2);
        sheet(main2, R.id.layout_reward);
        SendRewardVideoActivity r = follow(main2, SendRewardVideoActivity.class);
        click(r.findViewById(R.id.send_posts));                   // nothing added yet: nothing sent
        assertNull(started(r));
        r.setVideoPlace(video.getPath());                         // what the recorder / VideoFragment hands back
        // The previous latest post id is the baseline. The wait ends once a new post replaces it,
        // and type 1 is the type the reward detail screen also shows.
        Object before = lastPost().get("postId");
        click(r.findViewById(R.id.send_posts));
        waitUntil(() -> !before.equals(lastPost().get("postId")));
        assertEquals(1, ((Number) lastPost().get("type")).intValue());
    }

    /**
     * The reward entry opens the reward list, and its first item opens the detail screen. That
     * screen has isReward set, a post of type 1 and a title naming the poster.
     */
    @Test
    public void rewardPostsListOpensRewardDetail() throws Exception {
        MainActivity main = openCommunity();
        ListView lv = (ListView) CommunityFeedTest.feed(main).findViewById(R.id.lv_community);
        // Position 0 of the feed's adapter is its header, which holds the reward entry.
        click(lv.getAdapter().getView(0, null, lv).findViewById(R.id.layout_reward));   // header 悬赏
        RewardActivity rewards = follow(main, RewardActivity.class);
        ListView list = (ListView) rewards.findViewById(R.id.list);
        waitRows(list, 1);
        list.performItemClick(null, 0, 0);
        PostDetailsActivity d = follow(rewards, PostDetailsActivity.class);
        assertTrue(d.getIntent().getBooleanExtra("isReward", false));
        waitUntil(() -> d.getPostDetailModel() != null);
        assertEquals(1, d.getPostDetailModel().getType());
        assertEquals("来自" + d.getPostDetailModel().getUser().getNick() + "悬赏贴", ((TextView) d.findViewById(R.id.title_name)).getText().toString());
    }

    /**
     * The sub-comment screen is built from a CommentModel passed in the Intent, and its title uses
     * the floor (3 gives 3楼评论). Sending without a user goes to login. Once signed in, empty text
     * is refused, and after five comments today the daily-limit toast appears.
     */
    @Test
    public void subCommentScreenChecksTextUserAndLimit() throws Exception {
        MainActivity main = startApp();
        CommentModel c = new CommentModel();
        SNSUserModel u = new SNSUserModel();
        u.setNick("客服");
        u.setCityCode(155);
        c.setUser(u);
        c.setFloor(3);
        c.setMessage("楼上说得对");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubCommentActivity.class).putExtra("pid", CommunityPostTest.SHOP_POST).putExtra("commentModel", c);
        SubCommentActivity s = Robolectric.buildActivity(SubCommentActivity.class, i).setup().get();
        assertEquals("3楼评论", ((TextView) s.findViewById(R.id.title_name)).getText().toString());
        ((EditText) s.findViewById(R.id.et_Comment)).setText("回复");
        click(s.findViewById(R.id.btn_send_sub_comment));
        assertEquals("NewLoginActivity", started(s));
        signedIn(main, 1);
        // Five level-1 comments sent through the API use up the non-VIP daily count of five, so
        // the screen's send is the sixth.
        for (int k = 0; k < 5; k++) postJson("/api/user/comment/add", "{\"pid\":\"" + CommunityPostTest.SHOP_POST + "\",\"level\":1,\"text\":\"刷" + k + "\"}");
        SubCommentActivity s2 = Robolectric.buildActivity(SubCommentActivity.class, i).setup().get();
        click(s2.findViewById(R.id.btn_send_sub_comment));
        assertTrue(toasted("评论不能为空!"));
        ((EditText) s2.findViewById(R.id.et_Comment)).setText("回复");
        click(s2.findViewById(R.id.btn_send_sub_comment));       // level 2 check: the day's limit is reached
        waitUntil(() -> toasted("非VIP用户每天最多评论5次，开通VIP不限次数"));
    }

    /**
     * A COMMENT command message carries the reply as JSON in its ext attribute. Receiving it
     * stores the reply in preferences and lights the reply dot in the message popup. The popup's
     * entry lists the one reply, which opens the post named by postId.
     */
    @Test
    public void repliesToMyPostsFromCommentCommand() throws Exception {
        MainActivity main = startApp();
        signedIn(main, 2);
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        m.addBody(new CmdMessageBody("COMMENT"));
        m.setFrom("admin");
        m.setMsgId("cmd" + seq());
        m.setAttribute("ext", "{\"type\":1,\"userName\":\"小红\",\"postId\":\"" + CommunityPostTest.SHOP_POST + "\",\"beContent\":\"我的帖子\",\"replyContent\":\"写得好\",\"ctime\":1}");
        EMChatManager.getInstance().receive(m);
        // Waits on the stored preference, the first visible effect of the received command, before
        // touching the UI.
        waitUntil(() -> com.ai.qibo.util.PropertiesUtil.getInstance().getString(com.ai.qibo.util.PropertiesUtil.SpKey.Reply_My_Post, "").contains("写得好"));
        click(main.findViewById(R.id.small_bell));                // the message centre
        // The bell opens a PopupWindow, found as the latest one the application's shadow recorded.
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.hx_pop_reply_dot).getVisibility());
        click(pop.getContentView().findViewById(R.id.hx_pop_reply));
        ReplyMyActivity r = follow(main, ReplyMyActivity.class);
        ListView list = (ListView) r.findViewById(R.id.lv_reply_my);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        PostDetailsActivity d = follow(r, PostDetailsActivity.class);
        assertEquals(CommunityPostTest.SHOP_POST, d.getIntent().getStringExtra("post_id"));
    }
}
