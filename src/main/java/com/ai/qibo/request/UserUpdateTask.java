/*
 * Sends edited profile fields for the signed-in user and, on success, passes the edited UserDo to
 * MainActivity's own fragment before closing the calling screen. requestUpdateUser always sends
 * the token and user id taken from the edited user. It then adds only the fields that are set: the
 * nick only when it differs from AppConfig.currentUser, and each numeric field only when it is
 * non-zero. A server error or a network failure leaves the screen open with a toast, and doAfter
 * dismisses the loading dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;

/**
 * 文件名:UserUpdateTask
 * <p/>
 * 修改用户信息接口
 */
public class UserUpdateTask extends ViewResultRequest {
    private BaseAppCompatActivity activity;

    private UserDo user;


    public UserUpdateTask(BaseAppCompatActivity activity, UserDo user) {
        super();
        this.activity = activity;
        this.user = user;
    }

    public void requestUpdateUser(int taskId) {

        activity.showLoadingDialog("加载中");
        putParam("x-token", user.getToken());
        putParam("userId", user.getUserId() + "");


        // Requires a non-null nick on the edited user and a signed-in AppConfig.currentUser, since
        // both are dereferenced here.
        if (!user.getNick().equals(AppConfig.currentUser.getNick()))//修改了才加进去
            putParam("nick", user.getNick());
        if (user.getFace() != null && !user.getFace().equals(""))//头像
            putParam("face", user.getFace());
        if (user.getBirth() != 0) {
            putParam("birth", user.getBirth() + "");
        }
        // proCode controls all three location codes. When proCode is 0 none are sent; otherwise
        // cityCode and areaCode are sent too, even if they are 0.
        if (user.getProCode() != 0) {
            putParam("proCode", user.getProCode() + "");
            putParam("cityCode", user.getCityCode() + "");
            putParam("areaCode", user.getAreaCode() + "");
        }


        // Zero is treated as not set for sex, marital status and purpose, so those parameters are
        // left out.
        if (user.getSex() != 0)
            putParam("sex", user.getSex() + "");
        if (user.getDid() != 0)//婚姻状态
            putParam("maritalStatus", user.getDid() + "");
        if (user.getPid() != 0)//目的
            putParam("purpose", user.getPid() + "");


        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {

        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.serverUrl);
        sb.append("/api/user/strawberry/update");
        return sb.toString();
    }

    @Override
    public Object getEntity() {
        return createEntity();
    }
    public ViewResult createEntity(){
        return null;
    }
    @Override
    public void doSuccess(ViewResult viewResult) {

        if (viewResult == null || !viewResult.isOk()) {
            // A null response shows the network text; otherwise the server's error message is
            // shown.
            activity.showToast(viewResult == null ? "网络异常" : viewResult.getErrorMsg() + "");
            return;
        }
    activity.showToast  ("修改成功");
        //修改成功后刷新用户信息
        BaseAppCompatActivity.getActivity(MainActivity.class).getOwnFragment().updateInfoSuccess(user);

        activity.finish();
    }

    @Override
    public void doFail(String msg) {
        activity.showToast     ("资料修改失败请重试");

    }

    @Override
    public void doAfter() {
        activity.dismissLoadingDialog();
    }
}
