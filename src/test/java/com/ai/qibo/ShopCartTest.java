/*
 * Robolectric tests that drive the shop's buying flows through the app's screens against the
 * server: choosing a SKU in the item dialog, the cart tab, buy-now, package buys, confirming an
 * order with an address and coupon, and paying. Three static helpers are shared by the tests.
 * chooseSku works the SKU dialog. cartTab brings the main screen back and shows the cart. buyNow
 * opens an item and calls chooseSku with the buy button to reach the confirm-order screen. Each
 * test starts the main screen and calls newUser. Some tests then seed server state through call().
 * Results are checked on screen text and on server state through inCart or call.
 */
package com.ai.qibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ai.qibo.ui.activity.CouponActivity;
import com.ai.qibo.ui.activity.OrderManageActivity;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.ui.activity.ShopOrderActivity;
import com.ai.qibo.ui.activity.ShopReceiptAddressActivity;
import com.ai.qibo.ui.activity.ShopRecommendMatchActivity;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** P7–P9, P11–P13: SKU dialog, cart, buy now, packages, confirming an order, placing and paying it. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest extends ShopTestBase {

    /** Opens the SKU dialog with button, picks spec, raises the count to count and confirms. */
    static void chooseSku(ShopCommodityActivity item, int button, String spec, int count) throws Exception {
        // The dialog is fetched with latestDialog only after this click, because the click is what
        // opens it. The spec is then tapped by its shown text.
        click(item.findViewById(button));
        View d = latestDialog();
        tap(d, spec);
        // The loop starts at 1 because the count already stands at one once a spec is chosen. For
        // example, count 2 takes one tap on the add button and count 1 takes none, matching the
        // inCart of 2 asserted after chooseSku(..., 2).
        for (int i = 1; i < count; i++) click(d.findViewById(R.id.shop_chose_add));
        click(d.findViewById(R.id.dialog_btn_sure));
    }

    /** Opens the cart tab and waits for the server's cart. */
    static View cartTab(MainActivity main, String shows) throws Exception {
        mainController.pause().resume(); // back on the main screen from the screens above it
        click(main.findViewById(R.id.tab_2));
        // The fragment's view is read after the tab click, so it belongs to the cart now shown.
        // Waiting for shows means the server's cart has been drawn in it.
        View cart = main.getShopCartFragment().getView();
        waitShown(cart, shows);
        return cart;
    }

    /** Confirm-order screen with a saved address, reached by buying spec of item now. */
    static ShopOrderActivity buyNow(MainActivity main, String title, String spec) throws Exception {
        ShopCommodityActivity item = openItem(main, title);
        // The buy button is used rather than add-to-cart, so confirming the dialog leads straight
        // to ShopOrderActivity.
        chooseSku(item, R.id.shop_buy, spec, 1);
        ShopOrderActivity order = follow(item, ShopOrderActivity.class);
        // Waiting for the freight label lets callers read the order's totals as soon as buyNow
        // returns.
        waitShown(order, "已含邮费");
        return order;
    }

    @Test
    public void skuDialogAddsTheChosenSkuToTheCart() throws Exception {
        MainActivity main = startMain();
        newUser(main);
        ShopCommodityActivity item = openItem(main, "纯棉短袖T恤");
        click(item.findViewById(R.id.shop_add_cart));
        // Confirming with no spec chosen is refused with one toast. The add button is also
        // refused, with a differently worded toast, until a spec is picked.
        click(dialogView(R.id.dialog_btn_sure));
        assertEquals("您还没有选择规格哦~", ShadowToast.getTextOfLatestToast());
        click(dialogView(R.id.shop_chose_add));
        assertEquals("还没有选择规格哦~", ShadowToast.getTextOfLatestToast());
        chooseSku(item, R.id.shop_add_cart, "黑色 L", 2);
        idle(1000); // the fly-to-cart animation, after which the SKU is posted
        // The toast is waited for, not asserted at once, because the post to the server completes
        // only after the animation.
        waitUntil(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // The assertion ties the black L choice to SKU id 100102, held twice.
        assertEquals(2, inCart(100102));
        // The cart tab is opened after the server already holds the SKU, so seeing the spec text
        // proves the cart was loaded from the server.
        String cart = texts(cartTab(main, "黑色 L"));
        assertTrue(cart, cart.contains("纯棉短袖T恤"));
    }

    @Test
    public void buyNowOpensTheOrderWithItsTotals() throws Exception {
        MainActivity main = startMain();
        newUser(main);
        ShopOrderActivity order = buyNow(main, "纯棉短袖T恤", "白色 M");
        String s = screen(order);
        // One shirt at 59 is under the free-freight line that two shirts pass, so the shown total
        // ￥69 is above the 59元 item price.
        assertTrue(s, s.contains("纯棉短袖T恤") && s.contains("白色 M") && s.contains("￥69") && s.contains("59元"));
    }

    @Test
    public void packageBuyTakesEveryItemWithItsChosenSku() throws Exception {
        MainActivity main = startMain();
        newUser(main);
        ShopCommodityActivity item = openItem(main, "纯棉短袖T恤");
        click(item.findViewById(R.id.layout_recommend));
        ShopRecommendMatchActivity pack = follow(item, ShopRecommendMatchActivity.class);
        waitShown(pack, "碎花连衣裙");
        tap(pack.getWindow().getDecorView(), "碎花连衣裙"); // the row: opens the item
        // Tapping the row's name opens the item page, not the spec chooser.
        assertEquals(ShopCommodityActivity.class.getName(), nextStarted(pack));
        click(pack.findViewById(R.id.layout_chose)); // first row's spec chooser
        // Confirming the row's spec dialog with nothing chosen is refused before the real choice
        // below.
        click(dialogView(R.id.btn));
        assertEquals("还没有选择规格哦~", ShadowToast.getTextOfLatestToast());
        tap(dialogView(R.id.tagView), "黑色 L");
        click(dialogView(R.id.btn));
        // The spec showing on the package screen proves the choice was written back to the first
        // row before buying.
        waitShown(pack, "黑色 L");
        click(pack.findViewById(R.id.buy));
        ShopOrderActivity order = follow(pack, ShopOrderActivity.class);
        waitShown(order, "已免邮费"); // 59 + 129 is over the free-freight line
        String s = screen(order);
        // The total ￥188 is the shirt's 59 plus the dress's 129, with no freight added.
        assertTrue(s, s.contains("黑色 L") && s.contains("碎花连衣裙") && s.contains("￥188"));
    }

    @Test
    public void cartCountsDeleteAndCheckOut() throws Exception {
        MainActivity main = startMain();
        newUser(main);
        // The cart is seeded straight on the server: one shirt (SKU 100101) and two dried
        // strawberries (SKU 100501).
        call("/api/user/cart/add?itemId=1001&skuId=100101&count=1");
        call("/api/user/cart/add?itemId=1005&skuId=100501&count=2");
        com.ai.qibo.ui.view.ShopCartView.ShopCartIsChange = true; // as AddCartRequest marks it
        View cart = cartTab(main, "草莓干200g");
        click(cart.findViewById(R.id.btn_sure));
        assertNull("nothing chosen, nothing to check out", nextStarted(main));
        // find returns the view holding the name. The loop below climbs parents to the nearest
        // ancestor containing a chose view, which is the row that owns the check box.
        View shirt = find(cart, "纯棉短袖T恤");
        while (shirt.findViewById(R.id.chose) == null) shirt = (View) shirt.getParent();
        click(shirt.findViewById(R.id.chose));
        // The checkout label counts checked rows, so one checked row reads 结算(1).
        waitShown(cart, "结算(1)");
        // one more T-shirt: sent after the count settles
        click(shirt.findViewById(R.id.shop_chose_add));
        // Idling past the settle delay lets the raised count be sent, after which the server holds
        // 2 of SKU 100101.
        idle(1100);
        waitUntil(() -> inCart(100101) == 2);
        // the app's handling of that answer (list redrawn, total updated) comes before the next tap
        waitUntil(() -> "￥118.00".equals(((TextView) cart.findViewById(R.id.shopTotal)).getText().toString()));
        // Only the checked shirt row counts toward the total: 2 x 59.00 gives ￥118.00, and the
        // unchecked strawberries add nothing.
        waitShown(cart, "￥118.00");
        // delete the dried strawberries
        View row = find(cart, "草莓干200g");
        while (row.findViewById(R.id.shop_delete) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.shop_delete));
        click(dialogView(R.id.ok)); // 确定
        // The row leaving the screen and the server count dropping to 0 together show the deletion
        // reached the server.
        waitUntil(() -> !texts(cart).contains("草莓干200g"));
        assertEquals(0, inCart(100501));
        // Checkout now takes the one checked row, the shirt at count 2, which the order screen
        // lists as x2.
        click(cart.findViewById(R.id.btn_sure));
        ShopOrderActivity order = follow(main, ShopOrderActivity.class);
        waitShown(order, "已免邮费"); // 2 x 59 is over the free-freight line
        assertTrue(screen(order).contains("x2"));
    }

    @Test
    public void confirmOrderNeedsAnAddressAndTakesACoupon() throws Exception {
        MainActivity main = startMain();
        newUser(main);
        call("/api/user/coupon/pick?couponId=1"); // 10 off from 50
        ShopOrderActivity order = buyNow(main, "纯棉短袖T恤", "白色 M");
        click(order.findViewById(R.id.submit_order)); // no address yet: the address form opens instead
        // The intent is kept so returnResult can answer the order screen's request once the
        // address form finishes.
        Intent started = shadowOf(order).getNextStartedActivityForResult().intent;
        ShopReceiptAddressActivity addr = follow(order, ShopReceiptAddressActivity.class);
        ((EditText) addr.findViewById(R.id.shop_et_people)).setText("张小三");
        click(addr.findViewById(R.id.back));                      // typed text is not dropped without asking
        assertFalse(addr.isFinishing());
        ((EditText) addr.findViewById(R.id.shop_et_people)).setText("");
        // With the name emptied, saving fails on the name check first.
        click(addr.findViewById(R.id.more));
        assertEquals("未填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) addr.findViewById(R.id.shop_et_people)).setText("张小三");
        ((EditText) addr.findViewById(R.id.shop_et_phone)).setText("13930009999");
        ((EditText) addr.findViewById(R.id.shop_et_address)).setText("科技园南路88号");
        // With name, phone and street filled, saving still fails until a region is chosen.
        click(addr.findViewById(R.id.more));
        assertEquals("填写下省市区呗~", ShadowToast.getTextOfLatestToast());
        click(addr.findViewById(R.id.tv_shop_order_location));
        click(dialogView(R.id.btn_pos));
        // The picker's default rows are read back from the screen rather than assumed, and then
        // expected inside the order's address text.
        String region = text(addr, R.id.tv_shop_order_location);   // the rows the pickers show by default
        click(addr.findViewById(R.id.more));
        assertTrue(addr.isFinishing());
        returnResult(order, started, addr);
        waitShown(order, "收货人：张小三");
        waitShown(order, "收货地址：" + region + "科技园南路88号");   // named from the codes it sends
        // The order's ￥69 passes the coupon's 50 threshold, so the row reports a usable coupon.
        assertEquals("有可用", ((TextView) order.findViewById(R.id.tv_coupon)).getText().toString());
        click(order.findViewById(R.id.layout_coupon));
        started = shadowOf(order).getNextStartedActivityForResult().intent;
        CouponActivity coupons = follow(order, CouponActivity.class);
        // Confirming the coupon screen with none chosen is refused.
        click(coupons.findViewById(R.id.btn));
        assertEquals("您还没有选择现金券哦~", ShadowToast.getTextOfLatestToast());
        tap(coupons.getWindow().getDecorView(), "新人券");
        click(coupons.findViewById(R.id.btn));
        returnResult(order, started, coupons);
        // The order's 69 minus the coupon's 10 leaves ￥59.
        assertEquals("￥59", ((TextView) order.findViewById(R.id.order_total_money)).getText().toString());
        // Cash on delivery places the order with no payment step, so it lands under 待发货.
        click(order.findViewById(R.id.layout_cash_on_delivery));
        click(order.findViewById(R.id.submit_order));
        waitUntil(() -> order.isFinishing());
        OrderManageActivity list = follow(order, OrderManageActivity.class);
        waitShown(list, "待发货");
        assertTrue(screen(list).contains("￥59.0"));
        // The server marks the picked coupon used once the order is placed.
        assertTrue(call("/api/user/coupon/list/mine").contains("\"used\":true"));
    }

    @Test
    public void alipayPaysOnlyWhenTheBillingAnswersPaid() throws Exception {
        MainActivity main = startMain();
        newUser(main);
        // Only the 9000 round sets PayTask.result before the order is placed. The 6001 round runs
        // with the value PayTask.result already held and must end in 支付失败.
        for (String status : new String[]{"6001", "9000"}) {
            if (status.equals("9000")) PayTask.result = "resultStatus={9000};result={};memo={}";
            ShopOrderActivity order = buyNow(main, "哑光口红", "豆沙色");
            if (!screen(order).contains("收货人：")) fillAddress(order); // kept for the second round
            click(order.findViewById(R.id.submit_order));
            waitUntil(() -> order.isFinishing());
            // Whichever toast shows, the order list next shows the order as 待付款, because the app's
            // payment answer alone does not change the order's state.
            assertEquals(status.equals("9000") ? "支付成功" : "支付失败", ShadowToast.getTextOfLatestToast());
            OrderManageActivity list = follow(order, OrderManageActivity.class);
            waitShown(list, "待付款");
            if (status.equals("9000")) {
                // substring(3) keeps what follows the row's first three characters, and that text
                // is passed to markPaid as the order number.
                String no = find(list.getWindow().getDecorView(), "订单号").getText().toString().substring(3);
                assertTrue(server.markPaid(no)); // the payment notice Alipay's server would send
                // Refreshing reloads the orders, so the one marked paid moves to 待发货.
                list.onRefresh();
                waitShown(list, "待发货");
            }
        }
        // WeChat: the order is placed, but with no WeChat app here nothing pays it and the screen stays
        ShopOrderActivity order = buyNow(main, "哑光口红", "豆沙色");
        click(order.findViewById(R.id.layout_weixin));
        click(order.findViewById(R.id.submit_order));
        // Two Alipay orders plus this one make three, so waiting for three shows the WeChat order
        // reached the server.
        waitUntil(() -> JSON.parseObject(call("/api/user/order/get")).getJSONObject("result").getJSONArray("orders").size() == 3);
        assertTrue(JSON.parseObject(call("/api/user/order/get")).getJSONObject("result").getJSONArray("orders").getJSONObject(0).getIntValue("state") == 0);
        // The confirm screen stays open because no payment answer comes back.
        assertFalse(order.isFinishing());
    }

    /**
     * Fills and saves the address form opened from the order screen's address row, then hands the
     * result back to the order screen. It is called only when the order screen shows no 收货人 yet.
     */
    static void fillAddress(ShopOrderActivity order) throws Exception {
        click(order.findViewById(R.id.layout_location));
        Intent started = shadowOf(order).getNextStartedActivityForResult().intent;
        ShopReceiptAddressActivity addr = follow(order, ShopReceiptAddressActivity.class);
        ((EditText) addr.findViewById(R.id.shop_et_people)).setText("李四");
        ((EditText) addr.findViewById(R.id.shop_et_phone)).setText("13930008888");
        ((EditText) addr.findViewById(R.id.shop_et_address)).setText("科技园北路99号");
        click(addr.findViewById(R.id.tv_shop_order_location));
        // The region picker is confirmed at its defaults because saving needs a region.
        click(dialogView(R.id.btn_pos));
        click(addr.findViewById(R.id.more));
        returnResult(order, started, addr);
        waitShown(order, "收货人：李四");
    }
}
