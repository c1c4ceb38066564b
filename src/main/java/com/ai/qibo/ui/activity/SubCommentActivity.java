/*
 * Shows a single parent comment at the top with its sub-comments listed below, plus an input box
 * for replying. initContent reads the pid and commentModel extras, fills the header views from the
 * comment, calls post, wires the click listeners and then builds the list adapter. The public
 * methods update the screen with results: postSubCommentsResult replaces the listed sub-comments,
 * resultCommentTask clears the input after a successful comment and calls post again,
 * resultNumberCheck reacts to a limit check, and changeEditTextHint picks the user being replied
 * to. The send button needs a logged-in user and non-empty text, and then branches on VIP status.
 */
package com.ai.qibo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.SubCommentAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.CommentCheckRequest;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.domain.community.CommentModel;
import com.ai.qibo.dao.domain.community.SubCommentModel;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

/**
 * Handles its own clicks; the listeners are registered by hand in initContent, not through
 * annotations.
 */
public class SubCommentActivity extends BaseAppCompatActivity implements View.OnClickListener{
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.btn_send_sub_comment)
    Button btn_send_sub_comment;
    @Bind(R.id.et_Comment)
    EditText et_Comment;
    @Bind(R.id.tv_reply_content)
    TextView tv_reply_content;
    @Bind(R.id.tv_reply_like)
    TextView tv_reply_like;
    @Bind(R.id.tv_send_forums_user_name)
    TextView tv_send_forums_user_name;
    @Bind(R.id.iv_post_starter)
    ImageView iv_post_starter;
    @Bind(R.id.iv_likes)
    ImageView iv_likes;
    @Bind(R.id.tv_user_city)
    TextView tv_user_city;
    @Bind(R.id.tv_user_state)
    TextView tv_user_state;
    @Bind(R.id.lv_sub_comment)
    ListView lv_sub_comment;
    @Bind(R.id.ll_user_like)
    LinearLayout ll_user_like;
    /**
     * The parent comment from the "commentModel" intent extra; it stays null when the extra is
     * missing, and the header views then keep their layout defaults.
     */
    CommentModel commentModel;
    String pid;
    String cid;
    SubCommentAdapter subCommentAdapter;
    /**
     * Holds the list last delivered to postSubCommentsResult; it is still null when initContent
     * passes it to the adapter unless it was set earlier.
     */
    List<SubCommentModel> subCommentModel;
    int floor;
    /**
     * The id passed in by changeEditTextHint; resultCommentTask resets it to 0 after a successful
     * comment.
     */
    long cuid;
    /**
     * The input text captured at the last press of the send button.
     */
    String text;

    public SubCommentActivity() {
        super(R.layout.activity_sub_comment, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initHead() {

    }

    private void post() {

    }
    /**
     * Called after a comment has been sent: shows a success toast, clears both the text and the
     * reply hint, drops the reply target by zeroing cuid, and then calls post.
     */
    public void resultCommentTask() {
        Toast.makeText(this, "评论成功！", Toast.LENGTH_SHORT).show();
        et_Comment.setText("");
        et_Comment.setHint("");
        cuid = 0;
        post();
    }

    /**
     * Stores the list and hands it to the adapter, so it must only be called after initContent has
     * created subCommentAdapter.
     */
    public void postSubCommentsResult(List<SubCommentModel> post) {
        this.subCommentModel = post;
        subCommentAdapter.setComments(post);
    }

    public void postEnd() {

    }
    /**
     * A false result hides the soft keyboard; a true result shows a toast containing tips, or
     * "评论失败" when tips is blank.
     */
    public void resultNumberCheck(Boolean sucss, String tips) {
        if(!sucss) {
            // 隐藏软键盘
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.et_Comment.getWindowToken(), 0);
        } else {
            showToast((!StringUtil.isNotBlank(tips)) ? "评论失败" : tips);
        }

    }

    /**
     * Points the next reply at a specific user, e.g. nick "Tom" gives the hint "回复:Tom" and stores
     * that user's cuid.
     */
    public void changeEditTextHint(String nick, long cuid) {
        this.et_Comment.setHint("回复:" + nick);
        this.cuid = cuid;
    }

    @Override
    protected void initContent() {
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        // The extra is read as a Serializable and cast, so the caller must put a CommentModel
        // under this key.
        commentModel = (CommentModel) intent.getSerializableExtra("commentModel");

        if (commentModel != null) {
            floor = commentModel.getFloor();
            cid = commentModel.getCid();
            GlideImageUtil.setBigPhotoFast(this, new GlideCircleTransform(this), commentModel.getUser().getPhotoUrl(), this.iv_post_starter, ImageUtil.PhotoType.BIG);
            // The user's city code string is parsed with Integer.valueOf, so a non-numeric code
            // throws NumberFormatException, and the name comes from whatever location LocationDao
            // returns for it.
            tv_user_city.setText(LocationDao.getInstance(this).
                    getLocation(Integer.valueOf(commentModel.getUser().getCityCode())).getName());
            tv_user_state.setText(commentModel.getUser().getDisMariState());
            tv_send_forums_user_name.setText(commentModel.getUser().getNick());
            // Appending "" turns the numeric like count into text, because passing an int to
            // setText would be taken as a resource id.
            tv_reply_like.setText(commentModel.getLikes() + "");
            tv_reply_content.setText(commentModel.getMessage());
            title_name.setVisibility(View.VISIBLE);
            // The title shows the floor number, e.g. floor 3 gives "3楼评论".
            title_name.setText(commentModel.getFloor()+"楼评论");
            // Only the liked state swaps the icon; when it is not liked, the icon from the layout
            // stays as it is.
            if (commentModel.isLiked() == true) {
                this.iv_likes.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.like_p));
            }
        } else {
            Log.e("SubCommentActivity:", "//commentModel is null");
        }
        // post runs before the adapter exists, so anything it delivers through
        // postSubCommentsResult before the adapter is created would hit a null adapter.
        post();

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        ll_user_like.setOnClickListener(this);
        btn_send_sub_comment.setOnClickListener(this);
        subCommentAdapter = new SubCommentAdapter(this, subCommentModel);
        lv_sub_comment.setAdapter(subCommentAdapter);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send_sub_comment:
                // Captured into the field before the login check, so the text is kept even when
                // the user is sent to the login screen.
                text = et_Comment.getText().toString();
                // Without a logged-in user the login screen opens and the break skips the send
                // logic.
                if(AppConfig.currentUser == null){
                    startActivity(new Intent(SubCommentActivity.this,NewLoginActivity.class));
                    break;
                }
                // Only empty input is rejected; text made up only of spaces passes this check.
                if( text !=null && text.length()> 0){
                    // VIP status is judged from the user's VIP end time: VIP users only get the
                    // keyboard hidden, while other users go through a comment-limit check request
                    // first.
                    if(StrawberryUtil.isVip(AppConfig.currentUser.getVipEndTime()))
                    {
                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_Comment.getWindowToken(),0);
                    }else{
                        //发送限制判断
                        new CommentCheckRequest(this).checkCommentLimit(0);
                    }
                }else{
                    Toast.makeText(SubCommentActivity.this,"评论不能为空!",Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }
}
