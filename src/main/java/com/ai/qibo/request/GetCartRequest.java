/*
 * Fetches the signed-in user's cart with a GET and hands the parsed list to a ShopCartView.
 * fetchCart sends nothing unless both currentUser and its token are set. doSuccess parses the
 * result JSON into CartItemModel entries. doFail tells the view through postFail and shows a
 * timeout toast.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.dao.domain.shop.CartItemModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.view.ShopCartView;
import com.ai.qibo.util.JsonUtil;

import java.util.List;

public class GetCartRequest extends ViewResultRequest {

	private ShopCartView cartView;

	@Override public Object getEntity() {
		return getViewResult();
	}

	public GetCartRequest(ShopCartView cartView) {
		this.cartView = cartView;
	}

	public void fetchCart(int count){
		// With no user or no token, request is never called and the view is left as it was.
		if (AppConfig.currentUser != null) {
			if (AppConfig.currentUser.getToken() != null) {
				putParam("x-token", AppConfig.currentUser.getToken());
				putParam("userId", AppConfig.currentUser.getUserId() + "");
				request(RequestEnum.GET.getRequestBuilder());
			}
		}
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/user/cart/get";
	}

	@Override
	public void doSuccess(ViewResult viewResult) {
		if (viewResult != null && viewResult.getResult() != null) {
			List<CartItemModel> cartList = JsonUtil.Json2List(viewResult.getResult().toString(), CartItemModel.class);
			cartView.postResult(cartList);
		} else {
			// A null ViewResult and a null result both reach the view as postResult(null), so the
			// view must accept null as well as a list.
			cartView.postResult(null);
		}
	}

	@Override
	public void doFail(String errorMessage) {
		cartView.postFail();
		cartView.getActivity().showToastPic(cartView.getActivity().getString(R.string.request_timeout),
				cartView.getActivity());
	}

	@Override
	public void doAfter() {
	}

	public ViewResult getViewResult() {
		return null;
	}
}
