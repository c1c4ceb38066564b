/*
 * Renders the users who viewed a profile as lookme_item rows: avatar, name, a status badge
 * coloured by sex, a VIP mark and the time since their last visit. setLookMeUsers swaps in the
 * list and redraws. getView fills each recycled row from the model, using placeholders where the
 * name or avatar is blank.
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
import com.ai.qibo.dao.domain.user.LookMeUserModel;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

public class LookMeAdapter extends BaseAdapter implements View.OnClickListener {

    private BaseAppCompatActivity activity;
    private LayoutInflater inflater;
    LookMeHolder holder = null;

    private List<LookMeUserModel> lookMeUsers = null;
    public LookMeAdapter(BaseAppCompatActivity activity) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        // Returns 0 until a list has been set.
        return null == lookMeUsers ? 0 : lookMeUsers.size();
    }

    public Object getItem(int position) {
        return lookMeUsers.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setLookMeUsers(List<LookMeUserModel> lookMeUsers) {
        this.lookMeUsers = lookMeUsers;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new LookMeHolder();
            convertView = inflater.inflate(R.layout.lookme_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.userState = (TextView) convertView.findViewById(R.id.tv_user_state);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_user_vip);
            convertView.setTag(holder);
        } else {
            holder = (LookMeHolder) convertView.getTag();
        }
        final LookMeUserModel lookMeUser = lookMeUsers.get(position);
        // The status text is only set when it is non-blank; otherwise the view is cleared.
        if(StringUtil.isNotBlank(lookMeUser.getDisMariState())){
            holder.userState.setText(lookMeUser.getDisMariState());
        } else {
            // Clearing matters because a recycled row would otherwise keep the previous user's
            // status.
            holder.userState.setText("");
        }
        // A sex value of 1 picks the male badge background; any other value picks the female one.
        holder.userState.setBackgroundResource(lookMeUser.getSex() == 1 ?
                R.drawable.bg_male_2x : R.drawable.bg_female_2x);
        // The VIP icon shows for any vip value above 0 and is hidden otherwise, which also resets
        // recycled rows.
        holder.vipIcon.setVisibility(lookMeUser.getVip() > 0 ? View.VISIBLE : View.GONE);

        // DateUtil turns the last-look time into interval text, which is then followed by a fixed
        // suffix.
        String time = DateUtil.getTimeIntervalSince(lookMeUser.getLastLookTime());

        holder.content.setText(time + "看过我的资料");
        holder.name.setText(StringUtil.isNotBlank(lookMeUser.getUsername()) ?
                lookMeUser.getUsername() : "来自火星的神秘人");
        // A non-blank image address loads a circle-cropped avatar with default and loading
        // placeholders. A blank one sets the default photo directly, so a recycled row never keeps
        // a stale avatar.
        if (StringUtil.isNotBlank(lookMeUser.getImageUrl())) {
            GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity),
                    lookMeUser.getImageUrl(), holder.icon,
                    R.drawable.photo_default, R.drawable.img_default_loading);
        } else {
            holder.icon.setImageResource(R.drawable.photo_default);
        }
        return convertView;
    }

    private class LookMeHolder {
        ImageView icon;
        TextView name;
        TextView content;
        ImageView vipIcon;
        TextView userState;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
