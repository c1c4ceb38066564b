/*
 * Sends a POST that flips the follow state of plate pid for the current user, then reports the new
 * state for list row position back to the ModuleFragment. The constructor captures the current
 * state and looks up the open ModuleActivity, whose loading dialog and toasts give feedback.
 * requestFollow redirects to the login screen when no user is stored. On an ok response the
 * fragment gets the inverse of the captured state, and doAfter closes the dialog unless the
 * activity is finishing.
 */
package com.ai.qibo.request;

import android.content.Intent;
import android.util.Log;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.ModuleActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.fragment.ModuleFragment;

public class FollowPlateTask extends ViewResultRequest {

    private String pid;
    /**
     * State before the toggle: true means the plate is currently followed.
     */
    private boolean follow;
    private ModuleFragment fragment;
    /**
     * Index of the row in the fragment's list whose follow state gets updated.
     */
    private int position;
    private BaseAppCompatActivity activity;

    public FollowPlateTask(ModuleFragment fragment, final String pid, final boolean follow, int position) {
        this.fragment = fragment;
        this.pid = pid;
        this.follow = follow;
        this.position = position;
        // The activity comes from the registry of open activities, not from the fragment, so a
        // ModuleActivity must be open when the task runs.
        activity = BaseAppCompatActivity.getActivity(ModuleActivity.class);
    }

    public void requestFollow(int page) {
        // With no logged-in user nothing is posted and the login screen opens from the fragment's
        // activity instead.
        if (AppConfig.currentUser == null) {
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), NewLoginActivity.class));
        } else {
            putParam("x-token", AppConfig.currentUser.getToken());
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("pid", pid + "");
            // The server receives the target state, the negation of the current one: follow true
            // sends "false".
            putParam("follow", !follow + "");
            Log.e("SubCommentTaskParam: ", "//pid: " + pid + "//UserId: " + AppConfig.currentUser.getUserId() + "//follow: " + (follow?false:true));
            activity.showLoadingDialog("关注中请骚等~");
            request(RequestEnum.POST.getRequestBuilder());
        }
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/user/plate/follow";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {

        if (viewResult.isRelogin()) {

        }

        if (viewResult.isOk()) {
            // Example: follow true with an ok response calls resultInterestTask(position, false),
            // so the row shows as no longer followed.
            if (follow) {
                fragment.resultInterestTask(position, false);
            } else {
                fragment.resultInterestTask(position, true);
            }
        } else if (!viewResult.isOk()) {
            // A response that is not ok leaves the fragment's row unchanged and only shows a
            // toast.
            activity.showToast("关注失败！");
        }

    }

    @Override
    public void doFail(String message) {
        activity.showToastPic(message, activity);
    }

    @Override
    public void doAfter() {
        // The dialog is dismissed only while the activity is still alive, so a closing window is
        // not touched.
        if (!activity.isFinishing()) {
            activity.dismissLoadingDialog();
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
