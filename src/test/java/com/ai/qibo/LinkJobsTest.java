/*
 * Checks four link jobs end to end under Robolectric. The own tab's points page opens in
 * WebActivity with the session in its URL. Tagged text, given as the ext extra or passed to
 * SkipUtil.appSkip, becomes screen launches or tab switches. The WeChat entry screens handle a
 * show-message request and a pay result. fromWeChat builds the intent the entry screens accept,
 * and payResult wraps a PayResp in it, so each WeChat test only picks the request or response. The
 * pay tests share static flags on ShopOrderActivity, OrderDetailsActivity and ShopCartView with
 * the app, setting them before a result arrives and reading them afterwards.
 */
package com.ai.qibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.ui.activity.MyStrawberryDetailActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.OrderDetailsActivity;
import com.ai.qibo.ui.activity.PersonBuyVipActivity;
import com.ai.qibo.ui.activity.ShopClassifyActivity;
import com.ai.qibo.ui.activity.ShopOrderActivity;
import com.ai.qibo.ui.activity.StartActivity;
import com.ai.qibo.ui.activity.WebActivity;
import com.ai.qibo.ui.view.ShopCartView;
import com.ai.qibo.util.SkipUtil;
import com.ai.qibo.wxapi.WXEntryActivity;
import com.ai.qibo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs X1-X4: the in-app web page, in-text and server links, and the two WeChat callbacks. */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest extends StartJobsBase {

    @Test
    public void x1OwnTabPointsPageOpensInTheWebScreenWithTheSession() throws Exception {
        registeredUserLoggedInBefore();
        MainActivity main = launch(new Intent());
        // The test goes on only once AppConfig.chatLoggedIn is true, so the own tab acts for a
        // fully logged-in user.
        tick(() -> AppConfig.chatLoggedIn);
        click(main.findViewById(R.id.tab_4));
        main.getOwnFragment().getView().findViewById(R.id.layout_jifen).performClick();
        Intent i = started(main, WebActivity.class);
        // For userId 5 and token abc, this is the server base followed by
        // /files/page-point.html?uid=5&token=abc.
        String url = server.url() + "/files/page-point.html?uid=" + AppConfig.currentUser.getUserId() + "&token=" + AppConfig.currentUser.getToken();
        assertEquals(url, i.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("我的积分", ((TextView) web.findViewById(R.id.title_name)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.btn_point).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.more).getVisibility());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());

        // A second web screen, titled 如何赚草币, shows more as 明细, and clicking it opens the coin
        // history screen.
        WebActivity coins = Robolectric.buildActivity(WebActivity.class, new Intent()
                .putExtra("url", server.url() + "/files/page-coin.html").putExtra("title", "如何赚草币")).setup().get();
        TextView more = coins.findViewById(R.id.more);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("明细", more.getText().toString());
        more.performClick();
        started(coins, MyStrawberryDetailActivity.class);
    }

    @Test
    public void x2ServerLinkOpensEachTaggedScreenInTurn() throws Exception {
        String ext = "[AT=10815]客服[/AT] [URL=" + server.url() + "/files/page-act.html]活动[/URL] [POST=9c44475f1b1fcd0]帖[/POST]"
                + " [ourl=http://outside.example/a]外链[/ourl] [SKU=1001]T恤[/SKU] [CATE=7]上衣[/CATE] [TAG=9]新品[/TAG]"
                + " [SEC=p101]摄影[/SEC] [JUMP=2]开通VIP[/JUMP]";
        MainActivity main = launch(new Intent().putExtra("ext", ext));
        // These are all intents started from main, in launch order.
        java.util.List<Intent> all = allStarted(main);
        StringBuilder order = new StringBuilder();
        // target gives the started screen's simple name, or the action when the intent names no
        // component, as for the outside link.
        for (Intent i : all) order.append(target(i)).append(' ');
        assertEquals("PersonInfoActivity WebActivity PostDetailsActivity android.intent.action.VIEW ShopCommodityActivity"
                + " ShopClassifyActivity ShopClassifyActivity CommunityPlateActivity PersonBuyVipActivity", order.toString().trim());
        assertEquals(10815L, all.get(0).getLongExtra("PERSON_INFO", 0));
        assertEquals(server.url() + "/files/page-act.html", all.get(1).getStringExtra("url"));
        assertEquals("9c44475f1b1fcd0", all.get(2).getStringExtra("post_id"));
        assertEquals("http://outside.example/a", all.get(3).getDataString());
        assertEquals(1001L, all.get(4).getLongExtra("SHOP_LIST_ITEM", 0));
        assertEquals(7, all.get(5).getIntExtra("ShopCatId", 0));
        assertEquals(3, all.get(5).getIntExtra(ShopClassifyActivity.TYPE, 0));
        assertEquals(9, all.get(6).getIntExtra("ShopCatId", 0));
        assertEquals(1, all.get(6).getIntExtra(ShopClassifyActivity.TYPE, 0));
        assertEquals("p101", all.get(7).getStringExtra("pid"));
        assertEquals("摄影", all.get(7).getStringExtra("title_name"));
    }

    @Test
    public void x2JumpTagsSwitchTabsAskForLoginOrTellToUpdate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SkipUtil.appSkip(main, "[JUMP=6]购物车[/JUMP]", 0);
        // idle lets the queued tab switch take effect before fragment visibility is read.
        idle();
        assertTrue(main.getShopCartFragment().isVisible());
        SkipUtil.appSkip(main, "[JUMP=3]发现[/JUMP]", 0);
        idle();
        assertTrue(main.getCommunityFragment().isVisible() && !main.getShopCartFragment().isVisible());
        SkipUtil.appSkip(main, "[JUMP=8]优惠券[/JUMP]", 0);
        started(main, NewLoginActivity.class);
        SkipUtil.appSkip(main, "[JUMP=42]新功能[/JUMP]", 0);
        assertEquals("不支持该功能，请更新至最新版本!", ShadowToast.getTextOfLatestToast());

        WebActivity other = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "about:blank").putExtra("title", "x")).setup().get();
        // The same appSkip call with a WebActivity as host starts nothing.
        SkipUtil.appSkip(other, "[POST=9c44475f1b1fcd0]帖[/POST]", 0);
        assertNull("links are followed only from the main screen", shadowOf(other).getNextStartedActivity());
    }

    /** An intent as the WeChat app makes it, carrying the request or response bundle. */
    static Intent fromWeChat(Class<? extends Activity> screen, Bundle message) {
        // The message bundle's keys go on the intent first, and the sender extras are added on
        // top.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(message);
        // The forged-intent case changes only wx_token_key and keeps every other extra as built
        // here.
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_mmessage_content", "weixin://sendreq");
        i.putExtra("_mmessage_sdkVersion", 0x27000D00);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("weixin://sendreq", 0x27000D00, "com.tencent.mm"));
        return i;
    }

    @Test
    public void x3WeChatShowMessageShowsTheAppExtInfo() throws Exception {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "来自微信的消息";
        req.message = new WXMediaMessage(ext);
        Bundle b = new Bundle();
        // toBundle writes the request in the SDK's bundle format, and fromWeChat copies that
        // bundle onto the intent.
        req.toBundle(b);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, b)).setup().get();
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        GetMessageFromWX.Req get = new GetMessageFromWX.Req();
        Bundle g = new Bundle();
        get.toBundle(g);
        WXEntryActivity open = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, g)).setup().get();
        assertEquals(StartActivity.class.getName(), started(open, StartActivity.class).getComponent().getClassName());

        // The earlier toast is cleared, so the null check sees only what the forged intent
        // produced.
        ShadowToast.reset();
        Intent forged = fromWeChat(WXEntryActivity.class, b).putExtra("wx_token_key", "forged");
        Robolectric.buildActivity(WXEntryActivity.class, forged).setup();
        assertNull("an intent not from WeChat is ignored", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Wraps a PayResp with the given errCode in a WeChat intent and returns WXPayEntryActivity
     * after create, start and resume have handled it.
     */
    static WXPayEntryActivity payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        return Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, b)).setup().get();
    }

    @Test
    public void x4WeChatPayResultReachesTheScreenThatWaits() throws Exception {
        ShopOrderActivity.isWeChatBuying = true;
        ShopCartView.ShopCartIsChange = false;
        // errCode -2 with a shop order pending shows 购买失败 and finishes the entry screen. It also
        // clears ShopOrderActivity.isWeChatBuying and sets ShopCartView.ShopCartIsChange.
        WXPayEntryActivity failed = payResult(-2);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        assertFalse(ShopOrderActivity.isWeChatBuying);
        assertTrue(ShopCartView.ShopCartIsChange);

        registeredUserLoggedInBefore();
        launch(new Intent());
        tick(() -> AppConfig.chatLoggedIn);
        // With BuyCoinActivity open, errCode -1 must not bring up the coin success dialog.
        BuyCoinActivity buy = Robolectric.buildActivity(BuyCoinActivity.class).setup().get();
        payResult(-1);
        // Only dialogs that are still showing and have a content view are compared, so older or
        // other dialogs cannot make the check fail.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.content) != null
                && "恭喜您充值草币成功！".equals(((TextView) d.findViewById(R.id.content)).getText().toString())));
        PersonBuyVipActivity vip = Robolectric.buildActivity(PersonBuyVipActivity.class).setup().get();
        OrderDetailsActivity.isWeChatBuying = true;
        // errCode 0 with OrderDetailsActivity's flag set shows 购买成功, finishes the open VIP screen
        // and clears the flag. It also shows the coin success dialog on the open BuyCoinActivity,
        // whose ok button finishes that screen.
        payResult(0);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(vip.isFinishing());
        assertFalse(OrderDetailsActivity.isWeChatBuying);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您充值草币成功！", ((TextView) d.findViewById(R.id.content)).getText().toString());
        d.findViewById(R.id.ok).performClick();
        assertTrue(buy.isFinishing());
    }
}
