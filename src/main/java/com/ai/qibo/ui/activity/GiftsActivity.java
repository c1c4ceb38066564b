/*
 * Shows the gifts received by the user passed in the Intent under GIFT_RECORD, as a paged list.
 * Pull-to-refresh and load-more each start a GiftRecordsTask with the page and page size. Results
 * come back through refreshSuccess, loadMoreSuccess, setMoreData and refreshLayoutAfter, which
 * update the adapter and the more-data flag. Tapping a record opens a GiftSendDialog. sendGiftMsg
 * sends a chat text message through EaseMob, first adding the recipient to the contact list.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.LBApplication;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.GiftAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.GiftRecordsTask;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.dao.domain.user.gift.GiftModel;
import com.ai.qibo.dao.domain.user.gift.GiftRecordWrap;
import com.ai.qibo.dao.enums.ChatInfoEnum;
import com.ai.qibo.hxchat.db.UserDao;
import com.ai.qibo.hxchat.domain.User;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.view.GiftSendDialog;
import com.ai.qibo.view.VRefresh;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftsActivity extends BaseAppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        VRefresh.OnLoadMoreListener {
    /**
     * Intent extra key; its value must be a serializable UserDo.
     */
    public static String GIFT_RECORD = "GIFT_RECORD";

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;

    @OnClick(R.id.back)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Bind(R.id.refreshLayout)
    VRefresh refreshLayout;// 刷新控件
    @Bind(R.id.list)
    ListView list;
    private GiftAdapter adapter;
    /**
     * Next page to request on load-more; a refresh always asks for page 1.
     */
    private int page = 1;
    /**
     * Page size. A reply with at least this many records is taken to mean more pages may exist.
     */
    private int num = 40;
    private List<GiftRecordWrap> wraps = null;
    private UserDo userDo = null;

    public GiftsActivity() {
        super(R.layout.activity_shop_evaluate, true);
    }

    @Override
    protected void initHead() {
        userDo = (UserDo) getIntent().getSerializableExtra(GIFT_RECORD);
        // With no user there is nothing to query, so the screen finishes before any list setup.
        if (userDo == null){
            Log.e("GiftsActivity","user=null");
            finish();
            return;
        }
        wraps = new ArrayList<>();
        refreshLayout.setView(this,list);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new GiftAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        title_name.setText("收到的礼物");
        setRefreshLayoutColor(refreshLayout);
    }

    public void refreshSuccess(List<GiftRecordWrap> wraps){
        // Page 1 has just been loaded, so the next load-more asks for page 2. With num = 40, a
        // reply of 40 records turns load-more on, and 39 turns it off.
        page = 2;
        this.wraps = wraps;
        adapter.setGifts(wraps);
        if(wraps.size() >= num){
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }
    public void setMoreData(boolean more){
        refreshLayout.setMoreData(more);
    }

    /**
     * The caller supplies the page to request next. New records are appended to the current list,
     * and the adapter only gets the list again when the reply is non-empty.
     */
    public void loadMoreSuccess(int page, List<GiftRecordWrap> list){
        this.page = page;
        wraps.addAll(list);
        if(list != null && list.size() >0){
            adapter.setGifts(wraps);
        }
        if(list.size() >= num){
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    /**
     * The refresh spinner is stopped only after a refresh, while the loading flag is cleared in
     * both cases.
     */
    public void refreshLayoutAfter(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setLoading(false);
    }

    @Override
    public void onLoadMore() {
        // The final argument is false for load-more and true for refresh (below).
        new GiftRecordsTask(this).requestRecords(userDo.getUserId(),page,num,false);
    }

    @Override
    public void onRefresh() {
        new GiftRecordsTask(this).requestRecords(userDo.getUserId(),1,num,true);
    }

    @Override
    protected void initLocation() {
        // Posting delays the first refresh until the view's message queue runs, then shows the
        // spinner and starts the page-1 request.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so late replies do not reach a destroyed
        // screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }


    public void sendGiftMsg(GiftModel giftModel) {
        // The text joins the current user's nick, the gift name and the recipient's nick. It needs
        // AppConfig.currentUser to be set.
        String msg = AppConfig.currentUser.getNick() + "赠送一个" + giftModel.getName() + userDo.getNick();
        if (msg.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            // 设置消息body
            TextMessageBody txtBody = new TextMessageBody(msg);
            message.addBody(txtBody);
            // 设置要发给谁,用户username或者群聊groupid
            message.setReceipt(userDo.getHxNick());
            message.setAttribute("toUserNick", userDo.getNick());
            message.setAttribute("sex", AppConfig.currentUser.getSex());
            message.setAttribute("useravatar", AppConfig.currentUser.getFace());
            message.setAttribute("usernick", AppConfig.currentUser.getNick());
            message.setAttribute("fromId", AppConfig.currentUser.getUserId() + "");
            message.setAttribute("toId", userDo.getUserId() + "");
            message.setAttribute("info_type", ChatInfoEnum.GIFT.key);
            message.setAttribute("info_model", JsonUtil.Object2Json(giftModel));
            // The recipient is saved as a contact before the message is added to their
            // conversation.
            saveFriend(userDo);
            EMConversation conversation = EMChatManager.getInstance()
                    .getConversation(userDo.getHxNick());
            // The message is added to the local conversation before sending. A failed send only
            // prints the stack trace, and the message stays in the conversation.
            conversation.addMessage(message);
            // 发送消息
            try {
                EMChatManager.getInstance().sendMessage(message);
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
        }
    }
    private void saveFriend(UserDo userDo) {
        // Skipped when the recipient is already a contact, or when the recipient's EaseMob name is
        // the logged-in user's own.
        if (LBApplication.getInstance().getContactList()
                .get(userDo.getHxNick()) == null
                && !TextUtils.equals(LBApplication.getInstance().getHxUserName(), userDo
                .getHxNick())) {
            User user = new User();
            user.setNick(userDo.getNick());
            user.setAvatar(userDo.getFace());
            user.setUsername(userDo.getHxNick());
            user.setSex(userDo.getSex() + "");
            Map<String, User> map = LBApplication.getInstance().getContactList();
            Map<String, User> saveMap = new HashMap<String, User>();
            saveMap.put(userDo.getHxNick(), user);
            // The cached contact map gets the new entry and is set back on the application.
            // UserDao then stores the same contact.
            map.putAll(saveMap);
            LBApplication.getInstance().setContactList(map);
            UserDao userDao = new UserDao(this);
            userDao.saveContact(user);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A visitor who is not logged in goes to the login screen instead.
        if(AppConfig.currentUser == null){
            startActivity(new Intent(GiftsActivity.this, NewLoginActivity.class));
        } else {
            GiftRecordWrap wrap = (GiftRecordWrap)adapter.getItem(position);
            // The dialog opens only for a non-null record, and only when the viewer is not the
            // user whose gifts are listed.
            if(wrap != null && AppConfig.currentUser.getUserId() != userDo.getUserId()) {
                new GiftSendDialog(this, userDo, wrap).show();
            }
        }
    }
}
