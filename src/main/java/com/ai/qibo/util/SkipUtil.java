/*
 * Builds and reads the app's bracket-tag markup in text. The At, Jump, Share, Sku, Post and
 * Section helpers wrap an id and a label into a tag such as [SKU=987]name[/SKU], and return null
 * when the id is out of range or the label is null or empty. appSkip works the other way round.
 * When the caller is the MainActivity, it asks ContentParse which tag kinds the text holds and
 * calls a click method for each match. That method then starts an activity, opens a web page or
 * calls into the MainActivity. Some routes add the logged-in user from AppConfig.currentUser to
 * URLs.
 */
package com.ai.qibo.util;

import android.content.Intent;
import android.net.Uri;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.dao.enums.JumpEnum;
import com.ai.qibo.ui.activity.CommunityPlateActivity;
import com.ai.qibo.ui.activity.CouponActivity;
import com.ai.qibo.ui.activity.FlashSaleActivity;
import com.ai.qibo.ui.activity.MyStrawberryActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;
import com.ai.qibo.ui.activity.PersonEditActivity;
import com.ai.qibo.ui.activity.PostDetailsActivity;
import com.ai.qibo.ui.activity.SendForums1Activity;
import com.ai.qibo.ui.activity.ShopClassifyActivity;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.ui.activity.WebActivity;

import java.text.MessageFormat;
import java.util.Map;

/**
 * 各种跳转转换处理工具
 */

public class SkipUtil {

    /**
     *  @描述：跳转到h5
     *  @param  str 页面地址
     */
    public static void  goWebView(BaseAppCompatActivity activity, String str){
        // uid, skey and tuid are added only when a user is logged in. They are joined with "&" if
        // the address already has a query and with "?" otherwise, so "a.html?x=1" with user 5
        // becomes "a.html?x=1&uid=5&skey=<token>&tuid=5". When logged in, str must not be null,
        // since contains is called on it.
        Intent intent=new Intent(activity,WebActivity.class);
        intent.putExtra("url",str +
                (AppConfig.currentUser!=null?(str.contains("?")?"&":"?")+"uid="+AppConfig.currentUser.getUserId()+"&skey="+AppConfig.currentUser.getToken()+"&tuid="+AppConfig.currentUser.getUserId():""));
        intent.putExtra("title","爱情趣");
        activity.startActivity(intent);
    }


    /**
     * [AT=123]老王[/AT]
     *
     * @return 转置成包含AT标签的文字
     */
    public static String AtUser(long uid, String nick) {
        // An id below 1 or a blank nick gives null, so callers can skip the tag; (123, "nick")
        // gives "[AT=123]nick[/AT]".
        if (uid < 1 || isBlank(nick)) return null;
        // The uid is made a string first because MessageFormat would format a number with the
        // locale's grouping, for example 12345 as "12,345".
        return MessageFormat.format("[AT={0}]{1}[/AT]", String.valueOf(uid), nick);
    }

    /**
     * [JUMP=1]去购物[/JUMP]
     *
     * @return 转置成包含JUMP标签的文字
     */
    public static String JumpTo(int key, String content) {
        // key must be accepted by JumpEnum.vaild. It goes to MessageFormat as a number, so it is
        // written in the locale's number format.
        if (!JumpEnum.vaild(key) || isBlank(content)) return null;
        return MessageFormat.format("[JUMP={0}]{1}[/JUMP]", key, content);
    }

    /**
     * [URL=http://www.site.example]链接[/URL]
     *
     * @return 转置成包含URL标签的文字
     */
    public static String ShareRegex(String URL, String content) {
        // Any non-empty URL is inserted exactly as given, with no format check.
        if (isBlank(URL) || isBlank(content)) return null;
        return MessageFormat.format("[URL={0}]{1}[/URL]", URL, content);
    }

    /**
     * [SKU=987]LV手表[/SKU]
     *
     * @return 转置成包含商品的文字
     */
    public static String AtSku(int skuid, String skuname) {
        if (skuid < 1 || isBlank(skuname)) return null;
        // skuid is made a string for the same reason as in AtUser, which keeps the id free of
        // grouping separators.
        return MessageFormat.format("[SKU={0}]{1}[/SKU]", String.valueOf(skuid), skuname);
    }

    /**
     * [POST=9c44475f1b1fcd0]LV手表[/POST]
     *
     * @return 转置成包含帖子的文字
     */
    public static String AtPost(String postid, String posttitle) {
        if (isBlank(postid) || isBlank(posttitle)) return null;
        return MessageFormat.format("[POST={0}]{1}[/POST]", postid, posttitle);
    }

    /**
     * [SEC=4]分享广场[/SEC]
     *
     * @return 转置成包含版块信息的文字
     */
    public static String AtSection(String pid, String secname) {
        if (isBlank(pid) || isBlank(secname)) return null;
        return MessageFormat.format("[SEC={0}]{1}[/SEC]", pid, secname);
    }


