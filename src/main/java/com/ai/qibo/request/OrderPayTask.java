/*
 * Fetches payment parameters for an existing order and launches the matching payment SDK from
 * OrderDetailsActivity. requestPay posts the order number, payType and the source, channel and
 * pack tags. doSuccess turns each error case into a Message for payHandler and passes a usable
 * payload to startPay. startPay parses the payload for Alipay (0) or WeChat (1). The Alipay result
 * comes back to payHandler with what 1, and a 9000 status calls finishAfterPay. The WeChat path
 * only sets OrderDetailsActivity.isWeChatBuying and runs WXPayUtils, and no result from it is
 * handled in this class.
 */
package com.ai.qibo.request;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.pay.AlipayModel;
import com.ai.qibo.dao.domain.shop.pay.WeChatPayModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.OrderDetailsActivity;
import com.ai.qibo.ui.activity.OrderManageActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.alipay.AlipayUtil;
import com.ai.qibo.util.alipay.PayResult;
import com.ai.qibo.wxapi.WXPayUtils;

/**
 * 文件名 OrderPayTask
 *
 */

public class OrderPayTask extends ViewResultRequest
{
	private OrderDetailsActivity activity;
	private long orderNum;
	/**
	 * Selects the branch in startPay; any value other than 0 or 1 fetches the parameters but
	 * starts no payment.
	 */
	private byte payType;
	/**
	 * Stored in a field so the AlipayUtil started in startPay stays referenced after that method
	 * returns.
	 */
	private AlipayUtil alipayUtil = null;
	
	
	public OrderPayTask(OrderDetailsActivity activity, long orderNum, byte payType)
	{
		super();
		this.activity = activity;
		this.orderNum = orderNum;
		this.payType = payType;
	}

	public void requestPay(int taskId)
	{
		activity.showLoadingDialog("正在支付");
		putParam("x-token", AppConfig.currentUser.getToken());
		putParam("userId", AppConfig.currentUser.getUserId() + "");
		putParam("orderNum", orderNum + "");
		putParam("payType", payType + "");
		putParam("pack",AppConfig.sourceTag);
		putParam("channel",AppConfig.channel);
		putParam("packId","96");
		request(RequestEnum.POST.getRequestBuilder());
	}

	@Override
	public String getUrl()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.serverUrl);
		sb.append("/api/user/strawberry/mall/order/pay");
		return sb.toString();
	}

	@Override
	public Object getEntity()
	{
		return createEntity();
	}
	
	public ViewResult createEntity(){
		return null;
	}

	@Override
	public void doSuccess(ViewResult viewResult)
	{
		activity.dismissLoadingDialog();
		// Errors go through payHandler: what -1 when there is no response object, and -2 with a
		// text stored under ShopOrderPayErrorMsg.
		if (viewResult == null)
		{
			Message message = new Message();
			message.what = -1;
			payHandler.sendMessage(message);
			return;
		}

		if (viewResult.isOk())
		{
			// An ok response without a payload is still a failure and uses the purchase-failed
			// fallback text; a not-ok response has its own fallback text below.
			if (viewResult.getResult() == null)
			{
				Message message = new Message();
				Bundle bundle = new Bundle();
				message.what = -2;
				bundle.putString("ShopOrderPayErrorMsg", viewResult.getErrorMsg() == null ? "购买失败" : viewResult.getErrorMsg());
				message.setData(bundle);
				payHandler.sendMessage(message);
			}
			else
				startPay(viewResult.getResult().toString());
		}
		else
		{
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = -2;
			bundle.putString("ShopOrderPayErrorMsg", viewResult.getErrorMsg() == null ? "提交失败:401,请联系客服" : viewResult.getErrorMsg());
			message.setData(bundle);
			payHandler.sendMessage(message);
		}
	}

	@Override
	public void doFail(String msg)
	{
		// A network failure only shows a toast, and doAfter then dismisses the loading dialog.
		activity.showToast("支付失败");
	}

	@Override
	public void doAfter()
	{
		activity.dismissLoadingDialog();
	}
	
	private void startPay(String result)
	{
		
		switch (payType)
		{
		case 0: // 支付宝
			AlipayModel model = JsonUtil.Json2T(result, AlipayModel.class);
			alipayUtil = new AlipayUtil(activity, payHandler, model);
			alipayUtil.start();
			break;
		case 1: // 微信

			// Static flag on OrderDetailsActivity, set before WXPayUtils runs.
			OrderDetailsActivity.isWeChatBuying=true;
			
			 WeChatPayModel wechat=JsonUtil.Json2T(result,WeChatPayModel.class);
			 WXPayUtils wxPayUtils=new WXPayUtils(activity,wechat.getWeprepay());
			 wxPayUtils.execute();
			
			break;

		default:
			break;
		}

	}
	

	
	/**
	 * A no-argument Handler is bound to the Looper of the thread that creates this task. It is
	 * passed to AlipayUtil, and case 1 expects msg.obj to hold the raw Alipay result string.
	 */
	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1: // 支付宝支付结果
				PayResult resultObj = new PayResult((String) msg.obj);
				String resultInfo = resultObj.getResult();
				String resultStatus = resultObj.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000"))
				{
					Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
					finishAfterPay(true);
				}
				else
				{
					// 8000 表示支付结果确认中
					if (TextUtils.equals(resultStatus, "8000"))
					{
						// A pending result only shows a toast and leaves the details screen open.
						Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
						
					}
					else
					{
						// 其他值判断为支付失败
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			case -1:
				activity.showToast("服务端返回数据异常！");
				break;
			case -2:
				Bundle bundle = msg.getData();
				String str = bundle.getString("ShopOrderPayErrorMsg");
				activity.showToast(str);
				break;
			default:
				break;
			}

		};
	};

	private void finishAfterPay(boolean backToPreActivity)
	{
		// The OrderManageActivity instance returned by getActivity is refreshed first, and then,
		// when backToPreActivity is true, the details screen is finished.
		OrderManageActivity orderManageActivity = BaseAppCompatActivity.getActivity(OrderManageActivity.class);
		orderManageActivity.onRefresh();
		if (backToPreActivity){
			activity.finish();
		}

	}
}
