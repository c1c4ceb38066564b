/*
 * Registers a new account and, on a successful reply, stores the returned user and signs into the
 * Easemob chat service. sendRegister shows a progress dialog and posts device data, any known
 * location and the identity fields. The identity is a WeChat or QQ id, or a phone and password,
 * plus an optional check code and profile fields from the UserDo. doSuccess runs saveUser in the
 * background and finishes the activity right away. saveUser marks the app signed in, starts the
 * chat login, sets AppConfig.currentUser and saves the user locally. When that job finishes, the
 * main screen's user UI is refreshed. Much of the state is shared through static AppConfig fields
 * and other activities' static instances.
 */
package com.ai.qibo.request;

import android.app.ProgressDialog;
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
import com.ai.qibo.ui.activity.RegisterActivity;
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

public class RegisterRequest extends ViewResultRequest {

    private RegisterInfoActivity activity;
    private UserDo user;
    private boolean byWechat;
    private String qq;
    private String wechat;
    private String checkCode;
    /**
     * Created once for the registering activity and reused across sends by showProgress and
     * dismissProgress.
     */
    private ProgressDialog progressDialog;
    private boolean loginAfterRegister;


    public RegisterRequest(RegisterInfoActivity activity,boolean byWechat,UserDo user,String qq,String wechat,boolean loginAfterRegister){
        this.activity = activity;
        this.user = user;
        this.qq = qq;
        this.wechat = wechat;
        this.byWechat = byWechat;
        progressDialog = new ProgressDialog(activity);
        this.loginAfterRegister = loginAfterRegister;
    }

    /**
     * Must be called before sendRegister to take effect. While the value is null, no checkCode
     * parameter is sent.
     */
    public void setCheckCode(String checkCode){
        this.checkCode = checkCode;
    }

    public void sendRegister(int position){
        showProgress();
        putParam("os",""+OsEnum.ANDROID.getType());
        putParam("channel",""+ AppConfig.channel);
        putParam("device", SystemUtil.getDevice());
        putParam("osVersion",SystemUtil.getOSVersion(activity));
        putParam("udid",SystemUtil.getUDID(activity));
        putParam("mac",SystemUtil.getLocalMacAddressFromBusybox());
        // A coordinate of zero is treated as unknown and the parameter is left out. Blank
        // province, city or district names are skipped the same way.
        if (AppConfig.longitude != 0) {
            putParam("lon","" + AppConfig.longitude);
        }
        if (AppConfig.latitude != 0) {
            putParam("lat", "" + AppConfig.latitude);
        }
        if (StringUtil.isNotBlank(AppConfig.province)) {
            putParam("province","" + AppConfig.province);
        }
        if (StringUtil.isNotBlank(AppConfig.city)) {
            putParam("city","" + AppConfig.city);
        }
        if (StringUtil.isNotBlank(AppConfig.district)) {
            putParam("district","" + AppConfig.district);
        }
        // For third-party registration, a non-empty WeChat id wins. Otherwise the QQ id is sent,
        // even if it is null or empty.
        if(byWechat){
            if(wechat!=null&&!wechat.equals("")){
                putParam("wechat", wechat);
            }else{
                putParam("qq", qq);
            }
        }else{
            // For phone registration, the phone and password come from the UserDo passed to the
            // constructor.
            putParam("phone", user.getPhone());
            putParam("pwd",user.getPassword());
        }
        if(checkCode!=null){
            putParam("checkCode",checkCode);
        }
        putParam("nick",user.getNick());
        putParam("face",user.getFace());
        // The model's did value goes out as maritalStatus and pid as purpose. The remaining
        // profile fields are stringified with "" + so null values arrive as text.
        putParam("maritalStatus",""+user.getDid());
        putParam("purpose",""+user.getPid());
        putParam("sex",""+user.getSex());
        putParam("birth",""+user.getBirth());
        putParam("proCode",""+user.getProCode());
        putParam("cityCode",""+user.getCityCode());
        putParam("areaCode",""+user.getAreaCode());
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/user/register";
    }

    @Override
    public void doSuccess(ViewResult result) {
        dismissProgress();
        // Success needs only a payload; isOk is not checked. The activity finishes at once while
        // saveUser is still working in the background.
        if(result != null && result.getResult() != null){

            saveUser(result.getResult().toString());
            activity.finish();
        }else{
            // The server message is used when it is not null. Otherwise a fixed retry text is
            // shown.
            activity.showToast(result!=null&&result.getErrorMsg()!=null?result.getErrorMsg():"注册失败请重试");
        }
    }

