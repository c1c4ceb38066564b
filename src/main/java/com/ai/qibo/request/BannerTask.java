/*
 * Fetches the main-screen banner list for ShopFragment and reports back through
 * fragment.postHeadSuccess in every handled outcome: with the parsed list on success, and with
 * null on an empty reply or a failure. sendBannerRequest adds client, user, OS, app and version
 * parameters and issues a GET.
 */
package com.ai.qibo.request;

import android.content.pm.PackageManager;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.BannerModel;
import com.ai.qibo.dao.enums.AppEnum;
import com.ai.qibo.dao.enums.OsEnum;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.fragment.ShopFragment;
import com.ai.qibo.util.JsonUtil;

import java.util.List;

/**
 * banner请求
 */
public class BannerTask extends ViewResultRequest{

	private ShopFragment fragment;
	
	public BannerTask(ShopFragment fragment){
		this.fragment = fragment;
	}

	/**
	 * 设置请求参数，并发送请求
	 */
	
	public void sendBannerRequest(int type){
		putParam("client","Android");
		if(null != AppConfig.currentUser){
			putParam("userId",""+AppConfig.currentUser.getUserId());//用户ID
			putParam("x-token",""+AppConfig.currentUser.getToken());//用户token
		}
		putParam("os",""+OsEnum.ANDROID.getType());
		putParam("app",""+ AppEnum.MAIN.getType());
		try {
			// The version code comes from the package manager for the app's own package; if the
			// lookup throws NameNotFoundException, the request still goes out, just without a
			// version parameter.
			int versionCode = fragment.getActivity().getApplicationContext().getPackageManager().getPackageInfo(fragment.getActivity().getPackageName(), 0).versionCode;
			putParam("version",""+versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		request(RequestEnum.GET.getRequestBuilder());
	}
	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/banner/main/get";
	}

	@Override
	public void doSuccess(ViewResult result) {
		// A missing payload is reported as null rather than as an empty list, so the fragment has
		// to handle null.
		if(result == null || result.getResult() == null ){
			fragment.postHeadSuccess(null);
			return;
		}
		// Json2List parses the payload string into BannerModel items.
		List<BannerModel> bannerList = JsonUtil.Json2List(result.getResult().toString(), BannerModel.class);
		fragment.postHeadSuccess(bannerList);
	}

	@Override
	public void doFail(String message) {
		fragment.postHeadSuccess(null);
	}

	@Override
	public void doAfter() {
	}

	@Override
	public Object getEntity() {
		return createResult();
	}

	public ViewResult createResult() {
		return null;
	}
}
