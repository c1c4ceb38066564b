/*
 * Shows the users who rewarded a post as gratuity_item rows: avatar, nickname, level icon, age
 * badge, VIP mark, location and coin amount. A LocationDao created with the adapter turns the
 * user's province, city and area codes into names on every bind. getView first gives any reward
 * without a user an empty SNSUserModel, so the rest of the binding reads user fields without null
 * checks.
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
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.domain.community.PostRewardUserModel;
import com.ai.qibo.dao.domain.community.SNSUserModel;
import com.ai.qibo.dao.enums.SExpEnum;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.GradeUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

public class RewardAdapter extends BaseAdapter implements View.OnClickListener {

    private BaseAppCompatActivity activity;
    private LayoutInflater inflater;
    RewardHolder holder = null;
    private LocationDao locationDao;

    private List<PostRewardUserModel> rewards = null;

    public RewardAdapter(BaseAppCompatActivity activity) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // One LocationDao is built per adapter and reused for every row's three location lookups.
        locationDao = new LocationDao(activity);
    }

    public int getCount() {
        // Returns 0 until setRewards supplies a list.
        return null == rewards ? 0 : rewards.size();
    }

    public Object getItem(int position) {
        return rewards.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setRewards(List<PostRewardUserModel> rewards) {
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            holder = new RewardHolder();
            convertView = inflater.inflate(R.layout.gratuity_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.city = (TextView) convertView.findViewById(R.id.city);
            holder.coin = (TextView) convertView.findViewById(R.id.coin);
            holder.userState = (TextView) convertView.findViewById(R.id.tv_user_state);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_user_vip);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.icon_level);
            convertView.setTag(holder);
        } else {
            holder = (RewardHolder) convertView.getTag();
        }
        final PostRewardUserModel reward = rewards.get(position);

        // The empty SNSUserModel is written into the model itself, so it stays in the list after
        // this bind.
        if (reward.getUser() == null) {
            reward.setUser(new SNSUserModel());
        }
        // GradeUtil maps experience to a grade, the grade selects an SExpEnum entry, and that
        // entry's drawableId becomes the level icon.
        holder.levelIcon.setImageResource(SExpEnum.getStrawExpByGrade(GradeUtil.getGradeByExp(reward.getUser().getExp())).drawableId);
        // The badge text is the age DateUtil derives from the birth value.
        holder.userState.setText("" + DateUtil.birth2Age(reward.getUser().getBirth()));
        holder.userState.setBackgroundResource(reward.getUser().getSex() == 1 ?
                R.drawable.bg_male_2x : R.drawable.bg_female_2x);
        holder.vipIcon.setVisibility(reward.getUser().getVipLevel() > 0 ? View.VISIBLE : View.GONE);
        // Each code string is parsed with Integer.valueOf, which throws NumberFormatException for
        // non-numeric text. The three names are joined with no separator: province, then city,
        // then area.
        holder.city.setText((locationDao.getLocation(Integer.valueOf(reward.getUser().getProCode()))).getName() +
                (locationDao.getLocation(Integer.valueOf(reward.getUser().getCityCode()))).getName() +
                (locationDao.getLocation(Integer.valueOf(reward.getUser().getAreaCode()))).getName());
        holder.name.setText(StringUtil.isNotBlank(reward.getUser().getNick()) ?
                reward.getUser().getNick() : "来自火星的神秘人");
        // The conditional binds before the concatenation, so a negative amount shows just "-",
        // while an amount of 5 shows "+5草币".
        holder.coin.setText(reward.getCoin() < 0 ? "-" : "+" + reward.getCoin() + "草币");
        // A blank photo address sets the default image directly, so a recycled row drops the
        // previous user's avatar.
        if (StringUtil.isNotBlank(reward.getUser().getPhotoUrl())) {
            GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity),
                    reward.getUser().getPhotoUrl(), holder.icon,
                    R.drawable.photo_default, R.drawable.img_default_loading);
        } else {
            holder.icon.setImageResource(R.drawable.photo_default);
        }
        return convertView;
    }

    private class RewardHolder {
        ImageView icon;
        TextView name;
        TextView city;
        ImageView vipIcon;
        TextView userState;
        TextView coin;
        ImageView levelIcon;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
