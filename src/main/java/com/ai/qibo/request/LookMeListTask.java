/*
 * Loads the look list for the current user and sends it either to LookMeActivity, as a refreshed
 * first page or an appended page, or to MainActivity's own fragment as a whole model.
 * requestLookMeList returns early when no network is available, otherwise it stores the page and
 * refresh mode for the callbacks. An unusable response or a failure gives MainActivity an empty
 * LookMeUserListModel, and doAfter ends the LookMeActivity refresh state.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.LookMeUserListModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.LookMeActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;

public class LookMeListTask extends ViewResultRequest {

    private BaseAppCompatActivity activity;
    /**
     * Chosen per request; true replaces the list and also updates MainActivity, false only appends
     * in LookMeActivity.
     */
    private boolean refresh;
    private int page;

    public LookMeListTask(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void requestLookMeList(int page,int size, boolean refresh) {

        // Without a network nothing is sent; only a LookMeActivity host gets a toast.
        if (!TANetWorkUtil.isNetworkAvailable(activity)) {
            if (activity instanceof LookMeActivity) {
                activity.showToastPic("网络异常", activity);
            }
            return;
        }

        this.page = page;

        this.refresh = refresh;

        if (AppConfig.currentUser != null) {
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("x-token", AppConfig.currentUser.getToken() + "");
        }

        putParam("page", page + "");
        putParam("size", size+"");

        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/look/list";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        // A null response, null payload or non-ok response are handled the same: MainActivity gets
        // an empty model and LookMeActivity gets nothing here.
        if (viewResult == null || viewResult.getResult() == null || !viewResult.isOk()) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).getOwnFragment().updateLookme(new LookMeUserListModel());
            }
            return;
        }

        LookMeUserListModel lookMeUserListModel = JsonUtil.Json2T(viewResult.getResult().toString(), LookMeUserListModel.class);

        // MainActivity is only updated on a refresh; load-more results go only to LookMeActivity.
        if (refresh) {
            if (activity instanceof LookMeActivity) {
                ((LookMeActivity) activity).refreshSuccess(lookMeUserListModel.getLookMeList());
            }
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).getOwnFragment().updateLookme(lookMeUserListModel);
            }
        } else {
            // Example: a load-more of page 1 reports page 2 with its rows.
            if (activity instanceof LookMeActivity) {
                ((LookMeActivity) activity).loadMoreSuccess(++page, lookMeUserListModel.getLookMeList());
            }
        }

    }

    @Override
    public void doFail(String message) {
        if (activity instanceof LookMeActivity) {
            // On failure a refresh reports refreshFail, while a load-more reports the unchanged
            // page with a null list, unlike success, which passes page + 1.
            if (refresh) {
                ((LookMeActivity) activity).refreshFail();
            } else {
                ((LookMeActivity) activity).loadMoreSuccess(page, null);
            }
        }

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getOwnFragment().updateLookme(new LookMeUserListModel());
        }
    }

    @Override
    public void doAfter() {
        if (activity instanceof LookMeActivity) {
            ((LookMeActivity) activity).refreshLayoutAfter(refresh);
        }
    }

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public ViewResult getViewResult() {

        return null;
    }
}
