/*
 * Buys a VIP package: the constructor fixes the pay type and package, sendVipOrder posts the trade
 * request, and doSuccess launches the WeChat or Alipay payment with the returned data. Alipay
 * results return to payHandler; on success, the nearby screen is flagged for refresh and the
 * profile fragment is notified. Unlike CoinPayTask, a request failure passes the raw failure
 * message to activity.postFail.
 */
package com.ai.qibo.request;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.pay.AlipayModel;
import com.ai.qibo.dao.domain.shop.pay.WeChatPayModel;
import com.ai.qibo.dao.enums.PayType;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.NearByActivity;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.alipay.AlipayUtil;
import com.ai.qibo.util.alipay.PayResult;
import com.ai.qibo.wxapi.WXPayUtils;

/**
 * 会员支付
 */
public class VipPayTask extends ViewResultRequest{

	private PersonBuyVipActivity activity;
	private PayType payType;
	/**
	 * The package id is sent unchanged as the packageId parameter.
	 */
	private int packageId;

	/**
	 * @param payType //支付类型
	 * @param packageId //套餐类型
     */
	public VipPayTask(PersonBuyVipActivity activity,PayType payType,int packageId){
		this.activity = activity;
		this.payType = payType;
		this.packageId = packageId;
	}
	/**
	 * 设置请求参数，并发送请求
	 */
	
	public void sendVipOrder(int type){
		// The loading dialog opened here is closed in doAfter.
		activity.showLoadingDialog("正在加载...");
		if(null != AppConfig.currentUser){
			putParam("userId",""+AppConfig.currentUser.getUserId());
			putParam("x-token",""+AppConfig.currentUser.getToken());
		}
		putParam("packageId",""+packageId);
		// Uses the same encoding as CoinPayTask under the name payWay: "0" for ALIPAY and "1"
		// otherwise.
		putParam("payWay",""+ (payType == PayType.ALIPAY?"0":"1") );
		putParam("pack",AppConfig.sourceTag);
		putParam("channel",AppConfig.channel);
		putParam("packId","96");
		request(RequestEnum.POST.getRequestBuilder());
	}
	@Override
	public String getUrl() {
		return AppConfig.serverUrl+"/api/user/strawberry/vip/trade";
	}

	@Override
	public void doSuccess(ViewResult result) {
		// A non-ok reply or an empty payload goes to activity.postFail, with the server message or
		// a contact-support fallback.
		if(result == null || !result.isOk() || result.getResult() == null ){
			activity.postFail((result!=null && result.getErrorMsg()!=null?""+result.getErrorMsg():"购买失败请联系客服"));
			return;
		}

		if(payType == PayType.WECHAT){
			WeChatPayModel model = JsonUtil.Json2T(result.getResult().toString(), WeChatPayModel.class);
			//调起微信支付
			WXPayUtils util = new WXPayUtils(activity, model.getWeprepay());
			util.execute();
		}else if(payType == PayType.ALIPAY){
			//调起支付宝
			AlipayModel aliModel = JsonUtil.Json2T(result.getResult().toString(), AlipayModel.class);
			// payHandler is handed to AlipayUtil so that the outcome comes back as a message; only
			// what == 1 is acted on.
			alipayUtil =  new AlipayUtil(activity, payHandler, aliModel);
			alipayUtil.start();
		}
	}
	/**
	 * Kept as a field so the Alipay helper stays referenced after doSuccess returns.
	 */
	AlipayUtil alipayUtil = null;
	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					// PayResult parses the raw result string in msg.obj, and getResultStatus gives
					// the status compared below.
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						onPaySuccess();
					} else {
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							// 其他值判断为支付失败
							Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
				default:
					break;
			}
		};
	};

	private void onPaySuccess() {
		// The nearby screen is flagged only when NearByActivity.activityInstance is non-null, so a
		// purchase made while that screen is absent skips the flag.
		if(NearByActivity.activityInstance != null){
			NearByActivity.activityInstance.needRefresh = true;
		}

		// Notifies the running MainActivity's profile fragment through the same BuyVipCallBack
		// hook that CoinPayTask uses.
		BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().BuyVipCallBack();
	}

	@Override
	public void doFail(String message) {
		// The failure message from the request layer is passed straight to the activity.
		activity.postFail(message);
	}

	@Override
	public void doAfter() {
		activity.dismissLoadingDialog();
	}

	@Override
	public Object getEntity() {
		return createResult();
	}

	public ViewResult createResult() {
		return null;
	}
}
