/*
 * Sends a delete POST for one cart line, named by item and SKU, for the signed-in user, and runs
 * the cart view's loading dialog around the call. deleteItem writes the token, user and ids, shows
 * the dialog and then sends the request. doSuccess passes the stored count to
 * cartView.deleteSuccess, doFail shows the error message as a toast, and doAfter dismisses the
 * dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.view.ShopCartView;

public class DeleteCartItemRequest extends ViewResultRequest {

	private ShopCartView cartView;
	private long itemId;
	private long skuId;
	private int count;

	@Override
	public Object getEntity() {
		return getViewResult();
	}

	public DeleteCartItemRequest(ShopCartView cartView, long itemId, long skuId, int count) {
		this.cartView = cartView;
		this.itemId = itemId;
		this.skuId = skuId;
		this.count = count;
	}

	public void deleteItem(int itemId) {
		putParam("x-token", AppConfig.currentUser.getToken());
		putParam("userId", AppConfig.currentUser.getUserId() + "");
		putParam("itemId", this.itemId + "");
		putParam("skuId", this.skuId + "");
		putParam("skuId", this.skuId + "");
		// The dialog is shown before the request goes out, so the dismiss in doAfter has a dialog
		// to close.
		cartView.getActivity().showLoadingDialog("删除中请骚等~");
		request(RequestEnum.POST.getRequestBuilder());
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/user/cart/delete";
	}

	@Override
	public void doSuccess(ViewResult viewResult) {
		cartView.deleteSuccess(count);
	}

	@Override
	public void doFail(String errorMessage) {
		cartView.getActivity().showToastPic(errorMessage, cartView.getActivity());
	}

	public ViewResult getViewResult() {
		return null;
	}

	@Override
	public void doAfter() {
		cartView.getActivity().dismissLoadingDialog();
	}
}
