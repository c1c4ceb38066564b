/*
 * Fetches the current user's extra profile figures and pushes them into OwnFragment. requestExtra
 * sends a POST with token, user id and platform code only when a user is logged in, getIsMe is
 * true, and the system state is neither BACK nor LOCK. In every other case no request goes out. A
 * response with a result is parsed into UserExtraModel for changeOwnCount, and a failed request is
 * only logged.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.user.UserExtraModel;
import com.ai.qibo.dao.enums.OsEnum;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.fragment.OwnFragment;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;

/**
 * 自己页面，获取草莓数和VIP过期时间
 *
 */

public class OwnInfoTask extends ViewResultRequest {
    private OwnFragment ownFragment;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public OwnInfoTask(OwnFragment ownFragment) {
        this.ownFragment = ownFragment;
    }

    public void requestExtra(int userId) {
        // The null check comes first so getIsMe is never called on a null user. In the BACK and
        // LOCK states the method returns without sending anything.
        if (AppConfig.currentUser != null && AppConfig.currentUser.getIsMe() && AppConfig.systemState != AppConfig.SystemState.BACK && AppConfig.systemState != AppConfig.SystemState.LOCK) {
            putParam("x-token", AppConfig.currentUser.getToken());
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("os", OsEnum.ANDROID.getType() + "");
            request(RequestEnum.POST.getRequestBuilder());
        }
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/strawberry/extra";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        // isOk is not checked here, and a missing response or result leaves the fragment
        // unchanged.
        if (viewResult != null && viewResult.getResult() != null) {
            UserExtraModel userExtraModel = JsonUtil.Json2T(viewResult.getResult().toString(), UserExtraModel.class);
            ownFragment.changeOwnCount(userExtraModel);
        }
    }

    @Override
    public void doFail(String s) {
        LogUtil.d_msg("OwnInfoTask-doFail");
    }

    @Override
    public void doAfter() {

    }

    public ViewResult getViewResult() {
        return null;
    }
}
