/*
 * Shows shop category tiles, each with a name and picture. Tapping a tile opens
 * ShopClassifyActivity for that category's id and name. The items list must be non-null.
 */
package com.ai.qibo.adapter.item;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.ItemNavModel;
import com.ai.qibo.ui.activity.ShopClassifyActivity;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

/** 
 * Shope导航Adapter
 */
public class ShopNavAdapter extends BaseAdapter {
	private BaseAppCompatActivity activity;
	List<ItemNavModel> navItems;

	public ShopNavAdapter(List<ItemNavModel> items,BaseAppCompatActivity activity) {
		this.navItems=items;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		return navItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopNavViewHolder holder;
		if (convertView == null) {
			holder = new ShopNavViewHolder();
			convertView =LayoutInflater.from(activity).inflate(R.layout.shop_head_item, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.topView_layout);
			holder.picture = (ImageView) convertView.findViewById(R.id.shop_head_picture);
			holder.nameView = (TextView) convertView.findViewById(R.id.shop_head_name);
			convertView.setTag(holder);
		} else {
			holder = (ShopNavViewHolder) convertView.getTag();
		}
		ItemNavModel item=navItems.get(position);
		holder.nameView.setText(item.getCatName());
		GlideImageUtil.setBigPhotoFast(activity, null, item.getUrl(), holder.picture, ImageUtil.PhotoType.BIG);
		// A listener is set on every bind, so a recycled tile opens the category at its current
		// position.
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is looked up when the tile is clicked, not captured at bind time.
				int shopCatId=navItems.get(position).getCatId();
				Intent intent = new Intent(activity,ShopClassifyActivity.class);
				// ShopClassifyActivity must read the same extra keys, ShopCatId and
				// shop_classify_name.
				intent.putExtra("ShopCatId", shopCatId);
				intent.putExtra("shop_classify_name", navItems.get(position).getCatName());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
	
	
	class ShopNavViewHolder {
		RelativeLayout container;
		ImageView picture;
		TextView nameView;
	}	
}
