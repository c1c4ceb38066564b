/*
 * Re-authenticates the stored user against the server's auto-login endpoint and, on a usable
 * reply, logs in to the Easemob chat service and persists the refreshed user. sendRequest gathers
 * device, location and the current user's id and token into request parameters and posts them; the
 * base request class then reports back through doSuccess or doFail. doSuccess hands the result
 * JSON to saveUserAndLogin, which starts the chat login and a background save job; each reports
 * back through its own callbacks. State is shared through static AppConfig fields: currentUser,
 * loggedIn and chatLoggedIn.
 */
package com.ai.qibo.request;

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
import com.ai.qibo.util.AsyncJob;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.SystemUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * 自动登录请求
 */
public class AutoLoginTask extends ViewResultRequest{

	/**
	 * The activity serves as the Android context for device IDs and UI-thread posting, and also as
	 * a type test: messages appear only when it is a MainActivity, and a LoginActivity is finished
	 * after chat login succeeds.
	 */
	private BaseAppCompatActivity activity;

	public AutoLoginTask(BaseAppCompatActivity activity){
		this.activity = activity;
	}
	/**
	 * 设置请求参数，并发送请求
	 */
	public void sendRequest(int type){
		// Without a stored user there is no token to auto-login with, so no request is sent and
		// none of the result callbacks run.
		if(null == AppConfig.currentUser){
			return;
		}
		putParam("os",""+OsEnum.ANDROID.getType());
		putParam("channel",""+AppConfig.channel);
		// Zero coordinates count as "no location", so lon and lat are left out rather than sent as
		// 0.0; province, city and district are likewise omitted when blank.
		if(AppConfig.longitude != 0.0){
			putParam("lon",""+AppConfig.longitude);
		}
		if(AppConfig.latitude != 0.0){
			putParam("lat",""+AppConfig.latitude);
		}
		if(StringUtil.isNotBlank(AppConfig.province)){
			putParam("province",""+AppConfig.province);
		}
		if(StringUtil.isNotBlank(AppConfig.city)){
			putParam("city",""+AppConfig.city);
		}
		if(StringUtil.isNotBlank(AppConfig.district)){
			putParam("district",""+AppConfig.district);
		}
		if(null != AppConfig.currentUser){
			putParam("userId",""+AppConfig.currentUser.getUserId());//用户ID
			putParam("x-token",""+AppConfig.currentUser.getToken());//用户token
		}
		putParam("device", SystemUtil.getDevice());
		putParam("osVersion", SystemUtil.getOSVersion(activity));
		putParam("udid", SystemUtil.getUDID(activity));
		putParam("mac", SystemUtil.getLocalMacAddressFromBusybox());
		request(RequestEnum.POST.getRequestBuilder());
	}
	@Override
	public String getUrl() {
		return AppConfig.serverUrl+"/api/strawberry/user/autoLogin";
	}

	@Override
	public void doSuccess(ViewResult result) {
		// A relogin flag or a missing payload is handled like a failure: the server's error
		// message is shown if present, otherwise a generic failure text, and nothing is saved.
		if(result == null || result.isRelogin() || result.getResult() == null ){
			showMessage(result!=null && result.getErrorMsg()!=null?result.getErrorMsg():"登录失败");
			return;
		}
		// The payload is passed on as its JSON string so it can be parsed into a UserDo.
		saveUserAndLogin(result.getResult().toString());
	}

	/**
	 * json 转user 数据库存储
	 * 环信登录
	 * 初始化聊天
	 */
	private void saveUserAndLogin(final String json){
		PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.needLogin, true);
		final UserDo user = JsonUtil.Json2T(json, UserDo.class);
		AppConfig.loggedIn = true;
		// The chat login starts before the user is saved; its callbacks and the background save
		// below run independently, so neither waits for the other.
		loginHuanxin(user.getNick(),user.getHxNick(),user.getHxPwd());

