/*
 * Robolectric tests drive the chat features end to end. The app is started and signed in through
 * the AppTestBase helpers. Chat traffic is then injected by calling receive, receiveAck,
 * receiveInvitation, addContact, deleteContact and receiveGroupEvent on the EMChatManager,
 * EMContactManager and EMGroupManager singletons. Results are read back from views, popups,
 * dialogs, toasts, shared preferences, the local DAOs and the test server. The helpers build
 * incoming text or command messages, deliver them and drain the main looper, so the app's
 * receivers have run before any assertion.
 */
package com.ai.qibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ai.qibo.dao.domain.community.SNSUserModel;
import com.ai.qibo.hxchat.db.InviteMessgeDao;
import com.ai.qibo.hxchat.domain.InviteMessage;
import com.ai.qibo.hxchat.others.ChatActivity;
import com.ai.qibo.hxchat.others.MessageActivity;
import com.ai.qibo.request.UserNumStatisticsTask;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.PersonInfoActivity;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat and messages (jobs M1-M7) on the Easemob stand-in and the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AppTestBase {
    /**
     * Set by login or by a test's own startApp call; JUnit builds a new test instance for each
     * method, so it never carries over between tests.
     */
    MainActivity main;

    /**
     * Starts the app, signs in through signedIn with argument 1 and blocks until
     * AppConfig.chatLoggedIn is set, so messages delivered afterwards reach a logged-in chat
     * session.
     */
    void login() throws Exception {
        main = startApp();
        signedIn(main, 1);
        waitUntil(() -> AppConfig.chatLoggedIn);
    }

    /**
     * Registers a fresh user on the test server with a new phone number and the shared password,
     * and returns its id; the tests address that user in chat as the id prefixed with "qb", e.g.
     * id 42 becomes "qb42".
     */
    static long user() { return server.addUser(newPhone(), PWD, 2); }

    /**
     * Builds an incoming text message from the given chat name; a non-null nick also sets usernick
     * and an empty useravatar, which the app takes as the sender's profile, while null leaves both
     * attributes off.
     */
    static EMMessage text(String from, String body, String nick) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.setFrom(from);
        m.addBody(new TextMessageBody(body));
        if (nick != null) {
            m.setAttribute("usernick", nick);
            m.setAttribute("useravatar", "");
        }
        return m;
    }

    /** Delivers one message and lets the app's receivers run (one broadcast at a time, as the SDK sends them). */
    static void deliver(EMMessage m) {
        EMChatManager.getInstance().receive(m);
        // Draining the looper here lets broadcast receivers and UI updates triggered by receive
        // finish before the caller asserts.
        idle();
    }

    /**
     * Delivers a command message from "admin" with the given action; ext, a JSON string when
     * given, is attached as the "ext" attribute, and null leaves it out.
     */
    static void cmd(String action, String ext) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        m.setFrom("admin");
        m.addBody(new CmdMessageBody(action));
        if (ext != null) m.setAttribute("ext", ext);
        deliver(m);
    }

    /**
     * The chat screen and the message centre both keep their list under hx_list, so one helper
     * serves both.
     */
    static ListView list(Activity a) { return (ListView) a.findViewById(R.id.hx_list); }

    /**
     * Collects the text of every TextView under v depth-first, each followed by '|', so dialog
     * contents can be searched with contains; other leaf views add nothing.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static String latestDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog was shown or the latest one is dismissed, so a
        // contains check fails rather than throwing.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** Types and sends in the chat; true when the message list grew. */
    static boolean send(ChatActivity chat, String msg) {
        int before = list(chat).getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.hx_input)).setText(msg);
        chat.findViewById(R.id.hx_send).performClick();
        idle();
        // Success is judged only by the row count, so a refused message returns false without an
        // exception.
        return list(chat).getAdapter().getCount() > before;
    }

    /**
     * Posts a form-encoded body to the test server and returns the whole response; the \A
     * delimiter makes Scanner read to the end of the stream as one token, and an HTTP error status
     * makes getInputStream throw.
     */
    static String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream in = c.getInputStream()) { return new Scanner(in, "UTF-8").useDelimiter("\\A").next(); }
    }

    /**
     * Counts all notifications held by the shadowed NotificationManager; M7 compares before and
     * after because earlier steps may already have posted some.
     */
    static int notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().size();
    }

    // M1: the bell, its login gate, the menu with the unread count, the message centre with the conversations.
    @Test
    public void bellOpensMessageCentreWithConversationsAndUnreadCounts() throws Exception {
        main = startApp();
        // With nobody signed in, the bell routes to the login screen instead of opening the popup.
        main.findViewById(R.id.small_bell).performClick();
        assertEquals("NewLoginActivity", started(main));

        signedIn(main, 1);
        waitUntil(() -> AppConfig.chatLoggedIn);
        long b = user();
        // Two messages from the same sender form one conversation with two unread, which the popup
        // count and the row's unread label both report.
        deliver(text("qb" + b, "晚上好", "小B"));
        deliver(text("qb" + b, "在吗", "小B"));

        main.findViewById(R.id.small_bell).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals("2", ((TextView) pop.getContentView().findViewById(R.id.hx_pop_chat_count)).getText().toString());
        pop.getContentView().findViewById(R.id.hx_pop_chat).performClick();

        MessageActivity centre = follow(main, MessageActivity.class);
        ListView conversations = list(centre);
        assertEquals(1, conversations.getAdapter().getCount());
        assertEquals("小B", rowText(conversations, 0, R.id.hx_name));
        // The row shows the latest message, the second one delivered.
        assertEquals("在吗", rowText(conversations, 0, R.id.hx_message));
        assertEquals("2", rowText(conversations, 0, R.id.hx_unread));
    }

    // M2: from a profile to the chat; the server's contact check, the message shown, an empty one refused.
    @Test
    public void privateChatFromProfileShowsTheSentMessage() throws Exception {
        login();
        long b = user();
        Intent profile = new Intent(main, PersonInfoActivity.class).putExtra(PersonInfoActivity.PERSON_INFO, b);
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class, profile).setup().get();
        // One-element array so the lambda can hand out the captured intent; the click is repeated
        // each poll until an activity has actually been started.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            person.findViewById(R.id.ll_private_chat).performClick();
            return (next[0] = shadowOf(person).getNextStartedActivity()) != null;
        });
        assertEquals("qb" + b, next[0].getStringExtra("userId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next[0]).setup().get();

        // Retried until a send grows the list, so exactly one row exists afterwards, which the
        // count assertion below relies on.
        waitUntil(() -> send(chat, "你好呀"));
        // Whitespace-only input is refused and adds no row.
        assertFalse(send(chat, "   "));
        assertEquals(1, list(chat).getAdapter().getCount());
        assertEquals("你好呀", rowText(list(chat), 0, R.id.hx_text));
        EMMessage sent = EMChatManager.getInstance().getConversation("qb" + b).getLastMessage();
        // The outgoing message carries the bare numeric user id, without the "qb" prefix, as its
        // toId attribute.
        assertEquals(String.valueOf(b), sent.getStringAttribute("toId", null));
    }

    // M2 rule: a non-VIP user with three new chat partners today may not start a fourth chat.
    @Test
    public void fourthNewPartnerOfTheDayIsRefused() throws Exception {
        login();
        // Records three chat partners for today through the statistics task, so the next new
        // partner is the fourth.
        for (int i = 0; i < 3; i++) new UserNumStatisticsTask(user()).sendStatistics(0);
        long d = user();
        SNSUserModel sns = new SNSUserModel();
        sns.setUserId(d);
        sns.setHxNick("qb" + d);
        sns.setNick("小D");
        StrawberryUtil.goChat(main, sns);
        ChatActivity chat = follow(main, ChatActivity.class);
        // The limit dialog appears only once the check answers, hence the wait.
        waitUntil(() -> latestDialogText().contains(chat.getString(R.string.hx_chat_limit)));
        // After the refusal a send adds no row and shows the waiting toast instead.
        assertFalse(send(chat, "你好"));
        assertEquals(chat.getString(R.string.hx_chat_waiting), ShadowToast.getTextOfLatestToast());
    }

    // M3: customer service from the own tab: login gate, then the chat with the official account, no limit check.
    @Test
    public void customerServiceChatFromOwnTab() throws Exception {
        main = startApp();
        // Customer service also passes the login gate when nobody is signed in.
        StrawberryUtil.goChat_GM(main);
        assertEquals("NewLoginActivity", started(main));

        signedIn(main, 1);
        waitUntil(() -> AppConfig.chatLoggedIn);
        main.findViewById(R.id.tab_4).performClick();
        idle();
        main.findViewById(R.id.own_layout_official).performClick();
        ChatActivity chat = follow(main, ChatActivity.class);
        // The partner is the fixed official account name, not a "qb"-prefixed user, and the
        // message lands in that conversation.
        assertEquals("caomei_kf001", chat.getToChatUsername());
        assertTrue(send(chat, "订单什么时候发货"));
        assertEquals("订单什么时候发货", ((TextMessageBody) EMChatManager.getInstance().getConversation("caomei_kf001")
                .getLastMessage().getBody()).getMessage());
    }

    // M4: a gift from a chat opened in the message centre: the coin check, the purchase, the gift message.
    @Test
    public void giftInChatChargesCoinsAndShowsTheGift() throws Exception {
        main = startApp();
        // Logs in over HTTP for a token, places a coin order for item 1 and has the server mark it
        // paid before the app logs in, so the app's user starts with 60 coins.
        String myPhone = newUser(1);
        JSONObject me = JSON.parseObject(http("/api/strawberry/user/login", "phone=" + myPhone + "&pwd=" + PWD)).getJSONObject("result");
        String order = JSON.parseObject(http("/api/strawberry/pay/order", "itemId=1&payType=0&x-token=" + me.getString("token")))
                .getJSONObject("result").getString("orderNo");
        assertTrue(server.markPaid(order));
        logIn(main, myPhone, PWD);
        waitUntil(() -> AppConfig.chatLoggedIn);
        assertEquals(60, AppConfig.currentUser.getEcoin());

        long b = user();
        deliver(text("qb" + b, "你好", "小B"));
        main.startActivity(new Intent(main, MessageActivity.class));
        MessageActivity centre = follow(main, MessageActivity.class);
        ListView conversations = list(centre);
        // Builds the first row's view and clicks it as a user would, opening that conversation's
        // chat.
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        ChatActivity chat = follow(centre, ChatActivity.class);
        idle(500);
        waitUntil(() -> AppTestBase.<Long>field(chat, "caomeiID") != 0);   // ChatUserTask's answer: whom a gift goes to

        // The gift dialog fills its pager asynchronously, so the first page is awaited before its
        // grid is read.
        chat.findViewById(R.id.hx_gift).performClick();
        Dialog giftDialog = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) giftDialog.findViewById(R.id.gift_pager);
        waitUntil(() -> pager.getChildCount() > 0);
        GridView page = (GridView) pager.getChildAt(0);
        View car = page.getAdapter().getView(2, null, page);   // 跑车, 500 coins
        assertEquals("500草币", ((TextView) car.findViewById(R.id.price)).getText().toString());
        car.findViewById(R.id.mainLayout).performClick();
        // With 60 coins the 500-coin item is refused and a dialog reports the shortfall.
        assertTrue(latestDialogText().contains("余额不足"));

        page.getAdapter().getView(0, null, page).findViewById(R.id.mainLayout).performClick();   // 玫瑰, 10 coins
        // The gift message is appended after the greeting as the second row, and the price is
        // deducted: 60 - 10 = 50.
        waitUntil(() -> list(chat).getAdapter().getCount() == 2);
        assertTrue(rowText(list(chat), 1, R.id.hx_text).contains("赠送一个玫瑰"));
        assertEquals(50, AppConfig.currentUser.getEcoin());
        // The server's new-record query for the receiver counts exactly this one gift.
        String records = http("/api/strawberry/gift/records/new", "tuserId=" + b);
        assertEquals(1, JSON.parseObject(records).getJSONObject("result").getIntValue("totalNums"));
    }

    // M5: a message arrives: sender kept as contact, notification, badge, conversation list refreshed; ack marks read.
    @Test
    public void receivedMessageNotifiesAndRaisesTheBadge() throws Exception {
        login();
        main.startActivity(new Intent(main, MessageActivity.class));
        MessageActivity centre = follow(main, MessageActivity.class);
        long b = user();
        deliver(text("qb" + b, "hello", "小B"));

        // The sender is kept both in memory on LBApplication and in the UserDao database, keyed by
        // chat name.
        assertEquals("小B", LBApplication.getInstance().getContactList().get("qb" + b).getNick());
        assertNotNull(new com.ai.qibo.hxchat.db.UserDao(main).getContactList().get("qb" + b));
        TextView badge = (TextView) main.findViewById(R.id.unreadLabel);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertEquals(1, list(centre).getAdapter().getCount());

        // A message without the sender's profile attributes is still counted.
        deliver(text("qb" + b, "again", null));
        // The message without profile attributes still raises the badge from 1 to 2.
        assertEquals("2", badge.getText().toString());

        // An outgoing message is sent and then acknowledged by its id; the ack sets isAcked on
        // this same object.
        EMMessage mine = EMMessage.createSendMessage(EMMessage.Type.TXT);
        mine.setReceipt("qb" + b);
        mine.addBody(new TextMessageBody("ok"));
        EMChatManager.getInstance().sendMessage(mine);
        EMChatManager.getInstance().receiveAck("qb" + b, mine.getMsgId());
        idle();
        assertTrue(mine.isAcked);
    }

    // M6: the server's command messages.
    @Test
    public void serverCommandMessagesAreKept() throws Exception {
        login();
        // LOOKME stores a text in the caomei_lookme001 conversation and shows the dot on the own
        // tab.
        cmd("LOOKME", null);
        assertEquals("有人刚刚看了你的资料", ((TextMessageBody) EMChatManager.getInstance()
                .getConversation("caomei_lookme001").getLastMessage().getBody()).getMessage());
        assertEquals(View.VISIBLE, main.findViewById(R.id.own_dot).getVisibility());

        // COMMENT's ext JSON is added to the saved reply list, and the dynamic-point flag is set.
        cmd("COMMENT", "{\"userName\":\"小B\",\"postId\":\"p1\",\"replyContent\":\"说得好\",\"ctime\":1}");
        PropertiesUtil sp = PropertiesUtil.getInstance();
        assertTrue(sp.getString(PropertiesUtil.SpKey.Reply_My_Post, "").contains("说得好"));
        assertTrue(sp.getBoolean(PropertiesUtil.SpKey.Point_Dynamic, false));

        cmd("SYSTEM", "{\"txt\":\"系统维护通知\"}");
        EMConversation system = EMChatManager.getInstance().getConversation("caomei_system001");
        assertEquals("系统维护通知", ((TextMessageBody) system.getLastMessage().getBody()).getMessage());
        assertTrue(sp.getBoolean(PropertiesUtil.SpKey.Point_System, false));

        // With cacheEnabled false the APP command stores nothing; the flag is set back at once so
        // later steps and tests see caching on, and the repeat then stores exactly one message.
        AppConfig.cacheEnabled = false;
        cmd("APP", "{\"txt\":\"新版本\"}");
        AppConfig.cacheEnabled = true;
        assertEquals(0, EMChatManager.getInstance().getConversation("caomei_app001").getMsgCount());
        cmd("APP", "{\"txt\":\"新版本\"}");
        assertEquals(1, EMChatManager.getInstance().getConversation("caomei_app001").getMsgCount());
    }

    // M6: ADD_FRIEND asks the fanxin page for the user; an unknown chat name adds nobody.
    @Test
    public void addFriendCommandFetchesTheUser() throws Exception {
        login();
        long b = user();
        // An unknown sender comes first and must add no contact; the real user's command
        // afterwards shows that handling still goes on.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        m.setFrom("nobody_here");
        m.addBody(new CmdMessageBody("ADD_FRIEND"));
        deliver(m);
        m = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        m.setFrom("qb" + b);
        m.addBody(new CmdMessageBody("ADD_FRIEND"));
        deliver(m);
        waitUntil(() -> LBApplication.getInstance().getContactList().containsKey("qb" + b));
        assertNull(LBApplication.getInstance().getContactList().get("nobody_here"));
        // The first invite record belongs to the real user and is already marked as agreed.
        InviteMessage invite = new InviteMessgeDao(main).getMessagesList().get(0);
        assertEquals("qb" + b, invite.getFrom());
        assertEquals(InviteMessage.InviteMesageStatus.BEAGREED, invite.getStatus());
    }

    // M7: contacts from the fanxin friends call, an invitation, a deletion (closing its chat) and group events.
    @Test
    public void contactsAndGroupsFollowTheChatServer() throws Exception {
        login();
        long b = user();
        // Adding a contact makes the app reload its friends; the reload is recognised by the
        // official account and the new-friends entry appearing in the contact list.
        EMContactManager.getInstance().addContact("qb" + b, "");
        waitUntil(() -> LBApplication.getInstance().getContactList().containsKey("caomei_kf001"));
        assertTrue(LBApplication.getInstance().getContactList().containsKey("item_new_friends"));
        assertNotNull(new com.ai.qibo.hxchat.db.UserDao(main).getContactList().get("caomei_kf001"));

        int shown = notifications();
        // An invitation is saved with its reason and status and posts exactly one more
        // notification.
        EMContactManager.getInstance().receiveInvitation("qb" + user(), "加个好友");
        InviteMessage invite = new InviteMessgeDao(main).getMessagesList().get(0);
        assertEquals("加个好友", invite.getReason());
        assertEquals(InviteMessage.InviteMesageStatus.BEINVITEED, invite.getStatus());
        assertEquals(shown + 1, notifications());

        // Group events are pushed to the registered listener: an invitation writes one message
        // into the group's conversation, and an application is saved as an invite record carrying
        // the group id.
        EMGroupManager.getInstance().receiveGroupEvent(l -> l.onInvitationReceived("g" + b, "群", "caomei_kf001", ""));
        idle();
        assertEquals(1, EMChatManager.getInstance().getConversation("g" + b).getMsgCount());
        EMGroupManager.getInstance().receiveGroupEvent(l -> l.onApplicationReceived("g" + b, "群", "qb" + b, "想加入"));
        assertEquals("g" + b, new InviteMessgeDao(main).getMessagesList().get(0).getGroupId());

        deliver(text("qb" + b, "hi", "小B"));   // kept as a contact on arrival
        assertNotNull(new com.ai.qibo.hxchat.db.UserDao(main).getContactList().get("qb" + b));
        // The chat with this contact is open when the contact is deleted, so deletion finishes
        // that screen and toasts the chat name followed by the removal text.
        main.startActivity(new Intent(main, ChatActivity.class).putExtra("userId", "qb" + b).putExtra("caomeiID", b));
        ChatActivity chat = follow(main, ChatActivity.class);
        EMContactManager.getInstance().deleteContact("qb" + b);
        idle();
        assertFalse(LBApplication.getInstance().getContactList().containsKey("qb" + b));
        assertNull(new com.ai.qibo.hxchat.db.UserDao(main).getContactList().get("qb" + b));
        assertTrue(chat.isFinishing());
        assertEquals("qb" + b + main.getString(R.string.have_you_removed), ShadowToast.getTextOfLatestToast());
    }
}
