/*
 * Sends a reward for a post and, on success, takes a fixed ten coins off the cached user balance
 * and saves the result. reward POSTs the postId, plus the user id and token when someone is logged
 * in. On an OK reply, a success toast appears, a GratuityActivity reloads its list, and the
 * balance is updated through UserDao. Any other reply shows the server's error text or a fixed
 * message, and doAfter dismisses the loading dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.GratuityActivity;
import com.ai.qibo.util.StringUtil;

/**
 * 打赏
 */
public class RewardPostRequest extends ViewResultRequest {

    private BaseAppCompatActivity activity;

    public RewardPostRequest(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void reward(String postId) {
        if (AppConfig.currentUser != null) {
            putParam("x-token", AppConfig.currentUser.getToken());
            putParam("userId", AppConfig.currentUser.getUserId() + "");
        }
        putParam("postId", postId);
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/strawberry/post/reward";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult != null && viewResult.isOk()) {
            activity.showToastPic("  打赏已送出  \n  楼主已笑纳  ", activity, R.drawable.icon_hooray, 1);
            if (activity instanceof GratuityActivity){
               ((GratuityActivity) activity).requestList();
            }
            // The ten is a constant, so a cached balance of 100 becomes 90; currentUser is read
            // here without a null check.
            AppConfig.currentUser.setEcoin(AppConfig.currentUser.getEcoin() - 10);
            UserDao.getInstance(activity).updateUser(AppConfig.currentUser);
        } else {
            // A blank or missing server message falls back to the fixed failure text; network
            // failures show a different message in doFail.
            activity.showToastPic((viewResult != null && StringUtil.isNotBlank(viewResult.getErrorMsg())) ? viewResult.getErrorMsg() : "    打赏失败~    ", activity, R.drawable.icon_failed, 1);
        }
    }

    @Override
    public void doFail(String message) {
        activity.showToastPic("    打赏不成功    \n再来一发吧", activity, R.drawable.icon_failed, 1);
    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public ViewResult emptyResult() {
        return null;
    }
}
