/*
 * Shows a drop-down menu over the main activity and refreshes its badges each time it opens.
 * showPopupWindow reads the unread chat count from the SDK and three flags from PropertiesUtil;
 * onClick clears the matching flag before starting a screen, so that dot is gone next time.
 * Calling showPopupWindow while the menu is already open closes it instead, so one button toggles
 * it.
 */
package com.ai.qibo.hxchat.others;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.ui.activity.ReplyMyActivity;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.easemob.chat.EMChatManager;

/**
 * The message bell's menu: chat messages (with the unread count), replies to my posts and customer service,
 * each with a dot while it has something new.
 */
public class AddPopWindow extends PopupWindow implements View.OnClickListener {
    private final MainActivity activity;
    private final View content;

    public AddPopWindow(MainActivity activity) {
        // A focusable popup sized to its content; the layout is inflated without a parent, so the
        // size comes from these arguments.
        super(LayoutInflater.from(activity).inflate(R.layout.hx_popup_messages, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        content = getContentView();
        content.findViewById(R.id.hx_pop_chat).setOnClickListener(this);
        content.findViewById(R.id.hx_pop_reply).setOnClickListener(this);
        content.findViewById(R.id.hx_pop_kefu).setOnClickListener(this);
        setOutsideTouchable(true);
        // A transparent, non-null background (colour 0) is what lets outside touches dismiss the
        // popup on older Android versions without drawing a frame.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showPopupWindow(TextView anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        PropertiesUtil sp = PropertiesUtil.getInstance();
        // The count wins: with 3 unread messages the badge shows 3; with none it shows the hx_dot
        // string when Point_System is set, otherwise nothing.
        int unread = EMChatManager.getInstance().getUnreadMsgsCount();
        ((TextView) content.findViewById(R.id.hx_pop_chat_count)).setText(unread > 0 ? String.valueOf(unread)
                : sp.getBoolean(PropertiesUtil.SpKey.Point_System, false) ? activity.getString(R.string.hx_dot) : "");
        content.findViewById(R.id.hx_pop_reply_dot).setVisibility(
                sp.getBoolean(PropertiesUtil.SpKey.Point_Dynamic, false) ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.hx_pop_kefu_dot).setVisibility(
                sp.getBoolean(PropertiesUtil.SpKey.Point_GM, false) ? View.VISIBLE : View.GONE);
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the switch, so every entry closes the menu.
        dismiss();
        switch (v.getId()) {
            case R.id.hx_pop_chat:
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.Point_System, false);
                activity.startActivity(new Intent(activity, MessageActivity.class));
                break;
            case R.id.hx_pop_reply:
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.Point_Dynamic, false);
                activity.startActivity(new Intent(activity, ReplyMyActivity.class));
                break;
            // Point_GM is not reset here, unlike the flags of the other two entries.
            case R.id.hx_pop_kefu:
                StrawberryUtil.goChat_GM(activity);
                break;
        }
    }
}
