/*
 * Loads a page of reviews for one item with a GET and reports them to the evaluate screen.
 * loadReviews stores the item, page, size and refresh flag, adds the user id and token when a user
 * is signed in, then adds the item and paging params. doSuccess parses a list of ReviewParam and
 * calls refreshSuccess with page 1, loadMoreSuccess with the next page, or ends paging through
 * setMoreData(false). doAfter passes the refresh flag to refreshLayoutAfter.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shopcomment.ReviewParam;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ShopEvaluateActivity;
import com.ai.qibo.util.JsonUtil;

import java.util.List;

public class ReviewListRequest extends ViewResultRequest {

	private ShopEvaluateActivity activity;
	private long itemId;
	private boolean refresh;
	private int page;
	private int pageSize;

	@Override
	public Object getEntity() {
		return getViewResult();
	}

	public ReviewListRequest(ShopEvaluateActivity activity) {
		this.activity = activity;
	}

	public void loadReviews(long itemId, int page, int pageSize, boolean refresh) {
		this.itemId = itemId;
		this.refresh = refresh;
		this.page = page;
		this.pageSize = pageSize;
		if (AppConfig.currentUser != null) {
			putParam("userId", AppConfig.currentUser.getUserId() + "");
			putParam("x-token", AppConfig.currentUser.getToken() + "");
		}
		putParam("itemId", itemId + "");
		putParam("page", page + "");
		putParam("num", pageSize + "");
		request(RequestEnum.GET.getRequestBuilder());
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/user/item/review/get";
	}

	@Override
	public void doSuccess(ViewResult viewResult) {
		if (viewResult != null && viewResult.getResult() != null) {
			List<ReviewParam> reviewParamList = JsonUtil.Json2List(viewResult.getResult().toString(), ReviewParam.class);
			if (reviewParamList == null || reviewParamList.size() == 0) {
				// A null parse counts as an error: it shows the server message and returns without
				// touching paging. An empty list shows a no-more toast, is still passed on as page
				// 1 on a refresh, and turns paging off.
				if (reviewParamList == null) {
					activity.showToast(viewResult.getErrorMsg() + "");
					return;
				} else {
					activity.showToast("没有更多评论了");
					if (refresh) {
						activity.refreshSuccess(1, reviewParamList);
					}
					activity.setMoreData(false);
				}
			} else {
				if (refresh) {
					activity.refreshSuccess(1, reviewParamList);
				} else {
					// The pre-increment reports the number after the one loaded; a load of page 2
					// reports 3 to the activity.
					activity.loadMoreSuccess(++page, reviewParamList);
				}
			}
		} else {
			// Used when the ViewResult itself is null; otherwise the server's error message
			// replaces it.
			String errorMsg = "请求失败";
			if (viewResult != null) {
				errorMsg = viewResult.getErrorMsg() + "";
			}

			activity.showToast(errorMsg + "");
		}
	}

	@Override
	public void doFail(String errorMessage) {
		activity.showToast("请求失败");
	}

	public ViewResult getViewResult() {
		return null;
	}

	@Override
	public void doAfter() {
		activity.refreshLayoutAfter(refresh);
	}
}
