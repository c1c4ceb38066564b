/*
 * Lists the videos VideoProvider finds on the device and lets the user pick one to post, under a
 * five-minute limit. initHead reads the type extra from the host activity's intent; initContent
 * starts a background scan whose result is stored in mVideos and shown through setAdapter on the
 * UI thread. A confirmed tap sends the path to the video post screen when type is 0, or to the
 * open reward screen when type is 1, and then finishes both the recorder and the host activity. A
 * long press opens the file in an external player instead.
 */
package com.ai.qibo.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.adapter.VideoAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.base.BaseFragment;
import com.ai.qibo.dao.domain.user.Video;
import com.ai.qibo.recorder.activity.MediaRecorderActivity;
import com.ai.qibo.ui.activity.SendForumsVideoActivity;
import com.ai.qibo.ui.activity.SendRewardVideoActivity;
import com.ai.qibo.util.VideoProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class VideoFragment extends BaseFragment {

    @Bind(R.id.listview)
    ListView mListView;//本地视频列表

    private List<Video> mVideos;//视频

    /**
     * Any value other than 0 or 1 makes the confirm button do nothing.
     */
    private int type = 0;//0 -圈内 1 -悬赏


    public VideoFragment() {
        super(R.layout.fragment_videoplay_layout);
    }


    @OnClick({})
    public void OnClick(View view) {
        switch (view.getId()) {

        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initHead() {

        // Taken from the host activity's intent, defaulting to 0 when the extra is absent.
        type = getActivity().getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initContent() {
        scanVideo();
    }

    private void scanVideo() {
        final BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
        // The loading dialog is shown on the calling thread and dismissed on the UI thread once
        // the scan ends, whether or not videos were found.
        activity.showLoadingDialog("正在加载");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // mVideos is written on the worker thread and read only after runOnUiThread hands
                // control back to the UI thread.
                mVideos = new ArrayList<Video>();
                VideoProvider mVideoProvider = new VideoProvider(activity);
                mVideos = mVideoProvider.getList();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoadingDialog();
                        // The fragment may have been detached, or its views unbound in
                        // onDestroyView (which nulls mListView), while the scan ran; in that case
                        // the list is not filled.
                        if (getActivity() == null || mListView == null) {
                            return;
                        }
                        if (mVideos.size() > 0) {
                            setAdapter();
                        } else {
                            showToast("木有扫描到视频!");
                        }
                    }
                });
            }

        }.start();
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    /**
     * The adapter and both listeners read mVideos directly, so positions index the scanned list.
     */
    private void setAdapter() {

        VideoAdapter mVideoAdapter = new VideoAdapter(((BaseAppCompatActivity) getActivity()), mVideos);
        mListView.setAdapter(mVideoAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                String path = mVideos.get(position).getPath();
                Log.v("test", "Path:=" + path);
                if (path != null) {
                    // Durations above 300000 are refused, matching the five-minute limit in the
                    // toast; exactly 300000 is still accepted.
                    if (mVideos.get(position).getDuration() > 300000) {
                        showToast("请选择视频小于5分钟的哦~");
                        return;
                    }

                    ((BaseAppCompatActivity) getActivity()).showConfirmDialog(null, "确定选择该视频吗", null, null, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (type == 0) {
                                Intent intent = new Intent(getActivity(), SendForumsVideoActivity.class);
                                intent.putExtra("VIDEO_TAG", mVideos.get(position).getPath());
                                startActivity(intent);
                                //关闭页面
                                BaseAppCompatActivity.getActivity(MediaRecorderActivity.class).finish();
                                // The recorder activity is finished first, then the host activity,
                                // so neither stays in the back stack behind the post screen.
                                getActivity().finish();
                            } else if (type == 1) {
                                // The path is handed over only while a reward screen instance
                                // exists; both activities are finished either way.
                                if (SendRewardVideoActivity.instance != null) {
                                    BaseAppCompatActivity.getActivity(SendRewardVideoActivity.class).setVideoPlace(mVideos.get(position).getPath());
                                }
                                //关闭页面
                                BaseAppCompatActivity.getActivity(MediaRecorderActivity.class).finish();
                                getActivity().finish();
                            }

                        }
                    }, getActivity());
                } else {
                    ((BaseAppCompatActivity) getActivity()).showToast("获取视频地址失败！");
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A null path gets the same failure toast as a tap, and the long press is still
                // consumed.
                String path = mVideos.get(position).getPath();
                if (path == null) {
                    ((BaseAppCompatActivity) getActivity()).showToast("获取视频地址失败！");
                    return true;
                }
                File file = new File(path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "video/*");
                startActivity(intent);
                // true consumes the long press.
                return true;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 销毁FragmentView时
     */
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mListView, which the scan's UI-thread callback checks before filling the list.
        ButterKnife.unbind(this);
    }
}
