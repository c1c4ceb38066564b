/*
 * Lets the user choose a SKU and a quantity of a product, then either buy it at once or add it to
 * the cart. show builds the dialog and bindViews wires its views, choosing a list or grid layout
 * and sizing the list. SKU taps reach onSpecClick, which highlights the choice and sets buyCount,
 * and the count and confirm buttons reach onClick. Buying now opens the order screen; adding to
 * the cart flies a copy of the product icon to the fragment's cart view, and when that flight ends
 * the dialog closes and the cart count and cart request are updated.
 */
package com.ai.qibo.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.recyclerview.ShopSpecAdapter;
import com.ai.qibo.dao.domain.shop.ItemDetailModel;
import com.ai.qibo.dao.domain.shop.ItemSkuModel;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.ui.activity.ShopOrderActivity;
import com.ai.qibo.ui.fragment.ShopCommodityFragment;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopSkuDialog implements View.OnClickListener,
        ShopSpecAdapter.SpecClickListener {

    private ShopCommodityActivity activity;

    private Dialog dialog;

    ItemDetailModel itemDetail;

    private ItemSkuModel selectedSku;

    private List<ItemSkuModel> skus;

    /**
     * Quantity to buy; it stays 0 until a SKU is chosen and is at least 1 afterwards, so the
     * buttons treat 0 as no SKU selected yet.
     */
    private int buyCount = 0;

    // 购买 或者 加入购物车 确定
    private boolean buyNow;

    private RelativeLayout reduceButton;

    private RelativeLayout addButton;

    private TextView countText;

    private TextView nameText;

    private TextView priceText;

    private ImageView iconImage;

    private TextView confirmButton;

    private RecyclerView skuList;

    private ImageView closeButton;

    /**
     * Number of SKUs, used to work out how many rows the list shows.
     */
    private int skuCount;

    /**
     * Gap between rows, row height and the bottom area's height for a single row are all kept in
     * pixels for adjustLayoutHeights.
     */
    public int gapPx;

    private View bottomLayout;

    private int itemHeight;

    private int bottomHeight;

    private String title;

    private String photoUrl;

    private String coverImageUrl = null;

    private ShopSpecAdapter skuAdapter;

    private long selectedSkuId = 0;

    /**
     * Position of the selected SKU, -1 until one is chosen; the buttons read skus at this index
     * only after checking that buyCount is not 0, which keeps -1 from being used.
     */
    private int selectedIndex = -1;

    /**
     * Layout and text of the highlighted SKU cell, put back to the normal style when another cell
     * is picked.
     */
    public RelativeLayout selectedSpecLayout = null;

    public TextView selectedSpecText = null;

    private View maskView;

    private FrameLayout animationContainer;

    private int[] location = new int[2];

    private int animDuration = 500;

    /**
     * Number of fly animations running, raised on start and lowered on end; while above 0 the
     * close buttons and a new cart flight are ignored.
     */
    private int animatingCount = 0;

    /**
     * Set once every running flight has ended; the handler then clears the container and resets
     * it, and startFlyAnimation clears leftover views first when it finds it set.
     */
    private boolean animationIdle = false;

    private RelativeLayout dialogView;

    /**
     * Built with the dialog object, so it runs on the looper of the thread that created it;
     * message 0 removes the finished flight copies from the animation container.
     */
    private Handler animHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        animationContainer.removeAllViews();
                    } catch (Exception e) {
                    }
                    animationIdle = false;
                    break;
                default:
                    break;
            }
        }

    };

    public ShopCommodityFragment fragment;

    final Animation inAnimation, outAnimation;

    /**
     * 单个sku的弹出框
     *
     * @param fragment
     * @param skus
     * @param imgeUrl
     * @param buyNow        立即购买行为
     */
    public ShopSkuDialog(ShopCommodityFragment fragment, ItemDetailModel skus, String imgeUrl,
                         boolean buyNow) {
        this.fragment = fragment;
        this.activity = fragment.getShopCommodityActivity();
        this.itemDetail = skus;
        this.title = skus.getTitle();
        this.photoUrl = imgeUrl;
        // getMeas supplies the SKU list, and skuCount reads it again below, so a null list fails
        // here.
        this.skus = skus.getMeas();
        // 设置商品的cover
        if (skus.getImages() != null && skus.getImages().size() > 0) {
            // The cover sent with the SKU stays null when the product has no images.
            coverImageUrl = skus.getImages().get(0);
        }
        this.buyNow = buyNow;
        skuCount = skus.getMeas().size();
        gapPx = ScreenUtil.dip2px(activity, 10f);
        itemHeight = ScreenUtil.dip2px(activity, 33f);
        bottomHeight = ScreenUtil.dip2px(activity, 140f);
        inAnimation = AnimationUtils.loadAnimation(activity, R.anim.photo_dialog_in_anim);
        outAnimation = AnimationUtils.loadAnimation(activity, R.anim.photo_dialog_out_anim);
    }

    public void dismiss() {    // 关闭动画
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        // The fragment's hideAnimator is called even when no dialog is open.
        this.fragment.hideAnimator();
    }

    public void show() {
        // Any earlier dialog is cancelled so only one is open at a time.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        // dialog透明提示框对话框
        dialogView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_shopcart, null, true);
        bindViews(dialogView);
        nameText.setText("" + itemDetail.getTitle());
        priceText.setText("￥：" + itemDetail.getDisplayPrice());
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface d) {
                // Dialog.cancel delivers this listener through a posted message, so after dismiss
                // has nulled this.dialog the check fails and closeDialog is not run twice; a tap
                // outside still cancels the current dialog and reaches closeDialog.
                if (d == ShopSkuDialog.this.dialog) {
                    closeDialog();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 监听到返回按钮点击事件
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    closeDialog();
                }
                // Returning false lets the dialog still handle the back key; its cancel then
                // arrives after this.dialog is null, so the listener above does nothing.
                return false;
            }
        });

        dialog.show();
        // closeDialog sets this activity flag back to false.
        activity.DialogIsShow = true;
    }

    private void bindViews(RelativeLayout view) {
        maskView = view.findViewById(R.id.yinyin);
        animationContainer = (FrameLayout) view.findViewById(R.id.animation_viewGroup);
        iconImage = (ImageView) view.findViewById(R.id.shop_icon);
        closeButton = (ImageView) view.findViewById(R.id.btn_close_shop_dialog);
        bottomLayout = view.findViewById(R.id.dialog_layout_bottom);
        confirmButton = (TextView) view.findViewById(R.id.dialog_btn_sure);
        priceText = (TextView) view.findViewById(R.id.shop_price);
        nameText = (TextView) view.findViewById(R.id.shop_name);
        countText = (TextView) view.findViewById(R.id.shop_buy_count);
        reduceButton = (RelativeLayout) view.findViewById(R.id.shop_chose_reduce);
        addButton = (RelativeLayout) view.findViewById(R.id.shop_chose_add);
        skuList = (RecyclerView) view.findViewById(R.id.recyclerView);
        // When StringUtil.isEven reports the SKU count as even the SKUs go in a two-column grid,
        // otherwise in a single column.
        if (!StringUtil.isEven(skus.size())) {
            skuList.setLayoutManager(new LinearLayoutManager(activity));
        } else {
            skuList.setLayoutManager(new GridLayoutManager(activity, 2));
        }
        skuAdapter = new ShopSpecAdapter(this, skus);
        maskView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        skuList.setAdapter(skuAdapter);
        skuAdapter.setSpecListener(this);
        GlideImageUtil.setPhotoFast(activity, null, photoUrl, iconImage,
                R.drawable.photo_default);
        // Must run after skuList and bottomLayout are found above.
        adjustLayoutHeights();
    }

    private void adjustLayoutHeights() {
        int tmpCnt = skuCount;
        // Rows shown match the layout choice: an even count is halved for the two-column grid, and
        // at most 4 rows are shown.
        if (StringUtil.isEven(skuCount)) {
            tmpCnt = skuCount / 2;
        }
        if (tmpCnt > 4) {
            tmpCnt = 4;
        }
        ViewGroup.LayoutParams p = skuList.getLayoutParams();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The list grows by one row height plus one gap per extra row and the bottom area shrinks
        // by the same amount, so their sum stays itemHeight + bottomHeight; e.g. 6 SKUs give 3
        // rows, a list of 3×33 + 2×10 = 119 dp and a bottom of 140 − 2×43 = 54 dp, together 173
        // dp.
        p.height = itemHeight * tmpCnt + (tmpCnt - 1) * gapPx;
        skuList.setLayoutParams(p);
        ViewGroup.LayoutParams lp = bottomLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = bottomHeight - (tmpCnt - 1) * (gapPx + itemHeight);
        bottomLayout.setLayoutParams(lp);
    }

    private void showSkuInfo(int index) {
        // selectedSkuId tracks the chosen SKU's id alongside selectedIndex.
        selectedSkuId = skus.get(index).getSkuId();
        nameText.setText(skus.get(index).getValue() != null ? "已选：" + skus.get(index).getValue() : "");
        // A price of 0 is shown as a question mark instead of a number.
        priceText.setText(skus.get(index).getPrice() != 0 ? "￥：" + skus.get(index).getPrice() : "￥：？");
    }

    @Override
    public void onSpecClick(View view, int position) {
        // Tapping the already selected SKU does nothing.
        if (position != selectedIndex) {
            if (skus.get(position).getQuantity() == 0) {
                activity.showToast("没有该规格商品哦~");
            } else {
                // The count is cut down to the new SKU's stock, e.g. 5 chosen with 3 in stock
                // becomes 3.
                if (skus.get(position).getQuantity() < buyCount) {
                    buyCount = skus.get(position).getQuantity();
                    countText.setText("" + buyCount);
                }
                // A first selection starts the count at 1.
                if (buyCount == 0) {
                    buyCount = 1;
                }
                RelativeLayout _specLayout = (RelativeLayout) view
                        .findViewById(R.id.shop_spec_layout);
                TextView _specText = (TextView) view
                        .findViewById(R.id.shop_spec_text);
                _specLayout
                        .setBackgroundResource(R.drawable.shop_spec_p);
                _specText.setTextColor(activity.getResources().getColor(
                        R.color.shop_spec_p));
                // The previously highlighted cell is put back to the normal style.
                if (selectedSpecLayout != null) {
                    selectedSpecLayout.setBackgroundResource(R.drawable.shop_spec_n);
                }
                if (selectedSpecText != null) {
                    selectedSpecText.setTextColor(activity.getResources().getColor(
                            R.color.shop_spec_n));
                }
                selectedSpecLayout = _specLayout;
                selectedSpecText = _specText;
                selectedIndex = position;
                showSkuInfo(position);
            }

        }
    }

    public void closeDialog() {
        dismiss();
        activity.DialogIsShow = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_close_shop_dialog:
            case R.id.yinyin:
                // Closing is ignored while a cart flight is running, since the flight's end closes
                // the dialog itself.
                if (animatingCount < 1) {
                    closeDialog();
                }
                break;
            case R.id.shop_chose_reduce:
                // The count never drops below 1: 2 becomes 1, and 1 stays.
                if (buyCount >= 2) {
                    buyCount--;
                    countText.setText("" + buyCount);
                }
                break;
            case R.id.shop_chose_add:
                if (buyCount == 0) {
                    activity.showToast("还没有选择规格哦~");
                } else {
                    // The count cannot pass the selected SKU's stock; at the limit a toast shows
                    // the stock instead.
                    if (buyCount >= skus.get(selectedIndex).getQuantity()) {
                        activity.showToast("库存只有"
                                + skus.get(selectedIndex).getQuantity() + "哟~~");
                    } else {
                        buyCount++;
                        countText.setText("" + buyCount);
                    }
                }
                break;
            case R.id.dialog_btn_sure:
                // Without a logged-in user, confirm opens the login screen and nothing else
                // happens.
                if (!AppConfig.loggedIn
                        || AppConfig.currentUser == null) {
                    activity.mBaseIntent = new Intent(activity.mBaseContext, NewLoginActivity.class);
                    activity.startActivity(activity.mBaseIntent);
                } else {
                    if (buyCount == 0) {
                        activity.showToast("您还没有选择规格哦~");
                    } else {
                        // Stock is checked again against the current count before anything is sent
                        // on.
                        if (buyCount > skus.get(selectedIndex).getQuantity()) {
                            activity.showToast("库存只有"
                                    + skus.get(selectedIndex).getQuantity() + "哟~~");
                        } else {

                            // A new SKU object carries only the fields the order or cart needs,
                            // plus the count, cover, title and flash-sale flag.
                            final ItemSkuModel sku = new ItemSkuModel();
                            sku.setSkuId(skus.get(selectedIndex).getSkuId());
                            sku.setValue(skus.get(selectedIndex).getValue());
                            sku.setPrice(skus.get(selectedIndex).getPrice());
                            sku.setBuyCount(buyCount);
                            sku.setShopIcon(coverImageUrl);
                            sku.setShopTitle(title);
                            sku.setItemPanic(itemDetail.getItemPanic());//是否秒杀
                            if (buyNow) {
                                Intent intent = new Intent(activity,
                                        ShopOrderActivity.class);
                                List<ItemSkuModel> sks = new ArrayList<ItemSkuModel>();
                                sks.add(sku);
                                intent.putExtra("ShopOrderActivity_GoIntoId", 1);
                                intent.putExtra("fromCart", false);
                                // The order screen gets a JSON list holding this one SKU and the
                                // total, count times unit price, e.g. 3 × 20 = 60.
                                intent.putExtra("Shop_All_Item_SkuModel",
                                        JsonUtil.list2JsonSerial(sks));
                                intent.putExtra("Shop_All_Price",
                                        buyCount
                                                * skus.get(selectedIndex)
                                                .getPrice());
                                activity.startActivity(intent);
                                closeDialog();
                            } else {
                                // Kept for the flight's end listener, which posts it to the cart.
                                selectedSku = sku;
                                // A tap while a flight is running builds the SKU but starts no new
                                // flight.
                                if (animatingCount < 1) {
                                    // 加入购物车动画
                                    int[] location = new int[2];
                                    // The icon's window coordinates are where the flight starts.
                                    iconImage.getLocationInWindow(location);
                                    startFlyAnimation(
                                            iconImage.getDrawable(), location);
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSpecLongClick(View view, int position) {
    }

    /**
     * 启动动画
     */
    private void startFlyAnimation(Drawable focusImageDrawable, int[] startLocation) {
        // When the idle flag is set, leftover views from an earlier flight are removed before the
        // new flight is added.
        if (!animationIdle) {
            animateToCart(focusImageDrawable, startLocation);
        } else {
            try {
                animationContainer.removeAllViews();
                animationIdle = false;
                animateToCart(focusImageDrawable, startLocation); // 开始执行动画
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                animationIdle = true;
            }
        }

    }

    /**
     * 执行动画主要方法
     */
    private void animateToCart(Drawable focusImageDrawable, int[] startLocation) {
        int[] endLocation = new int[2];
        // The fragment's cart view gives the flight's end point in window coordinates.
        fragment.shop_cart.getLocationInWindow(endLocation); // 购物车的位置传递给endLocation数组
        // 动画效果集
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0f, 1.0f, 0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.1f);
        // Shrinks the copy to nothing around a pivot at 10% of its own width and height.
        scale.setDuration(animDuration);
        scale.setFillAfter(true);
        int width = fragment.shop_cart.getWidth();
        int height = fragment.shop_cart.getHeight();
        ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(focusImageDrawable);// 商品图标
        View view = attachToContainer(animationContainer, imageView, startLocation);
        view.setAlpha(0.8f);

        // Offset from start to cart, less half the cart's size, e.g. start (100, 800), cart at
        // (900, 1700) and 80×80 in size give 760 and 860.
        int endX = endLocation[0] - startLocation[0] - width / 2; // 动画结束x点
        int endY = endLocation[1] - startLocation[1] - height / 2; // 动画结束y点
        TranslateAnimation translateX = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, endX,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, endY);
        // 1080 degrees is three full turns around the copy's centre.
        RotateAnimation rotate = new RotateAnimation(0, 1080,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(animDuration);
        translateX.setDuration(animDuration);
        // Passing true makes the three animations share one interpolator; each lasts animDuration,
        // 500 ms.
        AnimationSet animationSet = new AnimationSet(true);
        // The copy stays in its final shrunken state until the handler clears the container.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotate);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(translateX);

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                animatingCount++;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                animatingCount--;
                // Only the last flight to end marks the container idle and asks the handler to
                // clear it.
                if (animatingCount == 0) {
                    animationIdle = true;
                    animHandler.sendEmptyMessage(0);
                }
                // closeDialog guards on a null dialog, so this also works if the dialog is already
                // gone.
                closeDialog();
                // The cart total grows by buyCount as it is when the flight ends.
                activity.SHOP_STORAGE_COUNT += buyCount;// 购物车数量加+buyCount
                fragment.changeShopCount(activity.SHOP_STORAGE_COUNT);
                fragment.addShopCartPost(selectedSku);
            }

        });
        view.startAnimation(animationSet);
    }

    private View attachToContainer(ViewGroup animationContainer,
                                   View animationView, int[] location) {
        int x = location[0];
        int y = location[1];
        // The copy is added to the container at the icon's size, with the start coordinates used
        // as its left and top margins.
        animationContainer.addView(animationView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.iconImage.getWidth(),
                this.iconImage.getHeight());
        params.leftMargin = x;
        params.topMargin = y;
        animationView.setLayoutParams(params);

        return animationView;
    }

}
