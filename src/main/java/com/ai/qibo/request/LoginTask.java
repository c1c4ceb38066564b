/*
 * Logs a user in by phone and password, or with a QQ or WeChat token, then signs into the Easemob
 * chat service and stores the user. requestLogin shows a progress dialog and posts device,
 * location and credential parameters. doSuccess either opens third-party registration when the
 * server asks for it, reports an error, or passes the result to handleLoginResult. That method
 * parses a UserDo, starts the chat login and saves the user in a background job that sets
 * AppConfig.loggedIn and currentUser before refreshing MainActivity's fragments. The chat callback
 * sets AppConfig.chatLoggedIn, closes every activity except MainActivity and dismisses the dialog.
 */
package com.ai.qibo.request;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ai.qibo.AppConfig;
import com.ai.qibo.LBApplication;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.dao.enums.OsEnum;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.LoginActivity;
import com.ai.qibo.ui.activity.RegisterInfoActivity;
import com.ai.qibo.util.AsyncJob;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.SystemUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

public class LoginTask extends ViewResultRequest {

    /**
     * Hosts the progress dialog and toasts and starts the registration screen.
     */
    private BaseAppCompatActivity activity;
    private int loginType;//0: phone login 1: qq login otherwise: wechat login
    /**
     * Third-party token, sent under the key qq or wechat and forwarded to registration when the
     * server asks for it.
     */
    private String token;
    /**
     * The third-party face URL, name and sex are used only as extras for RegisterInfoActivity.
     */
    private String thirdFaceUrl;
    private String thirdName;
    private int thirdSex;

    /**
     * Phone and password are set only by the phone constructor; the password is also stored on the
     * saved user when not blank.
     */
    private String phone;
    private String password;

    /**
     * Third-party login constructor; phone and password stay null.
     */
    public LoginTask(BaseAppCompatActivity activity, int loginType, String token, String thirdName, String thirdFaceUrl, int thirdSex) {
        this.activity = activity;
        this.loginType = loginType;
        this.token = token;
        this.thirdFaceUrl = thirdFaceUrl;
        this.thirdName = thirdName;
        this.thirdSex = thirdSex;
    }

    /**
     * Phone login constructor, used with loginType 0.
     */
    public LoginTask(BaseAppCompatActivity activity, int loginType, String phone, String password) {
        this.activity = activity;
        this.loginType = loginType;
        this.phone = phone;
        this.password = password;
    }


