/*
 * Runs one chat screen over an Easemob conversation and lists every message in it, rebuilt after
 * each successful send and each matching incoming broadcast. initHead reads the extras,
 * initContent binds views and loads the conversation, and initLogic registers the receiver and
 * starts either the user-id lookup or the limit check; initLogic relies on initContent having run,
 * because checkChatLimit reads the conversation. Answers come back through public methods:
 * setCaomeiID for the id lookup, isLinmit for the limit check and sendGiftMsg for a paid gift.
 * mayWrite gates both the send and the gift buttons.
 */
package com.ai.qibo.hxchat.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.gift.GiftModel;
import com.ai.qibo.dao.enums.ChatInfoEnum;
import com.ai.qibo.hxchat.utils.CommonUtils;
import com.ai.qibo.hxchat.widget.PasteEditText;
import com.ai.qibo.request.BuyGiftRequest;
import com.ai.qibo.request.ChatLinkCheckRequest;
import com.ai.qibo.request.ChatUserTask;
import com.ai.qibo.request.UserNumStatisticsTask;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.dialog.GiftDialog;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-to-one chat. Extras: userId (the other side's chat user name), toUserNick, toUserAvatar, toUserSex and
 * caomeiID (the other side's app user id; looked up by chat user name when missing). Before the first message to
 * a new user (not an official caomei_/service_ account) the server checks the user's daily chat limit; a user at
 * the limit cannot write. Gifts are bought through GiftDialog and then sent as a message.
 */
public class ChatActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /** The open chat, or null. */
    public static ChatActivity activityInstance;

    /**
     * The other side's chat user name: it names the conversation and decides which broadcasts
     * belong to this screen.
     */
    private String toChatUsername;
    private String toUserNick;
    private String toUserAvatar;
    /**
     * 0 means unknown: it starts the ChatUserTask lookup, refuses gifts, and goes out as toId "0"
     * on messages sent before it is set.
     */
    private long caomeiID;
    /** False while the chat-limit check is pending or has refused. */
    private boolean mayWrite = true;
    /** The limit check ran, so the first message counts as a new chat partner. */
    private boolean newPartner;
    /**
     * Set in initContent; refresh, checkChatLimit and the receiver all use it.
     */
    private EMConversation conversation;
    /**
     * Copy of the conversation's messages that the adapter reads; only refresh rebuilds it.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private MessageAdapter adapter;
    private ListView listView;
    private PasteEditText input;

    /**
     * Handles the SDK's new-message broadcast: a message for this chat is marked read, the list is
     * rebuilt and the broadcast is aborted so lower-priority receivers do not get it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
            if (message == null) return;
            // For a group message the peer is the group in the to field; otherwise it is the
            // sender, e.g. a message from user a matches the screen opened with userId a.
            String peer = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
            if (toChatUsername.equals(peer)) {
                message.setUnread(false);
                refresh();
                abortBroadcast();
            }
        }
    };

    public ChatActivity() {
        super(R.layout.hx_activity_chat, true);
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    protected void initHead() {
        Intent intent = getIntent();
        toChatUsername = intent.getStringExtra("userId");
        toUserNick = intent.getStringExtra("toUserNick");
        toUserAvatar = intent.getStringExtra("toUserAvatar");
        caomeiID = intent.getLongExtra("caomeiID", 0);
        // The title falls back to the user name when no nick is passed; send also writes this
        // value as the toUserNick attribute.
        if (toUserNick == null) toUserNick = toChatUsername;
        ((TextView) findViewById(R.id.hx_title)).setText(toUserNick);
        findViewById(R.id.hx_back).setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        listView = (ListView) findViewById(R.id.hx_list);
        input = (PasteEditText) findViewById(R.id.hx_input);
        findViewById(R.id.hx_send).setOnClickListener(this);
        findViewById(R.id.hx_gift).setOnClickListener(this);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        // Opening the chat counts all of its messages as read.
        conversation.resetUnreadMsgCount();
        refresh();
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
        activityInstance = this;
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Priority 2 puts this receiver ahead of lower-priority receivers of the same ordered
        // broadcast, which is what lets abortBroadcast hold messages for the open chat back from
        // them.
        filter.setPriority(2);
        // RECEIVER_NOT_EXPORTED exists from API 33; with it the receiver accepts broadcasts only
        // from this app.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(receiver, filter);
        // Without an app user id the limit check waits: ChatUserTask finds the id by chat user
        // name and setCaomeiID then runs the check.
        if (caomeiID == 0) new ChatUserTask(this).requestChatUser(toChatUsername);
        else checkChatLimit();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Cleared only if it still points here, so closing an older chat does not clear a newer
        // one.
        if (activityInstance == this) activityInstance = null;
        super.onDestroy();
    }

    /** The other side's app user id, from ChatUserTask. */
    public void setCaomeiID(int caomeiID) {
        // Also the point where the limit check runs when the id was not in the extras.
        this.caomeiID = caomeiID;
        checkChatLimit();
    }

    private void checkChatLimit() {
        // Skipped for a chat that already has messages, when no one is logged in, and for caomei_
        // and service_ accounts; a first chat with any other user blocks writing until isLinmit
        // answers.
        if (conversation.getMsgCount() > 0 || AppConfig.currentUser == null
                || toChatUsername.startsWith("caomei_") || toChatUsername.startsWith("service_"))
            return;
        // Blocked before the request goes out, so nothing can be sent while the answer is pending.
        mayWrite = false;
        // The first successful send must then be reported as a new chat partner.
        newPartner = true;
        new ChatLinkCheckRequest(this, caomeiID).checkChatLink((int) AppConfig.currentUser.getUserId());
    }

    /** The answer of the chat-limit check: at the limit the chat closes once the user confirms. */
    public void isLinmit(Boolean limit) {
        // False opens writing; true keeps it closed, and the dialog's button finishes the
        // activity.
        mayWrite = !limit;
        if (limit) {
            showDataFailDialog("提示", getString(R.string.hx_chat_limit), "确定", false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hx_back:
                finish();
                break;
            case R.id.hx_send:
                String text = input.getText().toString();
                // Blank or whitespace-only text is dropped silently, before the write check, so no
                // waiting toast appears for it.
                if (text.trim().length() == 0) return;
                if (!mayWrite) {
                    showToast(getString(R.string.hx_chat_waiting));
                    return;
                }
                send(text, null);
                // The box is cleared as soon as the message is handed to the SDK; a later failure
                // only shows the hx_send_failed toast.
                input.setText("");
                break;
            case R.id.hx_gift:
                if (!mayWrite) {
                    showToast(getString(R.string.hx_chat_waiting));
                    return;
                }
                new GiftDialog(this).show();
                break;
        }
    }

    /** Buys the gift for the other side; BuyGiftRequest calls sendGiftMsg when it is paid. */
    public void sendGiftPost(GiftModel gift) {
        // Without the other side's app user id there is no recipient for the purchase, so the gift
        // is refused.
        if (caomeiID == 0) {
            showToast(getString(R.string.hx_gift_unavailable));
            return;
        }
        showLoadingDialog("");
        new BuyGiftRequest(this).buy(gift, caomeiID, 1);
    }

    /** Tells the other side about a bought gift. */
    public void sendGiftMsg(GiftModel gift) {
        // The text joins the sender's nick, the literal 赠送一个, the gift name and the receiver's
        // nick; the gift itself travels as JSON in info_model.
        send(AppConfig.currentUser.getNick() + "赠送一个" + gift.getName() + toUserNick, gift);
    }

    /**
     * Every message carries both sides' profiles because the conversation list reads the peer's
     * nick and avatar back from them: usernick and useravatar describe the sender, toUserNick and
     * toUserAvatar the receiver.
     */
    private void send(String text, GiftModel gift) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(toChatUsername);
        message.setAttribute("toUserNick", toUserNick);
        message.setAttribute("toUserAvatar", toUserAvatar);
        message.setAttribute("sex", AppConfig.currentUser.getSex());
        message.setAttribute("useravatar", AppConfig.currentUser.getFace());
        message.setAttribute("usernick", AppConfig.currentUser.getNick());
        message.setAttribute("fromId", AppConfig.currentUser.getUserId() + "");
        message.setAttribute("toId", caomeiID + "");
        // Only gift messages get info_type and info_model; plain text leaves them unset.
        if (gift != null) {
            message.setAttribute("info_type", ChatInfoEnum.GIFT.key);
            message.setAttribute("info_model", JsonUtil.Object2Json(gift));
        }
        // The callback may run off the UI thread, so both outcomes post to it before touching
        // views or newPartner.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reported once: the flag is cleared on the first success, so later
                        // messages in this chat are not counted again, while a failed first send
                        // leaves it set for the next try.
                        if (newPartner) {
                            newPartner = false;
                            new UserNumStatisticsTask(caomeiID).sendStatistics(0);
                        }
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getString(R.string.hx_send_failed));
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Rebuilds the whole list from the conversation and scrolls to the newest message at the
     * bottom.
     */
    private void refresh() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    /**
     * Reads messages directly, so it is notified only after refresh has finished rebuilding that
     * list.
     */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are reused, so each bind sets the row gravity and both avatars' visibility
            // again instead of relying on the inflated defaults.
            if (view == null)
                view = LayoutInflater.from(ChatActivity.this).inflate(R.layout.hx_item_message, parent, false);
            EMMessage m = messages.get(position);
            // Sent messages sit right with the current user's face; received ones sit left with
            // the message's useravatar attribute, or the avatar from the extras when that is
            // missing.
            boolean sent = m.direct == EMMessage.Direct.SEND;
            ((TextView) view.findViewById(R.id.hx_time)).setText(FragmentCoversation.formatTime(m.getMsgTime()));
            StrawberryUtil.setSmileText(ChatActivity.this, (TextView) view.findViewById(R.id.hx_text),
                    CommonUtils.getMessageDigest(m, ChatActivity.this));
            ((LinearLayout) view.findViewById(R.id.hx_row)).setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
            ImageView left = (ImageView) view.findViewById(R.id.hx_avatar_left);
            ImageView right = (ImageView) view.findViewById(R.id.hx_avatar_right);
            left.setVisibility(sent ? View.GONE : View.VISIBLE);
            right.setVisibility(sent ? View.VISIBLE : View.GONE);
            String avatar = sent ? AppConfig.currentUser.getFace() : m.getStringAttribute("useravatar", toUserAvatar);
            GlideImageUtil.setPhotoFast(ChatActivity.this, null, avatar, sent ? right : left, R.drawable.photo_default);
            return view;
        }
    }
}
