/*
 * Sends the same main-advert GET as the mall request, but for ShopFragment, and reports through
 * postListSuccess. It sends the user id and token when a user is signed in, plus the OS type and
 * the app's versionCode. On success a parsed AdverModel is posted, and on failure null is posted.
 */
package com.ai.qibo.request;

import android.content.pm.PackageManager;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shop.AdverModel;
import com.ai.qibo.dao.enums.OsEnum;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.fragment.ShopFragment;
import com.ai.qibo.util.JsonUtil;

public class ShopAdverRequest extends ViewResultRequest {

	ShopFragment fragment;

	@Override public Object getEntity() {
		return getViewResult();
	}

	public ShopAdverRequest(ShopFragment fragment) {
		this.fragment = fragment;
	}

	public void loadAdver(int id) {
		if (AppConfig.currentUser != null) {
			putParam("userId", AppConfig.currentUser.getUserId() + "");
			putParam("x-token", AppConfig.currentUser.getToken() + "");
		}
		putParam("os", OsEnum.ANDROID.getType() + "");
		// If NameNotFoundException is thrown, its trace is printed and the request is sent without
		// the version param.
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
		// A null ViewResult or a null result calls nothing on the fragment, unlike doFail, which
		// posts null.
		if (viewResult != null && viewResult.getResult() != null) {
			AdverModel result = JsonUtil.Json2T(viewResult.getResult().toString(), AdverModel.class);
			fragment.postListSuccess(result);
		}
	}

	@Override
	public void doFail(String errorMessage) {
		fragment.postListSuccess(null);
	}

	public ViewResult getViewResult() {
		return null;
	}

	@Override public void doAfter() {

	}
}
