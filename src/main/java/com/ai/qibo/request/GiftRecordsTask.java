/*
 * Loads a page of gift records for user tUserId and passes them to a GiftsActivity, either as a
 * refreshed first set or as an appended page. requestRecords stores the page and refresh mode,
 * which doSuccess and doAfter read when the response arrives. doAfter tells GiftsActivity which
 * indicator to stop. The PersonInfoActivity branches take no action.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.gift.GiftRecordWrap;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.GiftsActivity;
import com.ai.qibo.ui.activity.PersonInfoActivity;
import com.ai.qibo.util.JsonUtil;

import java.util.List;

public class GiftRecordsTask extends ViewResultRequest {

    private BaseAppCompatActivity activity;
    /**
     * Set by requestRecords; true replaces the shown list, false appends to it.
     */
    private boolean refresh;
    /**
     * Page number of the request; incremented before reporting so the activity receives the next
     * page to ask for.
     */
    private int page;

    public GiftRecordsTask(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void requestRecords(long tUserId, int page, int num, boolean refresh) {

        this.page = page;
        this.refresh = refresh;

        if (AppConfig.currentUser != null) {
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("x-token", AppConfig.currentUser.getToken() + "");
        }

        // tuserId names whose records are listed; userId and token identify the caller.
        putParam("tuserId", tUserId + "");
        putParam("page", page + "");
        putParam("num", num + "");

        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/gift/records";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        if (viewResult != null && viewResult.getResult() != null) {
            List<GiftRecordWrap> dataList = JsonUtil.Json2List(viewResult.getResult().toString(), GiftRecordWrap.class);
            if (activity instanceof GiftsActivity) {
                // Example: requesting page 2 with refresh false reports page 3 along with the rows
                // through loadMoreSuccess.
                if (refresh) {
                    ((GiftsActivity) activity).refreshSuccess(dataList);
                } else {
                    ((GiftsActivity) activity).loadMoreSuccess(++page, dataList);
                }
            }
            if (activity instanceof PersonInfoActivity) {

            }
        } else {
            // With no result, GiftsActivity gets a null list and the next page number through
            // loadMoreSuccess, even in refresh mode.
            if (activity instanceof GiftsActivity) {
                ((GiftsActivity) activity).loadMoreSuccess(++page, null);
            }
            if (activity instanceof PersonInfoActivity) {

            }
        }

    }

    @Override
    public void doFail(String msg) {

        if (activity instanceof PersonInfoActivity) {

        }
    }

    @Override
    public void doAfter() {

        // The stored refresh flag tells the activity whether to end the refresh or the load-more
        // state.
        if (activity instanceof GiftsActivity) {
            ((GiftsActivity) activity).refreshLayoutAfter(refresh);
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