    public static boolean isBlank(String p) {
        // Only null and "" count as blank; a string of spaces is not blank.
        return p==null || p.equals("");
    }

    /**
     * Does nothing unless the activity is a MainActivity. Each tag kind is checked in the fixed
     * order below, so text with several tags fires several navigations, one per match. Within a
     * kind, the order follows the key set of the map that ContentParse returns. eventGo is passed
     * on only for product tags.
     */
    public static void appSkip(BaseAppCompatActivity appCompatActivity, String content,int eventGo) {
        if (appCompatActivity instanceof MainActivity) {
            if (ContentParse.hasMatchContentAt(content)) {
                // For @ tags the map key is used as the user id that atClick needs.
                Map<Integer, String> uids = ContentParse.getRadioContentAtNick(content);//获取匹配到的结果
                for (Integer key : uids.keySet()) {
                    atClick(appCompatActivity, key);
                }
            }

            if (ContentParse.hasMatchInside(content)) {//内部跳转
                Map<String, String> insideURL = ContentParse.getInsideURL(content);//获取匹配到的结果
                for (String key : insideURL.keySet()) {
                    // For inside links the map value is the URL, which opens in the in-app web
                    // page with user parameters added.
                    insideClick(appCompatActivity, insideURL.get(key));
                }
            }
            if (ContentParse.hasMatchAtPost(content)) {//帖子跳转
                Map<String, String> os0 = ContentParse.getAtPost(content);
                for (String key : os0.keySet()) {
                    // The map value, not the key, is passed on as the post id.
                    atPostClick(appCompatActivity, os0.get(key));
                }
            }
            if (ContentParse.hasMatchOutside(content)) {//外部跳转
                Map<String, String> o = ContentParse.getOutsideURL(content);
                for (String key : o.keySet()) {
                    // Outside URLs go to the system through ACTION_VIEW instead of the in-app web
                    // page.
                    outsideClick(appCompatActivity, o.get(key));
                }
            }
            if (ContentParse.hasMatchAtSku(content)) {//商品跳转
                Map<Long, String> os = ContentParse.getAtSku(content);
                for (Long key : os.keySet()) {
                    // Product ids come from the Long map keys and are unboxed into SkuClick's long
                    // parameter.
                    SkuClick(appCompatActivity, key, eventGo);
                }
            }
            if (ContentParse.hasMatchAtCate(content)) {//分类跳转
                Map<Integer, String> os2 = ContentParse.getAtCate(content);
                for (Integer key : os2.keySet()) {
                    // Category and tag matches both open ShopClassifyActivity and differ only in
                    // the TYPE extra that their click methods set.
                    CateClick(appCompatActivity, key, os2.get(key));
                }

            }
            if (ContentParse.hasMatchAtTag(content)) {//标签跳转
                Map<Integer, String> os3 = ContentParse.getAtTag(content);
                for (Integer key : os3.keySet()) {
                    TagClick(appCompatActivity, key, os3.get(key));
                }

            }
            if (ContentParse.hasMatchSEC(content)) {//版块跳转
                Map<String, String> os1 = ContentParse.getSEC(content);
                ContentParse.getWholeSEC(content);

                for (String key : os1.keySet()) {
                    // The map value is passed as the section id and the key as its name, matching
                    // SECClick's parameter order.
                    SECClick(appCompatActivity, os1.get(key), key);
                }
            }
            if (ContentParse.hasMatchJump(content)) {//跳转
                Map<Integer, String> os4 = ContentParse.getJump(content);
                ContentParse.getWholeJump(content);
                for (Integer key : os4.keySet()) {
                    // Jump tags are dispatched by their numeric key alone, and the label text is
                    // not used.
                    jumpClick(appCompatActivity, key);
                }
            }

        }
    }


    public static void insideClick(BaseAppCompatActivity appCompatActivity, String url) {
        Intent intent = new Intent(appCompatActivity, WebActivity.class);
        UserDo userBean = AppConfig.currentUser;
        // Uses the same "?" or "&" joining as goWebView, but adds only uid and token and only when
        // logged in: "p?a=1" becomes "p?a=1&uid=5&token=<token>" and "p" becomes
        // "p?uid=5&token=<token>".
        intent.putExtra("url",
                userBean != null ?
                        url.contains("?") ?
                                url + "&uid=" + userBean.getUserId() + "&token=" + userBean.getToken() :
                                url + "?uid=" + userBean.getUserId() + "&token=" + userBean.getToken()
                        : url);
        intent.putExtra("title", "活动主页");
        appCompatActivity.startActivity(intent);

    }

    public static void outsideClick(BaseAppCompatActivity appCompatActivity, String url) {
        Intent outside = new Intent();
        outside.setAction(Intent.ACTION_VIEW);
        // The URL is parsed as given. If no installed app can view it, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        Uri outsideUri = Uri.parse(url);
        outside.setData(outsideUri);
        appCompatActivity.startActivity(outside);
    }

