/*
 * Sends a POST with a new quantity for one cart line and reports back to the cart view. The cart
 * item is captured at construction, and updateCount sends its item id, its SKU id and its current
 * cart count, along with the user's token. Any call to doSuccess counts as success and passes the
 * same item to updateSuccess. On failure, a toast is shown on MainActivity and the view is told
 * through updateFail.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.CartItemModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.view.ShopCartView;
import com.ai.qibo.util.LogUtil;

public class UpdateCartCountRequest extends ViewResultRequest {

	private ShopCartView cartView;
	private CartItemModel cartItem;

	@Override
	public Object getEntity() {
		return getViewResult();
	}

	public UpdateCartCountRequest(ShopCartView cartView, CartItemModel cartItem){
		this.cartView = cartView;
		this.cartItem = cartItem;
	}

	public void updateCount(int count) {
		putParam("x-token", AppConfig.currentUser.getToken() + "");
		putParam("userId", AppConfig.currentUser.getUserId() + "");
		putParam("itemId", cartItem.getItemId() + "");
		putParam("skuId", cartItem.getSkuId() + "");
		// The count sent is read from cartItem, so the caller must set the new count on that item
		// before calling updateCount.
		putParam("count", cartItem.getCartCount() + "");
		request(RequestEnum.POST.getRequestBuilder());
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/user/cart/count/update";
	}

	@Override
	public void doSuccess(ViewResult viewResult) {
		LogUtil.d("shopCart", "update_success");
		cartView.updateSuccess(cartItem);
	}

	@Override
	public void doFail(String errorMessage) {
		LogUtil.d("shopCart", "update_fail");
		// The toast goes through the MainActivity instance looked up statically, which is also
		// passed as the context.
		BaseAppCompatActivity.getActivity(MainActivity.class).showToastPic("修改失败", BaseAppCompatActivity.getActivity
                            (MainActivity.class));
		cartView.updateFail();
	}

	public ViewResult getViewResult() {
		return null;
	}

	@Override
	public void doAfter() {

	}
}
