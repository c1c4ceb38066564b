/*
 * Shows a picker for choosing the SKU of one item inside a package. show stores the package, the
 * item position and the adapter, cancels any dialog still open, inflates the layout and lets
 * bindViews fill in the item's title, price and image and build one tag per SKU. Tapping an
 * in-stock tag highlights it, records its index and shows that SKU's price; the confirm button
 * writes the index back onto the item and hands the package to the adapter before closing.
 * hasSelection, selectedTag and selectedSkuIndex carry the choice from the tag listener to the
 * confirm button.
 */
package com.ai.qibo.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.shop.ItemModel;
import com.ai.qibo.dao.domain.shop.ItemPackageModel;
import com.ai.qibo.dao.domain.shop.ItemSkuModel;
import com.ai.qibo.ui.activity.ShopRecommendMatchActivity;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.tagview.Tag;
import com.ai.qibo.view.tagview.TagListView;
import com.ai.qibo.view.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

public class PackageSkuDialog {

    private BaseAppCompatActivity activity;

    private Dialog dialog;

    /**
     * Index into the item's SKU list, taken from the tapped tag's id.
     */
    private int selectedSkuIndex = 0;

    /**
     * Gates the confirm button; set by the first in-stock tag tap and cleared whenever the dialog
     * is dismissed.
     */
    private boolean hasSelection = false;

    private ItemPackageModel packageModel;

    private int position;

    /**
     * Tag view currently drawn as selected, so its style can be reset when another tag is chosen.
     */
    private TagView selectedTag = null;

    private ShopRecommendMatchActivity.Packadapter packAdapter;

    public PackageSkuDialog(BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        // The dialog is nulled after cancelling, so a second call does nothing.
        if (dialog != null) {
            hasSelection = false;
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * 单个sku的弹出框
     */
    public void show(ItemPackageModel packageModel, int position, ShopRecommendMatchActivity.Packadapter packAdapter) {
        this.packageModel = packageModel;
        this.position = position;
        this.packAdapter = packAdapter;
        // Nothing is shown when the package or its item list is null.
        if (packageModel != null && packageModel.getItems() != null && (packageModel != null && packageModel.getItems() != null)) {
            // Only one dialog is kept open: an earlier one is cancelled and its selection flag
            // reset.
            if (dialog != null) {
                hasSelection = false;
                dialog.cancel();
                dialog = null;
            }

            LinearLayout dialogView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_shoptag_chose, null);
            bindViews(dialogView);
            dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
            dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.DialogAnimation2);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
            dialog.onWindowAttributesChanged(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 监听到返回按钮点击事件
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dismiss();
                    }
                    // Returning false leaves the back key to the dialog's default handling after
                    // dismiss has run.
                    return false;
                }
            });

            dialog.show();
        }
    }

    private void bindViews(LinearLayout view) {
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView name = (TextView) view.findViewById(R.id.name);
        final TextView priceText = (TextView) view.findViewById(R.id.price);
        TagListView tagView = (TagListView) view.findViewById(R.id.tagView);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a tapped in-stock tag the confirm button only shows a toast.
                if (!hasSelection) {
                    activity.showToast("还没有选择规格哦~");
                } else {
                    //存当前sku的下标
                    packageModel.getItems().get(position).setIndex(selectedSkuIndex);
                    // The adapter receives the whole package, now carrying the chosen index on the
                    // item at position.
                    packAdapter.setData(packageModel);
                    dismiss();
                }
            }
        });
        // position must be a valid index into the package's item list; every lookup below uses it.
        name.setText(packageModel.getItems().get(position).getTitle());
        // The first price shown is the item's display price; a tag tap replaces it with that SKU's
        // own price.
        priceText.setText("￥" + StringUtil.subZeroAndDot("" + packageModel.getItems().get(position).getDisplayPrice()));
        GlideImageUtil.setPhotoFast(activity, null, packageModel.getItems()
                        .get(position).getThumbnail(), icon, R.drawable.photo_default,
                R.drawable.img_default_loading);

        List<Tag> tags = new ArrayList<Tag>();
        Tag test;
        for (int i = 0; i < packageModel.getItems().get(position).getSkus().size(); i++) {
            test = new Tag();
            // The tag id is the SKU's index in the list, which is how the click listener maps a
            // tag back to its SKU.
            test.setId(i);
            test.setSkuId(packageModel.getItems().get(position).getSkus()
                    .get(i).getSkuId());
            test.setChecked(true);
            test.setTitle(packageModel.getItems().get(position).getSkus().get(i)
                    .getValue());
            test.setCount(packageModel.getItems().get(position).getSkus().get(i)
                    .getQuantity());
            // SKUs with a quantity of zero or below get a separate background and text colour; the
            // click listener also refuses them.
            if (packageModel.getItems().get(position).getSkus().get(i)
                    .getQuantity() <= 0) {
                test.setBackgroundId(R.drawable.btn_match_t);
                test.setTextColorId(activity.getResources().getColor(
                        R.color.tv_dan3_color));
            }
            tags.add(test);
        }

        // Default style for tags that have no background or colour of their own.
        tagView.setTagViewBackgroundRes(R.drawable.btn_match_n);
        tagView.setTagViewTextColorRes(activity.getResources().getColor(R.color.color_3));
        tagView.setTags(tags);
        tagView.setOnTagClickListener(new TagListView.TagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                // The count copied from the SKU's quantity decides stock; an out-of-stock tap only
                // shows a toast and leaves the current selection as it was.
                if (tag.getCount() <= 0) {
                    activity.showToast("该规格缺货哦~");
                } else {
                    // The previous tag is put back to the normal style before the new one is
                    // highlighted.
                    if (selectedTag != null) {
                        selectedTag.setTextColor(activity.getResources().getColor(R.color.color_3));
                        selectedTag.setBackgroundResource(R.drawable.btn_match_n);
                    }
                    hasSelection = true;
                    selectedTag = tagView;
                    selectedSkuIndex = tag.getId();
                    // selectedSkuIndex equals the tag id, so this reads the tapped SKU's price.
                    priceText.setText("￥" + StringUtil.subZeroAndDot("" + packageModel.getItems().get(position).getSkus().get(selectedSkuIndex).getPrice()));
                    tagView.setTextColor(activity.getResources().getColor(R.color.title_color));
                    selectedTag.setBackgroundResource(R.drawable.btn_match_p);
                }
            }
        });
    }

}
