/*
 * Signs the user in either by phone and password or through ShareSDK with WeChat or QQ, and in
 * both cases hands the credentials to LoginTask. Phone login checks the inputs and then requests
 * straight away. Third-party login first clears stored accounts, then either reuses a valid
 * platform's stored user data or fetches the profile with showUser, whose result arrives in
 * onComplete, onError or onCancel. Both third-party paths fill qq or webchat plus name, icon and
 * sex, then post WeChatMsg to goThirdHandler, whose goin call builds the LoginTask. ShareSDK is
 * started in initHead and stopped in onDestroy.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.LoginTask;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.SystemUtil;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class LoginActivity extends BaseAppCompatActivity implements Handler.Callback, PlatformActionListener {

    /**
     * Codes that handleMessage switches on to choose a toast; they are posted through UIHandler
     * with this activity as the callback.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    @Bind(R.id.login_et_phone)
    EditText login_et_phone;
    @Bind(R.id.login_et_password)
    EditText login_et_password;
    /**
     * Static reference set in initHead and cleared in onDestroy, so other classes can reach the
     * open login screen; it is null when no login screen is live.
     */
    public static LoginActivity activityInstance = null;
    String thridFaceUrl;
    /**
     * qq and webchat hold the third-party user id. goin treats an empty qq as a WeChat login, so
     * cleancookie resets both before each third-party attempt.
     */
    private String qq = "";
    private String webchat = "";
    private String thridName;
    /**
     * Set to 1 when the platform gender is "m" and 2 for any other non-blank gender. It keeps its
     * previous value (0 at first) when the gender is blank.
     */
    private int thridSex;
    private LoginTask loginThridTask;
    public static final int WeChatMsg = 0X0001;
    private Handler goThirdHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case WeChatMsg:
                    goin();
                    break;
            }
        }
    };

    public LoginActivity() {
        super(R.layout.activity_login, true);
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void initContent() {
        try {
            // When the meta-data value equals the literal checked here, both third-party login
            // views are hidden. A NullPointerException from a null value is caught, and the views
            // then stay visible.
            if (SystemUtil.getAppMetaData(this).equals("a_vivo")) {
                findViewById(R.id.layout_thridLogin).setVisibility(View.GONE);
                findViewById(R.id.thridLogin_tv).setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initHead() {
        activityInstance = this;
        // ShareSDK is initialised here, before OnClick creates Wechat or QQ platform objects; it
        // is stopped again in onDestroy.
        ShareSDK.initSDK(this);
    }

    @Override
    protected void initLocation() {

    }

    @OnClick({R.id.login_btn, R.id.login_find_password, R.id.thrid_login_wechat, R.id.thrid_login_qq, R.id.login_register_layout, R.id.back})
    public void OnClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.login_btn:
                // Only the phone number is trimmed; the password is used exactly as typed. The
                // checks run in order: empty phone, invalid mobile format, empty password. The
                // first failure shows a toast and breaks out without a request.
                String username = login_et_phone.getText().toString().trim();
                String password = login_et_password.getText().toString();
                if (username.equals("")) {
                    showToastLong("未填写手机号");
                    break;
                } else if (!StringUtil.isMobileNO(username)) {
                    showToastLong("您确定手机号码打得通吗~~");
                    break;
                } else if (password.equals("")) {
                    showToastLong("未填写密码");
                    break;
                }
                // Type 0 is used for phone and password; goin uses 1 with a QQ id and 2 with a
                // WeChat id.
                loginThridTask = new LoginTask(this, 0, username, password);
                loginThridTask.requestLogin(0);
                break;
            case R.id.login_find_password:
                it = new Intent(this, ForgetPasswordOneActivity.class);
                startActivity(it);
                break;
            case R.id.thrid_login_wechat:
                showLoadingDialog("正在登录...");
                cleancookie(1);
                authorize(new Wechat(this));
                break;
            case R.id.thrid_login_qq:
                showLoadingDialog("正在登录");
                cleancookie(2);
                authorize(new QQ(this));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.login_register_layout:
                //跳转到注册界面
                if (RegisterActivity.isFinish) {
                    it = new Intent(mBaseContext, RegisterActivity.class);
                    startActivityForResult(it, 0);
                }
                break;
        }

    }

    /**
     * A valid platform with a non-empty stored user id is used at once: its stored name, icon and
     * gender are copied and goin is triggered. Otherwise this activity becomes the listener and
     * showUser fetches the profile, which later lands in onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        if (plat.isValid()) {
            //如果有授权就直接登录，不用使用sharesdk登录界面
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                String name = plat.getName();
                if (name.equals("QQ")) {
                    qq = userId;
                } else if (name.equals("Wechat")) {
                    webchat = userId;
                }
                // Only queues the user-id toast; handling it also dismisses the loading dialog.
                // The login itself starts later through goThirdHandler, after the fields below are
                // filled.
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, LoginActivity.this);
                thridName = plat.getDb().getUserName();
                thridFaceUrl = plat.getDb().getUserIcon();
                if (StringUtil.isNotBlank(plat.getDb().getUserGender())) {
                    thridSex = plat.getDb().getUserGender().equals("m") ? 1 : 2;
                }
                Message msg = new Message();
                msg.what = WeChatMsg;
                goThirdHandler.sendMessage(msg);
                return;
            }
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        //获取用户资料
        plat.showUser(null);
    }

    /**  清除授权  */
    private void cleancookie(int i) {
        // Resets both ids and removes the stored QQ and WeChat accounts, asking ShareSDK to remove
        // cookies on the next authorisation.
        qq = "";
        webchat = "";
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        qzone.removeAccount();
        ShareSDK.removeCookieOnAuthorize(true);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.removeAccount();
        ShareSDK.removeCookieOnAuthorize(true);
    }

    /** 登陆（处理微信或qq） */
    private void goin() {
        dismissLoadingDialog();
        // Example: after a QQ login, qq holds the QQ id, so the type is 1 and that id is sent.
        // After WeChat, qq is empty, so the type is 2 and the webchat id is sent. Name, icon and
        // sex go along in both cases.
        loginThridTask =  new LoginTask(this, qq.equals("") ? 2 : 1, qq.equals("") ? webchat : qq, thridName, thridFaceUrl, thridSex);
        loginThridTask.requestLogin(0);
    }


    // 执行授权,获取用户信息
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Only action 8 fills the fields and starts the login. For any other action the result is
        // just printed.
        if (action == 8) {
            PlatformDb platDB = plat.getDb();//获取数据库相关字段
            // 通过DB获取各种数据
            String userId = platDB.getUserId();
            String name = plat.getName();
            if (name.equals("QQ")) {
                qq = userId;
                // For QQ the icon comes from the figureurl_qq_2 entry of the response map. For
                // WeChat it comes from the platform database.
                thridFaceUrl = res.get("figureurl_qq_2").toString().toString();
            } else if (name.equals("Wechat")) {
                webchat = userId;
                thridFaceUrl = platDB.getUserIcon();
            }
            thridName = platDB.getUserName();
            if (StringUtil.isNotBlank(platDB.getUserGender())) {
                thridSex = platDB.getUserGender().equals("m") ? 1 : 2;
            }
            Message msg = new Message();
            msg.what = WeChatMsg;
            goThirdHandler.sendMessage(msg);
        }
        System.out.println(res);
        System.out.println("------User Name ---------"+plat.getDb().getUserName());
        System.out.println("------User ID ---------"+plat.getDb().getUserId());
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.e("shareSdk", "onError");
        if (action == 8) {
            // Only action 8 posts the error toast, and that path also dismisses the loading
            // dialog; the stack trace is printed for every action.
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, LoginActivity.this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == 8) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, LoginActivity.this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, whatever its code, dismisses the loading dialog before its toast.
        dismissLoadingDialog();
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                Toast.makeText(this, getString(R.string.logining, msg.obj), Toast.LENGTH_SHORT).show();
                System.out.println("---------------");
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
            }
            break;
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        dismissLoadingDialog();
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
        // The static reference is cleared first so it does not outlive this activity, and then
        // ShareSDK is stopped.
        activityInstance = null;
        ShareSDK.stopSDK(this);
    }

}
