/*
 * Binds the views of SubCommentActivity's layout to the activity's fields, and clears those fields
 * again. bind looks up each of the fourteen views by resource id through the Finder, casts it to
 * the field's widget type and stores it on the target. unbind sets the same fourteen fields back
 * to null. No click listeners are attached here; the activity registers itself as listener in its
 * own initContent.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.qibo.R;

public class SubCommentActivity$$ViewBinder<T extends SubCommentActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an exception naming the field when the layout lacks
     * that id, so a layout change that drops one of these ids breaks the screen as soon as the
     * activity is bound.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each found view is assigned to its field
        // before the next lookup overwrites the local.
        View view;
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        // castView casts the found view to the field's declared type, ImageView here, and the
        // field description is reused for the error text when the cast fails.
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        view = (View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = (TextView) finder.castView(view, R.id.title_name, "field 'title_name'");
        view = (View) finder.findRequiredView(source, R.id.more, "field 'more'");
        target.more = (TextView) finder.castView(view, R.id.more, "field 'more'");
        view = (View) finder.findRequiredView(source, R.id.btn_send_sub_comment, "field 'btn_send_sub_comment'");
        target.btn_send_sub_comment = (Button) finder.castView(view, R.id.btn_send_sub_comment, "field 'btn_send_sub_comment'");
        view = (View) finder.findRequiredView(source, R.id.et_Comment, "field 'et_Comment'");
        target.et_Comment = (EditText) finder.castView(view, R.id.et_Comment, "field 'et_Comment'");
        view = (View) finder.findRequiredView(source, R.id.tv_reply_content, "field 'tv_reply_content'");
        target.tv_reply_content = (TextView) finder.castView(view, R.id.tv_reply_content, "field 'tv_reply_content'");
        view = (View) finder.findRequiredView(source, R.id.tv_reply_like, "field 'tv_reply_like'");
        target.tv_reply_like = (TextView) finder.castView(view, R.id.tv_reply_like, "field 'tv_reply_like'");
        view = (View) finder.findRequiredView(source, R.id.tv_send_forums_user_name, "field 'tv_send_forums_user_name'");
        target.tv_send_forums_user_name = (TextView) finder.castView(view, R.id.tv_send_forums_user_name, "field 'tv_send_forums_user_name'");
        view = (View) finder.findRequiredView(source, R.id.iv_post_starter, "field 'iv_post_starter'");
        target.iv_post_starter = (ImageView) finder.castView(view, R.id.iv_post_starter, "field 'iv_post_starter'");
        view = (View) finder.findRequiredView(source, R.id.iv_likes, "field 'iv_likes'");
        target.iv_likes = (ImageView) finder.castView(view, R.id.iv_likes, "field 'iv_likes'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_city, "field 'tv_user_city'");
        target.tv_user_city = (TextView) finder.castView(view, R.id.tv_user_city, "field 'tv_user_city'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_state, "field 'tv_user_state'");
        target.tv_user_state = (TextView) finder.castView(view, R.id.tv_user_state, "field 'tv_user_state'");
        view = (View) finder.findRequiredView(source, R.id.lv_sub_comment, "field 'lv_sub_comment'");
        // The list view is only stored here; the activity attaches its adapter later in
        // initContent.
        target.lv_sub_comment = (ListView) finder.castView(view, R.id.lv_sub_comment, "field 'lv_sub_comment'");
        view = (View) finder.findRequiredView(source, R.id.ll_user_like, "field 'll_user_like'");
        target.ll_user_like = (LinearLayout) finder.castView(view, R.id.ll_user_like, "field 'll_user_like'");
    }

    /**
     * Nulls every field set by bind, so the activity holds no view references after unbinding; it
     * does not detach any listeners.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.title_name = null;
        target.more = null;
        target.btn_send_sub_comment = null;
        target.et_Comment = null;
        target.tv_reply_content = null;
        target.tv_reply_like = null;
        target.tv_send_forums_user_name = null;
        target.iv_post_starter = null;
        target.iv_likes = null;
        target.tv_user_city = null;
        target.tv_user_state = null;
        target.lv_sub_comment = null;
        target.ll_user_like = null;
    }
}
