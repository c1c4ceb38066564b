/*
 * Fetches another user's gift records for PersonInfoActivity and hands the outcome back to it.
 * requestRecords fills the query and then issues a GET against the address from getUrl. The query
 * holds the viewer's id and token when someone is logged in, plus the target user id, a page and a
 * count. Every outcome ends in activity.GiftPostAfter: on success it gets the parsed gift list and
 * total, otherwise false with a null list and 0.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.user.gift.GiftRecordPaginationModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.PersonInfoActivity;
import com.ai.qibo.util.JsonUtil;

/**
 * 获取他人页面的礼物列表
 *
 */

public class GiftRecordTask extends ViewResultRequest {
    private PersonInfoActivity activity;
    private int position;

    @Override
    public Object getEntity() {
        return getViewResult();
    }

    public GiftRecordTask(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void requestRecords(long suserId, int position, int num) {
        this.position = position;
        if (AppConfig.currentUser!=null){
            putParam("userId",AppConfig.currentUser.getUserId()+"");
            putParam("x-token",""+AppConfig.currentUser.getToken());
        }
        putParam("tuserId",suserId+"");
        // The page is always sent as "1", so each call asks for the first page.
        putParam("page",1+"");
        putParam("num",num+"");
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl+"/api/strawberry/gift/records/new";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        // A response counts as success only when it is present, carries a result and is flagged
        // ok. Anything else reports false with no list and a zero total.
        if (viewResult!=null && viewResult.getResult()!=null && viewResult.isOk()){
            GiftRecordPaginationModel giftRecordPaginationModel = JsonUtil.Json2T(viewResult.getResult().toString(),GiftRecordPaginationModel.class);
            activity.GiftPostAfter(true,giftRecordPaginationModel.getGiftWraps(),giftRecordPaginationModel.getTotalNums());
        }else {
            activity.GiftPostAfter(false,null,0L);
        }
    }

    @Override
    public void doFail(String s) {
        activity.GiftPostAfter(false,null,0L);
    }

    @Override
    public void doAfter() {

    }

    public ViewResult getViewResult() {
        return null;
    }
}
