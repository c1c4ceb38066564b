/*
 * Guide screen that plays a frame animation into image_guide_gif, then reveals and enlarges a
 * circle text view. One second after that enlargement ends, it opens MainActivity and finishes. A
 * gift list request is started once at creation. onDestroy removes the pending start message and
 * stops both animations.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.request.GiftListTask;
import com.ai.qibo.util.MyAnimationDrawable;

/**
 * 引导页
 *
 */
public class GuideActivity extends AppCompatActivity {

    @Bind(R.id.image_guide_gif)
    ImageView image_guide_gif;

    @Bind(R.id.text_gif_end_cirle)
    TextView text_gif_end_cirle;

    private ScaleAnimation anim;

    /**
     * Message code for the delayed start of MainActivity. handleMessage, sendEmptyMessageDelayed
     * and removeMessages must all use this same value.
     */
    private int startMain = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initView();
        // Starts a gift list request with a null argument. Nothing in this class reads its result.
        new GiftListTask(null).requestGiftList(0);

    }

    /**
     * Returning true for every message means no message falls through to the Handler's own
     * handleMessage. Only startMain opens MainActivity.
     */
    Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == startMain) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                GuideActivity.this.finish();
            }
            return true;
        }
    });


    private void initView() {
        // The first Runnable does nothing. The second makes the circle visible and starts its
        // scale animation, which sets up the delayed move to MainActivity.
        MyAnimationDrawable.animateRawManuallyFromXML(R.anim.guide_gif_list, image_guide_gif,
                new Runnable() {
                    @Override
                    public void run() {

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        text_gif_end_cirle.setVisibility(View.VISIBLE);
                        // Scales the circle from 1x to 5x about its centre over 246 ms, after a 41
                        // ms delay. setFillAfter keeps it at 5x once the animation finishes.
                        anim = new ScaleAnimation(1.0f, 5.0f, 1.0f, 5.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim.setDuration(246);
                        anim.setFillAfter(true);
                        anim.setStartOffset(41);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The delayed message is what opens MainActivity. If onDestroy
                                // removes it first, MainActivity is never started.
                                mhandler.sendEmptyMessageDelayed(startMain, 1000);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        text_gif_end_cirle.setAnimation(anim);
                        anim.start();
                    }
                });

    }

    /**
     * Stops both animations and a pending start of MainActivity on exit. System.gc() is only a
     * hint to the runtime.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mhandler.removeMessages(startMain);
        image_guide_gif.clearAnimation();
        if (anim != null) {
            anim.cancel();
        }
        System.gc();

    }
}
