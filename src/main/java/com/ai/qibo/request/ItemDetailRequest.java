/*
 * Loads one item's detail with a GET and fills the commodity screen's main fragment from it.
 * loadDetail sends the item id set at construction and shows a loading dialog, which doAfter
 * dismisses. On a result, the parsed ItemDetailModel becomes the header, its description is
 * posted, it is stored as shopModel, and the fragment's request gets true. On an empty result or a
 * failure, a timeout toast is shown and request gets false.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.dao.domain.shop.ItemDetailModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.util.JsonUtil;

public class ItemDetailRequest extends ViewResultRequest {

	private ShopCommodityActivity activity;
	private long itemId;

	public ItemDetailRequest(ShopCommodityActivity activity, long itemId) {
		this.activity = activity;
		this.itemId = itemId;
	}

	@Override
	public Object getEntity() {
		return getViewResult();
	}

	public void loadDetail(int itemId) {
		putParam("itemId", this.itemId + "");
		activity.showLoadingDialog(activity.getString(R.string.loading));
		request(RequestEnum.GET.getRequestBuilder());
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/item/detail";
	}

	@Override
	public void doSuccess(ViewResult viewResult) {
		// With no main fragment this handler does nothing at all, not even the toast; doFail
		// follows the same rule.
		if (activity.getMainFragment() != null) {
			if (viewResult != null && viewResult.getResult() != null) {
				ItemDetailModel result = JsonUtil.Json2T(viewResult.getResult().toString(), ItemDetailModel.class);
				activity.getMainFragment().addHeadCommodity(result);
				activity.getMainFragment().postResult(result.getDesc());
				// The model is stored on the fragment after the header and description are posted
				// and before request(true) is called.
				activity.getMainFragment().shopModel = result;
				activity.getMainFragment().request(true);
			} else {
				activity.showToastPic(activity.getString(R.string.request_timeout),
						activity);
				activity.getMainFragment().request(false);
			}
		}
	}

	@Override
	public void doFail(String errorMessage) {
		if (activity.getMainFragment() != null) {
			activity.showToastPic(activity.getString(R.string.request_timeout),
					activity);
			activity.getMainFragment().request(false);
		}
	}

	public ViewResult getViewResult() {
		return null;
	}

	@Override
	public void doAfter() {
		activity.dismissLoadingDialog();
	}
}
