/*
 * Submits a review for the signed-in user as a GET that carries the caller's param string, then
 * reports back to the activity passed in. The activity is stored only inside submitReview, so that
 * call must come before any handler runs. A positive result runs postSuccess on the UI thread;
 * anything else shows a retry toast. doAfter dismisses the loading dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ShopCommentActivity;

public class SubmitReviewRequest extends ViewResultRequest {
	private BaseAppCompatActivity activity;

	public void submitReview(BaseAppCompatActivity activity, String param) {
		this.activity = activity;
		if (AppConfig.currentUser != null) {
			if (AppConfig.currentUser.getToken() != null) {
				putParam("x-token", AppConfig.currentUser.getToken());
				putParam("userId", AppConfig.currentUser.getUserId() + "");
				putParam("client", "Android");
				putParam("param", param);
				request(RequestEnum.GET.getRequestBuilder());
			}
		}
	}

	@Override public Object getEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/user/item/review/add";
	}

	@Override
	public void doSuccess(ViewResult viewResult) {
		// A null ViewResult counts as a failure, the same as a result that is not ok.
		if (viewResult != null && viewResult.isOk()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ShopCommentActivity) activity).postSuccess();
				}
			});
		} else {
			activity.showToast("评价失败请重试");
		}
	}

	@Override
	public void doFail(String errorMessage) {
		activity.showToast("评价失败请重试");
	}

	@Override
	public void doAfter() {
		activity.dismissLoadingDialog();
	}
}