    private void saveUser(final String json){
        new AsyncJob.AsyncJobBuilder<Boolean>()
                .doInBackground(new AsyncJob.AsyncAction() {
                    @Override
                    public Object doAsync() {
                        return runAsync();
                    }

                    public Boolean runAsync() {
                        // The signed-in flag and the needLogin preference are set before the reply
                        // is parsed.
                        AppConfig.loggedIn = true;
                        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.needLogin, true);
                        UserDo user = JsonUtil.Json2T(json,UserDo.class);
                        // The chat login only starts an asynchronous call, so currentUser is
                        // assigned before its callback is likely to run.
                        loginEasemob(user.getNick(),user.getHxNick(),user.getHxPwd());
                        AppConfig.currentUser = user;
                        // The parsed user gets the password from the submitted UserDo, so the
                        // locally saved record keeps what was typed at registration.
                        user.setPassword(RegisterRequest.this.user.getPassword());
                        user.setIsMe(true);
                        new UserDao(AppConfig.application).addUser(user);
                        return true;
                    }
                })
                .doWhenFinished(new AsyncJob.AsyncResultAction() {
                    @Override
                    public void onResult(Object o) {
                        handleSaved((Boolean) o);
                    }

                    public void handleSaved(Boolean b) {
                        if(b) {
                            // Requires a MainActivity instance to be registered with
                            // BaseAppCompatActivity when the job finishes.
                            BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().refreshUserUI(AppConfig.currentUser);
                        }else {
                            LogUtil.d_msg("注册_异步保存UserDo失败");
                        }
                    }
                })
                .create().start();
    }

    private void loginEasemob(final String nick,final String hxNick,final String hxPwd){
        // The chat login is attempted only when both nick and hxNick are non-blank; hxPwd is not
        // checked. The else branch marks chat as signed out and finishes the login, register and
        // current activities.
        if (!StringUtil.isBlank(nick) && !StringUtil.isBlank(hxNick)) {
            try {
                EMChatManager.getInstance().login(hxNick, hxPwd, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // The chat credentials are kept on the application object after a
                        // successful chat login.
                        LBApplication.getInstance().setUserName(hxNick);
                        LBApplication.getInstance().setPassword(hxPwd);
                        activity.runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });
                        try {
                            // ** manually load all local groups and
                            // conversations
                            boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(nick);
                            if (!updatenick) {
                                Log.e("LoginActivity", "update current user nick fail");
                            }

                            // Groups and conversations are loaded before registerMessageListeners
                            // is called on MainActivity.
                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();

                            LogUtil.d_msg("环信登录成功");
                            AppConfig.chatLoggedIn = true;
                            BaseAppCompatActivity.getActivity(MainActivity.class).registerMessageListeners();
                            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.ForumsRedPoint,true);
                            // Closes the other activities but keeps MainActivity open.
                            RegisterInfoActivity.clearAllExcept(BaseAppCompatActivity.getActivity(MainActivity.class));
                            // The clipboard coupon check and the optional version download run
                            // only while MainActivity is running. The download also needs the
                            // advert option checked on this activity.
                            if(MainActivity.isMainRunning){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseAppCompatActivity.getActivity(MainActivity.class).checkClipboardCoupon();
                                        if (activity.isCheckedAdvert()) {
                                            BaseAppCompatActivity.getActivity(MainActivity.class).downloadNewVersion();
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                            // Any exception in the post-login steps marks chat as signed out on
                            // the UI thread.
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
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
                    public void onError(int code, final String message) {
                        // The toast joins the Login_failed string with the chat service's own
                        // message.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                LogUtil.d_msg("环信登录失败");
                                AppConfig.chatLoggedIn = false;
                                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown by the login call itself are only printed, and chatLoggedIn is
                // left unchanged.
                e.printStackTrace();
            }
        } else {
            LogUtil.d_msg("环信账号或者密码为空");
            AppConfig.chatLoggedIn = false;
            if(LoginActivity.activityInstance!=null){
                LoginActivity.activityInstance.finish();
            }
            if(RegisterActivity.activityInstance!=null){
                RegisterActivity.activityInstance.finish();
            }
            activity.finish();
        }
    }

    /**
     * An already showing dialog is cancelled before show is called again, so repeated sends
     * display one dialog.
     */
    private void showProgress() {
        if(progressDialog.isShowing()){
            progressDialog.cancel();
        }
        progressDialog.show();
    }

    private void dismissProgress(){
        progressDialog.dismiss();
    }

    @Override
    public Object getEntity() {
        return createEntity();
    }

    @Override
    public void doFail(String s) {
        // The request's own progress dialog is closed before the picture toast.
        dismissProgress();
        activity.showToastPic("注册失败", activity);
    }

    @Override
    public void doAfter() {
        // This closes the activity's loading dialog, which is separate from this request's own
        // progressDialog.
        activity.dismissLoadingDialog();
    }

    public ViewResult createEntity() {
        return null;
    }
}
