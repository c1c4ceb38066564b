/*
 * Posts the current user's id and token, together with a target user id, to a chat user-count
 * endpoint. The outcome is only logged, and nothing in the UI changes.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.util.LogUtil;

public class UserNumStatisticsTask extends ViewResultRequest {

	private long targetUid;
	public UserNumStatisticsTask(long targetUid){
		this.targetUid = targetUid;
	}

	/**
	 * 设置请求参数，并发送请求
	 */
	
	public void sendStatistics(int type){
		// A logged-in user is a precondition, because currentUser is read without a null check.
		putParam("x-token", "" + AppConfig.currentUser.getToken());
		putParam("userId" + "", "" + AppConfig.currentUser.getUserId());
		putParam("buid", "" + targetUid);
		request(RequestEnum.POST.getRequestBuilder());
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/user/strawberry/chat/usernum/increase";
	}

	@Override
	public void doSuccess(ViewResult result) {
		// Success and failure are only logged, so callers get no feedback.
		LogUtil.d_msg("UsernumStatisticsTask_success");
	}

	@Override
	public void doFail(String message) {
		LogUtil.d_msg("UsernumStatisticsTask_fail");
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
