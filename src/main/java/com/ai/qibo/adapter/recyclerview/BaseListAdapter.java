/*
 * Keeps its own list of items and leaves row creation and binding to subclasses through
 * createItemViewHolder and bindItem. setItems swaps the whole list and redraws every row, while
 * removeItem drops one row with its removal animation. On bind, the item index is taken from the
 * holder's layout position, minus one when a header view is present. If a click listener is set,
 * it receives that index and the bound item.
 */
package com.ai.qibo.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter: setItems copies the given elements into this list, so the caller's
     * list object is not shared.
     */
    private List<T> items = new ArrayList<>();
    private View headerView = null;
    private OnItemClickListener itemClickListener;

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // addAll throws a NullPointerException on a null list, after clear has already emptied the
        // adapter.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Index is into items, not the adapter position; an index outside 0..size-1 throws
        // IndexOutOfBoundsException before any notification.
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1 unless a subclass overrides this, so createItemViewHolder
        // receives 1.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Index comes from the holder's layout position rather than the position argument; with a
        // header set, layout position 3 maps to item 2.
        final int index = getPosition(holder);
        final T item = items.get(index);
        bindItem(holder, index, item);
        // Index and item are captured at bind time, so a click reports the values from the last
        // bind of this holder.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(index, item);
                }
            });
        }
    }

    public int getPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (headerView != null) {
            position = position - 1;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // The count covers items only; a header row is not added to it.
        return items.size();
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, T items);

}
