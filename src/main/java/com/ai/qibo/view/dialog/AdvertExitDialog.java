/*
 * Shows an advert in a draggable popup with an exit button, plus a download button when type is
 * not 0. Tapping the image or the download button starts DownloadService.downNewFile for the
 * advert and closes the popup. Tapping exit closes the popup and finishes the activity; for type 1
 * it first calls AdvertUtil.dstoryInstance.
 */
package com.ai.qibo.view.dialog;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.advert.DownloadService;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.advert.util.AdvertUtil;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

/**
 * 退出广告dialog
 */
public class AdvertExitDialog {

    private ImageView advertImage;
    private TextView downloadButton;
    private TextView exitButton;
    private AdvertsDo advert;
    private BaseAppCompatActivity activity;
    private DraggableDialog dialog;
    private int type;    // 0显示退出按钮 1全部显示
    /**
     * Read once in the constructor and used by show to size the popup.
     */
    private int screenWidth;

    public AdvertExitDialog(BaseAppCompatActivity activity, AdvertsDo advert, int type) {
        this.advert = advert;
        this.activity = activity;
        this.type = type;
        screenWidth = ScreenUtil.getScreenWidth(activity);
    }

    public void show() {
        // Cancels a popup from an earlier call, so only one stays open.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        CardView cardView = (CardView) activity.getLayoutInflater().inflate(R.layout.dialog_advert_exit, null);
        bindViews(cardView);
        exitButton.setOnClickListener(exitListener);
        downloadButton.setOnClickListener(downloadListener);
        advertImage.setOnClickListener(downloadListener);

        dialog = new DraggableDialog(activity, R.style.tx_dialog);
        // Width is 80% of the screen width, so 1080 px gives 864; the second argument passes the
        // screen width, which is read again.
        dialog.setDialogSize((int) (screenWidth * 0.8), ScreenUtil.getScreenWidth(activity));
        dialog.setDialogContent(cardView);
        dialog.show();
    }

    private void bindViews(CardView cardView) {
        exitButton = (TextView) cardView.findViewById(R.id.btn_logout);
        downloadButton = (TextView) cardView.findViewById(R.id.tv_downLoad);
        advertImage = (ImageView) cardView.findViewById(R.id.iv_advert);
        // Any type other than 0 shows the download button; a blank app name keeps the button's
        // default label.
        if (type == 0) {
            downloadButton.setVisibility(View.GONE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            if (!StringUtil.isBlank(advert.getAppName())) {
                downloadButton.setText("退出并体验【" + advert.getAppName() + "】");
            }

        }
        if (StringUtil.isNotBlank(advert.getImageUrl())) {
            GlideImageUtil.setPhotoFast(activity, null, advert.getImageUrl(), advertImage, R.drawable.photo_default);
        }
    }

    private View.OnClickListener downloadListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Starts the download only while the activity is not finishing, but closes the popup
            // in either case.
            if (activity != null && !activity.isFinishing()) {
                DownloadService.downNewFile(advert, activity);
            }
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }
        }
    };

    private View.OnClickListener blankListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (dialog != null) {
            }
        }
    };


    private View.OnClickListener exitListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (dialog != null) {
                dialog.cancel();
                // Nulling the field lets a later show build a fresh popup without cancelling this
                // one twice.
                dialog = null;
            }
            // This call comes before finishing the activity, and only for type 1.
            if (type == 1) {
                AdvertUtil.dstoryInstance();
            }
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }

        }
    };
}
