/*
 * Binds a list of CouponModel items to coupon_item rows in one of three modes, fixed at
 * construction by couponType: a plain list, a single-choice picker, or a claim list. getView fills
 * in each row's text and colours, then chooses which icon the row shows: the checkbox, the claim
 * button, or the expired or used stamp. In picker mode, tapping a row moves the single selection,
 * which is tracked in selectedPosition and mirrored into the hosting CouponActivity's couponModels
 * before showBtn is called. In claim mode, tapping the claim button starts a CouponPickTask, and
 * markReceived updates both lists and shows a success toast.
 */
package com.ai.qibo.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.CouponPickTask;
import com.ai.qibo.dao.domain.shop.CouponModel;
import com.ai.qibo.ui.activity.CouponActivity;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;

import java.util.List;

/**
 * 优惠券列表，类型：1 全部，2 可选择，3 可领取
 */
public class CouponAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Typed as the concrete CouponActivity because rows read its couponModels list and call
     * showBtn and showToastPic on it.
     */
    private CouponActivity activity;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call; the click listeners capture the final coupon and position
     * instead, so they never depend on this field.
     */
    CouponHolder holder = null;
    private List<CouponModel> coupons = null;

    /**
     * Set once in the constructor and read by every branch in getView and by both click handlers,
     * so one adapter instance never mixes modes.
     */
    private int couponType = 1;

    public CouponAdapter(CouponActivity activity, int type) {
        super();
        this.activity = activity;
        this.couponType = type;
        this.inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return null == coupons ? 0 : coupons.size();
    }

    public Object getItem(int position) {
        return coupons.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the list as passed and redraws; selectedPosition is left unchanged, so it still holds
     * an index chosen in the previous list.
     */
    public void setCoupons(List<CouponModel> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // Views are inflated and looked up only for new rows; recycled rows reuse the CouponHolder
        // kept in their tag.
        if (convertView == null) {
            holder = new CouponHolder();
            convertView = inflater.inflate(R.layout.coupon_item, null);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);
            holder.lineLast = convertView.findViewById(R.id.line_last);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.iconMoney = (TextView) convertView.findViewById(R.id.tv_icon_money);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.getIcon = (ImageView) convertView.findViewById(R.id.iv_get);
            holder.choseIcon = (ImageView) convertView.findViewById(R.id.iv_chose);
            holder.expiredIcon = (ImageView) convertView.findViewById(R.id.iv_expired);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }

        final CouponModel coupon = coupons.get(position);

        // The bottom divider shows only on the last row, and only in picker mode; every other row
        // hides it, which also resets recycled rows.
        if (coupons.size() - 1 == position) {
            holder.lineLast.setVisibility((couponType == 2) ? View.VISIBLE : View.GONE);
        } else {
            holder.lineLast.setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.name.setText("" + coupon.getName());
        holder.time.setText("有效期至" + DateUtil.getyyyyMMdd(coupon.getEndTime()));
        holder.content.setText("" + coupon.getDesc());
        holder.money.setText(StringUtil.subZeroAndDot("" + coupon.getPrice()));

        // Colour priority is expired, then received (outside picker mode), then unused. Only an
        // unexpired, unused coupon that is either not received or shown in picker mode gets the
        // normal colours; every other case is dimmed. For example, a received, unused coupon is
        // dim in claim mode but normal in picker mode.
        if (coupon.isExpired()) {
            holder.name.setTextColor(activity.getResources().getColor(R.color.coupon_item_dan_color));
            holder.money.setTextColor(activity.getResources().getColor(R.color.coupon_item_dan_color));
            holder.iconMoney.setTextColor(activity.getResources().getColor(R.color.coupon_item_dan_color));
        } else if (coupon.isReceive() && couponType != 2) {
            holder.name.setTextColor(activity.getResources().getColor(R.color.coupon_item_dan_color));
            holder.money.setTextColor(activity.getResources().getColor(R.color.coupon_item_dan_color));
            holder.iconMoney.setTextColor(activity.getResources().getColor(R.color.coupon_item_dan_color));
        } else if (!coupon.isUsed()) {
            holder.name.setTextColor(activity.getResources().getColor(R.color.coupon_item_tv_color));
            holder.money.setTextColor(activity.getResources().getColor(R.color.coupon_item_money_color));
            holder.iconMoney.setTextColor(activity.getResources().getColor(R.color.coupon_item_money_color));
        } else {
            holder.name.setTextColor(activity.getResources().getColor(R.color.coupon_item_dan_color));
            holder.money.setTextColor(activity.getResources().getColor(R.color.coupon_item_dan_color));
            holder.iconMoney.setTextColor(activity.getResources().getColor(R.color.coupon_item_dan_color));
        }

        // In modes 1 and 2 the checkbox reflects isChose and the row gets a tap listener; the type
        // branches below then hide the checkbox again in mode 1.
        if (couponType != 3) {
            //默认为选择图标
            holder.choseIcon.setImageResource(coupon.isChose() ? R.drawable.img_checked : R.drawable.img_checked_selector);
            holder.choseIcon.setVisibility(View.VISIBLE);
            holder.getIcon.setVisibility(View.GONE);
            // The listener is replaced on every bind so that a recycled row acts on its current
            // coupon and position.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing on an already chosen coupon, outside picker mode, or on a
                    // used or expired coupon.
                    if (coupon.isChose())
                        return;
                    if (couponType != 2) {
                        return;
                    }
                    if (coupon.isUsed()) {
                        return;
                    }
                    if (coupon.isExpired()) {
                        return;
                    }

                    //先把上一个选中优惠券的设为false,设置当前的选中优惠券，然后再刷新Adapter

                    if (selectedPosition > -1) {
                        coupons.get(selectedPosition).setChose(false);
                    }
                    // Both lists are indexed by the same position, so activity.couponModels is
                    // expected to hold the coupons in the adapter's order.
                    activity.couponModels.get(position).setChose(true);
                    coupons.get(position).setChose(true);

                    notifyDataSetChanged();

                    // Stored after the redraw; getSelectedCoupon and the next tap read it.
                    // Example: tapping row 2 after row 0 unchecks row 0, checks row 2 and leaves
                    // selectedPosition at 2.
                    selectedPosition = position;
                    activity.showBtn();
                }
            });
        }

        //优惠券列表UI的初始化
        if (couponType == 1) {
            //去掉选择icon
            holder.choseIcon.setVisibility(View.GONE);
            holder.getIcon.setVisibility(View.GONE);
        } else if (couponType == 2) {
            //默认为选择图标
            holder.choseIcon.setVisibility(View.VISIBLE);
            holder.getIcon.setVisibility(View.GONE);
        } else if (couponType == 3) {
            //去掉选择icon
            holder.choseIcon.setVisibility(View.GONE);
            holder.getIcon.setVisibility(View.VISIBLE);
            // Claimed coupons show the already-received image; unclaimed ones show the claim
            // image.
            holder.getIcon.setImageResource(coupon.isReceive() ? R.drawable.btn_coupon_gotten_already : R.drawable.btn_coupon_get_now);
            holder.getIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A claim request is sent only for an unclaimed, unused, unexpired coupon and
                    // only while the network is available; otherwise a network-error toast
                    // appears.
                    if (coupon.isReceive()) {
                        return;
                    }
                    if (coupon.isUsed()) {
                        return;
                    }
                    if (coupon.isExpired()) {
                        return;
                    }
                    /**
                     * 请求领取网络请求
                     */
                    if (!TANetWorkUtil.isNetworkAvailable(activity)) {
                        activity.showToastPic("网络异常", activity);
                        return;
                    }

                    receiveCoupon(position, coupon.getCouponId());
                }
            });
        }
        //初始化状态Icon图标
        holder.expiredIcon.setVisibility(View.GONE);
        // The stamp is hidden first so recycled rows drop it. The used check runs second, so a
        // coupon that is both expired and used shows the used stamp. Either stamp hides the
        // checkbox and the claim button.
        if (coupon.isExpired()) {
            holder.expiredIcon.setImageResource(R.drawable.img_expired);
            holder.choseIcon.setVisibility(View.GONE);
            holder.expiredIcon.setVisibility(View.VISIBLE);
            holder.getIcon.setVisibility(View.GONE);
        }
        if (coupon.isUsed()) {
            holder.expiredIcon.setImageResource(R.drawable.img_coupon_used);
            holder.choseIcon.setVisibility(View.GONE);
            holder.expiredIcon.setVisibility(View.VISIBLE);
            holder.getIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    //当前选中的优惠券位置，-1 表示未选中
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returns null when no list is set or nothing is chosen; otherwise returns the coupon at the
     * stored index.
     */
    public CouponModel getSelectedCoupon() {
        if (coupons == null || selectedPosition == -1) {
            return null;
        }
        return coupons.get(selectedPosition);
    }

    private ImageView pendingIcon = null;

    private void receiveCoupon(int position, long couponId) {
        new CouponPickTask(this).pickCoupon(position, couponId);
    }

    /**
     * Marks the coupon received in the adapter's list and, when it exists, in the activity's
     * couponModels at the same index. It then redraws so the row dims and shows the received
     * image, and shows a success toast.
     */
    public void markReceived(int position) {
        coupons.get(position).setReceive(true);
        if (activity.couponModels != null) {
            activity.couponModels.get(position).setReceive(true);
        }
        notifyDataSetChanged();
        activity.showToastPic("    恭喜您    \n    领取成功~    ", activity, R.drawable.icon_hooray, 1);
    }

    private class CouponHolder {
        LinearLayout mainLayout;
        View lineLast;
        TextView name;
        TextView iconMoney;
        TextView money;
        TextView time;
        TextView content;
        ImageView getIcon;
        ImageView choseIcon;
        ImageView expiredIcon;
    }

    public BaseAppCompatActivity getActivity() {
        return this.activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mainLayout:
        }
    }

}
