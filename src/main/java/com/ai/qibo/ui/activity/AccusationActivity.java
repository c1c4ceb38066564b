/*
 * initContent reads the target id and wires the picture and submit buttons. The photo callback
 * stores and previews the chosen file, and submit checks the form before uploading or posting. The
 * screen and the upload request share state through picPath and picUrl. Requests still pending are
 * cancelled when the screen is destroyed.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.request.ImageUploadRequest;
import com.ai.qibo.request.ReportUserTask;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;

import java.util.List;

/**
 * Reports the user given by the "tUserId" extra: a reason (type 1 to 5 in the order shown), an
 * optional text and an optional screenshot. The screenshot is uploaded first; ImageUploadRequest
 * then hands its URL to setPicUrl and calls post(), which sends the report.
 */
public class AccusationActivity extends BaseAppCompatActivity {

    private long tUserId;
    private RadioGroup reasons;
    private EditText content;
    private ImageView picView;
    private String picPath;
    /**
     * Starts empty, so a report without a screenshot sends "" as its picture URL.
     */
    private String picUrl = "";

    public AccusationActivity() {
        super(R.layout.activity_accusation, true);
    }

    @Override
    protected void initHead() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_name)).setText("举报");
    }

    @Override
    protected void initContent() {
        // A missing extra gives 0, which is then sent as the reported user's id.
        tUserId = getIntent().getLongExtra("tUserId", 0);
        reasons = (RadioGroup) findViewById(R.id.accusation_reasons);
        content = (EditText) findViewById(R.id.accusation_content);
        picView = (ImageView) findViewById(R.id.accusation_pic);
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChoseDialog("上传截图", 1, 0, 0, false, 0, photoCallback);
            }
        });
        findViewById(R.id.accusation_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null && resultList.size() > 0) {
                // Only the first picked photo is used. A later pick replaces the path, and a
                // failed pick keeps the previous one.
                picPath = resultList.get(0).getPhotoPath();
                GlideImageUtil.setPhotoFast(AccusationActivity.this, null, picPath, picView, R.drawable.photo_default);
            }
        }

        @Override
        public void onHanlderFailure(int requeseCode, String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * A reason is required. With a screenshot the upload runs first and its success posts the
     * report; without one the report is posted at once.
     */
    private void submit() {
        // -1 means no radio button is checked. The reason is checked before the network, so an
        // empty form never shows a network error.
        if (reasons.getCheckedRadioButtonId() == -1) {
            showToast("请选择举报原因");
            return;
        }
        if (!TANetWorkUtil.isNetworkAvailable(this)) {
            showToastPic("网络异常", this);
            return;
        }
        // picPath stays null until a photo has been picked successfully.
        if (picPath != null) {
            new ImageUploadRequest(this).uploadImage(picPath);
        } else {
            post();
        }
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void post() {
        // The type is the checked button's position among the group's children plus one, so the
        // buttons must be direct children in display order. For example, the third button has
        // index 2 and gives type 3.
        int type = reasons.indexOfChild(reasons.findViewById(reasons.getCheckedRadioButtonId())) + 1;
        // The loading dialog is shown here, so it covers only the report request and not the
        // screenshot upload.
        showLoadingDialog("提交中...");
        new ReportUserTask(this).report(tUserId, picUrl, type, content.getText().toString().trim());
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests filed under this activity as their tag once the screen goes away.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
