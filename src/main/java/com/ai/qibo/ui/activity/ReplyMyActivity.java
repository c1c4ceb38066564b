/*
 * Shows the replies to the user's posts, read from a JSON string stored under
 * PropertiesUtil.SpKey.Reply_My_Post. The view fields are filled by ReplyMyActivity$$ViewBinder.
 * initContent parses the stored list, hands it to ReplyMyAdapter and sets a row click that opens
 * PostDetailsActivity for that reply's post. When nothing can be parsed, it shows tv_no_data
 * instead. The only other interaction is the back button, which finishes the activity.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.ReplyMyAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.msg.CommentMessage;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;

import java.util.List;

public class ReplyMyActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;
    @Bind(R.id.lv_reply_my)
    ListView lv_reply_my;
    ReplyMyAdapter replyMyAdapter;

    public ReplyMyActivity() {
        super(R.layout.activity_reply_my, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("回复我的");
        // The default is null, so a missing key gives Json2List a null string. Only a null result
        // shows the empty text. An empty but non-null list takes the else branch and sets an
        // adapter with no rows.
        final List<CommentMessage> commentMessage = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Reply_My_Post, null), CommentMessage.class);
        if (commentMessage == null) {
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            // commentMessage is final so the click listener below can index the same list the
            // adapter was built from.
            replyMyAdapter = new ReplyMyAdapter(this, commentMessage);
            lv_reply_my.setAdapter(replyMyAdapter);
            lv_reply_my.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ReplyMyActivity.this, PostDetailsActivity.class);
                    // The post id is sent as a String extra: concatenating with "" turns, for
                    // example, 42 into "42".
                    intent.putExtra("post_id", "" + commentMessage.get(position).getPostId());
                    startActivity(intent);

                }
            });
        }


    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled. Clicks from any other view that uses this listener do
        // nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
