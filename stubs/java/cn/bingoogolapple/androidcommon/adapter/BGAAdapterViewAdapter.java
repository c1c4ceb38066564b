// Stand-in for bga-adapter's BGAAdapterViewAdapter (cn.bingoogolapple.androidcommon.adapter), which no registry
// serves: a BaseAdapter over a list of models that inflates one item layout per row; setItemChildListener runs
// once per new row view, fillData on every bind. setPhotos(list) sets the data, as the app's PhotoGridAdapter is
// called.
package cn.bingoogolapple.androidcommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BGAAdapterViewAdapter<M> extends BaseAdapter {
    protected Context mContext;
    protected int mItemLayoutId;
    protected List<M> mDatas = new ArrayList<>();

    public BGAAdapterViewAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void setItemChildListener(BGAViewHolderHelper helper);

    public abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    public void setPhotos(List<M> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public M getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BGAViewHolderHelper helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            helper = new BGAViewHolderHelper(convertView);
            convertView.setTag(helper);
            setItemChildListener(helper);
        } else {
            helper = (BGAViewHolderHelper) convertView.getTag();
        }
        fillData(helper, position, getItem(position));
        return convertView;
    }
}
