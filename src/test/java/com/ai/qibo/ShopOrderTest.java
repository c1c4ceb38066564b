/*
 * Drives the order screens under Robolectric, one scenario per test. Each test starts the app and
 * registers a fresh user. Most then place orders directly on the test server through order() and
 * move them to paid or shipped with server calls. They open the order list from the own tab
 * through myOrders() and find each order's row by its order-number text. row() climbs from the
 * matched TextView to the ListView's child, so button lookups stay inside that one order. Server
 * state is read back with call() to check what a tap really changed.
 */
package com.ai.qibo;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.ai.qibo.adapter.listview.OrderManageAdapter;
import com.ai.qibo.request.OrderOperationTask;
import com.ai.qibo.ui.activity.CouponActivity;
import com.ai.qibo.ui.activity.OrderDetailsActivity;
import com.ai.qibo.ui.activity.OrderManageActivity;
import com.ai.qibo.ui.activity.ShopCommentActivity;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.ui.activity.ShopEvaluateActivity;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** P10, P14–P18, P20: my orders, their buttons, detail and paying, reviews, coupons, refund. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest extends ShopTestBase {

    /** An Alipay order for the logged-in user, placed on the server (the P13 path is ShopCartTest's). */
    static String order(long skuId, int num) throws Exception {
        // The body names one sku and quantity with payType 0 and a fixed delivery address. The
        // user id comes from AppConfig.currentUser, so newUser must have signed someone in first.
        String reply = postJson("/api/user/order/place", "{\"userId\":" + AppConfig.currentUser.getUserId() + ",\"payType\":0,\"orderItems\":[{\"skuId\":" + skuId + ",\"num\":" + num
                + "}],\"address\":{\"consignee\":\"王五\",\"phone\":\"13930007777\",\"proCode\":4,\"cityCode\":155,\"areaCode\":4078,\"detail\":\"科技园中路1号\"}}");
        // Only result.orderNo is kept, as a string. Callers parse it to long where a number is
        // wanted, as in server.ship and OrderOperationTask.
        return JSON.parseObject(reply).getJSONObject("result").getString("orderNo");
    }

    /** My orders, from the own tab. */
    static OrderManageActivity myOrders(MainActivity main) throws Exception {
        // tab_4 is the own tab, and its order entry starts the list screen.
        click(main.findViewById(R.id.tab_4));
        click(main.findViewById(R.id.own_layout_order));
        OrderManageActivity list = follow(main, OrderManageActivity.class);
        // Waiting for the order-number label means the first page has loaded, so callers can look
        // rows up without racing that fetch.
        waitShown(list, "订单号");
        return list;
    }

    /** The list row of order no. */
    static View row(OrderManageActivity list, String no) throws Exception {
        // Waiting first lets a list that was just refreshed or paged catch up. waitShown gives up
        // with an AssertionError after ten seconds.
        waitShown(list, "订单号" + no);
        View v = find(list.getWindow().getDecorView(), "订单号" + no);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        // The climb stops at the ListView's direct child, which is the row itself. findViewById on
        // it then reaches only this order's buttons.
        return v;
    }

    /**
     * Every visible text in the row is joined with '|', so contains() checks a state label or
     * price in this one order only.
     */
    static String rowText(OrderManageActivity list, String no) throws Exception {
        return texts(row(list, no));
    }

    @Test
    public void myOrdersListEveryStateWithItsButtons() throws Exception {
        MainActivity main = startMain();
        newUser(main);
        // Sku 100801 stays unpaid. Sku 100601, quantity 2, is paid and then shipped on the server
        // before the list opens, so both states arrive in the first page.
        String unpaid = order(100801, 1), shipped = order(100601, 2);
        server.markPaid(shipped);
        server.ship(Long.parseLong(shipped));
        OrderManageActivity list = myOrders(main);
        assertTrue(rowText(list, unpaid).contains("待付款"));
        // The freight is read from the row's visible text, which shows how the list renders it.
        assertTrue(rowText(list, unpaid).contains("含运费：￥10"));
        assertEquals(View.VISIBLE, row(list, unpaid).findViewById(R.id.btn_pay).getVisibility());
        assertTrue(rowText(list, shipped).contains("待收货"));
        assertEquals(View.VISIBLE, row(list, shipped).findViewById(R.id.btn_sure).getVisibility());
        // tap walks up to the ListView and performs an item click, as a finger on the row would.
        tap(list.getWindow().getDecorView(), "订单号" + shipped);
        OrderDetailsActivity detail = follow(list, OrderDetailsActivity.class);
        // Waiting for "SF" plus the order number means the detail's data has arrived before the
        // payment name is read.
        waitShown(detail, "SF" + shipped);
        assertTrue(screen(detail).contains("支付宝"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        MainActivity main = startMain();
        newUser(main);
        // Eleven orders give ten on the first page, as the count below checks, and one left for a
        // second page.
        for (int i = 0; i < 11; i++) order(100501, 1);
        OrderManageActivity list = myOrders(main);
        OrderManageAdapter rows = field(list, "adapter");
        assertEquals(10, rows.getCount());
        AppConfig.serverUrl = "http://127.0.0.1:1";   // no server there: page 2 fails
        list.onLoadMore();
        // The failing request finishes against the dead address before the real server URL is
        // restored.
        settle(0);
        AppConfig.serverUrl = server.url();
        // The count reaching 11 proves the page that failed was requested again rather than
        // skipped.
        list.onLoadMore();
        waitUntil(() -> rows.getCount() == 11);
    }

    @Test
    public void cancelDeleteAndConfirmReceipt() throws Exception {
        MainActivity main = startMain();
        newUser(main);
        // Sku 100401 is paid and shipped so its row offers confirm receipt. The unpaid order
        // offers cancel.
        String unpaid = order(100801, 1), shipped = order(100401, 1);
        server.markPaid(shipped);
        server.ship(Long.parseLong(shipped));
        OrderManageActivity list = myOrders(main);
        click(row(list, unpaid).findViewById(R.id.btn_cancel));
        // The row changes to cancelled in place after the server answers; no refresh is made.
        waitUntil(() -> rowText(list, unpaid).contains("已取消"));
        tap(list.getWindow().getDecorView(), "订单号" + unpaid); // a cancelled order opens no detail
        // nextStarted pops the next started intent, so null shows the row tap started nothing.
        assertNull(nextStarted(list));
        // Delete is pressed only after the cancelled state is on screen.
        click(row(list, unpaid).findViewById(R.id.btn_delete));
        // A deleted order leaves the whole screen; its row does not just change state.
        waitUntil(() -> !screen(list).contains("订单号" + unpaid));
        click(row(list, shipped).findViewById(R.id.btn_sure));
        waitUntil(() -> rowText(list, shipped).contains("已完成"));
        // A completed order gains the review button that the review scenario relies on.
        assertEquals(View.VISIBLE, row(list, shipped).findViewById(R.id.btn_comment).getVisibility());
    }

    @Test
    public void unpaidOrderPaysOnlyThroughTheBilling() throws Exception {
        MainActivity main = startMain();
        newUser(main);
        // Sku 100501, quantity 1, is the order whose price the detail must show.
        String no = order(100501, 1);
        OrderManageActivity list = myOrders(main);
        click(row(list, no).findViewById(R.id.btn_pay));
        OrderDetailsActivity detail = follow(list, OrderDetailsActivity.class);
        // The price appearing means the detail has loaded; only then is the payment panel checked.
        waitShown(detail, "￥29.9");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_layout).getVisibility());
        click(detail.findViewById(R.id.layout_weixin)); // no WeChat here: nothing is paid
        click(detail.findViewById(R.id.submit_order));
        // The WeChat attempt gets time to run, so a later toast cannot come from it.
        idle(500);
        click(detail.findViewById(R.id.layout_alipay));
        click(detail.findViewById(R.id.submit_order));
        // Before PayTask.result is set, the Alipay call ends in the failure toast.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The server still reports state 0 for the order, so a failed payment changed nothing
        // there.
        assertTrue(call("/api/strawberry/order/detail?orderNum=" + no).contains("\"state\":0"));
        // resultStatus 9000 is the code Alipay returns for a completed payment, and it is what
        // produces the success toast.
        PayTask.result = "resultStatus={9000};result={};memo={}";
        click(detail.findViewById(R.id.submit_order));
        waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.markPaid(no)); // Alipay's notice to the server
        // The row shows awaiting shipment only after an explicit refresh.
        list.onRefresh();
        waitUntil(() -> rowText(list, no).contains("待发货"));
    }

    @Test
    public void reviewWithStarsTextAndPhotoShowsOnTheItem() throws Exception {
        // A picture is put in the gallery first, so the add-photo click has one to hand back.
        pictureInGallery();
        MainActivity main = startMain();
        newUser(main);
        String no = order(100201, 1);
        server.markPaid(no);
        server.ship(Long.parseLong(no));
        // Confirming receipt through the server completes the order, which is what brings up the
        // review button.
        call("/api/user/strawberry/mall/order/confirm?orderNum=" + no);
        OrderManageActivity list = myOrders(main);
        click(row(list, no).findViewById(R.id.btn_comment));
        ShopCommentActivity review = follow(list, ShopCommentActivity.class);
        click(review.findViewById(R.id.btn_post));
        // Posting with no rating is stopped with this toast before any of the fields are filled.
        assertEquals("您还没有评分哦~", ShadowToast.getTextOfLatestToast());
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4.5f);
        ((EditText) review.findViewById(R.id.ed_title)).setText("很合身");
        ((EditText) review.findViewById(R.id.ed_content)).setText("面料舒服，夏天穿刚好");
        click(review.findViewById(R.id.btn_add_photo)); // the gallery hands back the folder's picture
        // The counter shows one of ten photos once the picture is attached.
        waitShown(review, "已添加1/10张");
        click(review.findViewById(R.id.btn_post));
        waitShown(review, "感谢评价");
        String reviews = call("/api/user/item/review/get?itemId=1002");
        // A rating of 4.5 is stored as 9, twice the star count. The /files/ path shows the photo
        // was uploaded with the review.
        assertTrue(reviews, reviews.contains("\"stars\":9") && reviews.contains("/files/"));
        list.onRefresh();
        // After a refresh the review button is GONE for this order.
        waitUntil(() -> row(list, no).findViewById(R.id.btn_comment).getVisibility() == View.GONE);
        // the item page shows it, and its reviews page
        ShopCommodityActivity item = openItem(main, "碎花连衣裙");
        // The item page, opened by its title, carries the start of the new review.
        waitShown(item, "面料舒服");
        click(item.findViewById(R.id.btn_look_comment));
        ShopEvaluateActivity all = follow(item, ShopEvaluateActivity.class);
        // The full reviews page carries the whole review text.
        waitShown(all, "面料舒服，夏天穿刚好");
    }

    @Test
    public void claimCouponsFromMyEmptyList() throws Exception {
        MainActivity main = startMain();
        newUser(main);
        click(main.findViewById(R.id.tab_4));
        click(main.findViewById(R.id.own_layout_coupon));
        CouponActivity mine = follow(main, CouponActivity.class);
        // A new user has no coupons, so the empty layout shows with its button.
        waitUntil(() -> mine.findViewById(R.id.layout_none).getVisibility() == View.VISIBLE);
        click(mine.findViewById(R.id.none_btn));
        // The empty-state button opens a second CouponActivity that lists coupons to claim.
        CouponActivity get = follow(mine, CouponActivity.class);
        waitShown(get, "满减券");
        View row = find(get.getWindow().getDecorView(), "新人券");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        // The claim icon of the row for 新人券 is kept so the same view can be clicked twice.
        View icon = row.findViewById(R.id.iv_get);
        click(icon);
        // The claim is checked on the server's list of the user's coupons, not on screen.
        waitUntil(() -> call("/api/user/coupon/list/mine").contains("新人券"));
        click(icon); // already claimed: nothing more is asked
        idle(500);
        // Exactly one coupon proves the second tap made no second claim.
        assertEquals(1, JSON.parseObject(call("/api/user/coupon/list/mine")).getJSONArray("result").size());
        click(main.findViewById(R.id.own_layout_coupon));
        // Opening the user's coupon list again shows the claimed coupon with its terms.
        waitShown(follow(main, CouponActivity.class), "满50减10");
    }

    @Test
    public void refundTurnsAPaidOrderToAfterSale() throws Exception {
        // No button passes the refund type; the task is run as the order list's adapter would.
        MainActivity main = startMain();
        newUser(main);
        String no = order(100701, 1);
        server.markPaid(no);
        OrderManageActivity list = myOrders(main);
        // The adapter is taken from the list's ListView, the same one its rows use, so the task's
        // result lands on these rows.
        OrderManageAdapter adapter = (OrderManageAdapter) ((ListView) list.findViewById(R.id.listView)).getAdapter();
        // Type 3 requests the refund, and the argument 0 is passed the way the adapter would pass
        // it.
        new OrderOperationTask(adapter, Long.parseLong(no), 3).requestOperation(0);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // The row's state becomes after-sale, and btn_gm becomes visible in that row.
        waitShown(list, "退款/售后");
        assertEquals(View.VISIBLE, row(list, no).findViewById(R.id.btn_gm).getVisibility());
        new OrderOperationTask(adapter, Long.parseLong(no), 3).requestOperation(0); // twice: the server refuses
        waitUntil(() -> "操作异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
