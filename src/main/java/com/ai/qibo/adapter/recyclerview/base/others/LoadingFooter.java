/*
 * Builds a centred footer row in code: a small spinner, then a label, with 12 dp of padding.
 * setState alone decides visibility and text. The row collapses in Normal, shows the spinner only
 * while Loading, and shows only a label for the end and error states.
 */
package com.ai.qibo.adapter.recyclerview.base.others;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer row under a paged RecyclerView: hidden, "loading", "no more" or "network error, tap
 * to retry".
 */
public class LoadingFooter extends LinearLayout {

    private State mState = State.Normal;
    private ProgressBar mProgress;
    private TextView mText;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12 dp in pixels, e.g. density 2.0 gives 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgress);
        mText = new TextView(context);
        mText.setPadding(pad, 0, 0, 0);
        addView(mText);
        // mState is already Normal, but this call is what hides the row and clears the label on a
        // new footer.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // GONE rather than INVISIBLE, so a Normal footer takes no space in the list.
        setVisibility(state == State.Normal ? GONE : VISIBLE);
        mProgress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                mText.setText("正在加载...");
                break;
            case TheEnd:
                mText.setText("没有更多了");
                break;
            case NetWorkError:
                mText.setText("网络不给力，点击重试");
                break;
            default:
                mText.setText("");
        }
    }

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }
}
