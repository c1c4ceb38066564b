/*
 * Drives the user's own profile tab. It shows the avatar, nick and several counters, shows up to
 * three "who viewed me" avatars and two app-ad rows, and sends each tap to a target activity or to
 * the login screen. State is shared through AppConfig: currentUser decides most branches and is
 * updated and persisted from counter results, while logEnabled and loggedIn switch some entries.
 * Several methods call through the activity field and cast it to MainActivity, so initContent,
 * which sets that field, must run before them. onResume re-requests counters through OwnInfoTask
 * whenever a user is present, and changeOwnCount both redraws the counters and writes them back
 * into currentUser.
 */
package com.ai.qibo.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.advert.activity.AppListActivity;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.advert.util.AdvertUtil;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.base.BaseFragment;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.domain.user.LookMeUserListModel;
import com.ai.qibo.dao.domain.user.LookMeUserModel;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.dao.domain.user.UserExtraModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.request.LookMeListTask;
import com.ai.qibo.request.OwnInfoTask;
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.ui.activity.CouponActivity;
import com.ai.qibo.ui.activity.GiftsActivity;
import com.ai.qibo.ui.activity.LookMeActivity;
import com.ai.qibo.ui.activity.MyStrawberryActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.OrderManageActivity;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;
import com.ai.qibo.ui.activity.PersonEditActivity;
import com.ai.qibo.ui.activity.PersonInfoActivity;
import com.ai.qibo.ui.activity.SettingActivity;
import com.ai.qibo.ui.activity.ShopCartActivity;
import com.ai.qibo.util.GradeUtil;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.SystemUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class OwnFragment extends BaseFragment {

    @Bind(R.id.own_face)
    ImageView own_face;
    @Bind(R.id.layout_login)
    RelativeLayout layout_login;
    @Bind(R.id.own_nick)
    TextView own_nick;
    @Bind(R.id.own_layout)
    RelativeLayout own_layout;
    @Bind(R.id.login_layout)
    TextView login_tv;
    @Bind(R.id.layout_test)
    LinearLayout layout_test;
    @Bind(R.id.vip_days)
    TextView vip_days;
    @Bind(R.id.postCount)
    TextView postCount;
    @Bind(R.id.tv_jifen)
    TextView tv_jifen;
    @Bind(R.id.tv_yulu)
    TextView tv_yulu;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.incomplete_order)
    TextView incomplete_order;
    @Bind(R.id.own_layout_posts)
    RelativeLayout own_layout_posts;

    /**
     * Holds the Intent being built in OnClick. Each branch overwrites it before startActivity, so
     * no value carries over from one tap to the next.
     */
    private Intent intent;

    /**
     * A new task is created on every BuyVipCallBack, so this field only refers to the latest
     * request.
     */
    private OwnInfoTask ownInfoTask;

    @Bind(R.id.tv_gifts)
    TextView tv_gifts;
    @Bind(R.id.tv_lookMe)
    TextView tv_lookMe;
    @Bind(R.id.layout_lookMe)
    LinearLayout layout_lookMe;
    @Bind(R.id.iv_lookMe1)
    ImageView iv_lookMe1;
    @Bind(R.id.iv_lookMe2)
    ImageView iv_lookMe2;
    @Bind(R.id.iv_lookMe3)
    ImageView iv_lookMe3;
    @Bind(R.id.layout_ad)
    View layout_ad;
    @Bind(R.id.rl_ad1)
    View rl_ad1;
    @Bind(R.id.rl_ad2)
    View rl_ad2;
    @Bind(R.id.iv_icon1)
    ImageView iv_icon1;
    @Bind(R.id.iv_icon2)
    ImageView iv_icon2;
    @Bind(R.id.tv_name1)
    TextView tv_name1;
    @Bind(R.id.tv_name2)
    TextView tv_name2;
    @Bind(R.id.tv_desc1)
    TextView tv_desc1;
    @Bind(R.id.tv_desc2)
    TextView tv_desc2;
    @Bind(R.id.layout_jifen)
    RelativeLayout layout_jifen;
    @Bind(R.id.layout_yulu)
    RelativeLayout layout_yulu;
    @Bind(R.id.own_layout_vip)
    RelativeLayout own_layout_vip;
    @Bind(R.id.own_layout_look_me)
    RelativeLayout own_layout_look_me;
    @Bind(R.id.layout_posts)
    RelativeLayout layout_posts;

    /**
     * Set by changeOwnCount when a stored field of currentUser changes. It is reset to false
     * before saving, so the next call starts clean.
     */
    private boolean needUpdateUserDao = false;

    /**
     * Hands the layout resource to BaseFragment; onCreateView gets the root view from
     * super.onCreateView and then binds it.
     */
    public OwnFragment() {
        super(R.layout.fragment_own);
    }

    /**
     * One handler for all 17 clickable ids, chosen by v.getId(). Most branches send a user with no
     * AppConfig.currentUser to NewLoginActivity instead of the target screen. own_layout decides
     * with AppConfig.loggedIn instead. Setting, login, the official entry and the ad container
     * open without any login check.
     */
    @OnClick({R.id.own_layout_setting,
            R.id.go_login,
            R.id.own_layout, R.id.layout_level, R.id.layout_yulu, R.id.layout_posts, R.id.own_layout_posts,
            R.id.own_layout_gift, R.id.layout_jifen, R.id.own_layout_vip, R.id.own_layout_look_me, R.id.own_layout_my_strawberry, R.id.own_layout_order, R.id.layout_ad, R.id.own_layout_coupon, R.id.own_layout_about, R.id.own_layout_official})
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.own_layout_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.go_login:
                intent = new Intent(getActivity(), NewLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.own_layout:
                if (AppConfig.loggedIn) {
                    intent = new Intent(getActivity(), PersonEditActivity.class);
                } else {
                    intent = new Intent(getActivity(), NewLoginActivity.class);
                }
                startActivity(intent);
                break;

            // The tap is ignored unless AppConfig.logEnabled is set; the same flag hides this
            // group of entries in initHead.
            case R.id.layout_level:
                if (AppConfig.logEnabled) {
                    StrawberryUtil.goUrl(2, (BaseAppCompatActivity) getActivity());
                }

                break;

            case R.id.layout_yulu:
                // The ternary picks the login screen when there is no current user, and
                // BuyCoinActivity otherwise.
                startActivity(new Intent(getActivity(), AppConfig.currentUser == null ? NewLoginActivity.class : BuyCoinActivity.class));
                break;

            // Both post entries share this branch. They open PersonInfoActivity for the current
            // user, converted with StrawberryUtil.doToSns, together with the byte extra
            // PERSON_INFO_TYPE.
            case R.id.layout_posts:
            case R.id.own_layout_posts:
                if (AppConfig.currentUser != null) {
                    intent = new Intent(getActivity(), PersonInfoActivity.class);
                    intent.putExtra("PERSON_INFO_TYPE", (byte) 2);
                    intent.putExtra("PERSON_INFO", StrawberryUtil.doToSns(AppConfig.currentUser));
                } else {
                    intent = new Intent(getActivity(), NewLoginActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.layout_jifen:
                StrawberryUtil.goUrl(1, (BaseAppCompatActivity) getActivity());
                break;
            case R.id.own_layout_vip: //vip
                if (AppConfig.currentUser == null) {
                    intent = new Intent(getActivity(), NewLoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), PersonBuyVipActivity.class);
                }
                startActivity(intent);
                break;

            // Three-way choice. With no user the tap opens login. With a vipEndTime that
            // StrawberryUtil.isVip accepts it opens the viewer list. Otherwise it opens the VIP
            // purchase screen.
            case R.id.own_layout_look_me: //谁看过我
                if (AppConfig.currentUser == null) {
                    startActivity(new Intent(getActivity(), NewLoginActivity.class));
                } else {
                    if (StrawberryUtil.isVip(AppConfig.currentUser.getVipEndTime())) {
                        startActivity(new Intent(getActivity(), LookMeActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), PersonBuyVipActivity.class));
                    }
                }
                break;
            case R.id.own_layout_my_strawberry:
                if (AppConfig.currentUser == null) {
                    intent = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyStrawberryActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.own_layout_order://订单管理
                if (AppConfig.currentUser == null) {
                    intent = new Intent(getActivity(), NewLoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), OrderManageActivity.class);
                }

                startActivity(intent);
                break;

            case R.id.own_layout_coupon://优惠券
                if (AppConfig.currentUser == null) {
                    intent = new Intent(getActivity(), NewLoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), CouponActivity.class);
                    // Passes coupon_type 1 so the coupon screen knows which list to open.
                    intent.putExtra("coupon_type", 1);
                }
                startActivity(intent);
                break;

            case R.id.own_layout_official:
                // Uses the activity field instead of getActivity(), so this relies on initContent
                // having run.
                StrawberryUtil.goChat_GM(activity);
                break;

            case R.id.layout_ad:
                intent = new Intent(getActivity(), AppListActivity.class);
                startActivity(intent);
                break;
            case R.id.own_layout_gift://礼物墙
                if (AppConfig.currentUser == null) {
                    intent = new Intent(getActivity(), NewLoginActivity.class);
                } else {
                    // The decision is made from the label text. changeOwnCount, loginOutViewDis
                    // and refreshUserUI all write it in the same "（n）" format, so a gift count of
                    // 0 gives exactly this string. The break leaves the switch, which skips the
                    // startActivity below, so the Intent left over from an earlier tap is not
                    // launched.
                    if (tv_gifts.getText().toString().equals("收到的礼物（0）")) {
                        showToast("您还没有收到过礼物哦~");
                        break;
                    } else {
                        intent = new Intent(getActivity(), GiftsActivity.class);
                        intent.putExtra(GiftsActivity.GIFT_RECORD, AppConfig.currentUser);
                    }
                }
                startActivity(intent);
                break;

        }
    }


    /**
     * 初始化广告数据
     */
    private void initAdData() {
        // Both lists come from the AdvertUtil singleton. Either one may be null or empty, and both
        // cases are handled.
        List<AdvertsDo> mListAD = AdvertUtil.getInstance().getListAD();
        List<AdvertsDo> mBannerAD = AdvertUtil.getInstance().getBannerAD();
        // Returns when both lists are empty, leaving layout_ad in its layout state. If only banner
        // ads exist, the container is shown below but neither row is filled.
        if ((mListAD == null || mListAD.size() == 0) && (mBannerAD == null || mBannerAD.size() <= 0)) {
            return;
        }
        layout_ad.setVisibility(View.VISIBLE);
        if (mListAD == null || mListAD.size() == 0) {
            return;
        }
        // Fills up to two rows from the first two list ads. For example, a list of 5 fills both
        // rows and exports 2 ads, while a list of 1 fills only rl_ad1 and exports 1.
        rl_ad1.setVisibility(View.VISIBLE);
        List<AdvertsDo> mAdvertsDos = new ArrayList<>();
        mAdvertsDos.add(mListAD.get(0));
        GlideImageUtil.setPhotoFast(getActivity(), GlideRoundTransform.getInstance(getActivity()), mListAD.get(0).getIconUrl(), iv_icon1, R.drawable.photo_default);
        tv_name1.setText(mListAD.get(0).getAppName());
        tv_desc1.setText(Html.fromHtml("<font color='#01B8FC'>" + mListAD.get(0).getDownloads() + "</font> 人在玩"));
        if (mListAD.size() > 1) {
            rl_ad2.setVisibility(View.VISIBLE);
            mAdvertsDos.add(mListAD.get(1));
            GlideImageUtil.setPhotoFast(getActivity(), GlideRoundTransform.getInstance(getActivity()), mListAD.get(1).getIconUrl(), iv_icon2, R.drawable.photo_default);
            tv_name2.setText(mListAD.get(1).getAppName());
            tv_desc2.setText(Html.fromHtml("<font color='#01B8FC'>" + mListAD.get(1).getDownloads() + "</font> 人在玩"));
        }
        // Only the ads actually placed in rows are reported to sendAdExport, never the whole list.
        AdvertUtil.getInstance().sendAdExport(getActivity(), mAdvertsDos);
    }


    /**
     * 退出登陆提示
     */
    public void logoutViews() {
        // Clears the VIP and post counters that loginOutViewDis leaves alone, shows a toast, then
        // resets the rest of the logged-out view.
        vip_days.setText("");
        postCount.setText("");
        activity.showToast("退出成功");
        loginOutViewDis();
    }

    /**
     * Calls updateLookme(null), which hides the viewer strip, hides the MainActivity dot and
     * resets its count label. Then it restores the logged-out header and the zero-gift label that
     * OnClick checks for. The casts require the host activity to be a MainActivity.
     */
    public void loginOutViewDis() {
        updateLookme(null);
        login_tv.setVisibility(View.VISIBLE);
        own_nick.setText("点击登陆");
        own_face.setImageResource(R.drawable.login_head);
        layout_test.setVisibility(View.GONE);
        incomplete_order.setVisibility(View.INVISIBLE);
        tv_gifts.setText("收到的礼物（0）");
        ((MainActivity) activity).hideOwnDot();
        ((MainActivity) activity).refreshUnreadBadge();

    }

    /**
     * Only makes the posts entry visible; initContent is the place where it can be hidden again.
     */
    public void showXiaomiUI() {
        own_layout_posts.setVisibility(View.VISIBLE);
    }


    /**
     * Assigned in initContent from getActivity(), and null before that. OnClick, the toast in
     * logoutViews, changeOrderDotState and UserDao calls all depend on it.
     */
    public BaseAppCompatActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bound fields stay null until ButterKnife.bind runs here, and become null again after
        // unbind in onDestroyView.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initHead() {
        // These five entries are shown only when AppConfig.logEnabled is set, and are removed from
        // layout with GONE otherwise.
        layout_jifen.setVisibility(AppConfig.logEnabled ? View.VISIBLE : View.GONE);
        layout_yulu.setVisibility(AppConfig.logEnabled ? View.VISIBLE : View.GONE);
        own_layout_vip.setVisibility(AppConfig.logEnabled ? View.VISIBLE : View.GONE);
        own_layout_look_me.setVisibility(AppConfig.logEnabled ? View.VISIBLE : View.GONE);
        layout_posts.setVisibility(AppConfig.logEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {
        // The activity field must be set before refreshUserUI, because that method loads the
        // avatar with it.
        activity = (BaseAppCompatActivity) getActivity();
        refreshUserUI(AppConfig.currentUser);
        initAdData();
        //小米渠道 隐藏发帖入口
        try {
            // If getAppMetaData returns null, the equals call throws. The catch below then leaves
            // the posts entry as it was instead of crashing the tab.
            if (SystemUtil.getAppMetaData(getActivity()).equals("a_小米")) {
                own_layout_posts.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the VIP purchase or another screen refreshes the
        // counters.
        BuyVipCallBack();


    }

    /**
     * Sends no request when there is no current user. Otherwise it starts an OwnInfoTask bound to
     * this fragment with requestExtra(0).
     */
    public void BuyVipCallBack() {
        if (AppConfig.currentUser != null) {
            ownInfoTask = new OwnInfoTask(this);
            ownInfoTask.requestExtra(0);
        }
    }

    @Override
    protected void isShow() {

    }

    @Override
    protected void isGone() {

    }

    /**
     * 初始化页面UI
     */
    public void refreshUserUI(UserDo ud) {
        //未读消息个数
        BaseAppCompatActivity.getActivity(MainActivity.class).refreshUnreadBadge();

        // Only a user record marked getIsMe fills the logged-in header. A null or foreign record
        // takes the else branch.
        if (ud != null && ud.getIsMe()) {
            layout_login.setVisibility(View.VISIBLE);
            login_tv.setVisibility(View.GONE);
            // The default head image is set first, so the view does not show the previous user's
            // face while Glide loads the new one.
            own_face.setImageResource(R.drawable.login_head);
            //加载头像
            GlideImageUtil.setPhotoFast(activity,
                    new GlideCircleTransform(getActivity()), ud.getFace(), own_face, R.drawable.login_head);
            own_nick.setText(ud.getNick());

            tv_jifen.setText(ud.getPoint() + "");
            tv_yulu.setText(ud.getEcoin() + "");
            layout_test.setVisibility(View.VISIBLE);
            // The level text is "LV " followed by the grade GradeUtil derives from exp;
            // changeOwnCount computes it the same way.
            tv_level.setText("LV " + GradeUtil.getGradeByExp(ud.getExp()));
            BaseAppCompatActivity.getActivity(MainActivity.class).getShopCartFragment().shopCartRefresh();

            // Only ecoin, point, post count, exp and VIP end time are copied from the user record
            // into this model.
            UserExtraModel userExtraModel = new UserExtraModel();
            userExtraModel.setEcoin(ud.getEcoin());
            userExtraModel.setPoint(ud.getPoint());
            userExtraModel.setPostCount(ud.getPostCount());
            userExtraModel.setVipEndTime(ud.getVipEndTime());
            userExtraModel.setUserExp(ud.getExp());
            // Sending the copied values through changeOwnCount reuses its redraw and its
            // write-back into AppConfig.currentUser, which it dereferences without a null check.
            changeOwnCount(userExtraModel);
            if (AppConfig.currentUser != null) {
                LookMeListTask lookMeListTask = new LookMeListTask(activity);
                lookMeListTask.requestLookMeList(1, 3, true);
            }
        } else {//没有  现在的用户
            updateLookme(null);
            layout_login.setVisibility(View.VISIBLE);
            layout_test.setVisibility(View.GONE);
            tv_gifts.setText("收到的礼物（0）");
        }


    }

    /**
     * 修改头像
     */
    public void changeFace(Bitmap bt) {
        own_face.setImageBitmap(bt);
    }

    //更新用户信息
    public void updateInfoSuccess(UserDo ud) {

        // Each field is copied into currentUser only when the update carries a non-empty string or
        // a non-zero number, so absent fields keep their stored values.
        if (ud.getFace() != null && !ud.getFace().equals("")) {
            GlideImageUtil.setPhotoFast(activity, null, ud.getFace(), own_face, R.drawable.photo_default);
            AppConfig.currentUser.setFace(ud.getFace());

        }
        if (ud.getNick() != null && !ud.getNick().equals("")) {
            own_nick.setText(ud.getNick());
            AppConfig.currentUser.setNick(ud.getNick());
        }
        if (ud.getBirth() != 0) {
            AppConfig.currentUser.setBirth(ud.getBirth());
        }
        if (ud.getSex() != 0) {
            AppConfig.currentUser.setSex(ud.getSex());
        }
        if (ud.getDid() != 0) {
            AppConfig.currentUser.setDid(ud.getDid());
        }
        if (ud.getPid() != 0) {
            AppConfig.currentUser.setPid(ud.getPid());
        }
        // The three location codes are copied only together. For example, proCode 11 with cityCode
        // 0 copies none of them, so a partial location never overwrites a complete one.
        if (ud.getProCode() != 0 && ud.getCityCode() != 0 && ud.getAreaCode() != 0) {
            AppConfig.currentUser.setProCode(ud.getProCode());
            AppConfig.currentUser.setCityCode(ud.getCityCode());
            AppConfig.currentUser.setAreaCode(ud.getAreaCode());
        }
        // Persists currentUser once after all copies, even when none of the conditions above
        // matched.
        UserDao.getInstance(activity).updateUser(AppConfig.currentUser);

    }

    /**
     * 刷新个人计数信息，有变化时同步保存当前用户
     */
    public void changeOwnCount(UserExtraModel entry) {
        // The VIP remaining-time text comes from StrawberryUtil.getSurplusTime applied to the end
        // time in the entry.
        vip_days.setText(StrawberryUtil.getSurplusTime(entry.getVipEndTime()));
        postCount.setText(entry.getPostCount() + "");
        incomplete_order.setVisibility(entry.getUnpaidOrder() > 0 ? View.VISIBLE : View.INVISIBLE);
        tv_gifts.setText("收到的礼物（" + entry.getRecievedGifts() + "）");

        tv_level.setText("LV " + GradeUtil.getGradeByExp(entry.getUserExp()));
        // A vipEndTime of 0 updates the label above but is never stored. For example, 0 against a
        // stored end time keeps the stored one.
        if (entry.getVipEndTime() != 0 && entry.getVipEndTime() != AppConfig.currentUser.getVipEndTime()) {
            AppConfig.currentUser.setVipEndTime(entry.getVipEndTime());
            needUpdateUserDao = true;
        }
        if (entry.getPostCount() != AppConfig.currentUser.getPostCount()) {
            AppConfig.currentUser.setPostCount(entry.getPostCount());
            needUpdateUserDao = true;
        }
        if (entry.getUserExp() != AppConfig.currentUser.getExp()) {
            AppConfig.currentUser.setExp(entry.getUserExp());
            needUpdateUserDao = true;
        }
        // Ecoin and point are always written into currentUser but never set the flag. For example,
        // if ecoin goes from 10 to 20 while VIP, posts and exp match, memory is updated and
        // UserDao is not.
        AppConfig.currentUser.setEcoin(entry.getEcoin());
        tv_yulu.setText(entry.getEcoin() + "");
        AppConfig.currentUser.setPoint(entry.getPoint());
        tv_jifen.setText(entry.getPoint() + "");
        if (needUpdateUserDao) {
            // The flag is cleared before saving, so each save is triggered only by changes found
            // in this call.
            needUpdateUserDao = false;
            UserDao.getInstance(activity).updateUser(AppConfig.currentUser);
        }
    }

    public void updateLookme(LookMeUserListModel data) {
        // With no user or no data, the strip is hidden, the MainActivity dot is turned off and the
        // count reads 0.
        if (AppConfig.currentUser == null || data == null) {
            layout_lookMe.setVisibility(View.GONE);
            changeOrderDotState(false);
            tv_lookMe.setText("谁看过我（0）");
            return;
        }
        // Returns silently once the views have been unbound, for example when a result arrives
        // after onDestroyView.
        if (tv_lookMe == null || layout_lookMe == null || iv_lookMe1 == null || iv_lookMe2 == null ||
                iv_lookMe3 == null) {
            return;
        }
        // The total is shown even when the list below is empty, in which case the strip keeps its
        // previous visibility.
        tv_lookMe.setText("谁看过我（" + data.getTotalNums() + "）");
        if (data.getLookMeList() == null || data.getLookMeList().size() <= 0) {
            return;
        }
        layout_lookMe.setVisibility(View.VISIBLE);
        // Avatars are filled from the third slot back to the first. For example, a list of 2 hides
        // iv_lookMe3 and shows iv_lookMe2 and iv_lookMe1. Entries beyond the third are not shown.
        if (data.getLookMeList().size() > 2) {
            iv_lookMe3.setVisibility(View.VISIBLE);
            GlideImageUtil.setPhotoFast(getActivity(), new GlideCircleTransform(getActivity()), data.getLookMeList().get(2).getImageUrl(), iv_lookMe3, R.drawable.photo_default);

        } else {
            iv_lookMe3.setVisibility(View.GONE);
        }
        if (data.getLookMeList().size() > 1) {
            iv_lookMe2.setVisibility(View.VISIBLE);
            GlideImageUtil.setPhotoFast(getActivity(), new GlideCircleTransform(getActivity()), data.getLookMeList().get(1).getImageUrl(), iv_lookMe2, R.drawable.photo_default);

        } else {
            iv_lookMe2.setVisibility(View.GONE);
        }
        iv_lookMe1.setVisibility(View.VISIBLE);
        GlideImageUtil.setPhotoFast(getActivity(), new GlideCircleTransform(getActivity()), data.getLookMeList().get(0).getImageUrl(), iv_lookMe1, R.drawable.photo_default);
    }

    /**
     * 显示或者关闭 未完成订单的点
     */
    public void changeOrderDotState(boolean isShow) {
        // Both branches cast the activity field to MainActivity, so the host must be a
        // MainActivity and initContent must have run.
        if (isShow) {
            ((MainActivity) activity).showOwnDot();
        } else {
            ((MainActivity) activity).hideOwnDot();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttp calls registered under this fragment as their tag, so their
        // callbacks do not reach a destroyed fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(getClass().getName(), "onDestroyView");
        // Nulls every bound field. From this point updateLookme's null check is the only guard
        // against late results.
        ButterKnife.unbind(this);
        if (activity instanceof ShopCartActivity) {
        }
    }

    public void post() {

    }


}
