/*
 * Static helpers shared by the app's screens: they turn ids into display text, open chat, profile
 * and web screens, convert between the two user models, and size or fill views. Most lookups parse
 * the register config JSON cached in PropertiesUtil under SpKey.RegisterGlobalModel, and they
 * parse it again on every call rather than keeping a copy. goUrl starts a RegisterConfigTask
 * reload when that cache is missing or has no link. The chat and profile methods read
 * AppConfig.currentUser to tell the logged-in user apart from others. The profile methods pass
 * either an SNSUserModel or a bare id to PersonInfoActivity.
 */
package com.ai.qibo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.RegisterConfigTask;
import com.ai.qibo.dao.domain.bootstrap.DatingStatus;
import com.ai.qibo.dao.domain.bootstrap.PurposeModel;
import com.ai.qibo.dao.domain.bootstrap.RegisterGlobalModel;
import com.ai.qibo.dao.domain.bootstrap.SimpleEncDo;
import com.ai.qibo.dao.domain.community.SNSUserModel;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.hxchat.others.ChatActivity;
import com.ai.qibo.hxchat.utils.SmileUtils;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.PersonInfoActivity;
import com.ai.qibo.ui.activity.WebActivity;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StrawberryUtil {

    private static final String tip1 = "刚刚又有优质妹子发出了悬赏，等你来撩。";
    private static final String tip2 = "女神们给你发出了悬赏，快认识一下吧。";
    private static final String tip3 = "想认识她，约她吗？解锁她的悬赏吧。";
    private static final String tip4 = "一个人的夜，寂寞难耐。让她陪你到天亮。";
    private static final String tip5 = "夜里好想你，哥哥开来解锁我的悬赏视频。";

    /**
     * These type codes are the keys that getTC_To_ShopCommodity maps to labels; any other value
     * gets the unknown label.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_POST = 1;
    public static final int TYPE_MALL_TOP = 2;
    public static final int TYPE_MALL_ITEM = 3;
    public static final int TYPE_MALL_Banner = 4;
    public static final int TYPE_NAV_ITEM = 5;
    public static final int TYPE_FlashSale = 6;

    /**
     * One day in milliseconds (86,400,000), used by getSurplusTime to turn a time difference into
     * days.
     */
    public static final long oneDay = 24 * 60 * 60 * 1000L;

    /**草莓外链*/
    public static String STRAWBERRY_URL(Context context){
        // Reads the STRAWBERRY_URL entry from the app's manifest meta-data. It returns "" when the
        // package lookup fails, and null when meta-data exists but has no such key, because
        // Bundle.getString gives null for a missing key.
        try {
            android.content.pm.PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                android.content.pm.ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                       return applicationInfo.metaData.getString("STRAWBERRY_URL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**SpanText*/
    public static void setSpanText(TextView textView, String str1, String str2, String str3, int color) {
        // Appends to whatever text the view already shows. Only str2 is coloured, and the span
        // covers all of it.
        textView.append(str1);
        SpannableString highlight = new SpannableString(str2);
        highlight.setSpan(new ForegroundColorSpan(color), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(highlight);
        textView.append(str3);
    }

    public static String getRandomStr() {
        // A random UUID with its hyphens removed, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static String getChoseValue(List<SimpleEncDo> data, int key) {
        // Linear search by key. With no match it falls back to the first entry, so the list must
        // not be empty, or get(0) throws.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getKey() == key) {
                return data.get(i).getValue();
            }
        }
        return data.get(0).getValue();
    }

    public static String getUserStatuses(int statuesType) {
        // The cached config is parsed on each call; the first status whose id matches gives the
        // text, otherwise the fixed fallback is returned.
        RegisterGlobalModel info = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.RegisterGlobalModel, null), RegisterGlobalModel.class);
        List<DatingStatus> datingStateList = info.getStatuses();
        for (int i = 0; i < datingStateList.size(); i++) {
            if (statuesType == datingStateList.get(i).getId()) {
                return datingStateList.get(i).getDesc();
            }
        }
        return "其它";
    }

    public static void goChat(BaseAppCompatActivity context, SNSUserModel sns) {
        // Does nothing without a chat id (hxNick), because ChatActivity addresses the peer by that
        // value.
        if (context == null || sns == null || StringUtil.isBlank(sns.getHxNick())) {
            return;
        }
        Intent mIntent = new Intent(context, ChatActivity.class);
        mIntent.putExtra("userId", sns.getHxNick());
        mIntent.putExtra("toUserNick", sns.getNick());
        mIntent.putExtra("toUserAvatar", sns.getPhotoUrl());
        // Sex is sent as a string, so the chat screen reads it as text, not as a number.
        mIntent.putExtra("toUserSex", "" + sns.getSex());
        mIntent.putExtra("caomeiID", sns.getUserId());
        context.startActivity(mIntent);
    }

    public static String getUserPurpose(int purposeType) {
        // Same lookup as getUserStatuses, but it matches the purpose pid and returns its name.
        RegisterGlobalModel info = JsonUtil.Json2T(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.RegisterGlobalModel, null), RegisterGlobalModel.class);
        List<PurposeModel> temp = info.getPurposes();
        for (int i = 0; i < temp.size(); i++) {
            if (purposeType == temp.get(i).getPid()) {
                return temp.get(i).getName();
            }
        }
        return "其它";
    }

    /**是否是Vip*/
    public static boolean isVip(long l){
        // l is a VIP end time in epoch milliseconds. The user counts as VIP up to and including
        // that instant.
        if(l >= System.currentTimeMillis()){
            return true;
        }
        return false;
    }

    public static void goChat_GM(BaseAppCompatActivity context) {
        // The login screen opens unless a user is logged in and chatLoggedIn is set.
        if (AppConfig.currentUser == null || !AppConfig.chatLoggedIn) {
            Intent mIntent = new Intent(context, NewLoginActivity.class);
            context.startActivity(mIntent);
            return;
        }
        // Clears the stored Point_GM flag before opening the customer-service chat.
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.Point_GM,false);
        String name = "客服";
        String head = "http://cdn.example/kf_avatar";
        Intent mIntent = new Intent(context, ChatActivity.class);
        mIntent.putExtra("userId", "caomei_kf001");
        mIntent.putExtra("toUserNick", name);
        mIntent.putExtra("toUserAvatar", head);
        mIntent.putExtra("toUserSex", "2");
        mIntent.putExtra("caomeiID", 10815L);
        context.startActivity(mIntent);
        // After the chat starts, the badge on the MainActivity instance is refreshed so it
        // reflects the cleared flag.
        BaseAppCompatActivity.getActivity(MainActivity.class).refreshUnreadBadge();
    }

    public static void goUrl(int tag, BaseAppCompatActivity context) {
        String regiterConfig = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.RegisterGlobalModel, null);
        String title = "";
        String url = "";
        // With no cached config, a loading dialog is shown and the config is fetched; the page is
        // not opened on this call.
        if (StringUtil.isNotBlank(regiterConfig)) {
            RegisterGlobalModel registerGlobalModel = JsonUtil.Json2T(regiterConfig, RegisterGlobalModel.class);
            // Only tags 0, 1 and 2 pick a link. Any other tag leaves url blank, which takes the
            // toast-and-reload branch below.
            switch (tag) {
                case 0:
                    title = "如何赚草币";
                    url = registerGlobalModel.getCoinLink();
                    break;
                case 1:
                    title = "我的积分";
                    url = registerGlobalModel.getPointLink();
                    break;
                case 2:
                    title = "我的等级";
                    url = registerGlobalModel.getUserLevelLink();
                    break;
            }
            // A blank link means the cached config lacks it, so the config is fetched again and
            // the user has to tap once more.
            if (StringUtil.isBlank(url)) {
                context.showToast("服务端异常");
                new RegisterConfigTask(context).loadConfig(0);
                return;
            }
            if (AppConfig.currentUser != null) {
                // Uses "&" when the link already has a query string and "?" otherwise, so uid and
                // token always form a valid query.
                if (url.contains("?")) {
                    url += ("&uid=" + AppConfig.currentUser.getUserId()) + ("&token=" + AppConfig.currentUser.getToken());
                } else {
                    url += ("?uid=" + AppConfig.currentUser.getUserId()) + ("&token=" + AppConfig.currentUser.getToken());
                }
            }
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else {
            context.showLoadingDialog("加载中");
            new RegisterConfigTask(context).loadConfig(0);
        }
    }

    public static String getSurplusTime(long l){
        if(l == 0) return "";
        // Example: with 1.5 days left, s / oneDay is 1 (integer division), which gives "剩余2天". A
        // time up to one day in the past also gives 1, because the division truncates toward zero.
        long s = l - System.currentTimeMillis();
        return "剩余" + (((s / oneDay) + 1)) + "天";
    }

    /**
     * Makes a ListView inside a scrolling parent show every row, by setting its height to the sum
     * of all rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is inflated fresh with no recycled view, so this is only cheap for short
            // lists.
            View listItem = listAdapter.getView(i, null, listView);
            // A MeasureSpec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height whatever the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px, since there
        // are count - 1 gaps.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    public static void goPersonInfo(BaseAppCompatActivity context, long user_id) {
        Intent personInfo;
        // For the current user, type 2 is sent with a full SNSUserModel built from the stored
        // user. For anyone else, type 1 is sent with only the id.
        if (AppConfig.currentUser != null && AppConfig.currentUser.getUserId() == user_id) {
            personInfo = new Intent(context, PersonInfoActivity.class);
            personInfo.putExtra("PERSON_INFO_TYPE", (byte) 2);
            personInfo.putExtra("PERSON_INFO", StrawberryUtil.doToSns(AppConfig.currentUser));
        } else {
            personInfo = new Intent(context, PersonInfoActivity.class);
            personInfo.putExtra("PERSON_INFO_TYPE", (byte) 1);
            personInfo.putExtra("PERSON_INFO", user_id);
        }
        context.startActivity(personInfo);
    }

    public static void goPersonInfo(BaseAppCompatActivity context, SNSUserModel user) {
        Intent personInfo;
        // Unlike the id overload, both branches send type 2 with a full model; for another user it
        // is the given model as is.
        if (AppConfig.currentUser != null && AppConfig.currentUser.getUserId() == user.getUserId()) {
            personInfo = new Intent(context, PersonInfoActivity.class);
            personInfo.putExtra("PERSON_INFO_TYPE", (byte) 2);
            personInfo.putExtra("PERSON_INFO", StrawberryUtil.doToSns(AppConfig.currentUser));
        } else {
            personInfo = new Intent(context, PersonInfoActivity.class);
            personInfo.putExtra("PERSON_INFO_TYPE", (byte) 2);
            personInfo.putExtra("PERSON_INFO", user);
        }
        context.startActivity(personInfo);
    }

    public static void goPersonInfo(BaseAppCompatActivity activity, UserDo ud) {
        // Always sends type 2 with a model converted from ud, without checking whether it is the
        // current user.
        Intent personInfo = new Intent(activity, PersonInfoActivity.class);
        personInfo.putExtra("PERSON_INFO_TYPE", (byte) 2);
        personInfo.putExtra("PERSON_INFO", doToSns(ud));
        activity.startActivity(personInfo);
    }

    public static void getTopUserViews(BaseAppCompatActivity activity, List<UserDo> users, LinearLayout targetView) {
        RegisterGlobalModel shareObject;
        List<DatingStatus> statuses = null;
        String globalConfig = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.RegisterGlobalModel, null);
        // The statuses are parsed once before the loop, not once per user. With no config, status
        // labels are left as the layout has them.
        if (globalConfig != null && (shareObject = JsonUtil.Json2T(globalConfig, RegisterGlobalModel.class)) != null) {
            statuses = shareObject.getStatuses();
        }
        for (int i = 0; i < users.size(); i++) {
            // Each user gets a newly inflated item that is appended to targetView. Nothing already
            // in the container is removed.
            View view = activity.getLocalView(R.layout.include_shop_mall_top_user_item);
            ImageView face = (ImageView) view.findViewById(R.id.face);
            TextView state = (TextView) view.findViewById(R.id.tv_user_state);
            final UserDo userDo = users.get(i);
            if (userDo.getFace() != null) {
                GlideImageUtil.setPhotoFast(activity, null, userDo.getFace(), face, R.drawable.photo_default);
            } else {
                face.setImageResource(R.drawable.photo_default);
            }
            if (statuses != null) {
                for (DatingStatus status : statuses) {
                    // pid is cast to byte before it is compared. The loop does not stop at a
                    // match, so the last matching status sets the text.
                    if (status.getId() == (byte) users.get(i).getPid()) {
                        state.setText(status.getDesc());
                    }
                }
            }
            // Sex 1 gets the male background; every other value gets the female one.
            state.setBackgroundResource(users.get(i).getSex() == 1 ? R.drawable.bg_male_2x : R.drawable.bg_female_2x);

            face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userDo is final, so each listener opens the profile of its own row's user.
                    goPersonInfo(activity, userDo.getUserId());
                }
            });
            targetView.addView(view);
        }
    }

    /**
     * 获取状态
     */
    public static String getState(byte id) {
        RegisterGlobalModel info;
        List<DatingStatus> statuses = null;
        String globalConfig = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.RegisterGlobalModel, null);
        // Same config parsing as getTopUserViews, but it returns the first matching status text,
        // or the fixed default when there is no config or no match.
        if (globalConfig != null && (info = JsonUtil.Json2T(globalConfig, RegisterGlobalModel.class)) != null) {
            statuses = info.getStatuses();
        }
        if (statuses != null) {
            for (DatingStatus status : statuses) {
                if (status.getId() == id) {
                    return status.getDesc();
                }
            }
        }
        return "单身";
    }

    public static List<String> generateTips() {
        // Builds a new list on each call, with the five tip strings in a fixed order, so callers
        // may change it.
        List<String> tips = new ArrayList<>();
        tips.add(tip1);
        tips.add(tip2);
        tips.add(tip3);
        tips.add(tip4);
        tips.add(tip5);
        return tips;
    }

    public static void setSmileText(BaseAppCompatActivity context, TextView target, String str) {
        // BufferType.SPANNABLE keeps the emoji image spans that SmileUtils puts in the text.
        target.setText(SmileUtils.getSmiledText(context, str), TextView.BufferType.SPANNABLE);
    }

    public static SNSUserModel doToSns(UserDo userDo) {
        SNSUserModel user = new SNSUserModel();
        user.setUserId(userDo.getUserId());
        user.setBirth(userDo.getBirth());
        user.setAreaCode(userDo.getAreaCode());
        user.setCityCode(userDo.getCityCode());
        user.setProCode(userDo.getProCode());
        user.setSex((byte) userDo.getSex());
        user.setExp(userDo.getExp());
        // The VIP level is worked out from vipEndTime at the moment of conversion: 1 while it has
        // not passed, otherwise 0.
        user.setVipLevel(isVip(userDo.getVipEndTime()) ? 1 : 0);
        // Nullable fields are copied only when set, so the new model keeps its own defaults for
        // missing values.
        if (userDo.getNick() != null)
            user.setNick(userDo.getNick());
        if (userDo.getHxNick() != null)
            user.setHxNick(userDo.getHxNick());
        if (userDo.getFace() != null)
            user.setPhotoUrl(userDo.getFace());
        return user;
    }

    public static UserDo snsToDo(SNSUserModel sns){
        // The reverse mapping copies only id, birth, area codes and the non-null name, chat id and
        // photo. Sex, exp and VIP state are not carried back.
        UserDo user = new UserDo();
        user.setUserId(sns.getUserId());
        user.setBirth(sns.getBirth());
        user.setAreaCode(sns.getAreaCode());
        user.setCityCode(sns.getCityCode());
        user.setProCode(sns.getProCode());
        if (sns.getNick() != null)
            user.setNick(sns.getNick());
        if (sns.getHxNick() != null)
            user.setHxNick(sns.getHxNick());
        if (sns.getPhotoUrl() != null)
            user.setFace(sns.getPhotoUrl());
        return user;
    }

    /**
     * 获取视频封面地址
     */
    public static String getVideoIcon(String videoUrl) {
        // Appends a fixed query that asks for a 640×640 JPEG frame at offset 1, so the URL passed
        // in should have no query string of its own.
        return videoUrl + "?vframe/jpg/offset/1/w/640/h/640";
    }

    public static String getTC_To_ShopCommodity(int type) {
        String name = "";
        // TYPE_UNKNOWN has no case of its own and ends at the default label, like any other
        // unlisted value.
        switch (type) {
            case TYPE_POST:
                name = "帖子姿势";
                break;
            case TYPE_MALL_TOP:
                name = "首页顶部数据姿势";
                break;
            case TYPE_MALL_ITEM:
                name = "首页ITEM姿势";
                break;
            case TYPE_MALL_Banner:
                name = "首页banner姿势";
                break;
            case TYPE_NAV_ITEM:
                name = "分类ITEM姿势";
                break;
            case TYPE_FlashSale:
                name = "抢购ITEM姿势";
                break;
            default:
                name = "未知姿势";
                break;
        }
        return name;
    }

}
