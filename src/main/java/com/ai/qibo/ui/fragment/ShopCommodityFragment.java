/*
 * Shows one shop item's detail screen inside ShopCommodityActivity: a list whose header holds the
 * banner, price, sale timer, coupon, review and recommendation rows, followed by description rows
 * from ItemDescAdapter. onViewCreated inflates and wires the header, marks the fragment started
 * and fires ItemDetailRequest for the activity's SHOP_LIST_ITEM. addHeadCommodity and postResult
 * take a detail model and description rows and render them, while request toggles the loading and
 * empty states. Scrolling fades the title bar in or out depending on where the header divider sits
 * on screen. The buy buttons open a ShopSkuDialog while shrinking the activity's root_content,
 * which hideAnimator reverses.
 */
package com.ai.qibo.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.ItemDescAdapter;
import com.ai.qibo.request.AddCartRequest;
import com.ai.qibo.request.ItemDetailRequest;
import com.ai.qibo.dao.domain.shop.ItemDescModel;
import com.ai.qibo.dao.domain.shop.ItemDetailModel;
import com.ai.qibo.dao.domain.shop.ItemModel;
import com.ai.qibo.dao.domain.shop.ItemSkuModel;
import com.ai.qibo.dao.domain.shopcomment.EvaContentDO;
import com.ai.qibo.dao.domain.shopcomment.ImageDO;
import com.ai.qibo.dao.domain.shopcomment.ReviewParam;
import com.ai.qibo.ui.activity.CouponActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.PhotoFlowActivity;
import com.ai.qibo.ui.activity.ShopCartActivity;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.ui.activity.ShopEvaluateActivity;
import com.ai.qibo.ui.activity.ShopRecommendMatchActivity;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.SystemUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.banner.SimpleImageBanner;
import com.ai.qibo.view.dialog.ShopSkuDialog;
import com.ai.qibo.view.widget.RushBuyCountDownTimerView;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ShopCommodityFragment extends Fragment {
    /**
     * Static flag set to true by initLocation once the view has been built. Nothing in this class
     * resets it, so after the first creation it stays true for the life of the process.
     */
    public static boolean ShopCommodityIsStart = false;
    public boolean DialogIsShow = false;
    public static int SHOP_STORAGE_COUNT = 0;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.title_bg)
    RelativeLayout title_bg;
    @Bind(R.id.divider1)
    View divider1;
    @Bind(R.id.shop_return_top)
    RelativeLayout shop_return_top;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.shop_cart)
    public ImageView shop_cart;
    @Bind(R.id.shop_img_new)
    TextView shop_img_new;
    @Bind(R.id.buy_panic_btn)
    Button buy_panic_btn;
    @Bind(R.id.layout_buy)
    LinearLayout layout_buy;
    @Bind(R.id.layout_thumbnail)
    View layout_thumbnail;

    @Bind(R.id.layout_main_body)
    public RelativeLayout layout_main_body;
    @Bind(R.id.layout_dark)
    public View layout_dark;
    @Bind(R.id.layout_none)
    RelativeLayout layout_none;
    @Bind(R.id.tv_refresh)
    TextView tv_refresh;
    @Bind(R.id.pull_to_refresh_load_progress)
    ProgressBar pull_to_refresh_load_progress;
    private TextView shop_name;
    private TextView shop_price;
    private TextView shop_market_price;
    private TextView shop_quantity;
    private ItemDescAdapter shopCommodityAdapter;
    private List<ItemDescModel> itemDescModels;
    public ItemDetailModel shopModel;
    private SimpleImageBanner sib;
    private RelativeLayout  layout_market;
    private LinearLayout layout_coupon, layout_timer;
    private LinearLayout  layout_comment, layout_main_comment;
    private RushBuyCountDownTimerView downTimer;
    private ImageView img_sold_out;
    private TextView btn_look_comment;
    private boolean isScrollUp = false;
    private ShopSkuDialog dialog;
    /**
     * Reused buffer for getLocationInWindow in the scroll listener; index 1 receives the header
     * divider's y position in window pixels.
     */
    private int[] location = new int[]{0, 0};
    private View diver;
    /**
     * True while the title bar, divider and return-to-top button are visible. Only mAnimTitle
     * flips it, so it must stay in step with those views' visibility.
     */
    boolean isShow = true;

    private RelativeLayout icon_add_layout1, icon_add_layout2;
    private LinearLayout addview_1, addview_2, addview_3;
    private TextView tv_baoyou, tv_dixian;
    private View layout_recommend;

    /**
     * Side length in pixels of each recommendation thumbnail, computed once in initContent before
     * any recommendations are added.
     */
    private int picWidth = 0;


    /**
     * Single handler for every clickable id wired by the view binder; each branch is chosen by the
     * view id.
     */
    @OnClick({ R.id.shop_cart, R.id.shop_buy, R.id.shop_add_cart, R.id.shop_back, R.id.shop_return_top, R.id.layout_kefu, R.id.tv_refresh, R.id.buy_panic_btn })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.shop_cart:
                // Without a logged-in user the cart icon opens the login screen instead of the
                // cart. The intent is stored on the activity's mBaseIntent before it is started.
                if (AppConfig.currentUser == null) {
                    getShopCommodityActivity().mBaseIntent = new Intent(getShopCommodityActivity(), NewLoginActivity.class);
                } else {
                    getShopCommodityActivity().mBaseIntent = new Intent(getShopCommodityActivity(), ShopCartActivity.class);
                }
                startActivity(getShopCommodityActivity().mBaseIntent);
                break;
            // The three purchase buttons share one path. It requires a network connection and a
            // loaded shopModel, and the dialog is told to buy immediately for every button except
            // add-to-cart.
            case R.id.shop_buy: // 立即购买
            case R.id.shop_add_cart: // 加入购物车
            case R.id.buy_panic_btn: // 疯抢购买
                if (!TANetWorkUtil.isNetworkAvailable(getShopCommodityActivity().mBaseContext)) {
                    getShopCommodityActivity().showToastPic("网络异常", getShopCommodityActivity());
                    return;
                }
                // shopModel is a public field that nothing in this class assigns. Until it is set,
                // the SKU dialog cannot be built, so the click ends with a toast.
                if (shopModel == null) {
                    getShopCommodityActivity().showToast("无法获取商品规格，请退出重试");
                    return;
                }
                showDialog(view.getId(), shopModel, ((ShopCommodityActivity) getActivity()).getIconImageUrl(), view.getId() != R.id.shop_add_cart);
                break;
            case R.id.shop_return_top:
                listView.smoothScrollToPosition(0);
                break;
            case R.id.shop_back:
                getActivity().finish();
                break;
            case R.id.layout_kefu:
                StrawberryUtil.goChat_GM(getShopCommodityActivity());
                break;
            case R.id.tv_refresh:
                // Retry after a failed load: the retry text is hidden and the spinner shown before
                // the detail request is sent again.
                tv_refresh.setVisibility(View.GONE);
                pull_to_refresh_load_progress.setVisibility(View.VISIBLE);
                initLogic();
                break;
            default:
                break;
        }
    }

    /**
     * b true means a request is in progress: the empty layout and retry text are hidden and the
     * progress bar is shown. b false shows the empty layout with the retry text and hides the
     * progress bar.
     */
    public void request(boolean b) {
        layout_none.setVisibility(b ? View.GONE : View.VISIBLE);
        tv_refresh.setVisibility(b ? View.GONE : View.VISIBLE);
        pull_to_refresh_load_progress.setVisibility(b ? View.VISIBLE : View.GONE);
    }


    /**
     * 关闭动画
     */
    public void hideAnimator() {
        // Animates root_content from the 0.8 scale and negative translation that showDialog
        // applies back to full size and zero offset, with a brief 10-degree tilt on the X axis,
        // over 500 ms.
        FrameLayout draweeContent = (FrameLayout) getActivity().findViewById(R.id.root_content);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(draweeContent, "scaleX", 0.8f, 1).setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(draweeContent, "scaleY", 0.8f, 1).setDuration(500);
        ObjectAnimator rotatey = ObjectAnimator.ofFloat(draweeContent, "rotationX", 0, 10, 0).setDuration(500);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(draweeContent, "translationY", 0).setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, rotatey, translateY);
        animatorSet.setTarget(draweeContent);
        animatorSet.start();
        // Added after start; the listener only logs end and cancel.
        animatorSet.addListener(animationListener);
    }


    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself. ButterKnife then fills the @Bind fields from this root, so they are
        // usable from onViewCreated onward.
        View rootView = inflater.inflate(R.layout.fragment_shopcommodity, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initContent builds the header views and adapter that the detail result
        // fills, so it runs before initLogic sends the request.
        initContent();
        initLocation();
        initLogic();
    }

    /**
     * 初始化view
     */
    private void initContent() {

        // Example: a 1080-pixel screen at density 3 gives dip2px(168) = 504, halved to 252, so
        // picWidth = (1080 - 252) / 3 = 276 pixels after integer division.
        picWidth = (ScreenUtil.getScreenWidth(getShopCommodityActivity()) - ScreenUtil.dip2px(getActivity(), 70 + 49 * 2) / 2) / 3;

        // The header is inflated without a parent, so its views are found here and kept in fields.
        // It is added to the list only after all lookups are done.
        View headView = LayoutInflater.from(getShopCommodityActivity().mBaseContext).inflate(R.layout.shop_commodity_head, null, false);
        diver = headView.findViewById(R.id.diver);
        // When isVerson19 is false, layout_thumbnail is hidden; mAnimTitle likewise recolors it
        // only when isVerson19 is true.
        if (!SystemUtil.isVerson19()) {
            layout_thumbnail.setVisibility(View.GONE);
        }

        // A name held by the activity takes priority; otherwise addHeadCommodity fills the title
        // from the item.
        if (getShopCommodityActivity().getShopName() != null) {
            title_name.setText(getShopCommodityActivity().getShopName());
        }

        title_name.setMaxEms(10);
        title_name.setSingleLine(true);
        sib = (SimpleImageBanner) headView.findViewById(R.id.sib_simple_usage);
        shop_name = (TextView) headView.findViewById(R.id.shop_name);
        shop_price = (TextView) headView.findViewById(R.id.shop_price);
        shop_market_price = (TextView) headView.findViewById(R.id.shop_market_price);
        shop_quantity = (TextView) headView.findViewById(R.id.shop_quantity);

        layout_timer = (LinearLayout) headView.findViewById(R.id.layout_timer);
        downTimer = (RushBuyCountDownTimerView) headView.findViewById(R.id.downTimer);
        img_sold_out = (ImageView) headView.findViewById(R.id.img_sold_out);


        layout_market = (RelativeLayout) headView.findViewById(R.id.layout_market);
        layout_coupon = (LinearLayout) headView.findViewById(R.id.layout_coupon);
        layout_comment = (LinearLayout) headView.findViewById(R.id.layout_comment);
        layout_main_comment = (LinearLayout) headView.findViewById(R.id.layout_main_comment);

        btn_look_comment = (TextView) headView.findViewById(R.id.btn_look_comment);

        tv_dixian = (TextView) headView.findViewById(R.id.tv_dixian);
        tv_baoyou = (TextView) headView.findViewById(R.id.tv_baoyou);


        icon_add_layout1 = (RelativeLayout) headView.findViewById(R.id.icon_add_layout1);
        icon_add_layout2 = (RelativeLayout) headView.findViewById(R.id.icon_add_layout2);
        layout_recommend = headView.findViewById(R.id.layout_recommend);
        addview_1 = (LinearLayout) headView.findViewById(R.id.addview_1);

        addview_2 = (LinearLayout) headView.findViewById(R.id.addview_2);
        addview_3 = (LinearLayout) headView.findViewById(R.id.addview_3);

        // The header is added before setAdapter, which ListView requires on older platforms. The
        // adapter starts with itemDescModels, which nothing here assigns, so it is still null;
        // postResult later supplies the rows.
        listView.addHeaderView(headView);
        shopCommodityAdapter = new ItemDescAdapter(itemDescModels, getShopCommodityActivity());
        listView.setAdapter(shopCommodityAdapter);
        setScroll();
        // Shows the cart badge at once from the activity's stored count; onResume repeats this
        // each time the fragment returns to the foreground.
        changeShopCount(ShopCommodityActivity.SHOP_STORAGE_COUNT);
    }

    private void initLocation() {
        ShopCommodityIsStart = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        changeShopCount(ShopCommodityActivity.SHOP_STORAGE_COUNT);
    }

    private void initLogic() {
        // Starts the detail load for the activity's SHOP_LIST_ITEM with argument 0; the tv_refresh
        // retry uses this same path.
        new ItemDetailRequest(getShopCommodityActivity(), getShopCommodityActivity().SHOP_LIST_ITEM).loadDetail(0);
        LogUtil.d_msg("SHOP_LIST_ITEM=" + getShopCommodityActivity().SHOP_LIST_ITEM);
    }

    /**
     * alphaIn fades from alphaFrom to alphaTo and, with fillAfter, keeps the final alpha. It is
     * set on the thumbnail, the title bar and the divider together. Both animations run for 500
     * ms.
     */
    private void alphaAnimation(int alphaFrom, int alphaTo) {
        AlphaAnimation alphaIn = new AlphaAnimation(alphaFrom, alphaTo);
        AlphaAnimation alpOut = new AlphaAnimation(alphaTo, alphaFrom);

        alphaIn.setDuration(500);
        alphaIn.setFillAfter(true);
        alpOut.setDuration(500);
        alpOut.setFillAfter(true);

        layout_thumbnail.setAnimation(alphaIn);
        title_bg.setAnimation(alphaIn);
        divider1.setAnimation(alphaIn);

        alphaIn.start();
        alpOut.start();
    }

    public void setScroll() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reads the header divider's window y on every scroll callback. Example at density
                // 3: 100dp is 300 pixels, so while the divider is below y = 300 the title bar is
                // hidden, and once it scrolls above that it is shown. isShow stops mAnimTitle from
                // running again on each callback while the state is unchanged.
                diver.getLocationInWindow(location);

                if (location[1] > ScreenUtil.dip2px(getShopCommodityActivity().mBaseContext, 100)) {
                    if (isShow) {
                        mAnimTitle();
                    }

                } else {
                    if (!isShow) {
                        mAnimTitle();
                    }
                }
            }
        });
    }

    // 动画效果渐变
    private void mAnimTitle() {
        // isShow holds the state before the toggle. When true, the title bar, divider,
        // return-to-top button and title are hidden and the thumbnail made transparent; when
        // false, they are shown with the title color. The flag is then inverted.
        title_bg.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (SystemUtil.isVerson19()) {
            layout_thumbnail.setBackgroundColor(getActivity().getResources().getColor(isShow ? R.color.transparent : R.color.title_color));
        }

        divider1.setVisibility(isShow ? View.GONE : View.VISIBLE);
        shop_return_top.setVisibility(isShow ? View.GONE : View.VISIBLE);
        title_name.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (isShow) {
            alphaAnimation(1, 0);
            isShow = false;
        } else {
            alphaAnimation(0, 1);
            isShow = true;
        }
    }


    /**
     * Renders the detail model into the header. margin and width are computed first because
     * getCommodityLayout, called below for each review, sizes its images from them. Example at
     * density 3 on a 1080-pixel screen: margin = 90 and width = (1080 - 72 - 180) / 3 = 276, so
     * three images plus two margins fill the row.
     */
    public void addHeadCommodity(final ItemDetailModel itemDetailModel) {
        layout_none.setVisibility(View.GONE);
        margin = ScreenUtil.dip2px(getActivity(), 30);
        width = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dip2px(getActivity(), 24) - 2 * margin) / 3;

        shop_name.setText(StringUtil.isBlank(itemDetailModel.getTitle()) ? "" : itemDetailModel.getTitle());
        if (getShopCommodityActivity().getShopName() == null) {
            title_name.setText(StringUtil.isBlank(itemDetailModel.getTitle()) ? "" : itemDetailModel.getTitle());
        }

        // The first item image becomes the activity's icon URL only when none was supplied; the
        // SKU dialog is opened with getIconImageUrl.
        if (getShopCommodityActivity().getIconImageUrl() == null && itemDetailModel.getImages() != null && itemDetailModel.getImages().size() > 0) {
            getShopCommodityActivity().setIconImageUrl(itemDetailModel.getImages().get(0));
        }

        shop_price.setText(StringUtil.isBlank(itemDetailModel.getDisplayPrice()) ? "" : "￥" + itemDetailModel.getDisplayPrice());
        shop_market_price.setText(StringUtil.isBlank(itemDetailModel.getDisplayMarketPrice()) ? "" : "市场价" + itemDetailModel.getDisplayMarketPrice());
        layout_market.setVisibility(View.VISIBLE);
        shop_quantity.setText(itemDetailModel.getSales() + "人已购买");

        if (StringUtil.isNotBlank(itemDetailModel.getFreePacket())) {
            tv_baoyou.setText(itemDetailModel.getFreePacket());
            tv_baoyou.setVisibility(View.VISIBLE);
        } else {
            tv_baoyou.setVisibility(View.GONE);
        }

        if (StringUtil.isNotBlank(itemDetailModel.getFullPacket())) {
            tv_dixian.setText(itemDetailModel.getFullPacket());
            tv_dixian.setVisibility(View.VISIBLE);
        } else {
            tv_dixian.setVisibility(View.GONE);
        }


        // 抢购
        if (itemDetailModel.getItemPanic() != null && itemDetailModel.getItemPanic().getRetime() > 0) {
            // A panic sale applies only when getItemPanic() exists with a positive retime. In that
            // case the stock count replaces the sales text, and the timer and rush-buy button
            // replace the normal buy bar. The sold-out mark shows when quantity is zero or less
            // and images exist.
            img_sold_out.setVisibility((itemDetailModel.getQuantity() <= 0 && itemDetailModel.getImages() != null && itemDetailModel.getImages().size() > 0) ? View.VISIBLE : View.GONE);
            shop_quantity.setText("仅剩" + itemDetailModel.getQuantity() + "件");
            layout_timer.setVisibility(View.VISIBLE);
            layout_buy.setVisibility(View.GONE);
            buy_panic_btn.setVisibility(View.VISIBLE);

            // retime is treated as milliseconds: setTime first gets the raw value, then it is
            // split into whole hours, minutes and seconds. Example: 3,723,000 becomes 3723 s,
            // giving 1 h, 2 min, 3 s.
            long timer = itemDetailModel.getItemPanic().getRetime();
            downTimer.setTime(timer);
            timer /= 1000;
            downTimer.setStyle(R.color.title_color, R.color.white);
            downTimer.setTime((int) (timer / 60 / 60), (int) (timer / 60 % 60), (int) (timer % 60));
            downTimer.startTimer();
            downTimer.setDoEndListener(new RushBuyCountDownTimerView.OnDoEndListener() {
                @Override
                public void doEnd() {
                }
            });

        } else {
            // Without a running sale only the timer is hidden; layout_buy and buy_panic_btn keep
            // their layout visibility.
            layout_timer.setVisibility(View.GONE);
        }



        layout_coupon.setVisibility(itemDetailModel.isPerks() ? View.VISIBLE : View.GONE);

        // With no reviews, the whole comment block and its see-all button are hidden. Otherwise
        // each review is added, followed by a 0.5dp grey divider line.
        if (itemDetailModel.getReview() == null || itemDetailModel.getReview().size() == 0) {
            layout_main_comment.setVisibility(View.GONE);
            btn_look_comment.setVisibility(View.GONE);

        } else {
            for (ReviewParam reviewParam : itemDetailModel.getReview()) {
                layout_comment.addView(getCommodityLayout(reviewParam));
                LinearLayout layout = new LinearLayout(getActivity());
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getActivity(), 0.5f)));
                layout.setBackgroundColor(Color.parseColor("#dbdcdc"));
                layout_comment.addView(layout);
            }
            layout_main_comment.setVisibility(View.VISIBLE);
            btn_look_comment.setVisibility(View.VISIBLE);
            // Opens the full review list for the same item id.
            btn_look_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShopEvaluateActivity.class);
                    intent.putExtra("itemId", getShopCommodityActivity().SHOP_LIST_ITEM);
                    startActivity(intent);
                }
            });
        }


        List<String> stringList = itemDetailModel.getImages();
        // The banner is filled and started only when there is at least one image; otherwise it
        // keeps its layout visibility.
        if (stringList != null && stringList.size() > 0) {
            sib.setSource(stringList).startScroll();
            sib.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                }
            });
            sib.setVisibility(View.VISIBLE);
        }

        layout_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Coupons need a user: without one the click opens login, otherwise it opens the
                // coupon list with coupon_type 3.
                if (AppConfig.currentUser == null) {
                    intent = new Intent(getActivity(), NewLoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), CouponActivity.class);
                    intent.putExtra("coupon_type", 3);
                }
                startActivity(intent);
            }
        });


        // The recommendation row appears only when the model has a pack with at least one item.
        if (itemDetailModel.getPack() != null && itemDetailModel.getPack().getItems() != null && itemDetailModel.getPack().getItems().size() > 0) {
            addRecommendView(itemDetailModel.getPack().getItems());
            layout_recommend.setVisibility(View.VISIBLE);
        } else {
            layout_recommend.setVisibility(View.GONE);
        }

        layout_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a ShopRecommendMatchActivity instance already exists, this activity is closed
                // instead of a new one being started.
                if (ShopRecommendMatchActivity.activityInstance != null) {
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), ShopRecommendMatchActivity.class);
                    intent.putExtra("itemId", getShopCommodityActivity().SHOP_LIST_ITEM);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Lays out up to three recommended items in addview_1, addview_2 and addview_3.
     * icon_add_layout1 is placed left of the middle slot and icon_add_layout2 right of it, both at
     * picWidth height. Each icon starts invisible and is shown only when the slot after it is
     * filled, so two items show one icon; the loop returns at a fourth item. Old children are
     * removed first, so a repeated call does not stack views.
     */
    private void addRecommendView(List<ItemModel> items) {
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, picWidth);
        layoutParams2.addRule(RelativeLayout.LEFT_OF, addview_2.getId());

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, picWidth);
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, addview_2.getId());

        icon_add_layout1.setLayoutParams(layoutParams2);
        icon_add_layout2.setLayoutParams(layoutParams3);

        icon_add_layout1.setVisibility(View.INVISIBLE);
        icon_add_layout2.setVisibility(View.INVISIBLE);


        addview_1.removeAllViews();
        addview_2.removeAllViews();
        addview_3.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            ItemModel item = items.get(i);
            if (i == 0) {
                addview_1.addView(addRecommendView(item));
            } else if (i == 1) {
                addview_2.addView(addRecommendView(item));
                icon_add_layout1.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                addview_3.addView(addRecommendView(item));
                icon_add_layout2.setVisibility(View.VISIBLE);
            } else {
                return;
            }
        }


    }

    private View addRecommendView(ItemModel itemModel) {
        // Builds one recommendation cell: a square picWidth image, loaded through GlideImageUtil
        // only when a thumbnail URL is present, plus title and price text.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_shop_commodity_recommend_addview, null, false);
        ImageView iv_img = (ImageView) view.findViewById(R.id.recommend_pic);
        TextView tv_name = (TextView) view.findViewById(R.id.recommend_name);
        TextView tv_price = (TextView) view.findViewById(R.id.recommend_price);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(picWidth, picWidth);
        iv_img.setLayoutParams(layoutParams);

        if (StringUtil.isNotBlank(itemModel.getThumbnail())) {
            GlideImageUtil.setPhotoFast(getShopCommodityActivity(), null, itemModel.getThumbnail(), iv_img, R.drawable.photo_default, R.drawable.img_default_loading);
        }

        // Concatenating with an empty string turns a null title into the text null rather than
        // throwing.
        tv_name.setText(itemModel.getTitle() + "");
        tv_price.setText("￥" + itemModel.getDisplayPrice());

        return view;
    }

    private int margin, width;

    private View getCommodityLayout(ReviewParam reviewParam) {
        // The review content is a JSON string parsed into EvaContentDO. eva, user and the parsed
        // object are dereferenced without checks, so a review lacking any of them throws here.
        final EvaContentDO evaContentDO = JsonUtil.Json2T(reviewParam.getEva().getContent(), EvaContentDO.class);

        View view = getShopCommodityActivity().getLocalView(R.layout.shop_community_item);
        LinearLayout layout_pic = (LinearLayout) view.findViewById(R.id.layout_pic);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count_images);


        // getHide() equal to 1 shows a fixed anonymous label instead of the user's nickname.
        if (reviewParam.getEva().getHide() == 1) {
            name.setText("匿名用户");
        } else {
            name.setText((reviewParam.getUser().getNick() + ""));
        }
        content.setMaxLines(2);
        content.setText(evaContentDO.getContent() + "");
        time.setText(DateUtil.getyyyyMMdd(reviewParam.getEva().getCtime()) + "");

        // Stars are halved for the rating bar, e.g. a stored 10 shows as 5.
        ratingBar.setRating(reviewParam.getEva().getStars() / 2);

        if (evaContentDO.getImages() != null && evaContentDO.getImages().size() != 0) {
            // At most three thumbnails are shown. The first has no left margin and the others get
            // margin, matching the width computed in addHeadCommodity.
            int size = evaContentDO.getImages().size() > 3 ? 3 : evaContentDO.getImages().size();
            for (int i = 0; i < size; i++) {
                final int photo_position = i;
                ImageView img = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                if (i != 0) {
                    layoutParams.setMargins(margin, 0, 0, 0);
                }
                img.setLayoutParams(layoutParams);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideImageUtil.setPhotoFast(getActivity(), null, evaContentDO.getImages().get(i).getImgUrl(), img, R.drawable.photo_default);

                // Tapping a thumbnail opens the photo viewer with all of the review's images, not
                // just the three shown, serialized under KD, plus the tapped index under KP.
                // photo_position is a final copy so the listener captures this iteration's index.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> photos = new ArrayList<String>();
                        for (ImageDO imageDO : evaContentDO.getImages()) {
                            photos.add(imageDO.getImgUrl());
                        }
                        Intent intent = new Intent(getActivity(), PhotoFlowActivity.class);
                        intent.putExtra("KD", JsonUtil.list2JsonSerial(photos));
                        intent.putExtra("KP", photo_position);
                        getActivity().startActivity(intent);
                    }
                });

                layout_pic.addView(img);
            }
            layout_pic.setVisibility(View.VISIBLE);

            // The total count label shows only when there are more than two images; e.g. 5 images
            // give three thumbnails plus a count of 5.
            tv_count.setText("共" + evaContentDO.getImages().size() + "张");
            tv_count.setVisibility(evaContentDO.getImages().size() > 2 ? View.VISIBLE : View.GONE);
        } else {
            layout_pic.setVisibility(View.GONE);
            tv_count.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Null or empty lists are ignored, so the adapter keeps whatever rows it already has.
     */
    public void postResult(List<ItemDescModel> itemDescModels) {
        if (itemDescModels != null && itemDescModels.size() != 0) {
            shopCommodityAdapter.setItems(itemDescModels);
        }
    }

    /**
     * Sends the chosen SKU id and buy count for the activity's current item to the cart request.
     */
    public void addShopCartPost(ItemSkuModel itemSkuModel) {
        new AddCartRequest(getShopCommodityActivity(), getShopCommodityActivity().SHOP_LIST_ITEM, itemSkuModel.getSkuId(), itemSkuModel.getBuyCount()).addToCart(0);
    }


    /**
     * Zero hides the cart badge; any other value, including a negative one, is shown as its
     * number.
     */
    public void changeShopCount(int shopCount) {
        if (shopCount == 0) {
            shop_img_new.setVisibility(View.GONE);
        } else {
            shop_img_new.setVisibility(View.VISIBLE);
            shop_img_new.setText(shopCount + "");
        }
    }

    /**
     * Opens the SKU dialog, then shrinks root_content to 0.8 scale, tilts it briefly and moves it
     * up by a tenth of the display width. Example: a 1080-pixel-wide display gives translationY =
     * -108.
     */
    protected void showDialog(int viewId, ItemDetailModel shopModel, String imagePath, boolean isBuyNow) {
        dialog = new ShopSkuDialog(this, shopModel, imagePath, viewId != R.id.shop_add_cart);

        dialog.show();


        Display display = getActivity().getWindowManager().getDefaultDisplay();
        FrameLayout draweeContent = (FrameLayout) getActivity().findViewById(R.id.root_content);


        ObjectAnimator scaleX = ObjectAnimator.ofFloat(draweeContent, "scaleX", 1, 0.8f).setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(draweeContent, "scaleY", 1, 0.8f).setDuration(500);

        ObjectAnimator rotatey = ObjectAnimator.ofFloat(draweeContent, "rotationX", 0, 10, 0).setDuration(500);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(draweeContent, "translationY", -display.getWidth() * 0.2f / 2).setDuration(500);


        AnimatorSet animatorset = new AnimatorSet();
        animatorset.playTogether(scaleX, scaleY, rotatey, translateY);
        animatorset.setTarget(draweeContent);
        animatorset.start();

    }

    /**
     * Used by hideAnimator; it only logs end and cancel events under the anim tag.
     */
    Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            LogUtil.d("anim", "end");
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            LogUtil.d("anim", "cancel");
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * The cast fails if the host is not a ShopCommodityActivity, and getActivity returns null
     * while the fragment is detached.
     */
    public ShopCommodityActivity getShopCommodityActivity() {
        return ((ShopCommodityActivity) getActivity());
    }


}
