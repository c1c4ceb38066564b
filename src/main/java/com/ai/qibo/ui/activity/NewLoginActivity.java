/*
 * Login screen that signs in through WeChat or QQ via ShareSDK, or opens phone verification or the
 * password login screen. A WeChat or QQ tap clears stored accounts and ids first. authorize then
 * either reads a still-valid account from the platform's local db or asks the platform for user
 * info, and onComplete handles that reply. Both paths fill qq or webchat, the nickname, the avatar
 * URL and sex, then post MSG_USERID_FOUND to goThirdHandler, whose goin starts LoginTask with
 * those fields.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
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
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * <p/>
 * 登录选择
 */
public class NewLoginActivity extends BaseAppCompatActivity implements Handler.Callback, PlatformActionListener {
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * The constant WeChatMsg.
     */
    public static final int WeChatMsg = 1;
    /**
     * The constant activityInstance.
     */
    public static NewLoginActivity activityInstance = null;
    /**
     * After a login attempt, only one of these holds an id. cleancookie blanks both, and goin
     * picks QQ when qq is non-empty, otherwise WeChat.
     */
    private String qq = "", webchat = "";
    private LoginTask loginThridTask;
    private String thridName;
    private String thridFaceUrl;
    /**
     * Set to 1 for gender "m" and 2 for any other non-blank gender. It keeps its prior value,
     * initially 0, when the platform reports no gender.
     */
    private int thridSex;


    public NewLoginActivity() {
        super(R.layout.activity_new_login, true);
    }

    @Bind(R.id.title_name)
    TextView title_name;

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {


    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initLocation() {

    }

    @OnClick({R.id.back, R.id.rl_wx, R.id.rl_qq, R.id.tv_other, R.id.tv_goLogin})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_wx:
                showLoadingDialog("正在登录...");
                // Clearing first keeps ids from a previous QQ or WeChat attempt out of this login.
                cleancookie(1);
                Platform wechat = new Wechat(NewLoginActivity.this);
                authorize(wechat);
                break;
            case R.id.rl_qq:
                showLoadingDialog("正在登录");
                cleancookie(2);
                Platform qq = new QQ(NewLoginActivity.this);
                authorize(qq);
                break;
            case R.id.tv_other:
                startActivity(new Intent(this, VerifyPhoneActivity.class));
                break;
            case R.id.tv_goLogin:
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    private void authorize(Platform plat) {
        // A platform that still holds a valid account with a user id skips the request. Its local
        // db supplies the profile, and goin runs at once.
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                String name = plat.getName();
                if (name.equals("QQ")) {
                    qq = userId;
                } else if (name.equals("Wechat")) {
                    webchat = userId;
                }
                // This message only produces the toast in handleMessage. The login itself is
                // started by the goThirdHandler message below.
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                thridName = plat.getDb().getUserName();
                thridFaceUrl = plat.getDb().getUserIcon();
                if (StringUtil.isNotBlank(plat.getDb().getUserGender()))
                    thridSex = plat.getDb().getUserGender().equals("m") ? 1 : 2;
                Message msg = new Message();
                msg.what = MSG_USERID_FOUND;
                goThirdHandler.sendMessage(msg);
                return;
            }
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    private void cleancookie(int which) {
        // Blanks both ids and removes both the QQ and the WeChat accounts, whichever button was
        // tapped.
        qq = "";
        webchat = "";
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.removeAccount();
        ShareSDK.removeCookieOnAuthorize(true);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.removeAccount();
        ShareSDK.removeCookieOnAuthorize(true);
    }

    /**
     * Created while the activity is constructed, so goin runs on that thread's looper no matter
     * which thread posts MSG_USERID_FOUND.
     */
    private Handler goThirdHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_USERID_FOUND:
                    goin();
                    break;
                default:
                    break;
            }
        }
    };

    private void goin() {
        dismissLoadingDialog();
        // After a QQ login, qq holds the QQ user id, so LoginTask gets type 1 and that id. After
        // WeChat, qq is empty, so it gets type 2 and webchat.
        loginThridTask = new LoginTask(this, qq.equals("") ? 2 : 1, qq.equals("") ? webchat : qq, thridName, thridFaceUrl, thridSex);
        loginThridTask.requestLogin(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is set up here, before onclick creates any platform, and stopped in onDestroy.
        ShareSDK.initSDK(this);
        activityInstance = this;
        // Relies on title_name being bound by the time super.onCreate returns.
        title_name.setText("注册/登录");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
        ShareSDK.stopSDK(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message, including the user-id toast, closes the loading dialog.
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
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // 8：获取用户信息
        if (action == 8) {
            PlatformDb db = platform.getDb();
            String userId = db.getUserId();
            String name = platform.getName();
            if (name.equals("QQ")) {
                qq = userId;
                // QQ's avatar comes from the figureurl_qq_2 entry of the reply map; WeChat's comes
                // from the platform db.
                thridFaceUrl = hashMap.get("figureurl_qq_2").toString().toString();
            } else if (name.equals("Wechat")) {
                webchat = userId;
                thridFaceUrl = db.getUserIcon();
            }
            thridName = db.getUserName();
            if (StringUtil.isNotBlank(db.getUserGender()))
                thridSex = db.getUserGender().equals("m") ? 1 : 2;
            Message msg = new Message();
            msg.what = MSG_USERID_FOUND;
            goThirdHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only a failed user-info request posts a toast and so closes the dialog. Failures of
        // other actions are just printed.
        if (action == 8) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == 8) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }
}
