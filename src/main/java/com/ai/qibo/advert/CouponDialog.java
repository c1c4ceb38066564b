/*
 * Shows a draggable dialog for one ad result: its description text, an image loaded with Glide,
 * and a button that closes the dialog. Each showTips call builds the content anew. initView binds
 * the views before initData fills them. The dialog is kept in txDialog so that the next call or a
 * button press can close it.
 */
package com.ai.qibo.advert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.advert.model.NewAdResultDao;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.view.dialog.DraggableDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class CouponDialog implements View.OnClickListener{

    private RequestManager glideRequest;
    private DraggableDialog txDialog;
    private BaseAppCompatActivity activity;
    private TextView tv_btn;
    private ImageView iv_desc;
    private TextView tv_desc;

    private NewAdResultDao resultDao;

    public CouponDialog(BaseAppCompatActivity activity , NewAdResultDao resultDao){
        this.activity = activity;
        this.resultDao = resultDao;
        // Glide.with(activity) ties the image requests made through glideRequest to the activity's
        // lifecycle.
        glideRequest = Glide.with(activity);
    }

    public void showTips(){

        // Any dialog left from an earlier call is cancelled first, so only one copy is on screen.
        if (txDialog != null) {
            txDialog.cancel();
            txDialog = null;
        }
        LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_coupon, null);
        initView(linearLayout);
        initData();
        txDialog = new DraggableDialog(activity);
        txDialog.setDialogContent(linearLayout);
        txDialog.show();
    }

    private void initView(LinearLayout view){
        tv_btn = (TextView) view.findViewById(R.id.tv_btn);
        iv_desc = (ImageView) view.findViewById(R.id.iv_desc);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
    }

    private void initData(){
        tv_desc.setText(resultDao.getData().getDesc());
        glideRequest.load(resultDao.getData().getImageUrl()).into(iv_desc);

        tv_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_btn:
                txDialog.dismiss();
                break;
        }

    }
}
