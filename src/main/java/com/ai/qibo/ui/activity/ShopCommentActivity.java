/*
 * Lets a user rate, title, describe and add up to ten photos to a review of the items in one
 * order. initContent reads the items as JSON and the order number from the intent and shows the
 * first item. OnClick validates the form before post(), which either submits at once or starts one
 * image upload per photo. setPicUrl gathers the returned URLs and submits once it has one per
 * photo. postTest builds one Evaluation per item and sends it with SubmitReviewRequest, and
 * postSuccess turns the screen into a thank-you state. photoInfoList, photo_to_be_load_size and
 * postDescModelList are shared by the picker callback, the delete dialog and the upload path.
 */
package com.ai.qibo.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.adapter.item.PhotoGridAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.ImageUploadRequest;
import com.ai.qibo.request.SubmitReviewRequest;
import com.ai.qibo.dao.domain.shop.OrderItemModel;
import com.ai.qibo.dao.domain.shopcomment.AssessParam;
import com.ai.qibo.dao.domain.shopcomment.EvaContentDO;
import com.ai.qibo.dao.domain.shopcomment.Evaluation;
import com.ai.qibo.dao.domain.shopcomment.ImageDO;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.ViewUitl;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentActivity extends BaseAppCompatActivity implements AdapterView.OnItemLongClickListener {
    @Bind(R.id.back) ImageView back;
    @Bind(R.id.title_name) TextView title_name;
    @Bind(R.id.more) TextView more;
    @Bind(R.id.shop_icon) ImageView shop_icon;
    @Bind(R.id.shop_name) TextView shop_name;
    @Bind(R.id.ratingBar) RatingBar ratingBar;
    @Bind(R.id.ed_title) EditText ed_title;
    @Bind(R.id.ed_content) EditText ed_content;
    @Bind(R.id.dragGridView) GridView mGridView;
    @Bind(R.id.tv_add_photo) TextView tv_add_photo;
    @Bind(R.id.layout_look_comment) RelativeLayout layout_look_comment;
    @Bind(R.id.iv_anonymous_chose) ImageView iv_anonymous_chose;
    private PhotoGridAdapter adapter;
    private List<OrderItemModel> items;
    private List<PhotoInfo> photoInfoList;
    private Vibrator mVibrator;
    /**
     * Last value reported by the rating bar; doubled into the integer star count when the
     * evaluations are built.
     */
    private float currentRating;
    /**
     * Starts true, and the anonymous_chose row flips it; sent as hide 1 or 0.
     */
    private boolean isAnonymous = true;
    /**
     * Becomes true only when the rating listener fires, and posting is refused while it is false.
     */
    private boolean isRating = false;
    /**
     * Set by postSuccess; back and more use it to decide whether the order list needs refreshing.
     */
    private boolean isPostSuccess = false;
    /**
     * Photos still allowed out of ten: picking subtracts the picked count and each delete adds one
     * back.
     */
    private int photo_to_be_load_size = 10;
    private boolean isPostPhotos = false;
    private long orderNum = 0;
    private AssessParam assessParam;
    /**
     * Image URLs collected during the current upload round; setPicUrl compares its size with
     * photoInfoList.
     */
    private List<ImageDO> postDescModelList;
    public ShopCommentActivity() {
        super(R.layout.activity_shop_comment,true);
    }
    @Override
    protected void initLogic() {
    }
    @Override
    protected void initHead() {
    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        title_name.setText("评价晒单");
        initRatingBar();
        assessParam = new AssessParam();
        photoInfoList = new ArrayList<>();
        postDescModelList = new ArrayList<>();
        // The intent must carry the list under list_orderItemModel with at least one entry,
        // because the first item is read right below for the title and icon.
        items = JsonUtil.Json2List(getIntent().getStringExtra("list_orderItemModel"),OrderItemModel.class);
        // Falls back to 0 when the extra is missing.
        orderNum = getIntent().getLongExtra("orderNumber", 0);
        shop_name.setText("" + items.get(0).getTitle());
        adapter = new PhotoGridAdapter(this, photoInfoList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemLongClickListener(this);
        // Loads the first item's image into shop_icon with photo_default and img_default_loading
        // as the fallback drawables.
        GlideImageUtil.setPhotoFast(this,null, items.get(0).getImageUrl(), shop_icon, R.drawable.photo_default, R.drawable.img_default_loading);
        // Kept so onDestroy can cancel any vibration.
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void initLocation() {
    }
    @OnClick({R.id.more, R.id.back, R.id.btn_add_photo, R.id.btn_post, R.id.layout_anonymous_chose, R.id.btn_look_comment, R.id.layout_look_comment})
    public void OnClick(View view) {
        switch (view.getId()) {
            // back and more share a branch: the screen closes and, if a review was posted and the
            // order list activity is running, that list is refreshed.
            case R.id.back:
            case R.id.more:
                finish();
                if (OrderManageActivity.isStart && isPostSuccess) {
                    BaseAppCompatActivity.getActivity(OrderManageActivity.class).onRefresh();
                }
                break;
            case R.id.btn_add_photo:
                // Quota used up, so the picker is not opened.
                if (photo_to_be_load_size == 0) {
                    showToast("最多上传10张图片哦");
                    return;
                }
                // The remaining quota goes to the picker, and its result comes back through
                // mOnHanlderResultCallback.
                showPhotoChoseDialog(null, photo_to_be_load_size, 0, 0, false, 0, mOnHanlderResultCallback);
                break;
            case R.id.btn_post:
                // Checks run in order: rating, title, content, then network; the first to fail
                // shows its toast and nothing is posted.
                if (!isRating) {
                    showToast("您还没有评分哦~");
                    return;
                }
                if (StringUtil.isBlank(ed_title.getText().toString())) {
                    showToast("还没有填写标题哦~");
                    return;
                }
                if (StringUtil.isBlank(ed_content.getText().toString())) {
                    showToast("还没有填写内容哦~");
                    return;
                }
                if (!TANetWorkUtil.isNetworkAvailable(this)) {
                    showToastPic("网络异常", this);
                    return;
                }
                post();
                break;
            case R.id.layout_anonymous_chose:
                // Toggles the flag and swaps the icon to match; icon_anonymous_chosen marks the
                // anonymous state.
                if (isAnonymous) {
                    isAnonymous = false;
                    iv_anonymous_chose.setImageResource(R.drawable.btn__anonymous_chose);
                } else {
                    isAnonymous = true;
                    iv_anonymous_chose.setImageResource(R.drawable.icon_anonymous_chosen);
                }
                break;
            // Closes the order list if running, switches MainActivity to the shop mall, then
            // closes this screen.
            case R.id.btn_look_comment:
                if (OrderManageActivity.isStart) {
                    BaseAppCompatActivity.getActivity(OrderManageActivity.class).finish();
                }
                BaseAppCompatActivity.getActivity(MainActivity.class).showShopMall();
                finish();
                break;
        }
    }


    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result is ignored, leaving the quota and the grid unchanged.
            if (resultList != null) {
                // For example, with 10 allowed and 3 picked, 7 remain for the next pick.
                photo_to_be_load_size = photo_to_be_load_size - resultList.size();
                photoInfoList.addAll(resultList);
                // The grid is resized before the adapter is notified, so the taller grid shows the
                // added rows.
                ViewUitl.setListViewHeightBasedOnChildren(mGridView);
                adapter.notifyDataSetChanged();
                // With 3 photos the label reads 已添加3/10张.
                tv_add_photo.setText("已添加" + photoInfoList.size() + "/10张");
            }
        }
        @Override
        public void onHanlderFailure(int requeseCode, String errorMsg) {
            showToast(errorMsg);
        }
    };

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    private void initRatingBar() {
        ratingBar.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
        ratingBar.getMax();
        // Seeds currentRating from the bar's starting value; isRating stays false until the
        // listener fires.
        currentRating = ratingBar.getRating();
    }

    /**
     * After confirmation, removes the photo at position, gives one slot back to the quota and
     * redraws the grid; the label adds the long-press hint.
     */
    private void deletePhoto(final int position) {
        showConfirmDialog(null, getString(R.string.delete_chose_photo), null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissConfirmDialog();
                photoInfoList.remove(position);
                photo_to_be_load_size++;
                ViewUitl.setListViewHeightBasedOnChildren(mGridView);
                adapter.notifyDataSetChanged();
                tv_add_photo.setText("已添加" + photoInfoList.size() + "/10张,长按可删除");
            }
        }, this);
    }
    private class RatingBarChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            currentRating =rating;
            isRating = true;
            System.out.println("现在的等级为 rating=" + rating + ",是否是用户触发 fromUser=" + fromUser);
        }
    }

    /**
     * Shows the loading dialog, then submits without images when none were picked, or starts the
     * uploads and leaves submission to setPicUrl.
     */
    public void post() {
        showLoadingDialog("上传中...");
        if (photoInfoList == null || photoInfoList.size() == 0) {
            postTest(null);
        }else{
           updateFaceUrl();
        }
    }

    /**
     * Builds one evaluation from the form and clones it for each item. Stars are currentRating
     * times two, truncated: 3.5 gives 7 and 4.0 gives 8. The title, content and any images are
     * serialized to JSON as the content. Each item gets its own copy() with that item's id, and an
     * empty items list gives an empty result.
     */
    private List<Evaluation> getEvaluationsList(List<ImageDO> imageDOList,List<OrderItemModel> items) {
        Evaluation evaluation = new Evaluation();
        EvaContentDO evaContentDO = new EvaContentDO();
        evaContentDO.setTitle(ed_title.getText().toString());
        evaContentDO.setContent(ed_content.getText().toString());
        // Images are set only when there is at least one; otherwise the field is left unset.
        if(imageDOList != null && imageDOList.size() > 0) {
            evaContentDO.setImages(imageDOList);
        }
        evaluation.setStars((int)(currentRating*2));
        evaluation.setHide(isAnonymous ? (byte) 1 : (byte) 0);
        evaluation.setContent(JsonUtil.Object2Json(evaContentDO));
        Log.e("json_evaluation",JsonUtil.Object2Json(evaContentDO));
        List<Evaluation> evaluations = new ArrayList<>();
        for(int i = 0; i< items.size(); i++){
            evaluations.add(evaluation.copy());
            evaluations.get(i).setItemId(items.get(i).getItemId());
        }
        return evaluations;
    }

    /**
     * Uses a fresh local AssessParam carrying orderNum and the evaluations, then sends it
     * serialized as JSON.
     */
    public void postTest( List<ImageDO> imageDOs) {
            AssessParam assessParam = new AssessParam();
            assessParam.setOrderNum(orderNum);
            assessParam.setEvaluations(getEvaluationsList(imageDOs,items));
            Log.e("json_param",JsonUtil.Object2Json(assessParam));
            new SubmitReviewRequest().submitReview(this, JsonUtil.Object2Json(assessParam));
    }

    /**
     * Marks success and swaps the post button for the look-comment button, fades in
     * layout_look_comment and shows more as 完成, which closes the screen through OnClick.
     */
    public void postSuccess() {
        isPostSuccess = true;
        layout_look_comment.startAnimation(AnimationUtils.loadAnimation(this, R.anim.show));
        layout_look_comment.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_post).setVisibility(View.GONE);
        findViewById(R.id.btn_look_comment).setVisibility(View.VISIBLE);
        title_name.setText("感谢评价");
        more.setText("完成");
        more.setVisibility(View.VISIBLE);
    }

    /**
     * The URL list is reset first, so setPicUrl counts only this round; all uploads start
     * together, one per photo, with no order among them.
     */
    public void updateFaceUrl() {
        postDescModelList = new ArrayList<>();
            for (final PhotoInfo photoInfo : photoInfoList) {
                ImageUploadRequest request = new ImageUploadRequest(ShopCommentActivity.this);
                request.uploadImage(photoInfo.getPhotoPath());
            }
    }
    /**
     * Appends one uploaded URL. When the count reaches the number of photos (for example on the
     * third call with 3 photos), it dismisses the dialog and submits. This runs on the main thread
     * whichever thread calls it, and URLs keep their arrival order, not the order in which the
     * photos were picked.
     */
    public void setPicUrl(String showImageUrl){
        ImageDO short_desc = new ImageDO();
        short_desc.setImgUrl(showImageUrl);
        postDescModelList.add(short_desc);
        if(postDescModelList.size() >= photoInfoList.size()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    postTest(postDescModelList);
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Stops any vibration and cancels OkHttp requests tagged with this activity, so none of them
     * finishes after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVibrator.cancel();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
