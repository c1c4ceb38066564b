/*
 * Shows one cart line per CartItemModel: image, title, count, total price, spec and the selected
 * mark. A row tap opens the commodity screen; delete and select defer to the ShopCartView. The
 * plus and minus buttons change the count on screen at once but delay the server update. Each
 * press posts message 1001 a second later, and the handler then sends the pending item to
 * cartView.update. pendingPosition, pendingItem and pendingCount are shared by both buttons and
 * the handler. When another row is edited while one is pending, the older change is sent first so
 * it is not lost.
 */
package com.ai.qibo.adapter.recyclerview;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.dao.domain.shop.CartItemModel;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.ui.view.ShopCartView;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;

public class ShopCartAdapter extends BaseListAdapter<CartItemModel> {

    /**
     * Working count for the latest plus or minus press; it is reloaded from the item on each press
     * and reset to 0 after a submission.
     */
    private int pendingCount = 0;
    private ShopCartView cartView;
    /**
     * -1 means nothing awaits submission; otherwise this is the bound position of the row whose
     * count change is waiting.
     */
    private int pendingPosition = -1;
    /**
     * Starts as an empty model; every path to submitPendingChange requires pendingPosition != -1,
     * which is only set together with a real item here.
     */
    private CartItemModel pendingItem;

    public ShopCartAdapter(ShopCartView cartView) {
        this.cartView = cartView;
        pendingItem = new CartItemModel();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shopcart_item, parent, false);
        return new MyHolder(view);
    }

    /**
     * Total for the line, not the unit price: price 12.5 and count 3 give "￥37.50".
     */
    private String formatPrice(double price, int count) {
        return "￥" + String.format("%.2f", count * price);
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, final int position, final CartItemModel item) {
        if (holder instanceof MyHolder) {
            GlideImageUtil.setBigPhotoFast(cartView.getActivity(), null, item.getMainImage(), ((MyHolder) holder).shop_icon, ImageUtil.PhotoType.BIG);
            ((MyHolder) holder).shop_name.setText(item.getItemTitle());
            ((MyHolder) holder).shop_price.setText(formatPrice(item.getPrice(), item.getCartCount()));
            ((MyHolder) holder).shop_count.setText(item.getCartCount() + "");
            ((MyHolder) holder).shop_meas.setText("规格：" + item.getMeas());
            ((MyHolder) holder).cartCount = item.getCartCount();
            ((MyHolder) holder).iv_chose.setImageResource(item.isCartModelChose() ? R.drawable.img_checked : R.drawable.img_checked_selector);
            ((MyHolder) holder).layout_shopCart_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(cartView.getActivity(), ShopCommodityActivity.class);
                    intent.putExtra("SHOP_LIST_ITEM", item.getItemId());
                    cartView.getActivity().startActivity(intent);
                    ((MyHolder) holder).shop_icon.setDrawingCacheEnabled(false);
                }
            });
            ((MyHolder) holder).shop_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes are ignored during a swipe refresh; getAdapterPosition reflects
                    // removals made since this row was bound.
                    if (!cartView.mSwipeContainer.isRefreshing()) {
                        cartView.deleteCommodity(((MyHolder) holder).getAdapterPosition(), item);
                    }
                }
            });
            ((MyHolder) holder).chose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyHolder) holder).iv_chose.setImageResource(item.isCartModelChose() ? R.drawable.img_checked_selector : R.drawable.img_checked);
                    cartView.mCartItemModels.get(position).setCartModelChose(!item.isCartModelChose());
                    cartView.showBottomView(cartView.mCartItemModels);
                }
            });
            ((MyHolder) holder).shop_chose_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TANetWorkUtil.isNetworkAvailable(cartView.getActivity())) {
                        cartView.getActivity().showToastPic("网络无连接", cartView.getActivity());
                    } else if (item.getCartCount() >= item.getQuantity()) {
                        cartView.getActivity().showToast("商品不足");
                    } else if (!cartView.mSwipeContainer.isRefreshing()) {
                        // A fast repeat on the same row cancels the queued send, so the delay
                        // restarts and presses merge. A press on another row while one is pending
                        // sends the older row now, because pendingItem is about to be replaced. A
                        // slow repeat on the same row leaves the earlier message queued; that
                        // message sends the latest count, and the later one then finds -1 and does
                        // nothing.
                        if (pendingPosition == position && DateUtil.isFastClick()) {
                            delayHandler.removeMessages(1001);
                        } else if (pendingPosition != position && pendingPosition != -1) {
                            delayHandler.removeMessages(1001);
                            submitPendingChange();
                        }
                        // The model is updated before the labels, so the price uses the new count:
                        // count 2 at price 10 becomes 3 and shows "￥30.00".
                        pendingCount = item.getCartCount();
                        pendingCount++;
                        item.setCartCount(pendingCount);
                        ((MyHolder) holder).shop_count.setText(pendingCount + "");
                        ((MyHolder) holder).shop_price.setText(formatPrice(item.getPrice(), item.getCartCount()));
                        Message msg = new Message();
                        msg.what = 1001;
                        // One second gives further presses time to merge into a single update.
                        delayHandler.sendMessageDelayed(msg, 1000L);
                        pendingPosition = position;
                        pendingItem = item;
                    }
                }
            });
            ((MyHolder) holder).shop_chose_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TANetWorkUtil.isNetworkAvailable(cartView.getActivity())) {
                        cartView.getActivity().showToastPic("网络无连接", cartView.getActivity());
                    } else if (item.getCartCount() > 1 && !cartView.mSwipeContainer.isRefreshing()) {
                        if (pendingPosition == position && DateUtil.isFastClick()) {
                            delayHandler.removeMessages(1001);
                        } else if (pendingPosition != position && pendingPosition != -1) {
                            delayHandler.removeMessages(1001);
                            submitPendingChange();
                        }
                        pendingCount = item.getCartCount();
                        pendingCount--;
                        item.setCartCount(pendingCount);
                        ((MyHolder) holder).shop_count.setText(pendingCount + "");
                        ((MyHolder) holder).shop_price.setText(formatPrice(item.getPrice(), item.getCartCount()));
                        Message msg = new Message();
                        msg.what = 1001;
                        delayHandler.sendMessageDelayed(msg, 1000L);
                        pendingPosition = position;
                        pendingItem = item;
                    }
                }
            });
        }
    }

    // Sends the pending quantity change once no further click arrived within the delay
    public Handler delayHandler = new Handler() {
        // Message 1003 cancels any queued 1001 without sending. Message 1001 sends only while a
        // change is pending, so a stale message after an early send does nothing. The handler runs
        // on the looper of the thread that built the adapter.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1003:
                    removeMessages(1001);
                    break;
                case 1001:
                    if (pendingPosition != -1) {
                        submitPendingChange();
                    }
                    break;

            }
        }
    };

    private void submitPendingChange() {
        // Pending state is cleared before update runs, so any 1001 still queued finds nothing to
        // send; pendingItem is left pointing at the item just sent.
        pendingPosition = -1;
        pendingCount = 0;
        //提交修改
        LogUtil.d(getClass().getName(), "开始更改商品数量请求");
        cartView.update(pendingItem);
    }

    /**
     * Row holder whose views are filled by ButterKnife when it is built.
     */
    class MyHolder extends BaseListAdapter.ItemViewHolder {

        @Bind(R.id.layout_shopCart_item)
        RelativeLayout layout_shopCart_item;
        @Bind(R.id.chose)
        RelativeLayout chose;
        @Bind(R.id.iv_chose)
        ImageView iv_chose;
        @Bind(R.id.shop_icon)
        ImageView shop_icon;
        @Bind(R.id.shop_name)
        TextView shop_name;
        @Bind(R.id.shop_count)
        TextView shop_count;
        @Bind(R.id.shop_price)
        TextView shop_price;
        @Bind(R.id.shop_meas)
        TextView shop_meas;
        @Bind(R.id.shop_delete)
        RelativeLayout shop_delete;
        @Bind(R.id.shop_chose_reduce)
        RelativeLayout shop_chose_reduce;
        @Bind(R.id.shop_chose_add)
        RelativeLayout shop_chose_add;

        int cartCount = 0;

        public MyHolder(View itemView) {
            super(itemView);
            // Must run before bindItem reads any of the bound views.
            ButterKnife.bind(this, itemView);
        }

        /**
         * These empty handlers take taps on the price label and center area without doing
         * anything.
         */
        @OnClick(R.id.shop_price)
        public void shop_price() {
        }

        @OnClick(R.id.layout_shopCart_item_center)
        public void layout_shopCart_item_center(View view) {
        }
    }


}
