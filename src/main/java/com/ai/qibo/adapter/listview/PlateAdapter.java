/*
 * Lists community plates as module_list_item rows, each with a circular icon, a title, a shortened
 * abstract and a follow toggle. The list comes from the constructor or setPlates, and addPlates
 * appends more items to that same list. Pressing the toggle either sends a FollowPlateTask to the
 * host ModuleFragment with the plate's current follow state, or opens the login screen when no
 * user is signed in.
 */
package com.ai.qibo.adapter.listview;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.request.FollowPlateTask;
import com.ai.qibo.dao.domain.community.PlateModel;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.fragment.ModuleFragment;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

public class PlateAdapter extends BaseAdapter {
    LayoutInflater inflater = null;
    private ModuleFragment fragment;
    List<PlateModel> plates;

    @Override
    public Object getItem(int position) {
        // Delegates to getPlate, so it returns null when the list is null or empty.
        return getPlate(position);
    }

    public PlateAdapter(ModuleFragment fragment, List<PlateModel> list) {
        this.fragment = fragment;
        // The list is kept by reference, so addPlates later appends into the caller's own list
        // object.
        this.plates = list;
    }

    public void setPlates(List<PlateModel> plates) {
        this.plates = plates;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, which must be non-null and modifiable, then redraws.
     */
    public void addPlates(List<PlateModel> plateModels) {
        this.plates.addAll(plateModels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return plates == null ? 0 : plates.size();
    }

    public PlateModel getPlate(int position) {
        // Returns null for a null or empty list; otherwise the list's own index bounds apply.
        return plates == null || plates.size() == 0 ? null : plates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class PlateHolder {
        TextView title;
        TextView content;
        ImageView icon;
        TextView interest;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlateHolder holder;
        if (convertView == null) {
            // The inflater is created from the parent's context the first time a row has to be
            // inflated.
            inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.module_list_item, null);
            holder = new PlateHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_module);
            holder.title = (TextView) convertView.findViewById(R.id.tv_module_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_module_content);
            holder.interest = (TextView) convertView.findViewById(R.id.tv_interest);
            convertView.setTag(holder);
        } else {
            holder = (PlateHolder) convertView.getTag();
        }
        final PlateModel plate = getPlate(position);
        holder.title.setText(plate.getPName());
        // Abstracts longer than 15 characters are cut to their first 15; for example, a
        // 20-character abstract shows characters 0 to 14.
        if (plate.getPAbstract().length() > 15) {
            holder.content.setText(plate.getPAbstract().substring(0, 15));
        } else {
            holder.content.setText(plate.getPAbstract());
        }
        // A followed plate shows the unfollow label in grey on the no-interest background; an
        // unfollowed one shows the follow label in white on the interest background. Both branches
        // set all three properties, so recycled rows are fully reset.
        if (plate.isAttention()) {
            holder.interest.setText("取消关注");
            holder.interest.setBackgroundResource(R.drawable.text_no_interest_style);
            holder.interest.setTextColor(Color.parseColor("#929292"));
        } else {
            holder.interest.setText("关注");
            holder.interest.setBackgroundResource(R.drawable.text_interest_style);
            holder.interest.setTextColor(Color.parseColor("#ffffff"));
        }
        GlideImageUtil.setBigPhotoFast(fragment.getActivity(), new GlideCircleTransform(fragment.getActivity()), plate.getImgUrl(),
                holder.icon, ImageUtil.PhotoType.BIG);
        holder.interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is judged by AppConfig.currentUser. With a user, the task receives the
                // plate id, its current follow state and the row position; without one,
                // NewLoginActivity is opened.
                if (AppConfig.currentUser != null) {
                    new FollowPlateTask(fragment, plate.getPid(), plate.isAttention(), position).requestFollow(1);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), NewLoginActivity.class);
                    fragment.getActivity().startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
