/*
 * Claims one coupon for the logged-in user and updates the adapter row it came from. pickCoupon
 * remembers the row position so that doSuccess can mark that row as received when the server
 * answers with isOk. Any other outcome shows a failure toast through the adapter's activity.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.adapter.listview.CouponAdapter;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;

/**
 * Description: 领取现金券
 */
public class CouponPickTask extends ViewResultRequest {

    private CouponAdapter adapter;
    private int position;

    @Override
    public Object getEntity() {
        return createResult();
    }

    public CouponPickTask(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 领取现金券
     */
    public void pickCoupon(int position, long couponId) {
        // doSuccess reads this value, so it must be stored before the request is sent.
        this.position = position;
        if (AppConfig.currentUser != null) {
            putParam("userId", "" + AppConfig.currentUser.getUserId());
            putParam("x-token", "" + AppConfig.currentUser.getToken());
        }
        putParam("couponId", "" + couponId);
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/coupon/pick";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) {
        if (mViewResult == null || !mViewResult.isOk()) {
            adapter.getActivity().showToast("领取现金券失败");
        } else {
            adapter.markReceived(position);
        }
    }

    @Override
    public void doFail(String errorMsg) {
        adapter.getActivity().showToast("领取现金券失败");
    }

    @Override
    public void doAfter() {
        // Closes the loading dialog on the adapter's activity; this task never opens that dialog
        // itself.
        adapter.getActivity().dismissLoadingDialog();
    }


    public ViewResult createResult() {
        return null;
    }
}
