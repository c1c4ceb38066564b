/*
 * Sends an add-to-cart POST for one item and SKU on behalf of the signed-in user, then reports the
 * result on the commodity screen. The activity, item, SKU and count are fixed at construction, and
 * addToCart writes them into the params before sending. On a positive result it shows a toast,
 * marks the cart as changed and shows the shop badge on MainActivity. On failure it takes the
 * stored count back off the activity's stock counter.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.ui.view.ShopCartView;

public class AddCartRequest extends ViewResultRequest {

	private ShopCommodityActivity activity;
	private long itemId;
	private long skuId;
	private int count;

	@Override
	public Object getEntity() {
		return getViewResult();
	}

	public AddCartRequest(ShopCommodityActivity activity, long itemId, long skuId, int count) {
		this.activity = activity;
		this.itemId = itemId;
		this.skuId = skuId;
		this.count = count;
	}

	public void addToCart(int count){
		// AppConfig.currentUser is read here without a null check, so a user must be signed in
		// before this is called.
		putParam("x-token", AppConfig.currentUser.getToken() + "");
		putParam("userId", AppConfig.currentUser.getUserId() + "");
		putParam("itemId", itemId + "");
		putParam("skuId", skuId + "");
		putParam("count", this.count + "");
		request(RequestEnum.POST.getRequestBuilder());
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/user/cart/add";
	}

	@Override
	public void doSuccess(ViewResult viewResult) {
		if (viewResult != null) {
			if (viewResult.isOk()) {
				activity.showToast("添加购物车成功");
				// ShopCartIsChange is a static flag, so it is set for the class and not for one
				// cart view.
				ShopCartView.ShopCartIsChange = true;
				BaseAppCompatActivity.getActivity(MainActivity.class).setShopNewsVisible(true);
			} else {
				activity.showToastLong(viewResult.getErrorMsg() + "");
			}
		}
	}

	@Override
	public void doFail(String errorMessage) {
		// The count subtracted is the one from the constructor, so the activity's
		// SHOP_STORAGE_COUNT drops by exactly what this request carried.
		activity.SHOP_STORAGE_COUNT -= count;
		activity.showToast("添加购物车失败");
	}

	public ViewResult getViewResult() {
		return null;
	}

	@Override
	public void doAfter() {

	}
}
