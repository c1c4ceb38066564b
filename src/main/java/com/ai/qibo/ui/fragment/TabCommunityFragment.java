/*
 * Runs the community tab: a header with title and red-point badge, a feed area whose content is
 * rebuilt for the selected tab, a tab strip shown and hidden by a toggle, a daily sign-in icon
 * with its dialog, and a bottom posting dialog. After ButterKnife binds the views in onCreateView,
 * initHead sets the badge and initContent builds the tab titles, the tab listener and the first
 * feed. The field index holds the selected tab position and is read by changeCommunityView through
 * getKey to pick the feed key. The sign dialog and the posting dialog are created on first use and
 * then reused, and the intent field is shared by several click paths. Pending HTTP requests tagged
 * with this fragment are cancelled in onDestroy.
 */
package com.ai.qibo.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.adapter.FragmentTabAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.base.BaseFragment;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.recorder.activity.MediaRecorderActivity;
import com.ai.qibo.request.SignInTask;
import com.ai.qibo.ui.activity.ModuleActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.SendForums1Activity;
import com.ai.qibo.ui.activity.SendRewardVideoActivity;
import com.ai.qibo.ui.view.CommunityView;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.PropertiesUtil.SpKey;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.view.dialog.ConfirmDialog2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TabCommunityFragment extends BaseFragment {
    /**
     * Set in initContent from getActivity(); null until then.
     */
    public BaseAppCompatActivity activity;
    /**
     * Shared by several click branches; it only holds the last intent started from them.
     */
    Intent intent;

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.system_msg_point)
    TextView system_msg_point;

    @Bind(R.id.mainLayout)
    LinearLayout mainLayout;

    @Bind(R.id.img_sign_check)
    ImageView img_sign_check;

    @Bind(R.id.layout_tab_change)
    LinearLayout layout_tab_change;

    @Bind(R.id.iv_tab)
    ImageView iv_tab;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.iv_send_forums)
    ImageView iv_send_forums;
    @Bind(R.id.tx_plate)
    TextView tx_plate;
    /**
     * Tab titles; their order matters because a tab position is turned into a feed key by getKey.
     */
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    /**
     * Position of the selected tab, starting at 0 so the first feed uses getKey(0).
     */
    private int index = 0;


    /**
     * Built on the first click of the sign icon and reused afterwards.
     */
    ConfirmDialog2 signDilog = null;

    /**
     * Posting dialog, built on the first showPostDialog call and reused afterwards.
     */
    private Dialog dialog;

    /**
     * The layout id is handed to BaseFragment, whose onCreateView supplies the view that is bound
     * here.
     */
    public TabCommunityFragment() {
        super(R.layout.fragment_tab_community);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    protected void initHead() {

        // The flag defaults to true, so the badge is a candidate until the plate link clears it;
        // even then it is shown only when AppConfig.logEnabled, otherwise GONE. Once cleared it is
        // INVISIBLE, which keeps its space in the layout.
        if (PropertiesUtil.getInstance().getBoolean(SpKey.ForumsRedPoint, true)) {
            system_msg_point.setVisibility(AppConfig.logEnabled ? View.VISIBLE : View.GONE);
        } else {
            system_msg_point.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initLocation() {
    }

    protected void initContent() {
        // The plate link and the post button exist only when AppConfig.logEnabled is true.
        tx_plate.setVisibility(AppConfig.logEnabled ? View.VISIBLE : View.GONE);
        iv_send_forums.setVisibility(AppConfig.logEnabled ? View.VISIBLE : View.GONE);
        activity = (BaseAppCompatActivity) getActivity();
        title_name.setText("社区");


        mTitleList.add("全部");
        mTitleList.add("最新");
        mTitleList.add("精华");

        // The adapter gets a null fragment list and serves only to give the TabLayout its three
        // titles; no pager is attached, so switching feeds is done by the listener below.
        FragmentTabAdapter fragmentAdapter = new FragmentTabAdapter(activity.getSupportFragmentManager(), null, mTitleList);
        tabLayout.setTabsFromPagerAdapter(fragmentAdapter);

        // Selecting a new tab stores its position, hides the strip and rebuilds the feed;
        // reselecting the current tab only hides the strip.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.d_msg("tab_selected:" + tab.getPosition());
                index = tab.getPosition();
                showTab(false);
                changeCommunityView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.d_msg("onTabUnselected:" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.d_msg("onTabReselected:" + tab.getPosition());
                showTab(false);
            }
        });
        // Builds the first feed from the current index, which is 0 on a first run.
        changeCommunityView();

    }

    /**
     * Makes a CommunityFragment whose arguments carry the given key under "key".
     */
    private Fragment getFragment(int key) {
        Fragment communityFragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", key);
        communityFragment.setArguments(bundle);
        return communityFragment;
    }

    protected void isShow() {
    }

    protected void isGone() {
    }

    /**
     * 销毁FramgentView时
     */
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 销毁Fragment时
     */
    public void onDestroy() {
        super.onDestroy();
        // Drops any request still tagged with this fragment so its response does not arrive after
        // the fragment is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Returns at once if the icon already has the wanted visibility, so the slide animation is not
     * replayed on repeated calls.
     */
    public void showSignIcon(boolean isShow) {
        int visible = isShow ? View.VISIBLE : View.GONE;
        if (img_sign_check.getVisibility() == visible) return;

        Calendar c = Calendar.getInstance();
        // Date text is year, month and day joined with 年, 月 and 日, without zero padding; MONTH is
        // zero-based in Calendar, hence the +1.
        String today = c.get(Calendar.YEAR) + "年"
                + (c.get(Calendar.MONTH) + 1) + "月"
                + c.get(Calendar.DAY_OF_MONTH) + "日";   //时间显示格式
        String sp_day = PropertiesUtil.getInstance().getString(SpKey.Sign_Board, "");
        // If the stored sign day equals today the icon is hidden whatever isShow asks for;
        // otherwise it slides in from the right when shown or out to the right when hidden.
        if (StringUtil.isNotBlank(sp_day) && sp_day.equals(today))
            img_sign_check.setVisibility(View.GONE);
        else {
            Animation up = AnimationUtils.loadAnimation(getActivity(),
                    isShow ? R.anim.slide_in_from_right : R.anim.slide_out_to_right);
            img_sign_check.startAnimation(up);
            img_sign_check.setVisibility(visible);
        }
    }

    /**
     * 用户签到
     */
    public void userSign() {
        // A missing user, or one whose getIsMe() is false, is sent to the login screen and no sign
        // request is made.
        if (AppConfig.currentUser == null || !AppConfig.currentUser.getIsMe()) {
            Intent intent = new Intent(getActivity(), NewLoginActivity.class);
            startActivity(intent);
            return;
        }

        Calendar c = Calendar.getInstance();
        // Built the same way as in showSignIcon, so the two date strings match for the same day.
        String day = c.get(Calendar.YEAR) + "年"
                + (c.get(Calendar.MONTH) + 1) + "月"
                + c.get(Calendar.DAY_OF_MONTH) + "日";   //时间显示格式

        SignInTask signInTask = new SignInTask((BaseAppCompatActivity) getActivity());
        signInTask.sendSign(day);

    }


    /**
     * Shared handler for the four clickable views; the binder calls it and the switch picks the
     * action by view id.
     */
    @OnClick({R.id.iv_send_forums, R.id.layout_tab_change, R.id.tx_plate, R.id.img_sign_check})
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.iv_send_forums:
                // Any non-null user may open the posting dialog; unlike userSign, getIsMe() is not
                // checked here.
                if (AppConfig.currentUser != null) {
                    showPostDialog();
                } else {
                    intent = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_tab_change:
                if (AppConfig.logEnabled) {
                    // Flips the strip: if it is VISIBLE, visible becomes GONE and showTab(false)
                    // runs; if it is GONE or INVISIBLE, showTab(true) runs. Nothing happens when
                    // logging is disabled.
                    int visible = tabLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                    showTab(visible == View.VISIBLE);
                }
                break;
            case R.id.tx_plate:
                // The badge is cleared and the flag saved as false only once, so later runs of
                // initHead keep it INVISIBLE.
                if (PropertiesUtil.getInstance().getBoolean(SpKey.ForumsRedPoint, true)) {
                    system_msg_point.setVisibility(View.INVISIBLE);
                    PropertiesUtil.getInstance().setBoolean(SpKey.ForumsRedPoint, false);
                }
                intent = new Intent(getActivity(), ModuleActivity.class);
                startActivity(intent);
                break;

            case R.id.img_sign_check:

                // Built once with the host cast to MainActivity, so this path needs MainActivity
                // as host; its primary button closes the dialog and then calls userSign.
                if (signDilog == null) {
                    signDilog = new ConfirmDialog2(
                            (MainActivity) getActivity(),
                            true,
                            true,
                            R.drawable.img_sign_big,
                            "签到领草币，快来戳戳戳！",
                            "我要签到",
                            null,
                            null);

                    signDilog.setPrimaryClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            signDilog.dismiss();
                            userSign();
                        }
                    });
                }
                signDilog.show();
                break;
        }
    }

    /**
     * Each call discards the old feed view and creates a new CommunityView, so every tab change
     * reloads the feed from scratch.
     */
    private void changeCommunityView() {
        mainLayout.removeAllViews();
        CommunityView communityView = new CommunityView((BaseAppCompatActivity) getActivity(), getKey(index), null);
        mainLayout.addView(communityView);
    }

    /**
     * Maps tab positions to feed keys: 0 gives 0, 1 gives 2, 2 gives 1, and any other position
     * falls back to 0.
     */
    private int getKey(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Keeps the toggle icon in step with the strip: the _p drawable when shown, the _n drawable
     * when hidden.
     */
    public void showTab(boolean show) {
        tabLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        iv_tab.setImageResource(show ? R.drawable.icon_community_tab_p : R.drawable.icon_community_tab_n);
    }

    /**
     * The dialog and its listeners are built only on the first call; later calls just show the
     * same dialog.
     */
    public void showPostDialog() {
        if (dialog == null) {
            //加载布局
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_posting, null);
            //初始化控件
            ImageView btn_cancel = (ImageView) view.findViewById(R.id.btn_cancel);
            LinearLayout layout_video = (LinearLayout) view.findViewById(R.id.layout_video);

            LinearLayout layout_txt = (LinearLayout) view.findViewById(R.id.layout_txt);
            LinearLayout layout_reward = (LinearLayout) view.findViewById(R.id.layout_reward);
            //将布局设置给Dialog
            dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
            // The ActionSheetDialogStyle theme is applied when the dialog is created; the window
            // below is then pinned to the bottom at full width.
            dialog.setContentView(view);

            //获得dialog的window窗口
            Window dialogWindow = dialog.getWindow();
            //设置window的gravity
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            //获得window窗口的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With bottom gravity, x and y of 0 mean no offset from the bottom-center position.
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);

            //取消
            btn_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Every option closes the dialog before starting its screen, so it is not left open on
            // return.
            layout_txt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    intent = new Intent(getActivity(), SendForums1Activity.class);
                    // The post type is passed as a byte, 0 for a text post.
                    intent.putExtra("SendForums_Type", (byte) 0);
                    startActivity(intent);

                }
            });

            layout_video.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    startActivity(new Intent(getActivity(), MediaRecorderActivity.class));
                }
            });
            // Reward posting needs a user: with none the login screen opens, a user whose getSex()
            // is 1 only gets the refusal toast, and anyone else goes to SendRewardVideoActivity.
            layout_reward.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (AppConfig.currentUser == null) {
                        TabCommunityFragment.this.startActivity(new Intent(TabCommunityFragment.this.getActivity(), NewLoginActivity.class));
                        return;
                    } else if (AppConfig.currentUser.getSex() == 1) {
                        TabCommunityFragment.this.showToast("只有女用户才能才悬赏哦~");
                        return;
                    } else {
                        TabCommunityFragment.this.startActivity(new Intent(TabCommunityFragment.this.getActivity(), SendRewardVideoActivity.class));
                        return;
                    }
                }
            });
        }

        //显示dialog
        dialog.show();

    }

}
