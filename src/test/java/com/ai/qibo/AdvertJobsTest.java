/*
 * Checks the advert features end to end against the test server's advert host. These are the
 * splash advert, the config MainActivity splits into its fields, the community feed row, the
 * recommended-apps list with its exit popup, the APK download with installer and coupon copy, and
 * a clipboard coupon bound to the user. Exposures and downloads are read from the server's adLog
 * by reflection. The server and its log outlive each test, so a test takes the log's size first
 * and looks only at entries past it. StartJobsBase supplies the launch and caching helpers used
 * here.
 */
package com.ai.qibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.qibo.advert.DownloadService;
import com.ai.qibo.advert.activity.AppListActivity;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.advert.task.GetCouponTask;
import com.ai.qibo.advert.util.AdvertUtil;
import com.ai.qibo.ui.activity.StartActivity;
import com.ai.qibo.ui.activity.WebActivity;
import com.ai.qibo.util.PropertiesUtil.SpKey;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs D1-D6: the adverts, from the advert host's config to the download and the coupon. */
@RunWith(RobolectricTestRunner.class)
public class AdvertJobsTest extends StartJobsBase {

    /** The advert host's log of exposures and downloads (kind, advertSet / advertId). */
    static List<String> adLog(String kind) throws Exception {
        // The server's own list, read by reflection. It is streamed while holding the server's
        // monitor, the lock these helpers take whenever they touch the server's collections.
        List<JSONObject> log = field(server, "adLog");
        synchronized (server) {
            // Exposures are reported by advertSet, downloads by advertId. An exposure of set 1 and
            // a download of advert 3 come out as "1" and "3".
            return log.stream().filter(x -> kind.equals(x.getString("kind")))
                    .map(x -> x.getString(kind.equals("expose") ? "advertSet" : "advertId")).collect(Collectors.toList());
        }
    }

    /**
     * The advert config is cached first, so the splash has an advert to show without waiting for
     * the host.
     */
    static StartActivity splashWithCachedAdvert() throws Exception {
        cacheAdverts();
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    static Intent installerFrom(Activity a) throws Exception {
        // The installer is recognised as an ACTION_VIEW intent. tick moves the clock 200 ms each
        // round until it appears.
        tick(() -> shadowOf(a).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(a).peekNextStartedActivity().getAction()));
        // get removes the intent, so the next call waits for a new one.
        return shadowOf(a).getNextStartedActivity();
    }

    static String clipboard() {
        ClipData c = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Null when nothing was ever copied. Otherwise the first item's text, which String.valueOf
        // turns into "null" when it has none.
        return c == null ? null : String.valueOf(c.getItemAt(0).getText());
    }

    @Test
    public void d1SplashAdvertIsReportedAndLeavesAfterThreeSecondsOrOnATap() throws Exception {
        // Baseline, so only exposures from this splash count.
        int exposed = adLog("expose").size();
        StartActivity s = splashWithCachedAdvert();
        assertEquals(View.VISIBLE, s.findViewById(R.id.timer).getVisibility());
        waitUntil(() -> adLog("expose").subList(exposed, adLog("expose").size()).contains("1"));
        // At 2 s nothing has started. By 3.2 s MainActivity has, bracketing the three-second exit.
        idle(2000);
        assertNull(shadowOf(s).peekNextStartedActivity());
        idle(1200);
        assertEquals(MainActivity.class.getName(), nextIntent(s).getComponent().getClassName());

        // Drops the advert singleton, so the next StartActivity loads its adverts afresh, as a new
        // process would.
        AdvertUtil.dstoryInstance();
        StartActivity t = Robolectric.buildActivity(StartActivity.class).setup().get();
        t.findViewById(R.id.timer).performClick();
        assertEquals(MainActivity.class.getName(), nextIntent(t).getComponent().getClassName());
        // Four more seconds pass with no second start, so the timer tap cancelled the delayed
        // exit.
        idle(4000);
        assertNull("the delayed exit was dropped", shadowOf(t).getNextStartedActivity());

        AdvertUtil.dstoryInstance();   // an advert without a link leaves on its own too
        String cached = prop().getString(SpKey.newAdlistData, "");
        // Blanks the link of the advert whose link ends in app1.apk, in the cached JSON. The
        // original string is put back afterwards so the later parts see it unchanged.
        prop().setString(SpKey.newAdlistData, cached.replaceAll("\"linkUrl\":\"[^\"]*app1\\.apk\"", "\"linkUrl\":\"\""));
        StartActivity w = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.VISIBLE, w.findViewById(R.id.timer).getVisibility());
        idle(3200);
        assertEquals(MainActivity.class.getName(), nextIntent(w).getComponent().getClassName());
        prop().setString(SpKey.newAdlistData, cached);