    public void requestLogin(int type) {

        // The dialog opened here is closed on each exit path: in doSuccess, doFail or the chat
        // login callbacks.
        activity.showProgressDialog("正在登录", activity, false);

        putParam("os", OsEnum.ANDROID.getType() + "");

        putParam("channel", AppConfig.channel + "");


        // A coordinate of 0 is treated as unknown and left out; the location names are sent only
        // when not blank.
        if (AppConfig.longitude != 0) {
            putParam("lon", AppConfig.longitude + "");
        }

        if (AppConfig.latitude != 0) {
            putParam("lat", AppConfig.latitude + "");
        }

        if (StringUtil.isNotBlank(AppConfig.province)) {
            putParam("province", AppConfig.province + "");
        }

        if (StringUtil.isNotBlank(AppConfig.city)) {
            putParam("city", AppConfig.city + "");
        }

        if (StringUtil.isNotBlank(AppConfig.district)) {
            putParam("district", AppConfig.district + "");
        }

        // Device details are sent on every login, whatever the login type.
        putParam("device", SystemUtil.getDevice());
        putParam("osVersion", SystemUtil.getOSVersion(activity));
        putParam("udid", SystemUtil.getUDID(activity));
        putParam("mac", SystemUtil.getLocalMacAddressFromBusybox());


        if (loginType == 0) {
            putParam("phone", phone + "");
            putParam("pwd", password + "");
        } else {
            // Example: loginType 1 sends the token as "qq"; 2 or any other non-zero value sends it
            // as "wechat".
            String key = loginType == 1 ? "qq" : "wechat";
            putParam(key, token);
        }
        request(RequestEnum.POST.getRequestBuilder());

    }


    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/user/login";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        // A null response is routed to doFail with a generic message.
        if (viewResult == null) {
            activity.dismissProgressDialog();
            doFail("操作失败");
        } else if (!viewResult.isOk() || viewResult.isNeedRegister()) {

            // A need-register response opens registration even when isOk is true; any other non-ok
            // response shows the server's errorMsg.
            if (viewResult.isNeedRegister()) {
                openRegister();
            } else {
                doFail(viewResult.getErrorMsg() + "");
            }
            activity.dismissProgressDialog();
        } else {
            // On success the progress dialog stays open; the chat login callbacks close it.
            handleLoginResult(viewResult.getResult().toString());
        }

    }

    /**
     * 登录成功的主页操作
     *
     * @param result
     */
    private void handleLoginResult(String result) {

        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.needLogin, true);

        // The chat login and the background save both start here and may finish in either order.
        final UserDo user = JsonUtil.Json2T(result, UserDo.class);

        loginEasemob(user.getNick(), user.getHxNick(), user.getHxPwd());
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.ForumsRedPoint, true);

        new AsyncJob.AsyncJobBuilder<>().doInBackground(new AsyncJob.AsyncAction() {
            @Override
            public Object doAsync() {

                return saveUser();
            }


            public Boolean saveUser() {

                // Global login state is set on the background thread before the user is written to
                // the database through UserDao.
                AppConfig.loggedIn = true;
                AppConfig.currentUser = user;
                user.setIsMe(true);
                // Only phone logins carry a password; third-party users are saved without one.
                if (StringUtil.isNotBlank(password)) {
                    user.setPassword(password);
                }

                new UserDao(AppConfig.application).addUser(user);
                return true;
            }
        }).doWhenFinished(new AsyncJob.AsyncResultAction() {
            @Override
            public void onResult(Object result) {
                handleResult((Boolean) result);
            }

            public void handleResult(Boolean saved) {
                if (saved) {

                    // Runs after the save, when AppConfig.currentUser already holds the new user;
                    // MainActivity must be open, as its lookup result is used directly.
                    BaseAppCompatActivity.getActivity(MainActivity.class).getShopCartFragment().resetIsFirst();
                    BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().refreshUserUI(AppConfig.currentUser);

                } else {
                    LogUtil.d_msg("登录_异步保存UserDo失败");
                }
            }

        }).create().start();


    }

    /**
     * 注册第一步 已经有第三方token 但是没有过授权
     */
    private void openRegister() {
        // The registration screen opens only when RegisterInfoActivity.isFinish is true; otherwise
        // nothing starts and the caller just dismisses the dialog.
        if (RegisterInfoActivity.isFinish) {
            Intent intent = new Intent(activity, RegisterInfoActivity.class);
            // loginType 1 passes the token as qqToken; every other type passes it as weChatToken.
            if (loginType == 1) {
                intent.putExtra("qqToken", token);
            } else {
                intent.putExtra("weChatToken", token);
            }
            intent.putExtra("isThridRegister", true);
            intent.putExtra("thridName", thirdName);
            intent.putExtra("thridFaceUrl", thirdFaceUrl);
            intent.putExtra("thridSex", thirdSex);
            activity.startActivity(intent);
        }

    }

    /**
     * 登录环信
     */
    private void loginEasemob(final String nick, final String hxNick, final String hxPwd) {
        try {
            // Signs in with the chat credentials from the server; onSuccess and onError move their
            // UI work onto the UI thread with runOnUiThread.
            EMChatManager.getInstance().login(hxNick, hxPwd, new EMCallBack() {// 回调
                @Override
                public void onSuccess() {
                    // The chat credentials are kept on the application object after a successful
                    // chat login.
                    LBApplication.getInstance().setUserName(hxNick);
                    LBApplication.getInstance().setPassword(hxPwd);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    try {
                        // ** manually load all local groups and conversations
                        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(nick);
                        if (!updatenick) {
                            Log.e("LoginActivity", "update current user nick fail");
                        }

                        // Groups and conversations are loaded before chatLoggedIn is set to true.
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a hosting LoginActivity is finished; other hosts stay open.
                                if (activity instanceof LoginActivity) {
                                    activity.finish();
                                }
                            }
                        });

                        LogUtil.d_msg("环信登录成功");

                        AppConfig.chatLoggedIn = true;

                        // Every activity other than MainActivity is closed, then MainActivity
                        // registers its message listeners.
                        BaseAppCompatActivity.clearAllExcept(BaseAppCompatActivity.getActivity(MainActivity.class));
                        BaseAppCompatActivity.getActivity(MainActivity.class).registerMessageListeners();
                        activity.dismissProgressDialog();

                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            public void run() {

                                activity.dismissProgressDialog();
                                LogUtil.d_msg("环信登录失败");
                                AppConfig.chatLoggedIn = false;
                            }
                        });
                    }
                }

                @Override
                public void onProgress(int progress, String status) {


                }

                @Override
                public void onError(final int code, final String message) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {

                            activity.dismissProgressDialog();
                            LogUtil.d_msg("环信登录失败");
                            AppConfig.chatLoggedIn = false;
                            Toast.makeText(activity.getApplicationContext(),
                                    activity.getString(R.string.Login_failed)
                                            + message, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doFail(String message) {

        // message must not be null; the exact text "POST" is shown as a generic failure toast, and
        // any other text is shown as it is.
        if (message.equals("POST")) {
            Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, message + "", Toast.LENGTH_SHORT).show();
        }
        activity.dismissProgressDialog();

    }

    @Override
    public void doAfter() {
    }

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public ViewResult getViewResult() {
        return null;
    }
}
