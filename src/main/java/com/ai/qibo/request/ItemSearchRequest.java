/*
 * Searches items by tag, keyword or category, chosen by the type given at construction, and feeds
 * the pages to a ShopClassifyView. loadItems records whether the call is a refresh, then adds the
 * common params, the filter for the type and the paging, and sends a GET. getUrl picks the
 * endpoint from the same type. doSuccess parses an ItemListModel and sends its items to
 * refreshSuccess or loadMoreSuccess according to the refresh flag. doFail splits the same way
 * through loadMoreFail and shows a toast only on a refresh.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.dao.domain.shop.ItemListModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.CommonParams;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.view.ShopClassifyView;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StringUtil;

public class ItemSearchRequest extends ViewResultRequest {

	private ShopClassifyView classifyView;
	private int type;//类型 1 标签 2关键字 3类目
	private boolean refresh;

	@Override
	public Object getEntity() {
		return getViewResult();
	}

	public ItemSearchRequest(ShopClassifyView classifyView, int type){
		this.classifyView = classifyView;
		this.type = type;
	}

	public void loadItems(int id, int page, int pageSize, String key, boolean refresh){
		// The flag is kept in a field because the handlers use it to choose between the refresh
		// path and the load-more path.
		this.refresh = refresh;
		putParam(CommonParams.commonParam());
		switch (type) {
			case 1://type 1 标签 2关键字 3类目
				putParam("tagid", id + "");
				break;
			case 2:
				putParam("keywords", key + "");
				break;
			case 3:
				putParam("catId", id + "");
				break;
			default:
				break;
		}
		// A non-blank key is sent as keywords for every type, so a tag or category search can also
		// be narrowed by keyword; for type 2 the same keywords param is put a second time with the
		// same value.
		if (StringUtil.isNotBlank(key))
			putParam("keywords", key + "");
		putParam("page", page + "");
		putParam("num", pageSize + "");

		request(RequestEnum.GET.getRequestBuilder());
	}

	@Override
	public String getUrl() {
		String url;
		switch (type) {
			case 1://type 1 标签 2关键字 3类目
				url = AppConfig.serverUrl + "/api/item/taglist";
				break;
			case 2:
				url = AppConfig.serverUrl + "/api/item/search";
				break;
			case 3:
				url = AppConfig.serverUrl + "/api/item/list";
				break;
			default:
				// An unknown type falls back to the tag list endpoint, while loadItems adds no
				// tag, keyword or category filter for it.
				url = AppConfig.serverUrl + "/api/item/taglist";
				break;
		}
		return url;
	}

	@Override
	public void doSuccess(ViewResult viewResult) {
		if (viewResult != null && viewResult.getResult() != null) {
			ItemListModel result = JsonUtil.Json2T(viewResult.getResult().toString(), ItemListModel.class);
			if (refresh) {
				classifyView.refreshSuccess(result.getItems());
			} else {
				classifyView.loadMoreSuccess(result.getItems());
			}
		} else {
			if (refresh) {
				classifyView.refreshSuccess(null);
			} else {
				classifyView.loadMoreSuccess(null);
			}
		}
	}

	@Override
	public void doFail(String errorMessage) {
		if (refresh) {
			// On failure the boolean passed to loadMoreFail is the refresh flag itself: true for a
			// refresh, false for load-more.
			classifyView.loadMoreFail(true);
			classifyView.getActivity().showToastPic(classifyView.getActivity().getString(R.string.request_timeout),
					classifyView.getActivity());
		} else {
			classifyView.loadMoreFail(false);
		}

	}

	public ViewResult getViewResult() {
		return null;
	}

	@Override
	public void doAfter() {

	}
}
