/*
 * Looks up the chat profile for a chat account with a GET request and, when the hosting activity
 * is a ChatActivity, passes the returned user id to it. requestChatUser queues the query
 * parameters and fires the request, and of the response callbacks only doSuccess acts.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.ChatUserModel;
import com.ai.qibo.dao.enums.OsEnum;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.hxchat.others.ChatActivity;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.util.JsonUtil;

public class ChatUserTask extends ViewResultRequest {

    private BaseAppCompatActivity activity;

    public ChatUserTask(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void requestChatUser(String chatAccount) {

        // os and version go with every lookup; chatAccount + "" turns a null account into the text
        // "null" rather than failing.
        putParam("os", OsEnum.ANDROID.getType() + "");

        putParam("version", AppConfig.versionCode + "");
        putParam("chatAccount", chatAccount + "");

        request(RequestEnum.GET.getRequestBuilder());

    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/strawberry/chat/user";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {

        if (viewResult != null && viewResult.getResult() != null) {
            // The result payload is parsed as a ChatUserModel only when both the response and its
            // result are present.
            ChatUserModel caoMeiModel = JsonUtil.Json2T(viewResult.getResult().toString(), ChatUserModel.class);

            // A parsed user id of 0 is treated as no match and is not handed on, so the activity
            // keeps whatever id it already had.
            if (activity instanceof ChatActivity && caoMeiModel.getUserId() != 0) {
                ((ChatActivity) activity).setCaomeiID(caoMeiModel.getUserId());
            }

        }

    }

    @Override
    public void doFail(String message) {

    }

    @Override
    public void doAfter() {

    }

    @Override
    public Object getEntity() {
        return null;
    }

}