		new AsyncJob.AsyncJobBuilder<Boolean>().doInBackground(new AsyncJob.AsyncAction() {
			@Override
			public Boolean doAsync() {
				return saveUser();
			}

			public Boolean saveUser() {
				if (AppConfig.currentUser != null) {
					// The token held by the previous in-memory user is copied onto the parsed user
					// before that user replaces AppConfig.currentUser, so the token used for this
					// request carries over.
					user.setToken(AppConfig.currentUser.getToken());//自动登录下更新token
				}
				AppConfig.currentUser = user;
				// isMe marks this row as the logged-in user when it is written to the database.
				user.setIsMe(true);
				UserDao userDao = new UserDao(AppConfig.application);
				userDao.addUser(user);
				return true;
			}
		}).doWhenFinished(new AsyncJob.AsyncResultAction() {
			@Override
			public void onResult(Object o) {
				handleResult((Boolean) o);
			}
			public void handleResult(Boolean flag) {
				if(flag){
					// Runs in the finished callback. It reaches MainActivity through
					// BaseAppCompatActivity.getActivity, resets the cart fragment's first-load
					// state and redraws the profile fragment with the new currentUser.
					BaseAppCompatActivity.getActivity(MainActivity.class).getShopCartFragment().resetIsFirst();
					BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().refreshUserUI(AppConfig.currentUser);
				}else{
					LogUtil.d_msg("登录_异步保存UserDo失败");
				}
			}
		}).create().start();
	}

	/**
	 * 环信登录
	 * @param nick
	 * @param hxNick
	 * @param hxPwd
	 */
	private void loginHuanxin(final String nick,final String hxNick,final String hxPwd){
		try {
			EMChatManager.getInstance().login(hxNick, hxPwd, new EMCallBack() {

				@Override
				public void onSuccess() {
					// The chat credentials are stored on the application object only after the
					// chat server accepts them.
					LBApplication.getInstance().setUserName(hxNick);
					LBApplication.getInstance().setPassword(hxPwd);

					try {
						boolean updatenick = EMChatManager.getInstance()
								.updateCurrentUserNick(nick);
						// A failed nickname update is only logged, and loading groups and
						// conversations goes ahead.
						if (!updatenick) {
							Log.e("LoginActivity", "update current user nick fail");
						}
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();

						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// When auto-login was started from the login screen, that screen
								// is closed once the chat login succeeds.
								if(activity instanceof LoginActivity){
									activity.finish();
								}
							}
						});

						LogUtil.d_msg("环信登录成功");
						// chatLoggedIn follows the chat login outcome: true here, false in both
						// failure paths.
						AppConfig.chatLoggedIn = true;

						// setupMessaging is posted to the UI thread in the same way as the finish
						// above, and only when the caller is MainActivity.
						if( activity instanceof MainActivity){
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((MainActivity) activity).setupMessaging();
								}
							});
						}


					} catch (Exception e) {
						// Any exception while updating the nickname or loading groups and
						// conversations is reported as a failed login on the UI thread and clears
						// chatLoggedIn.
						e.printStackTrace();
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showMessage("登录失败");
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
				public void onError(int code, String message) {
					// Chat login errors are reported on the UI thread: the generic message (shown
					// only in MainActivity), plus a toast that appends the SDK's error message to
					// the localized failure string.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showMessage("登录失败");
							LogUtil.d_msg("环信登录失败");
							AppConfig.chatLoggedIn = false;
							Toast.makeText(
									activity.getApplicationContext(),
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


	/**
	 * Only MainActivity has a message area here; from any other activity the tip is dropped.
	 */
	private void showMessage(String tip){
		if(activity instanceof MainActivity){
			((MainActivity) activity).showMessage(tip);
		}
	}
	@Override
	public void doFail(String message) {
		// A request failure shows the same generic text as a rejected login.
		showMessage("登录失败");
	}

	@Override
	public void doAfter() {
	}

	@Override
	public Object getEntity() {
		return createResult();
	}

	public ViewResult createResult() {
		return null;
	}
}
