/*
 * Supplies rows for a list of nearby users. setNearByList stores a NearByModel list and triggers a
 * refresh, then getView binds each model to a recycled nearby_item row through a holder of cached
 * child views. Blank text fields fall back to fixed placeholder strings and a blank image URL
 * falls back to a default photo, so a recycled row never keeps values from the model it showed
 * before.
 */
package com.ai.qibo.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.NearByModel;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

public class NearByAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private BaseAppCompatActivity activity;
    private List<NearByModel> nearByList = null;

    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment.
     */
    NearByHolder holder = null;

    public NearByAdapter(BaseAppCompatActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        // A null list, as before the first setNearByList, reports zero rows, so no views are
        // requested.
        return null == nearByList ? 0:nearByList.size();
    }

    public Object getItem(int position) {
        return nearByList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setNearByList(List<NearByModel> nearByList) {
        // The list reference is kept as given, and the refresh makes the list view rebind its
        // visible rows from it.
        this.nearByList = nearByList;
        this.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a holder stored as the tag. Otherwise the cached holder is reused
        // and the lookups are skipped.
        if(null == view) {
            holder = new NearByHolder();
            view = inflater.inflate(
                    R.layout.nearby_item, null);
            holder.iconImage = (ImageView)view.findViewById(R.id.icon);
            holder.nameText = (TextView)view.findViewById(R.id.name);
            holder.distanceText = (TextView)view.findViewById(R.id.distance);
            holder.cityText = (TextView) view.findViewById(R.id.city);
            holder.stateText = (TextView)view.findViewById(R.id.tv_user_state);
            holder.vipImage = (ImageView)view.findViewById(R.id.iv_user_vip);
            view.setTag(holder);
        }else{
            holder = (NearByHolder)view.getTag();
        }
        NearByModel nearByModel = nearByList.get(position);

        // Each field is set on both branches because a recycled row still shows the previous
        // model's text.
        if(StringUtil.isNotBlank(nearByModel.getDisMariState())){
            holder.stateText.setText(nearByModel.getDisMariState());
        }else{
            holder.stateText.setText("");
        }

        // Sex 1 selects the male badge background, and any other value, including 0, selects the
        // female one.
        holder.stateText.setBackgroundResource(nearByModel.getSex() == 1? R.drawable.bg_male_2x:R.drawable.bg_female_2x);

        // A VIP value above zero shows the badge, and zero or below hides it and frees its space.
        holder.vipImage.setVisibility(nearByModel.getVip() > 0 ? View.VISIBLE : View.GONE);

        holder.cityText.setText(StringUtil.isNotBlank(nearByModel.getArea())?nearByModel.getArea():"来自火星上");

        holder.distanceText.setText(StringUtil.isNotBlank(nearByModel.getDistance())?nearByModel.getDistance():"？km");

        holder.nameText.setText(StringUtil.isNotBlank(nearByModel.getUsername())?nearByModel.getUsername():"来自火星的神秘人");

        // A non-blank URL is loaded with a circle crop and two fallback drawables. A blank one
        // sets the default photo directly so the recycled view drops the old image.
        if(StringUtil.isNotBlank(nearByModel.getImageUrl())){
            GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity),nearByModel.getImageUrl(),
                    holder.iconImage,R.drawable.photo_default,R.drawable.img_default_loading);
        }else{
            holder.iconImage.setImageResource(R.drawable.photo_default);
        }

        return view;
    }

    public void onClick(View view) {
        int id = view.getId();
    }

    private class NearByHolder {
        ImageView iconImage;
        TextView nameText;
        TextView distanceText;
        TextView cityText;
        TextView stateText;
        ImageView vipImage;
    }
}
