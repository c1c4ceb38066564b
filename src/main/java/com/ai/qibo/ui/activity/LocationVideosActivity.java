/*
 * Shows a screen with a visible back button and a fixed title, and adds a VideoFragment to
 * layout_container when content is initialised. The on-screen back button finishes the activity.
 * The hardware back key is consumed and does nothing.
 */
package com.ai.qibo.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.ui.fragment.VideoFragment;

public class LocationVideosActivity extends BaseAppCompatActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;

    public LocationVideosActivity() {
        super(R.layout.activity_location_videos, true);
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        title_name.setText("本地视频");

        createFragment();
    }

    private void createFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // add is used rather than replace, so each call stacks another VideoFragment in
        // layout_container. createFragment is only called from initContent.
        transaction.add(R.id.layout_container, new VideoFragment());
        transaction.commit();
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {

    }

    @OnClick({R.id.back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes the key, so the activity is not closed by it
        // and only the on-screen back button finishes it. Every other key returns false without
        // passing through the superclass handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return false;
    }


}
