/*
 * Loads the main advert data for the mall fragment with a GET and passes it to refreshHeadResult.
 * loadAdver adds the user id and token only when a user is signed in, then the OS type and the
 * app's versionCode read from the package manager. An empty result and a failure both reach
 * refreshHeadResult(null), each with its own debug log.
 */
package com.ai.qibo.request;

import android.content.pm.PackageManager;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shop.AdverModel;
import com.ai.qibo.dao.enums.OsEnum;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.fragment.ShopMallFragment;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;

public class MallAdverRequest extends ViewResultRequest {

	ShopMallFragment fragment;

	@Override
	public Object getEntity() {
		return getViewResult();
	}

	public MallAdverRequest(ShopMallFragment fragment) {
		this.fragment = fragment;
	}

	public void loadAdver(int id) {
		if (AppConfig.currentUser != null) {
			putParam("userId", AppConfig.currentUser.getUserId() + "");
			putParam("x-token", AppConfig.currentUser.getToken() + "");
		}
		putParam("os", OsEnum.ANDROID.getType() + "");
		// getPackageInfo on the app's own package name declares the checked NameNotFoundException;
		// if it is thrown, the trace is printed, the version param is left out and the request is
		// still sent.
		try {
			putParam("version",
					fragment.getActivity().getApplicationContext().getPackageManager()
					.getPackageInfo(fragment.getActivity().getPackageName(), 0)
					.versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		request(RequestEnum.GET.getRequestBuilder());
	}

	@Override
	public String getUrl() {
		return AppConfig.serverUrl + "/api/adver/main/get";
	}

	@Override
	public void doSuccess(ViewResult viewResult) {
		if (viewResult != null && viewResult.getResult() != null) {
			AdverModel result = JsonUtil.Json2T(viewResult.getResult().toString(), AdverModel.class);
			fragment.refreshHeadResult(result);
		} else {
			fragment.refreshHeadResult(null);
			// The null call above comes first, so the header is refreshed even when nothing came
			// back.
			LogUtil.d_msg("ShopMallTopTask-result==null");
		}
	}

	@Override
	public void doFail(String errorMessage) {
		fragment.refreshHeadResult(null);
		LogUtil.d_msg("ShopMallTopTask-result---fail");
	}

	public ViewResult getViewResult() {
		return null;
	}

	@Override public void doAfter() {

	}
}