        AdvertUtil.dstoryInstance();
        StartActivity u = Robolectric.buildActivity(StartActivity.class).setup().get();
        int downloads = adLog("download").size();
        // Tapping the advert leaves at once and reports a download of advert 1.
        u.findViewById(R.id.advert).performClick();
        assertEquals(MainActivity.class.getName(), nextIntent(u).getComponent().getClassName());
        tick(() -> adLog("download").size() > downloads);
        assertEquals("1", adLog("download").get(downloads));
        idle(4000);
        // Drains every intent started since, oldest or newest alike. Any may be the installer, but
        // none may be a second MainActivity.
        for (Intent i; (i = shadowOf(u).getNextStartedActivity()) != null; )   // the installer may open; no second MainActivity
            assertFalse("a tap on the advert leaves once", String.valueOf(i.getComponent()).contains("MainActivity"));
    }

    @Test
    public void d2AdvertConfigIsStoredAndSplitByMainWithTheInstallAdvertReported() throws Exception {
        int exposed = adLog("expose").size();
        MainActivity main = launchWithAdverts();
        assertEquals("草莓相机", main.installAd.getAppName());
        assertEquals(1, main.logoutAds.size());
        assertEquals("草莓音乐", AdvertUtil.getInstance().getLocalFeedAD().get(0).getAppName());
        assertTrue(prop().getString(SpKey.POPUP_AD, "").contains("草莓游戏"));
        // The install advert's exposure is set 2, reported after MainActivity has taken the
        // config.
        tick(() -> adLog("expose").subList(exposed, adLog("expose").size()).contains("2"));
    }

    @Test
    public void d3FeedAdvertSitsInTheCommunityListAndDownloadsOnATap() throws Exception {
        MainActivity main = launchWithAdverts();
        main.findViewById(R.id.tab_3).performClick();
        ListView list = main.findViewById(R.id.lv_community);
        View[] ad = new View[1];
        // A ListView creates rows only when measured and laid out. The rows are rebuilt on each
        // tick until a visible advert row appears, and the last such row found is kept.
        tick(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i).findViewById(R.id.ll_ad);
                if (row != null && row.getVisibility() == View.VISIBLE) ad[0] = row;
            }
            return ad[0] != null;
        });
        assertEquals("草莓音乐", ((TextView) ad[0].findViewById(R.id.tv_name)).getText().toString());
        assertEquals("安装", ((TextView) ad[0].findViewById(R.id.tv_btn)).getText().toString());
        int downloads = adLog("download").size();
        ad[0].performClick();
        assertEquals("精彩应用正在下载", ShadowToast.getTextOfLatestToast());
        tick(() -> adLog("download").size() > downloads);
        // The feed advert's download is reported as advert 3.
        assertEquals("3", adLog("download").get(downloads));
    }

    @Test
    public void d4RecommendedAppsListOpensPagesAndShowsTheExitAdvertOnce() throws Exception {
        MainActivity main = launchWithAdverts();
        click(main.findViewById(R.id.tab_4)); // ButterKnife takes one click per frame
        View entry = main.getOwnFragment().getView().findViewById(R.id.layout_ad);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        // Finds the AppListActivity intent among all started ones, and builds the list screen from
        // it as the platform would.
        Intent i = started(main, AppListActivity.class);
        AppListActivity apps = Robolectric.buildActivity(AppListActivity.class, i).setup().get();
        ListView lv = apps.findViewById(R.id.lv_list);
        assertEquals(2, lv.getAdapter().getCount());
        View row0 = lv.getAdapter().getView(0, null, lv), row1 = lv.getAdapter().getView(1, null, lv);
        assertEquals("草莓阅读", ((TextView) row0.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("安装", ((TextView) row0.findViewById(R.id.tv_option)).getText().toString());
        assertEquals("打开", ((TextView) row1.findViewById(R.id.tv_option)).getText().toString());
        ViewGroup banner = apps.findViewById(R.id.banner);
        // The banner is given an exact 1080 by 400 size so its pages exist. The first child of its
        // first child is the banner advert, reported as download 7.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        int downloads = adLog("download").size();
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        tick(() -> adLog("download").size() > downloads);
        assertEquals("7", adLog("download").get(downloads));
        // The second row's app is installed, so its option opens a web page instead of a download.
        row1.findViewById(R.id.tv_option).performClick();
        Intent web = nextIntent(apps);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/files/page-app5.html", web.getStringExtra("url"));

        // Back shows the exit popup without its download button. Its logout button finishes the
        // screen.
        apps.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(R.id.tv_downLoad).getVisibility());
        d.findViewById(R.id.btn_logout).performClick();
        assertTrue(apps.isFinishing());
        // A second list screen from the same intent finishes on back at once, because the popup
        // shows only once.
        AppListActivity again = Robolectric.buildActivity(AppListActivity.class, i).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("the popup advert shows once", again.isFinishing());
    }

    @Test
    public void d5ExitAdvertDownloadSavesTheApkOpensTheInstallerAndCopiesTheCoupon() throws Exception {
        MainActivity main = launchWithAdverts();
        // Back on MainActivity shows the exit advert, and its download button leads to the
        // installer once the APK is saved.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_downLoad).performClick();
        Intent install = installerFrom(main);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // Canonical paths, so a relative or linked apkDir still compares equal.
        assertEquals(new File(AppConfig.apkDir).getCanonicalPath(), apk.getParentFile().getCanonicalPath());
        assertTrue(apk.getName().startsWith("草莓相机") && apk.getName().endsWith(".apk"));
        assertTrue(Files.size(apk.toPath()) > 0);
        // The coupon link for this advert arrives on the clipboard separately from the download.
        waitUntil(() -> clipboard() != null);   // the coupon record is a request of its own, answered apart from the download
        assertEquals(server.url() + "/api/advert/coupon?code=AD2026", clipboard());
        // Advert 3 copies its own coupon. Advert 6 has none, so after the request settles the
        // clipboard still holds NEW10.
        new GetCouponTask(main).request("3");                   // another advert, its own coupon
        waitUntil(() -> clipboard().endsWith("code=NEW10"));
        new GetCouponTask(main).request("6");                   // an advert with none copies nothing
        settle(300);
        assertEquals(server.url() + "/api/advert/coupon?code=NEW10", clipboard());

        // The same advert as the finished download: the first logout advert, or the install advert
        // when there is none.
        AdvertsDo same = main.logoutAds.isEmpty() ? main.installAd : main.logoutAds.get(0);
        // A finished download may start again. A second call while that one runs is refused as
        // already added, and the drain below takes its installer.
        DownloadService.downNewFile(same, main);
        assertEquals("a finished download can be started again", "精彩应用正在下载", ShadowToast.getTextOfLatestToast());
        DownloadService.downNewFile(same, main);
        assertEquals("您已添加了该下载", ShadowToast.getTextOfLatestToast());
        installerFrom(main);
        // An advert with id 99 and no link fails to download.
        AdvertsDo noLink = new AdvertsDo();
        noLink.setId(99);
        DownloadService.downNewFile(noLink, main);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void d6CouponCopiedToTheClipboardIsBoundToTheUserAndShown() throws Exception {
        registeredUserLoggedInBefore();
        MainActivity main = launch(new Intent());
        tick(() -> AppConfig.chatLoggedIn);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // A raw picture URI on the clipboard is not taken as a coupon.
        cm.setPrimaryClip(ClipData.newRawUri("picture", Uri.parse("content://media/external/images/1")));
        main.checkClipboardCoupon();                              // a picture on the clipboard is no coupon
        // With isFirstIn cleared, an unknown code must show no coupon dialog. The check still
        // stores isFirstIn as false, since the default of true would read back otherwise.
        prop().remove(SpKey.isFirstIn);
        cm.setPrimaryClip(ClipData.newPlainText("langu_url", server.url() + "/api/advert/coupon?code=NOPE"));
        main.checkClipboardCoupon();
        idle(1500);
        // One more 200 ms step with the clock moving, so a late answer would have been shown.
        tick(() -> true);
        assertTrue("a code the host does not know shows nothing",
                ShadowDialog.getShownDialogs().stream().noneMatch(x -> x.findViewById(R.id.tv_desc) != null));
        assertFalse(prop().getBoolean(SpKey.isFirstIn, true));

        prop().remove(SpKey.isFirstIn);
        cm.setPrimaryClip(ClipData.newPlainText("langu_url", server.url() + "/api/advert/coupon?code=AD2026"));
        main.checkClipboardCoupon();
        tick(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("满减券：满199减30", ((TextView) d.findViewById(R.id.tv_desc)).getText().toString());
        // A known code shows its coupon and leaves an empty clipboard, so it is not taken twice.
        assertEquals("", clipboard());
        Object shop = field(server, "shop");
        List<JSONObject> owned = field(shop, "userCoupons");
        long me = AppConfig.currentUser.getUserId();
        // The server's shop records coupon 2 as owned by the signed-in user. It is read under the
        // server's monitor.
        synchronized (server) {
            assertTrue(owned.stream().anyMatch(c -> c.getLongValue("userId") == me && c.getLongValue("couponId") == 2));
        }
        // The dialog's button closes it.
        d.findViewById(R.id.tv_btn).performClick();
        assertFalse(d.isShowing());
    }
}
