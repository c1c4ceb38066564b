/*
 * Robolectric tests for browsing the shop. They cover the mall tab with adverts and paged items, a
 * ShopFragment added by hand, category navigation, tag and jump links, search with its history, an
 * item page and the flash sale. Links are passed to MainActivity as an ext extra by mainWithExt.
 * scrollToEnd calls a RecyclerView's scroll listeners directly to load its next page. Each test
 * checks screen text and the intents that were started.
 */
package com.ai.qibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ai.qibo.ui.activity.FlashSaleActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.SearchActivity;
import com.ai.qibo.ui.activity.ShopCartActivity;
import com.ai.qibo.ui.activity.ShopClassifyActivity;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.ui.activity.ShopNavActivity;
import com.ai.qibo.ui.fragment.ShopFragment;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** P1–P6, P19: the mall tab, the old mall page, categories, tags, search, an item, the flash sale. */
@RunWith(RobolectricTestRunner.class)
public class ShopMallTest extends ShopTestBase {

    static MainActivity mainWithExt(String ext) {
        // The ext extra carries a bracketed link such as [TAG=1]name[/TAG]. setup runs the
        // activity through its start, so the tests can follow the screen the link opens right
        // away.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("ext", ext)).setup().get();
    }

    static void scrollToEnd(RecyclerView list) throws Exception {
        texts(list.getRootView());
        // RecyclerView keeps its added scroll listeners in the private field mScrollListeners.
        // Reflection reads the field so each listener can be called without a real scroll.
        Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
        f.setAccessible(true);
        for (RecyclerView.OnScrollListener l : (List<RecyclerView.OnScrollListener>) f.get(list)) {
            // Each listener gets a 100-pixel downward scroll followed by the idle state, as a
            // finished scroll would report.
            l.onScrolled(list, 0, 100);
            l.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    @Test
    public void mallHomeShowsAdvertsAndItemsAndEndsPaging() throws Exception {
        MainActivity main = startMain();
        // The first page ends at 数据线12号, and 数据线13号 appears only after the next page loads.
        waitShown(main, "数据线12号");
        String s = screen(main);
        assertTrue(s, s.contains("纯棉短袖T恤") && s.contains("夏季上新") && s.contains("限时特惠") && !s.contains("数据线13号"));
        // scrolling to the end loads the next page
        scrollToEnd((RecyclerView) main.findViewById(R.id.my_recycler_view));
        waitShown(main, "数据线13号");
        // an advert block opens the item its link names
        click(main.findViewById(R.id.layout_shop_1));
        Intent next = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity reads the intent without starting the screen, so its target class
        // and extra can be checked directly.
        assertEquals(ShopCommodityActivity.class.getName(), next.getComponent().getClassName());
        // The advert's link names item 1002, which arrives as the SHOP_LIST_ITEM extra.
        assertEquals(1002L, next.getLongExtra("SHOP_LIST_ITEM", 0));
    }

    @Test
    public void oldMallPageShowsAdvertPackagesAndOpensTheirCategory() throws Exception {
        // Nothing in the app creates ShopFragment; it is started here as a fragment on the main screen.
        MainActivity main = startMain();
        ShopFragment old = new ShopFragment();
        // commitNow adds the fragment at once, so its view exists for the calls that follow.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        old.onRefresh(); // pulled down (the spinner's own start needs a drawn screen)
        waitShown(old.getView(), "数码");
        tap(old.getView(), "美妆");
        ShopClassifyActivity cls = follow(main, ShopClassifyActivity.class);
        // The 美妆 package opens its category, passed as id 2 in the ShopCatId extra.
        assertEquals(2, cls.getIntent().getIntExtra("ShopCatId", 0));
    }

    @Test
    public void categoryNavigationOpensSubCategoryTabsWithTheirItems() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.go_Nav));
        ShopNavActivity nav = follow(main, ShopNavActivity.class);
        waitShown(nav, "数码");
        // Tapping 服饰 opens that category, whose tabs are its subcategories 上衣 and 裙装.
        tap(nav.getWindow().getDecorView(), "服饰");
        ShopClassifyActivity cls = follow(nav, ShopClassifyActivity.class);
        waitShown(cls, "碎花连衣裙");
        waitShown(cls, "纯棉短袖T恤");
        String s = screen(cls);
        // Only the category's items are listed: 坚果礼盒, outside it, must not appear.
        assertTrue(s, s.contains("上衣") && s.contains("裙装") && s.contains("纯棉短袖T恤") && !s.contains("坚果礼盒"));
        tap(cls.getWindow().getDecorView(), "纯棉短袖T恤");
        // The shirt's row carries item id 1001 in SHOP_LIST_ITEM.
        assertEquals(1001L, shadowOf(cls).getNextStartedActivity().getLongExtra("SHOP_LIST_ITEM", 0));
    }

    @Test
    public void tagLinkListsTheTagsItems() throws Exception {
        MainActivity main = mainWithExt("[TAG=1]夏日穿搭[/TAG]");   // the tag's name, no title or category word
        ShopClassifyActivity cls = follow(main, ShopClassifyActivity.class);
        waitShown(cls, "碎花连衣裙");
        String s = screen(cls);
        // Tag 1 lists the shirt and the dress but not 草莓干200g.
        assertTrue(s, s.contains("纯棉短袖T恤") && !s.contains("草莓干200g"));
        ShopClassifyActivity none = follow(mainWithExt("[TAG=99]无此标签[/TAG]"), ShopClassifyActivity.class);
        // An unknown tag id yields no items, shown by the empty-state layout becoming visible.
        waitUntil(() -> none.findViewById(R.id.layout_no_something).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchFindsItemsAndKeepsHistory() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.layout_search));
        SearchActivity search = follow(main, SearchActivity.class);
        click(search.findViewById(R.id.icon_search));
        // An empty search term is refused with a toast and starts no screen.
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(search));
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText("坚果");
        click(search.findViewById(R.id.icon_search));
        // The search opens the classify screen, which lists matching items only.
        ShopClassifyActivity cls = follow(search, ShopClassifyActivity.class);
        waitShown(cls, "坚果礼盒");
        assertFalse(screen(cls).contains("草莓干200g"));
        // the term is kept: a new search screen shows it and searches it again when tapped
        click(main.findViewById(R.id.layout_search));
        SearchActivity again = follow(main, SearchActivity.class);
        tap(again.findViewById(R.id.tagView), "坚果");
        // The history tag starts a search for the same term, passed in shop_classify_name.
        assertEquals("坚果", follow(again, ShopClassifyActivity.class).getIntent().getStringExtra("shop_classify_name"));
        click(main.findViewById(R.id.layout_search));
        SearchActivity third = follow(main, SearchActivity.class);
        // Clearing the history means the next search screen no longer shows the term.
        click(third.findViewById(R.id.btn_delete));
        click(main.findViewById(R.id.layout_search));
        assertFalse(screen(follow(main, SearchActivity.class)).contains("坚果"));
    }

    @Test
    public void itemPageShowsDetailsCountdownAndCart() throws Exception {
        MainActivity main = startMain();
        waitShown(main, "补水保湿面膜10片");
        tap(main.getWindow().getDecorView(), "补水保湿面膜10片");
        ShopCommodityActivity item = follow(main, ShopCommodityActivity.class);
        // The face mask is in the running flash sale, so its page shows the remaining stock, the
        // countdown and the panic-buy button.
        waitShown(item, "仅剩");
        assertEquals(View.VISIBLE, item.findViewById(R.id.layout_timer).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.buy_panic_btn).getVisibility());
        // an item outside the flash sale: description, no countdown; the cart icon needs a user
        ShopCommodityActivity plain = Robolectric.buildActivity(ShopCommodityActivity.class,
                new Intent().putExtra("SHOP_LIST_ITEM", 1001L)).setup().get();
        waitShown(plain, "舒适透气");
        assertEquals(View.GONE, plain.findViewById(R.id.layout_timer).getVisibility());
        // With no current user, the cart icon opens the login screen instead of the cart.
        AppConfig.currentUser = null;
        click(plain.findViewById(R.id.shop_cart));
        assertEquals(NewLoginActivity.class.getName(), nextStarted(plain));
        newUser(plain);
        click(plain.findViewById(R.id.shop_cart));
        // After newUser, the same icon opens the cart screen.
        follow(plain, ShopCartActivity.class);
    }

    @Test
    public void flashSaleJumpListsTheSaleItems() throws Exception {
        MainActivity main = mainWithExt("[JUMP=9]爆款专区[/JUMP]");
        // JUMP=9 opens the flash sale screen.
        FlashSaleActivity sale = follow(main, FlashSaleActivity.class);
        waitShown(sale, "草莓干200g");
        String s = screen(sale);
        assertTrue(s, s.contains("今日秒杀") && s.contains("补水保湿面膜10片") && !s.contains("坚果礼盒"));
        assertTrue(s, s.contains("抢购中") && s.contains("去抢购") && !s.contains("已结束"));   // the running session
        tap(sale.getWindow().getDecorView(), "草莓干200g");
        // The strawberries row opens item 1005.
        assertEquals(1005L, shadowOf(sale).getNextStartedActivity().getLongExtra("SHOP_LIST_ITEM", 0));
        mainWithExt("[JUMP=99]新功能[/JUMP]");
        // An unknown jump id is not followed, and the app shows the update toast instead.
        assertEquals("不支持该功能，请更新至最新版本!", ShadowToast.getTextOfLatestToast());
    }
}