    public static void SkuClick(BaseAppCompatActivity appCompatActivity, long id, int eventGo) {
        Intent intent = new Intent(appCompatActivity, ShopCommodityActivity.class);
        // The id is stored as a long extra under SHOP_LIST_ITEM, so the receiving activity must
        // read it as a long.
        intent.putExtra("SHOP_LIST_ITEM", id);
        intent.putExtra("event_go", eventGo);
        appCompatActivity.startActivity(intent);

    }

    public static void CateClick(BaseAppCompatActivity appCompatActivity, int catid, String name) {
        Intent cateIntent = new Intent(appCompatActivity, ShopClassifyActivity.class);
        cateIntent.putExtra("ShopCatId", catid);
        cateIntent.putExtra("shop_classify_name", name);
        // TYPE is 3 here and 1 in TagClick; apart from that the two methods build the same intent.
        cateIntent.putExtra(ShopClassifyActivity.TYPE, 3);
        appCompatActivity.startActivity(cateIntent);
    }

    public static void TagClick(BaseAppCompatActivity appCompatActivity, int catid, String name) {
        Intent cateIntent = new Intent(appCompatActivity, ShopClassifyActivity.class);
        cateIntent.putExtra("ShopCatId", catid);
        cateIntent.putExtra("shop_classify_name", name);
        cateIntent.putExtra(ShopClassifyActivity.TYPE, 1);
        appCompatActivity.startActivity(cateIntent);

    }

    public static void atPostClick(BaseAppCompatActivity appCompatActivity, String containTopic) {
        Intent intent = new Intent(appCompatActivity, PostDetailsActivity.class);
        // Appending "" turns a null id into the string "null" instead of a null extra.
        intent.putExtra("post_id", containTopic + "");
        appCompatActivity.startActivity(intent);
    }

    public static void SECClick(BaseAppCompatActivity appCompatActivity, String value, String name) {
        //跳转版块帖子列表 变量：pid 版块id，title_name 版块名称
        Intent intent = new Intent(appCompatActivity, CommunityPlateActivity.class);
        intent.putExtra("pid", value);
        intent.putExtra("title_name", name);
        appCompatActivity.startActivity(intent);
    }

    public static void atClick(BaseAppCompatActivity appCompatActivity, long uid) {
        // Navigation for a user mention is handed to StrawberryUtil.goPersonInfo with the user id.
        StrawberryUtil.goPersonInfo(appCompatActivity, uid);
    }

    /**
     * Maps a JumpEnum key to a destination. One Intent is created up front and given a class only
     * in the branches that start an activity. SNS and SHOPPING start nothing; they call
     * showCommunity or showShopCart on the MainActivity returned by
     * BaseAppCompatActivity.getActivity. USERINFO and COUNPON send guests to NewLoginActivity
     * instead. MALLHOME does nothing, and any other key shows a toast asking the user to update.
     */
    public static void jumpClick(BaseAppCompatActivity appCompatActivity, int key) {
        Intent page = new Intent();
        if (key == JumpEnum.MALLHOME.key) {//首页，不跳转
        } else if (key == JumpEnum.BUYVIP.key) {//立即开通
            page.setClass(appCompatActivity, PersonBuyVipActivity.class);
            appCompatActivity.startActivity(page);
        } else if (key == JumpEnum.SNS.key) {//发现
            BaseAppCompatActivity.getActivity(MainActivity.class).showCommunity();
        } else if (key == JumpEnum.STRAWBERRY.key) {//草莓币余额
            page.setClass(appCompatActivity, MyStrawberryActivity.class);
            appCompatActivity.startActivity(page);

        } else if (key == JumpEnum.SENDPOST.key) {//发帖
            page.setClass(appCompatActivity, SendForums1Activity.class);
            appCompatActivity.startActivity(page);

        } else if (key == JumpEnum.SHOPPING.key) {//购物车
            BaseAppCompatActivity.getActivity(MainActivity.class).showShopCart();

        } else if (key == JumpEnum.USERINFO.key) {//个人中心
            if (AppConfig.currentUser == null) {
                appCompatActivity.startActivity(new Intent(appCompatActivity, NewLoginActivity.class));
            } else {
                page.setClass(appCompatActivity, PersonEditActivity.class);
                appCompatActivity.startActivity(page);
            }
        } else if (key == JumpEnum.COUNPON.key) {//优惠券
            if (AppConfig.currentUser == null) {
                appCompatActivity.startActivity(new Intent(appCompatActivity, NewLoginActivity.class));
            } else {
                page.setClass(appCompatActivity, CouponActivity.class);
                page.putExtra("coupon_type", 3);
                appCompatActivity.startActivity(page);
            }
        } else if (key == JumpEnum.PANIC.key) {//爆款专区
            page.setClass(appCompatActivity, FlashSaleActivity.class);
            appCompatActivity.startActivity(page);
        } else {  //参数错误，或者客户端不支持此功能，提示升级版本
            appCompatActivity.showToast("不支持该功能，请更新至最新版本!");
        }
    }
}
