/*
 * Buys count copies of a gift for another user and, on success, lowers the locally cached coin
 * balance and tells the calling screen. buy keeps the gift and count in fields because doSuccess
 * needs them to work out the deduction, so a second buy on the same object overwrites them. The
 * POST carries the gift's gid, the count and tuserId, plus the current user's id and token when
 * someone is logged in. Chat and gift-list screens are told to send a gift message, any activity
 * gets a toast, and doAfter dismisses its loading dialog.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.domain.user.gift.GiftModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.hxchat.others.ChatActivity;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.GiftsActivity;

/**
 * 购买礼物
 */
public class BuyGiftRequest extends ViewResultRequest {

    private BaseAppCompatActivity activity;
    private GiftModel gift;
    private int count;

    public BuyGiftRequest(BaseAppCompatActivity activity) {
        this.activity = activity;
        this.gift = null;
    }

    /**
     * giftModel must be non-null, because its gid is read straight away, while a missing user only
     * drops the userId and token parameters.
     */
    public void buy(GiftModel giftModel,long tuserId,int count) {
        this.gift = giftModel;
        this.count = count;
        if (AppConfig.currentUser != null) {
            putParam("userId", AppConfig.currentUser.getUserId() + "");
            putParam("x-token", AppConfig.currentUser.getToken() + "");
        }
        putParam("gid", giftModel.getGid() + "");
        putParam("count", count+"");
        putParam("tuserId", tuserId+"");
        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl  + "/api/strawberry/gift/buy";
    }
    @Override
    public void doSuccess(ViewResult viewResult) {
        // Success here needs only a non-null, OK reply; the reply's result is not read, and the
        // deduction relies on the fields saved by buy.
        if (viewResult != null && viewResult.isOk()) {
            // Subtracts the gift's strawberryCoin times count from the cached balance, so 100 - 20 * 2 leaves 60.
            // UserDao then stores the updated user.
            AppConfig.currentUser.setEcoin(AppConfig.currentUser.getEcoin() - gift.getStrawberryCoin() * count);
            UserDao.getInstance(activity).updateUser(AppConfig.currentUser);

            //通知聊天界面，显示礼物的消息
            if (activity instanceof ChatActivity) {
                ((ChatActivity) activity).sendGiftMsg(gift);
            }
           //礼物列表界面
            if (activity instanceof GiftsActivity){
                ((GiftsActivity) activity).sendGiftMsg(gift);
            }
            // The two instanceof checks are independent, so an activity of neither type still gets
            // this success toast.
            activity.showToastPic("    送礼成功    \n 对方已收到了您的心意 ", activity, R.drawable.icon_hooray,1);
        }else{
            // A non-OK reply shows the same fixed text as a network failure in doFail; the
            // server's error message is not used.
            activity.showToastPic("    送礼失败    \n    再来一发吧    ", activity, R.drawable.icon_failed,1);
        }
    }
    @Override
    public void doFail(String message) {
        activity.showToastPic("    送礼失败    \n    再来一发吧    ", activity, R.drawable.icon_failed,1);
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
