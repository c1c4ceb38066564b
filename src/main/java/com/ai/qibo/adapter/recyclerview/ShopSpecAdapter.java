/*
 * Shows the value of each SKU as a cell in the spec picker of a ShopSkuDialog. Padding around each
 * cell is chosen from the list size and the cell position, using the dialog's gapPx as the gap.
 * Out-of-stock specs get their own background and text color. Clicks and long clicks go to an
 * optional SpecClickListener with the holder's current layout position. Inflation and resources
 * come from the activity reached through the dialog's fragment.
 */
package com.ai.qibo.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.dao.domain.shop.ItemSkuModel;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.view.dialog.ShopSkuDialog;

import java.util.List;

public class ShopSpecAdapter extends RecyclerView.Adapter {
    private ShopSkuDialog dialog;
    private ShopCommodityActivity activity;
    /**
     * Held by reference; changes to the caller's list show only after the adapter is notified.
     */
    private List<ItemSkuModel> skuItems;
    private SpecClickListener specListener;

    class SpecViewHolder extends RecyclerView.ViewHolder {
        LinearLayout specMainLayout;
        RelativeLayout specLayout;
        TextView specText;

        public SpecViewHolder(View itemView) {
            super(itemView);
            specMainLayout = (LinearLayout) itemView.findViewById(R.id.shop_spec_main);
            specLayout = (RelativeLayout) itemView.findViewById(R.id.shop_spec_layout);
            specText = (TextView) itemView.findViewById(R.id.shop_spec_text);
        }
    }

    public ShopSpecAdapter(ShopSkuDialog dialog, List<ItemSkuModel> skuItems) {
        this.dialog = dialog;
        // dialog.fragment must already be set when the adapter is built, or this line throws.
        activity = dialog.fragment.getShopCommodityActivity();
        this.skuItems = skuItems;
    }

    public void setSpecListener(SpecClickListener specListener) {
        this.specListener = specListener;
    }

    public interface SpecClickListener {
        public void onSpecClick(View view, int position);

        public void onSpecLongClick(View view, int position);
    }

    public SpecViewHolder createSpecViewHolder(ViewGroup parent, int viewType) {
        return new SpecViewHolder(LayoutInflater.from(activity).inflate(R.layout.shop_spec_item, parent, false));
    }

    public void bindSpec(final SpecViewHolder holder, int position) {
        holder.specText.setText(skuItems.get(position).getValue());
        // With an even-sized list of more than two, cells at positions where isEven holds get a
        // right gap, and the others get a left gap. Only positions above 1 also get a top gap.
        // Tracing size 4 this way gives positions 0 and 1 no top gap, and 2 and 3 a top gap.
        if (StringUtil.isEven(skuItems.size())) {
            if (skuItems.size() > 2) {
                if (StringUtil.isEven(position)) {
                    if (position > 1) {
                        holder.specMainLayout.setPadding(0, dialog.gapPx, dialog.gapPx, 0);
                    } else {
                        holder.specMainLayout.setPadding(0, 0, dialog.gapPx, 0);
                    }
                } else {
                    if (position > 1) {
                        holder.specMainLayout.setPadding(dialog.gapPx, dialog.gapPx, 0, 0);
                    } else {
                        holder.specMainLayout.setPadding(dialog.gapPx, 0, 0, 0);
                    }
                }
            } else if (skuItems.size() < 3) {
                if (StringUtil.isEven(position)) {
                    holder.specMainLayout.setPadding(0, 0, dialog.gapPx, 0);
                } else {
                    holder.specMainLayout.setPadding(dialog.gapPx, 0, 0, 0);
                }
            }
        } else {
            // When isEven(size) is false, more than one item gives each cell a top gap only; a
            // single item gets no padding set here.
            if (skuItems.size() > 1) {
                holder.specMainLayout.setPadding(0, dialog.gapPx, 0, 0);
            }
        }
        // Both branches set the background and text color, so a recycled holder never keeps an
        // earlier row's stock styling.
        if (skuItems.get(position).getQuantity() <= 0) {
            //该详细规格无货
            holder.specLayout.setBackgroundResource(R.drawable.shop_spec_none);
            holder.specText.setTextColor(activity.getResources().getColor(R.color.shop_spec_none));
        } else {
            holder.specLayout.setBackgroundResource(R.drawable.shop_spec_n);
            holder.specText.setTextColor(activity.getResources().getColor(R.color.shop_spec_n));
        }
        // Listeners are attached only when a listener is set before binding; rows bound earlier
        // get none.
        if (specListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position at click time, not the position captured during
                    // binding.
                    int position = holder.getLayoutPosition();
                    specListener.onSpecClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    specListener.onSpecLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so the normal click may
                    // also fire when the press ends.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return skuItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes SpecViewHolder instances.
        ShopSpecAdapter.SpecViewHolder myHolder = (ShopSpecAdapter.SpecViewHolder) holder;
        bindSpec(myHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSpecViewHolder(parent, viewType);
    }
}
