package com.ai.qibo.hxchat.others;

import android.view.View;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;

/**
 * The message centre: hosts the conversation list. MainActivity reaches the list through homefragment while
 * isStart is set.
 */
public class MessageActivity extends BaseAppCompatActivity {
    /** Set by MainActivity's connection listener. */
    public static boolean isConnectHX;
    /** True while a MessageActivity exists. */
    public static boolean isStart;
    public FragmentCoversation homefragment;

    public MessageActivity() {
        super(R.layout.hx_activity_message, true);
    }

    @Override
    protected void initHead() {
        ((TextView) findViewById(R.id.hx_title)).setText(R.string.hx_messages);
        findViewById(R.id.hx_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        homefragment = new FragmentCoversation();
        getSupportFragmentManager().beginTransaction().add(R.id.hx_container, homefragment).commit();
        isStart = true;
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void onDestroy() {
        isStart = false;
        super.onDestroy();
    }
}
