/*
 * Feeds a list with description rows that are each either a picture or a line of text, picked by
 * the model's type value. getItemViewType returns that type and getViewTypeCount reports two, so
 * the list hands a recycled row back only to the builder that made it. Type 0 goes to getPicView
 * and any other value goes to getTextView. Each builder inflates its layout once, caches the child
 * view in a small holder kept in the view's tag, and rebinds it on reuse. setItems swaps in a new
 * list and makes the list redraw.
 */
package com.ai.qibo.adapter.listview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.dao.domain.shop.ItemDescModel;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

public class ItemDescAdapter extends BaseAdapter {
    private List<ItemDescModel> items;
    private Activity activity;

    public ItemDescAdapter(List<ItemDescModel> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so the list never calls the methods below that
        // index into items directly.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    /**
     * The adapter keeps the reference it is given. notifyDataSetChanged makes the list ask again
     * for the count and every visible row.
     */
    public void setItems(List<ItemDescModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type must be 0 or 1, because view types are indices below getViewTypeCount.
        return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (items.get(position).getType() == 0) {//pic
            view = getPicView(position, convertView, parent);
        } else {//text
            view = getTextView(position, convertView, parent);
        }
        return view;
    }

    private View getPicView(int position, View convertView, ViewGroup parent) {
        View view;
        ImageHolder imageHolder;
        // The first use inflates the layout and stores the holder in the tag. Later calls with a
        // recycled view only read that holder back, which skips another findViewById.
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.shopcommodity_item_pic, null);
            imageHolder = new ImageHolder();
            imageHolder.pic = (ImageView) view.findViewById(R.id.item_pic);
            view.setTag(imageHolder);
        } else {
            view = convertView;
            imageHolder = (ImageHolder) view.getTag();

        }
        ItemDescModel item = items.get(position);
        // The row's value is used as the image address and is shown in the cached ImageView.
        GlideImageUtil.setBigPhotoFast(activity, null, item.getValue(), imageHolder.pic, ImageUtil.PhotoType.BIG);
        return view;
    }

    private View getTextView(int position, View convertView, ViewGroup parent) {
        View view;
        TextHolder textHolder;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.shopcommodity_item_text, null);
            textHolder = new TextHolder();
            textHolder.text = (TextView) view.findViewById(R.id.item_text);
            view.setTag(textHolder);
        } else {
            view = convertView;
            textHolder = (TextHolder) view.getTag();
        }
        ItemDescModel item = items.get(position);
        // Appending "" turns the value into a String, so a null value is shown as the text "null".
        textHolder.text.setText(item.getValue() + "");
        return view;
    }

    /**
     * The holders cache the one child view each row type needs. They are stored in the row view's
     * tag.
     */
    static class TextHolder {
        private TextView text;
    }

    static class ImageHolder {
        private ImageView pic;
    }

}
