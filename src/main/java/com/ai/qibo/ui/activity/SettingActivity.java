/*
 * Shows a settings screen whose rows open the about page, open the privacy password page, or log
 * the user out. Logout runs only when a network is available. It shows a progress dialog, asks the
 * application to log out, and on success starts a background job on the UI thread. The job clears
 * the image disk cache, marks the stored user as not current, removes a set of saved preference
 * keys and resets the login state in AppConfig. When the job finishes, its result callback updates
 * the main activity's cart, community dot and own fragment, hides the logout row and closes the
 * dialog.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.LBApplication;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.util.AsyncJob;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;

public class SettingActivity extends BaseAppCompatActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.own_layout_logout)
    RelativeLayout own_layout_logout;

    /**
     * Reused by each navigation click and holds the last intent that was started.
     */
    private Intent intent;

    /**
     * One handler serves all four ids and branches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.own_layout_privacy, R.id.own_layout_logout, R.id.own_layout_update})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.own_layout_update:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.own_layout_privacy:
                intent = new Intent(this, PrivacyPasswordActivity.class);
                intent.putExtra("PrivacyPasswordSet", true);
                startActivity(intent);
                break;
            case R.id.own_layout_logout:
                // Offline, only a toast is shown, so no progress dialog is opened and nothing is
                // cleared.
                if (TANetWorkUtil.isNetworkAvailable(this)) {
                    logout();
                } else {
                    Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /****
     * 退出登录
     */
    void logout() {
        // The dialog stays up until either the result callback or onError dismisses it.
        showProgressDialog("正在注销...", this, false);
        LBApplication.getInstance().logout(new EMCallBack() {//回调

            @Override
            public void onSuccess() {
                // The job is built and started from the UI thread, while its clean-up work runs in
                // the background action.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AsyncJob.AsyncJobBuilder<Boolean>()
                                .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                                    @Override
                                    public Boolean doAsync() {
                                        // Glide's clearDiskCache must not run on the main thread,
                                        // which is why it sits inside doAsync.
                                        Glide.get(mBaseContext).clearDiskCache();

                                        // getUser's result is used without a null check, so this
                                        // step requires a stored user to exist.
                                        UserDo userDo = UserDao.getInstance(SettingActivity.this).getUser();
                                        userDo.setIsMe(false);
                                        UserDao.getInstance(SettingActivity.this).updateUser(userDo);
                                        // Removes each listed preference entry; any key not listed
                                        // here survives logout.
                                        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.needLogin);
                                        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.Point_System);
                                        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.Point_Dynamic);
                                        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.Point_GM);
                                        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LockScreenSwitch);
                                        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.PrivacyPassWord);
                                        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.Sign_Board);
                                        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.Community_Dot);
                                        // initContent checks these shared fields, so once
                                        // currentUser is null a reopened settings screen hides the
                                        // logout row.
                                        AppConfig.loggedIn = false;
                                        AppConfig.currentUser = null;
                                        // The result is always true, and the result callback does
                                        // not read it.
                                        return true;
                                    }
                                })
                                .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                                    // Runs after the background job and looks up the registered
                                    // MainActivity again for each call, so that activity must
                                    // still be available.
                                    @Override
                                    public void onResult(Boolean aBoolean) {
                                        //清空购物车
                                        BaseAppCompatActivity.getActivity(MainActivity.class).getShopCartFragment().shopCartsetNull();
                                        BaseAppCompatActivity.getActivity(MainActivity.class).showCommunityDot(true);
                                        // Hides the row at once so the open screen stops offering
                                        // logout.
                                        own_layout_logout.setVisibility(View.GONE);
                                        dismissProgressDialog();
                                        BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().logoutViews();
                                    }
                                })
                                .create().start();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // On failure no local state is cleared, so AppConfig still reports the user as
                // logged in.
                dismissProgressDialog();
                Toast.makeText(SettingActivity.this, "退出异常！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public SettingActivity() {
        super(R.layout.activity_setting, true);
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {
        // The logout row is shown only while a current user is set in AppConfig.
        if (AppConfig.currentUser == null) {
            own_layout_logout.setVisibility(View.GONE);
        }
        back.setVisibility(View.VISIBLE);
        title_name.setText("设置");
    }

    @Override
    protected void initLogic() {

    }

    /**
     * These overrides only delegate to the base class.
     */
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
