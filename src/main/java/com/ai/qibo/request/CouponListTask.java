/*
 * Fetches one page of coupons for CouponActivity and reports the outcome back to that activity.
 * The type given at construction chooses which of two list endpoints is called. loadCoupons stores
 * the page, size and refresh flag, attaches user credentials when someone is logged in, and sends
 * a GET. doSuccess then uses the stored page and refresh values to decide how the list is
 * delivered.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shop.CouponModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.CouponActivity;
import com.ai.qibo.util.JsonUtil;

import java.util.List;

/**
 * Description: 优惠券/现金券列表请求
 */
public class CouponListTask extends ViewResultRequest {

    private boolean refresh;

    private int listType;

    private int page;

    private int pageSize;

    private CouponActivity activity;

    @Override
    public Object getEntity() {
        return createResult();
    }

    public CouponListTask(CouponActivity activity, int type) {
        this.activity = activity;
        listType = type;
    }

    /**
     * 拿取现金券列表
     */
    public void loadCoupons(int i, int size, boolean refresh) {
        // doSuccess and doAfter read these stored values later, so they must be set before the
        // request goes out.
        this.refresh = refresh;
        page = i;
        pageSize = size;
        if (AppConfig.currentUser != null) {
            putParam("userId", "" + AppConfig.currentUser.getUserId());
            putParam("x-token", "" + AppConfig.currentUser.getToken());
        }
        putParam("page", "" + i);
        putParam("num", "" + size);
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        // type 3 lists the coupons that can still be picked, every other type lists the user's own
        return AppConfig.serverUrl + (listType != 3 ? "/api/user/coupon/list/mine" : "/api/user/coupon/list/get");
    }

    /**
     * 加载现金券列表成功
     */
    @Override
    public void doSuccess(ViewResult mViewResult) {
        if (mViewResult != null && mViewResult.getResult() != null) {
            List<CouponModel> couponList = JsonUtil.Json2List(mViewResult.getResult().toString(), CouponModel.class);
            // A list that could not be parsed (null) shows the server message as a toast, while a
            // parsed but empty list shows the empty view and turns off further loading.
            if (couponList == null || couponList.size() == 0) {
                if (couponList == null) {
                    activity.showToast("" + mViewResult.getErrorMsg());
                } else {
                    activity.setNullView();
                    activity.setMoreData(false);
                }
            } else {
                // A refresh always reports page 1. A load-more increments the field and reports
                // the new value, so a task loaded with page 2 reports page 3.
                if (refresh)
                    activity.refreshSuccess(1, couponList);
                else
                    activity.loadMoreSuccess(++page, couponList);
            }
        } else {
            String msg = mViewResult != null ? "" + mViewResult.getErrorMsg() : "获取现金券失败";
            activity.showToast(msg + "");
        }
    }

    @Override
    public void doFail(String errorMsg) {
        activity.showToast("获取现金券失败");
    }

    @Override
    public void doAfter() {
        activity.refreshLayoutAfter(refresh);
    }


    public ViewResult createResult() {
        return null;
    }
}
