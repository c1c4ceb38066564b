/*
 * Checks whether the current user has reached a chat limit with a target user, and closes the chat
 * screen when the check cannot be completed. checkChatLink first tests the network: without it, a
 * toast is shown and the activity finishes. With a network and a logged-in user, it POSTs the user
 * id, token and targetUserId as buid. The reply holds an encrypted payload that SignatureHelper
 * decrypts and verifies into JSON, which is parsed into UserLinkNumModel. The limit flag reaches
 * ChatActivity.isLinmit only when the reply's key matches the key inside the decrypted model; each
 * failure path shows a one-button dialog whose button finishes the chat.
 */
package com.ai.qibo.request;

import android.view.View;
import android.widget.Toast;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.user.UserLinkNumModel;
import com.ai.qibo.dao.domain.user.UserNumModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.hxchat.others.ChatActivity;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.service.crypto.SignatureHelper;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;

/**
 * 发送聊天时判断连接是否超限
 */
public class ChatLinkCheckRequest extends ViewResultRequest {

    private ChatActivity chatActivity;
    private long targetUserId;

    public ChatLinkCheckRequest(ChatActivity chatActivity, long targetUserId) {
        this.chatActivity = chatActivity;
        this.targetUserId = targetUserId;
    }

    /**
     * When no user is logged in, nothing is sent, so no callback or dialog follows from this call.
     */
    public void checkChatLink(int userId) {
        if (!TANetWorkUtil.isNetworkAvailable(chatActivity)) {
            Toast.makeText(chatActivity, "网络无连接", Toast.LENGTH_SHORT).show();
            chatActivity.finish();
        } else {
            if (AppConfig.currentUser != null) {
                putParam("userId", AppConfig.currentUser.getUserId() + "");
                putParam("x-token", AppConfig.currentUser.getToken() + "");
                putParam("buid", targetUserId + "");
                request(RequestEnum.POST.getRequestBuilder());
            }
        }
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl  + "/api/user/strawberry/encrypt/chat/user/check";
    }

    @Override
    public void doSuccess(ViewResult viewResult) {
        // Both encrypted fields must be present; if not, the server's error message is shown when
        // there is one, and a generic data-error message otherwise.
        if (viewResult != null && viewResult.getHaes() != null && viewResult.getHdata() != null) {
            final String json = SignatureHelper.decryptAndVerify(viewResult.getHdata(),viewResult.getHaes());
            LogUtil.d(json);
            UserLinkNumModel aiModel = JsonUtil.Json2T(json, UserLinkNumModel.class);
            // If parsing yields no model or no data, a failure dialog is shown and the chat then closes.
            if (aiModel!=null&&aiModel.getData()!=null){
                UserNumModel userNumModel= aiModel.getData();
                // The key in the ViewResult must equal the key inside the decrypted model, which
                // ties the decrypted data to this reply; any mismatch, or a missing key, shows the
                // illegal-key dialog.
                if (userNumModel!=null&&viewResult.getKey()!=null&&viewResult.getKey().equals(aiModel.getKey())){
                    chatActivity.isLinmit(userNumModel.isLimit());
                }else {
                    showFailDialog("数据key非法，请联系客服");
                }
            } else {
                showFailDialog("数据异常");
            }


        } else if (viewResult != null && viewResult.getErrorMsg() != null) {
            showFailDialog("" + viewResult.getErrorMsg());
        } else {
            showFailDialog("数据异常");
        }
    }

    /**
     * Shared by every data-error path in doSuccess: pressing the confirm button finishes the chat,
     * so a failed check ends the chat instead of leaving it open.
     */
    private void showFailDialog(String msg){
        chatActivity.showDataFailDialog("提示", msg, "确定", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatActivity.finish();
            }
        }, chatActivity);
    }


    @Override
    public void doFail(String message) {
        // Network failures get their own title and message but close the chat in the same way.
        chatActivity.showDataFailDialog("数据加载失败", "亲，您的手机网络不太顺畅喔~", "确定", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatActivity.finish();
            }
        }, chatActivity);
    }
    @Override
    public void doAfter() {

    }
    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public ViewResult emptyResult() {
        return null;
    }
}
