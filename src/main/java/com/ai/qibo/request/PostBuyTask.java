/*
 * Buys a post with coins: sendBuyPost issues a GET with the user's token, the user id and the post
 * id. A successful reply shows a success toast, updates PostDetailsActivity through
 * buyRewardSuccess and deducts the coins locally. The loading dialog shown at send time is
 * dismissed in doAfter.
 */
package com.ai.qibo.request;

import android.widget.Toast;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.util.StringUtil;

/**
 * 购买帖子请求
 */
public class PostBuyTask extends ViewResultRequest{
	private PostDetailsActivity activity;
	public PostBuyTask(PostDetailsActivity activity){
		this.activity = activity;
	}
	/**
	 * 设置请求参数，并发送请求
	 */
	
	public void sendBuyPost(String postId){
		activity.showLoadingDialog("加载中");
		// A logged-in user is a precondition, because AppConfig.currentUser is read here without a
		// null check.
		putParam("x-token", AppConfig.currentUser.getToken());
		putParam("userId"+"",""+AppConfig.currentUser.getUserId());
		putParam("postId",postId);
		request(RequestEnum.GET.getRequestBuilder());
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl+"/api/post/buy";
	}

	@Override
	public void doSuccess(ViewResult result) {
		// Only isOk is checked and the payload is never read, so an ok reply with no payload still
		// counts as a purchase.
		if(result == null || !result.isOk() ){
			activity.showToastPic((result!=null && StringUtil.isNotBlank(result.getErrorMsg())?result.getErrorMsg():"    购买失败~    "),activity, R.drawable.icon_failed, Toast.LENGTH_LONG);
			return;
		}

		activity.showToastPic("  购买成功  ",activity, R.drawable.icon_hooray,Toast.LENGTH_LONG);

		activity.buyRewardSuccess();
		// The balance is adjusted locally rather than fetched again: the activity's rewardCoin is
		// subtracted, for example 50 coins minus 20 leaves 30, and the updated user is then
		// written to the database.
		AppConfig.currentUser.setEcoin(AppConfig.currentUser.getEcoin()-activity.rewardCoin);
		UserDao.getInstance(activity).updateUser(AppConfig.currentUser) ;
	}

	@Override
	public void doFail(String message) {
		activity.showToastPic("    购买失败    ",activity, R.drawable.icon_failed,Toast.LENGTH_LONG);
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
