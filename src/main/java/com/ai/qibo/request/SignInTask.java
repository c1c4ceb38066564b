/*
 * Daily check-in: sendSign posts the user's token and id, and doSuccess reads the returned sign
 * value to tell a first check-in today from a repeat. A first check-in updates experience in
 * memory, in the database and on the profile fragment. For any sign value of 1 or more, the
 * signBoard passed to sendSign is saved to preferences. The community fragment's check-in icon is
 * hidden after any accepted reply when the caller is MainActivity.
 */
package com.ai.qibo.request;

import android.widget.Toast;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.domain.user.SignModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StringUtil;

public class SignInTask extends ViewResultRequest {

	private BaseAppCompatActivity activity;
	/**
	 * Held from sendSign until the reply arrives, so it is saved to preferences only after the
	 * server answers.
	 */
	private String signBoard;

	public SignInTask( BaseAppCompatActivity activity) {
		this.activity = activity;
	}

	/**
	 * 设置请求参数，并发送请求
	 */
	
	public void sendSign(String signBoard){
		this.signBoard = signBoard;
		// A logged-in user is a precondition, because currentUser is read without a null check.
		putParam("x-token", AppConfig.currentUser.getToken());
		putParam("userId"+"",""+AppConfig.currentUser.getUserId());
		request(RequestEnum.POST.getRequestBuilder());
	}
	
	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/user/strawberry/sign";
	}
	
	@Override
	public void doSuccess(ViewResult result) {
		if(result == null || result.getResult() == null || !result.isOk()){
			activity.showToastPic((result!=null && StringUtil.isNotBlank(result.getErrorMsg())?result.getErrorMsg():"  签到失败！   "), activity, R.drawable.icon_failed,Toast.LENGTH_LONG);
			return;
		}
		SignModel signModel = JsonUtil.Json2T(result.getResult().toString(), SignModel.class);
		// A sign value above 1 is shown as "already checked in today", and exactly 1 is a fresh
		// check-in; a value of 0 or less shows nothing, but the icon below is still hidden.
		if(signModel.getSign() > 1) {
			PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Sign_Board,
					signBoard);
			activity.showToastPic("今天已经签到过啦\n   明天再来吧   ",activity, R.drawable.icon_failed,
					Toast.LENGTH_LONG);
		}else if(signModel.getSign() == 1){
			showSignReward(signModel);
		}

		// This runs whatever the sign value was, once the reply passed the checks above.
		if(activity instanceof MainActivity){
			((MainActivity) activity).getCommunityFragment().showSignIcon(false);
		}
	}

	private void showSignReward(SignModel signModel){
		PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Sign_Board, signBoard);

		if(null!=signModel){
			// The server's total experience replaces the local value rather than being added to
			// it: if the server returns 120, exp becomes 120 whatever was stored. The user is then
			// written to the database and the profile is redrawn.
			AppConfig.currentUser.setExp(signModel.getUserExp());
			UserDao.getInstance(activity).updateUser(AppConfig.currentUser);
			BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().refreshUserUI(AppConfig.currentUser);
		}
		// The toast mentions the gained experience only when incUserExp is positive; for example,
		// 5 appends a line saying 5 experience was awarded.
		activity.showToastPic(signModel!=null  && signModel.getIncUserExp()>0?"   签到成功!   \n奖励您"+signModel.getIncUserExp()+"经验":"   签到成功!   ",activity, R.drawable.icon_hooray,Toast.LENGTH_LONG);
	}

	@Override
	public void doFail(String message) {
		activity.showToastPic("  签到失败！   ",activity, R.drawable.icon_failed, Toast.LENGTH_LONG);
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
