/*
 * Buys an in-app coin package: sendPayOrder posts an order for an item, and doSuccess uses the
 * returned payment data to launch either the WeChat or the Alipay payment flow. WeChat results are
 * not handled in this class. Alipay results come back as a message to payHandler, which reads the
 * status and, on success, shows a dialog and notifies the profile fragment. payType is stored at
 * send time and read when the reply arrives, so each instance serves one order.
 */
package com.ai.qibo.request;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.alipay.AlipayUtil;
import com.ai.qibo.util.alipay.PayResult;
import com.ai.qibo.wxapi.WXPayUtils;

/**
 * 草币支付
 */
public class CoinPayTask extends ViewResultRequest{
	private BuyCoinActivity activity;
	/**
	 * Set by sendPayOrder and read in doSuccess to choose which payment flow to launch; it is null
	 * until an order is sent, and then neither branch runs.
	 */
	private PayType payType;
	public CoinPayTask(BuyCoinActivity activity){
		this.activity = activity;
	}
	/**
	 * 设置请求参数，并发送请求
	 */
	
	public void sendPayOrder(PayType payType,long itemId){
		this.payType = payType;
		// The loading dialog opened here is closed in doAfter.
		activity.showLoadingDialog("正在加载...");
		if(null != AppConfig.currentUser){
			putParam("userId",""+AppConfig.currentUser.getUserId());
			putParam("x-token",""+AppConfig.currentUser.getToken());
		}
		putParam("itemId",""+itemId);
		// The pay type is encoded as "0" for ALIPAY and "1" for anything else, so WECHAT sends
		// "1".
		putParam("payType",(payType == PayType.ALIPAY?"0":"1"));
		putParam("pack",AppConfig.sourceTag);
		putParam("channel",AppConfig.channel);
		putParam("packId","96");
		request(RequestEnum.POST.getRequestBuilder());
	}
	@Override
	public String getUrl() {
		return AppConfig.serverUrl+"/api/strawberry/pay/order";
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
			// The WeChat payload carries a prepay object, which is handed to WXPayUtils to start
			// the payment.
			WeChatPayModel model = JsonUtil.Json2T(result.getResult().toString(), WeChatPayModel.class);
			//调起微信支付
			WXPayUtils util = new WXPayUtils(activity, model.getWeprepay());
			util.execute();
		}else if(payType == PayType.ALIPAY){
			//调起支付宝
			AlipayModel aliModel = JsonUtil.Json2T(result.getResult().toString(), AlipayModel.class);
			// AlipayUtil receives payHandler so that the payment outcome arrives later as a
			// message; the handler acts only on what == 1.
			alipayUtil =  new AlipayUtil(activity, payHandler, aliModel);
			alipayUtil.start();
		}
	}

	private void onPaySuccess(){
		// The success dialog finishes BuyCoinActivity when its button is clicked.
		activity.showDataFailDialog("提示", "恭喜您充值草币成功！", "确定",false,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		},activity);

		// The running MainActivity's profile fragment is notified through BuyVipCallBack, the same
		// hook VipPayTask uses after a VIP purchase.
		BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().BuyVipCallBack();
	}
	@Override
	public void doFail(String message) {
		activity.showToast("支付失败");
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


	/**
	 * Kept as a field so the Alipay helper started in doSuccess stays referenced after that method
	 * returns.
	 */
	AlipayUtil alipayUtil = null;
	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					// PayResult parses the raw result string passed in msg.obj; getResultStatus
					// then gives the status compared below.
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

}
