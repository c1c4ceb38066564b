/*
 * Shows the sub-comments of a single comment and lets the user reply to it. initHead reads the
 * PostDetailModel and CommentModel extras and fills the adapter with the sub-comments already
 * inside the comment. initContent uses commentModel, so it depends on initHead having run first.
 * initLocation calls refresh, which requests the first page; refreshDataAfter replaces the list
 * and postMoreAfter appends to it, with paging keyed on the last item's ctime. Sending starts an
 * AddCommentTask guarded by the checkSend flag, subCommentSuccess inserts the new reply locally at
 * the top of the list, and onDestroy cancels the HTTP requests tagged with this activity.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.TwoReviewAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.SubCommentListTask;
import com.ai.qibo.request.AddCommentTask;
import com.ai.qibo.dao.domain.community.AddCommentModel;
import com.ai.qibo.dao.domain.community.CommentModel;
import com.ai.qibo.dao.domain.community.PostDetailModel;
import com.ai.qibo.dao.domain.community.SubCommentModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TwoReviewActivity extends BaseAppCompatActivity {

    /**
     * Intent extra key for the parent CommentModel; PostModel_Re is the key for the
     * PostDetailModel.
     */
    public final static String TwoReviewModel = "TwoReviewModel";
    public final static String PostModel_Re = "PostModel_Re";
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.mEditText)
    EditText mEditText;
    @Bind(R.id.send)
    Button send;

    private CommentModel commentModel = null;
    List<SubCommentModel> commentLists = null;
    private TwoReviewAdapter adapter;
    private PostDetailModel detail = null;
    private String postId;
    /**
     * Page size for every sub-comment request, and also the threshold used to decide whether more
     * pages exist.
     */
    private int requestCount = 20;
    /**
     * Never reassigned in this class, so every AddCommentTask is built with 0.
     */
    private long cuid = 0;
    private String editHint;
    private String cid;
    /**
     * Set to true when a send starts, so that further taps cannot start more AddCommentTasks; this
     * class only ever sets it to true, and the public setter is the only way to clear it.
     */
    private boolean checkSend = false;

    public boolean isCheckSend() {
        return checkSend;
    }

    public void setCheckSend(boolean sendMsg) {
        this.checkSend = sendMsg;
    }

    @OnClick({R.id.back, R.id.send})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:    //发送评论
                // The send button is visible only while the input is non-blank (see mTextWatcher),
                // which is why no text check is made here.
                if (!isCheckSend()) {
                    if(AppConfig.currentUser==null){
                        startActivity(new Intent(this, NewLoginActivity.class));
                    }else{
                        setCheckSend(true);
                        // Needs commentModel from initHead; the comment's floor, cid and the post
                        // id tell the task where the reply belongs.
                        new AddCommentTask(this, postId, 2, mEditText.getText().toString(), commentModel.getFloor(), cid,cuid).requestAddComment(0);
                    }
                }
                break;
        }
    }

    public TwoReviewActivity() {
        super(R.layout.activity_two_review, true);
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        // With a user the title is the nick plus "的子评论", e.g. "Tom的子评论"; without a user it is just
        // "子评论".
        title_name.setText(commentModel.getUser() != null ? commentModel.getUser().getNick() + "的子评论" : "子评论");
        // A nick "Tom" gives the hint "回复Tom："; a missing user or a blank nick gives "回复外星人：".
        editHint = "回复" + (commentModel.getUser()  != null && StringUtil.isNotBlank(commentModel.getUser().getNick()) ? commentModel.getUser().getNick() : "外星人") + "：";
        mEditText.setHint(editHint);

        // The watcher controls the visibility of the send button from here on.
        mEditText.addTextChangedListener(mTextWatcher);
        listView.setAdapter(adapter);

    }

    /**
     * 初始化
     */
    @Override
    protected void initHead() {
        // Both extras are dereferenced without a null check, so the caller must supply both of
        // them.
        detail = (PostDetailModel) getIntent().getSerializableExtra(PostModel_Re);
        commentModel = (CommentModel) getIntent().getSerializableExtra(TwoReviewModel);
        postId = detail.getPostId();
        cid = commentModel.getCid();
        commentLists = commentModel.getSubComments();
        // An empty list replaces null, so the later add and addAll calls on commentLists always
        // have a list to work on.
        if (commentLists == null) {
            commentLists = new ArrayList<>();
        }
        adapter = new TwoReviewAdapter(this);
        adapter.setComments(commentLists);
    }

    @Override
    protected void initLocation() {
        refresh();
    }

    public void refresh() {
        showLoadingDialog("加载中");
        // The first request passes true and a cursor of 0, asking for the newest page of up to
        // requestCount items.
        new SubCommentListTask(this).requestChildren(true, commentModel.getFloor(), postId, 0, requestCount);
    }

    public void refreshDataAfter(List<SubCommentModel> posts) {
        if (posts == null) {
            posts = new ArrayList<>();
        }
        // A full page suggests more may follow, e.g. 20 results gives hasMore true and 7 results
        // gives false.
        adapter.hasMore = posts.size() >= requestCount;
        adapter.setLoadingMore(false);
        // The fetched list replaces the local one, which also drops replies that were inserted
        // locally before the refresh.
        this.commentLists = posts;
        adapter.setComments(commentLists);
    }


    public void loadingMore() {
        new SubCommentListTask(this).requestChildren(
                false, commentModel.getFloor(), postId, commentLists != null && commentLists.size() > 0 ? commentLists.get(commentLists.size() - 1).getCtime() : 0, requestCount);
    }

    public void postMoreAfter(List<SubCommentModel> posts) {
        if (posts == null) {
            posts = new ArrayList<>();
        }
        adapter.hasMore = posts.size() >= requestCount;
        adapter.setLoadingMore(false);
        // Appends to the list object that refreshDataAfter stored, which is the list object the
        // request delivered.
        this.commentLists.addAll(posts);
        adapter.setComments(commentLists);
    }

    public CommentModel getLouZhuReward() {
        return commentModel;
    }

    public PostDetailModel getDetail() {
        return detail;
    }


    /**
     * The list changes are posted to the UI thread, so this may be called from a background
     * callback; the toast is made on the calling thread.
     */
    public void subCommentSuccess(AddCommentModel addModel, final String textBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditText.setText("");
                // The new reply goes in at index 0 and is built locally from textBack instead of
                // waiting for a reload.
                commentLists.add(0,addSubCommentModel(textBack));
                adapter.setComments(commentLists);
                listView.setSelection(1);
            }
        });
        showToastPic(StringUtil.isNotBlank(addModel.getTips()) ? addModel.getTips() : "评论成功", this, R.drawable.icon_hooray, Toast.LENGTH_LONG);
    }

    /**
     * Needs a logged-in currentUser. The reply is addressed to the author of the parent comment,
     * when the comment has a user.
     */
    private SubCommentModel addSubCommentModel(String textBack) {
        SubCommentModel model = new SubCommentModel();
        model.setNick(AppConfig.currentUser.getNick());
        // The timestamp comes from the device clock, and loadingMore later uses ctime as its
        // cursor.
        model.setCtime(System.currentTimeMillis());
        model.setCid(commentModel.getCid());
        model.setMessage(textBack);
        model.setUserId(AppConfig.currentUser.getUserId());
        model.setPhoto(AppConfig.currentUser.getFace());
        if (commentModel.getUser() != null) {
            model.setBUserId(commentModel.getUser().getUserId());
            model.setBUserNick(commentModel.getUser().getNick());
        }
        return model;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * onTextChanged keeps the latest text in temp, which afterTextChanged then checks.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEditText.getSelectionStart();
            editEnd = mEditText.getSelectionEnd();
            // Send shows only for non-blank text, e.g. "hi" shows it while "   " hides it.
            if (temp.length() > 0 && StringUtil.isNotBlank(s.toString())) {
                send.setVisibility(View.VISIBLE);
            } else {
                send.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkHttp calls tagged with this activity, so that their callbacks do not reach
        // the views of a finished screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
