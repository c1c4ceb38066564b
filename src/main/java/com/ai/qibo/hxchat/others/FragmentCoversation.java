/*
 * Lists every conversation that has at least one message, newest last message first, and opens
 * ChatActivity for a tapped row. refresh copies the SDK's conversations into a local list that the
 * adapter reads, and onResume calls it so the list is current whenever the screen returns. The
 * peer's nick and avatar are not stored here: peer reads them from the attributes
 * ChatActivity.send puts on each message. formatTime also formats the chat screen's message times.
 */
package com.ai.qibo.hxchat.others;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.hxchat.utils.CommonUtils;
import com.ai.qibo.hxchat.utils.SmileUtils;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The conversation list, newest first: the other side's nick and avatar, the last message, its time and the
 * unread count. errorItem/errorText show when the chat server is not connected. A tap opens the chat.
 */
public class FragmentCoversation extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set in onCreateView, together with errorText; both stay null until the view exists.
     */
    public View errorItem;
    public TextView errorText;
    private TextView emptyView;
    private ConversationAdapter adapter;
    private final List<EMConversation> conversations = new ArrayList<EMConversation>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hx_fragment_conversation, container, false);
        errorItem = view.findViewById(R.id.hx_error_item);
        errorText = (TextView) view.findViewById(R.id.hx_error_text);
        emptyView = (TextView) view.findViewById(R.id.hx_empty);
        ListView listView = (ListView) view.findViewById(R.id.hx_list);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The connection banner is set from the SDK's state each time the screen resumes.
        errorItem.setVisibility(EMChatManager.getInstance().isConnected() ? View.GONE : View.VISIBLE);
        refresh();
    }

    /** Reloads the list from the chat manager. */
    public void refresh() {
        // A call that arrives before onCreateView has built the adapter does nothing.
        if (adapter == null) return;
        conversations.clear();
        for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
            // Conversations with no messages are left out; the comparator and getView both read
            // getLastMessage.
            if (c.getMsgCount() > 0) conversations.add(c);
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                // Descending by last message time, e.g. times 200 and 100 compare as -1, so 200
                // comes first; comparing instead of subtracting keeps large long differences from
                // overflowing an int result.
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Either extra may come out null; ChatActivity then titles the chat with the user name.
        EMConversation c = conversations.get(position);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // The conversation's user name becomes ChatActivity's toChatUsername.
        intent.putExtra("userId", c.getUserName());
        intent.putExtra("toUserNick", peer(c, "usernick", "toUserNick"));
        intent.putExtra("toUserAvatar", peer(c, "useravatar", "toUserAvatar"));
        startActivity(intent);
    }

    /**
     * The other side's profile field, from the newest message that carries it: received messages carry the
     * sender's (receivedKey), sent ones the receiver's (sentKey).
     */
    static String peer(EMConversation c, String receivedKey, String sentKey) {
        List<EMMessage> messages = c.getAllMessages();
        // Walks from newest to oldest so the latest profile wins: if the last message was received
        // its usernick is used, and if it has none the search moves to the message before.
        for (int i = messages.size() - 1; i >= 0; i--) {
            EMMessage m = messages.get(i);
            String value = m.getStringAttribute(m.direct == EMMessage.Direct.RECEIVE ? receivedKey : sentKey, null);
            if (value != null) return value;
        }
        // Null when no message carries the attribute; callers fall back to the user name or the
        // default photo.
        return null;
    }

    static String formatTime(long time) {
        // Month, day and 24-hour time without the year, in the device's default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null)
                view = LayoutInflater.from(getActivity()).inflate(R.layout.hx_item_conversation, parent, false);
            EMConversation c = conversations.get(position);
            EMMessage last = c.getLastMessage();
            // The name falls back to the raw user name when no message carries a nick; the last
            // message's digest goes through SmileUtils.getSmiledText and is set as SPANNABLE so
            // the spans it returns are kept.
            String nick = peer(c, "usernick", "toUserNick");
            ((TextView) view.findViewById(R.id.hx_name)).setText(nick != null ? nick : c.getUserName());
            ((TextView) view.findViewById(R.id.hx_message)).setText(
                    SmileUtils.getSmiledText(getActivity(), CommonUtils.getMessageDigest(last, getActivity())),
                    TextView.BufferType.SPANNABLE);
            ((TextView) view.findViewById(R.id.hx_time)).setText(formatTime(last.getMsgTime()));
            TextView unread = (TextView) view.findViewById(R.id.hx_unread);
            // The badge is hidden at 0, so only conversations with unread messages show a number.
            int count = c.getUnreadMsgCount();
            unread.setText(String.valueOf(count));
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // A null avatar from peer is passed on as is; photo_default is the placeholder.
            GlideImageUtil.setPhotoFast(getActivity(), null, peer(c, "useravatar", "toUserAvatar"),
                    (ImageView) view.findViewById(R.id.hx_avatar), R.drawable.photo_default);
            return view;
        }
    }
}
