/*
 * Lists forum plates for a post-composing fragment and lets the user pick one with a radio button
 * or a tap on the row. A tap stores the row index in selectedId, sets the static selected flag and
 * passes the index to a SelectIdListener. On bind, a row's radio is checked only when the flag is
 * set and its index equals selectedId.
 */
package com.ai.qibo.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.dao.domain.community.PlateModel;
import com.ai.qibo.ui.fragment.SendForumsFragment;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.List;

public class SendForumsPlateAdapter extends BaseAdapter {

    LayoutInflater inflater = null;
    private SendForumsFragment fragment;
    List<PlateModel> plates;

    /**
     * Static, so it is shared by every instance of this adapter and outlives any one list, while
     * selectedId is per instance.
     */
    public static boolean selected = false;

    @Override
    public Object getItem(int position) {
        return getPlate(position);
    }

    public SendForumsPlateAdapter(SendForumsFragment fragment,
                                  List<PlateModel> plates) {
        this.fragment = fragment;
        this.plates = plates;
    }

    @Override
    public int getCount() {
        return plates == null ? 0 : plates.size();
    }

    public PlateModel getPlate(int position) {
        // A null or empty list gives null. getView uses the result without a check, so it relies
        // on getCount being zero in that case.
        if (null == plates || 0 == plates.size())
            return null;
        return plates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row index of the chosen plate, defaulting to 0. It counts as a choice only once selected is
     * true.
     */
    private int selectedId;

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        SendForumsHolder vh = null;
        if (view1 == null) {
            inflater = LayoutInflater.from(viewgroup.getContext());
            view1 = inflater.inflate(R.layout.send_forums_list_item, null);
            vh = new SendForumsHolder();
            vh.itemLayout = (RelativeLayout) view1.findViewById(R.id.community_list_item);
            vh.moduleImage = (ImageView) view1
                    .findViewById(R.id.iv_module);
            vh.titleText = (TextView) view1.findViewById(R.id.tv_module_title);
            vh.contentText = (TextView) view1.findViewById(R.id.tv_module_content);
            vh.checkBox = (CheckBox) view1.findViewById(R.id.cb_forums_check);


            vh.radioButton = (RadioButton) view1.findViewById(R.id.radioBtn);

            view1.setTag(vh);

        } else {
            vh = (SendForumsHolder) view1.getTag();
        }

        PlateModel model = getPlate(i);

        vh.titleText.setText(model.getPName());

        // An abstract longer than 15 characters is cut to its first 15, so a 20-character text
        // shows characters 0 to 14. Texts of 15 or fewer are shown whole.
        if(model.getPAbstract().length() > 15){
            vh.contentText.setText(model.getPAbstract().substring(0,15));
        }else{
            vh.contentText.setText(model.getPAbstract());
        }

        GlideImageUtil.setBigPhotoFast(fragment.getActivity(), new GlideCircleTransform(fragment.getActivity()),model.getImgUrl(),
                vh.moduleImage, ImageUtil.PhotoType.BIG);

        // Both branches set the check state because a recycled row may still show another row's
        // check.
        if (selected) {
            if (selectedId == i) {
                vh.radioButton.setChecked(true);
            } else {
                vh.radioButton.setChecked(false);
            }
        }else{
                vh.radioButton.setChecked(false);
        }

        // The radio button and the whole row run the same handler, capturing this row's index i.
        // Neither calls notifyDataSetChanged, so the other rows' radios are reset by the rules
        // above only when they are next bound.
        vh.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = i;
                selected = true;
                if (null != listener) {
                    listener.setSelectID(selectedId);
                }
            }
        });
        vh.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedId = i;
                selected = true;
                if (null != listener) {
                    listener.setSelectID(selectedId);
                }
            }
        });

        return view1;
    }

    public interface SelectIdListener {
        public void setSelectID(int id);
    }

    /**
     * Optional; when it is unset, taps still record the selection.
     */
    private SelectIdListener listener;

    public void setListener(SelectIdListener listener) {
        this.listener = listener;
    }

    static class SendForumsHolder {
        RelativeLayout itemLayout;
        TextView titleText;
        TextView contentText;
        ImageView moduleImage;
        CheckBox checkBox;
        RadioButton radioButton;
    }
}
