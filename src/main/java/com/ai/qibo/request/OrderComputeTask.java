/*
 * Asks the server to price a cart before an order is placed, then pushes the expected postage,
 * order price and coupons into ShopOrderActivity. requestOrderExpect shows a loading dialog, sets
 * the user's token header and posts the raw cartData string as the body. The base JsonPostRequest
 * then calls onResult or onFailure2, and both post their UI work through runOnUiThread. Each
 * failure path dismisses the dialog and shows a dialog whose button finishes the activity.
 */
package com.ai.qibo.request;

import android.view.View;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shop.OrderExpectModel;
import com.ai.qibo.request.base.JsonPostRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ShopOrderActivity;
import com.ai.qibo.util.JsonUtil;

public class OrderComputeTask extends JsonPostRequest {
	private ShopOrderActivity activity;
	private String cartData;
	
	


	public OrderComputeTask(ShopOrderActivity activity,String cartData) {
		super();
		this.activity = activity;
		this.cartData=cartData;
	}

	public void requestOrderExpect()
	{
		activity.showLoadingDialog("加载中");
		// Requires a signed-in user, because AppConfig.currentUser is dereferenced here without a
		// check.
		setHeader("x-token", AppConfig.currentUser.getToken());
		post2(cartData);
		
	}

	@Override
	public String getUrl()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.serverUrl);
		sb.append("/api/user/order/compute");
		return sb.toString();
	}

	@Override
	public Object getResult()
	{
		return createEntity();
	}
	
	public ViewResult createEntity(){
		return null;
	}

	@Override
	public void onFailure2(String msg) {
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				activity.dismissLoadingDialog();
				activity.showDataFailDialog("数据加载失败", "亲，您的手机网络不太顺畅喔~", "确定", false,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				}, activity);
			}
		});
	}

	@Override
	public void onResult(ViewResult viewResult) {
		// A missing payload counts as failure even when isOk() is true. The message falls back to
		// the network hint unless the server supplied one.
		if(viewResult==null||!viewResult.isOk()||viewResult.getResult()==null)
		{
			String msg="亲，您的手机网络不太顺畅喔~";
			if(viewResult!=null)
			{
				
				if(viewResult.getErrorMsg()!=null)
				{
					msg=""+viewResult.getErrorMsg();
				}
			}

			// Copied into a final local so that the anonymous Runnable can capture it.
			final String msg2=msg;
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					
					activity.dismissLoadingDialog();
					activity.showDataFailDialog("数据加载失败", msg2, "确定", false,new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.finish();
						}
					}, activity);
				}
			});
			
			return;
		}
		
		activity.dismissLoadingDialog();
		final OrderExpectModel expectModel = JsonUtil
				.Json2T(viewResult.getResult().toString(), OrderExpectModel.class);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Both UI updates read from the single OrderExpectModel parsed above.
				activity.setUpPostage(expectModel.getExpressPrice(),expectModel.getOrderPrice());
				activity.setCoupons(expectModel);
			
				
			}
		});
	}
	
	
	

}
