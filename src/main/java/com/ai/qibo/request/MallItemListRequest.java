/*
 * Loads one page of items in a category for the mall fragment with a GET. The category, page, page
 * size and refresh flag are all fixed at construction, and loadItems sends them along with the
 * common params. When the flag is true, the page's items go to loadMoreSuccess or loadMoreFail.
 * When it is false, the whole ItemListModel goes to refreshSuccess, and an empty result or a
 * failure stops the swipe spinner.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.dao.domain.shop.ItemListModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.CommonParams;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.fragment.ShopMallFragment;
import com.ai.qibo.util.JsonUtil;

public class MallItemListRequest extends ViewResultRequest {
	ShopMallFragment fragment;
	int catId;
	int page;
	int pageSize;
	// true: appends a further page, false: replaces the list
	boolean refresh;

	@Override public Object getEntity() {
		return getViewResult();
	}

	public MallItemListRequest(ShopMallFragment fragment, int catId, int page, int pageSize, boolean refresh) {
		this.fragment = fragment;
		this.catId = catId;
		this.page = page;
		this.pageSize = pageSize;
		this.refresh = refresh;
	}

	public void loadItems(int catId) {
		putParam(CommonParams.commonParam());
		putParam("catId", this.catId + "");
		putParam("page", this.page + "");
		putParam("num", this.pageSize + "");
		request(RequestEnum.GET.getRequestBuilder());
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/item/list";
	}

	@Override
	public void doSuccess(ViewResult viewResult) {
		if (viewResult != null && viewResult.getResult() != null) {
			ItemListModel result = JsonUtil.Json2T(viewResult.getResult().toString(), ItemListModel.class);
			if (refresh) {
				fragment.loadMoreSuccess(result.getItems());
			} else {
				// The replace path passes the whole model, not only its items, together with true.
				fragment.refreshSuccess(result, true);
			}
		} else {
			if (refresh) {
				fragment.loadMoreSuccess(null);
			} else {
				// An empty result on the replace path only stops the spinner; the list already
				// shown is left as it is and no toast appears.
				fragment.mSwipeContainer.setRefreshing(false);
			}
		}
	}

	@Override
	public void doFail(String errorMessage) {
		// The fragment, its activity, the finishing state and the swipe container are checked
		// first, so a failure that arrives after the screen has closed touches nothing.
		if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment
				.mSwipeContainer == null)
			return;
		if (refresh) {
			fragment.loadMoreFail();
		} else {
			fragment.mSwipeContainer.setRefreshing(false);
			fragment.showToastPic(fragment.getActivity().getString(R.string.request_timeout), fragment.getActivity());
		}
	}

	public ViewResult getViewResult() {
		return null;
	}

	@Override public void doAfter() {

	}
}
