// Stand-in for bga-adapter's BGAViewHolderHelper (cn.bingoogolapple.androidcommon.adapter), which no registry
// serves, under the obfuscated name the app uses: holds one item view and finds its children; c(id) = getImageView.
package cn.bingoogolapple.androidcommon.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

public class i {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public i(View convertView) {
        this.convertView = convertView;
    }

    public ImageView c(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (ImageView) view;
    }
}
