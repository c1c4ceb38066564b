/*
 * Second step of writing a forum post: shows the chosen board, collects a title, a body and up to
 * nine photos, and submits them. initHead reads the board extras and seeds photoInfoList with one
 * PhotoInfo that has no path, which the grid shows as the add cell; picking or deleting photos
 * keeps that placeholder at the end while there is room. Publishing checks the text, then either
 * submits at once or uploads each photo through ImageUploadRequest. setPicUrl collects the
 * uploaded URLs and submits once all have arrived, and resultSendPost closes the screen on
 * success.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.recyclerview.PhotoGridAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.ImageUploadRequest;
import com.ai.qibo.request.PostSubmitRequest;
import com.ai.qibo.dao.domain.community.PostDescModel;
import com.ai.qibo.dao.domain.community.PostParam;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.ViewUitl;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.image.CircularImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区：发帖2
 *
 */
public class SendForums2Activity extends BaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Intent extra keys; SendForums1Activity puts the same literal keys when it opens this screen.
     */
    public static final String EXTRA_MODULE_TITLE = "module_title";
    public static final String EXTRA_MODULE_CONTENT = "module_content";
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView sendForums;
    @Bind(R.id.iv_face)
    CircularImage iv_face;                      //板块图片
    @Bind(R.id.tv_send_module_title)
    TextView tv_send_module_title;              //模块title
    @Bind(R.id.tv_send_module_content)
    TextView tv_send_module_content;            //模块内容
    @Bind(R.id.et_post_title)
    EditText et_post_title;                     //帖子title
    @Bind(R.id.et_post_content)
    EditText et_post_content;                   //帖子内容

    PhotoGridAdapter adapter;
    GridView gridView;
    /**
     * Number of photos the picker may still add: each pick lowers it and each delete raises it, so
     * it equals 9 minus the photos currently chosen.
     */
    private int photo_to_be_load_size = 9;   //预期图片数量.默认选择9张
    /**
     * Chosen photos, plus a trailing PhotoInfo with no path that stands for the add cell while
     * there are fewer than nine entries.
     */
    private List<PhotoInfo> photoInfoList;   //选择的图片数据

    private String plateTitle;          //板块标题
    private String plateContent;        //板块内容
    private String pid;                 //板块id
    private String imageUrl;            //板块图片
    private String token;

    private Vibrator mVibrator;
    /**
     * Body entries sent with the post: first the text entry (type 1), then one type 0 entry per
     * uploaded image URL.
     */
    private List<PostDescModel> postDescModelList = new ArrayList<PostDescModel>();   //图片和文字实体集合
    private PostParam postParam = new PostParam();  //向服务器发帖

    public SendForums2Activity() {
        super(R.layout.activity_send_forums2, true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void resultTokenGet(String token) {
        this.token = token;
    }

    public void resultSendPost(boolean flag) {
        if (flag) {
            dismissLoadingDialog();
            showToastLong("发布成功，帖子审核中");
            finish();
        }
    }

    //发帖
    private void sendForumsButton() {
        //显示loading框
        showLoadingDialog("发帖中请骚等~");

        // Without a logged-in user the user id is left as PostParam already holds it.
        if(AppConfig.currentUser!=null){
            postParam .setUserId(AppConfig.currentUser.getUserId());        //设置用户id
        }
        postParam.setPlate(pid);                                        //设置板块id
        postParam.setTitle(et_post_title.getText().toString());         //设置标题
        PostDescModel textBean = new PostDescModel();
        textBean.setType((byte) 1);                                     //设置类型(文字)
        textBean.setValue(et_post_content.getText().toString());        //设置内容
        // Cleared first so a repeated publish starts again from only the text entry instead of
        // adding to the previous attempt's list.
        postDescModelList.clear();
        postDescModelList.add(textBean);

        List<String> picList = new ArrayList<String>();
        // list is the same object as photoInfoList, so dropping the trailing add placeholder here
        // also removes it from the grid's data; setPicUrl relies on this for its count.
        List<PhotoInfo> list=photoInfoList;
        if(!list.isEmpty() && list.get(list.size() - 1).getPhotoPath() == null) {
            list.remove(list.size() - 1);  //删除最后1项，即"+"分享一张图片
        }

        // With photos, each one is uploaded and the post is sent later from setPicUrl; without
        // photos the post goes out immediately with only the text entry.
        if (list != null && list.size() > 0) {
            for (PhotoInfo photoBean : photoInfoList) {
                //上传图片
                new ImageUploadRequest(this).uploadImage(photoBean.getPhotoPath());
            }
        } else {
            //服务器需要图片和文字列表数据！postDescModelList
            postParam.setValues(postDescModelList);
            new PostSubmitRequest(this, postParam).sendPost();
        }
    }

    //得到图片路径并组成实体
    public void setPicUrl(String url) {
        // Type 0 marks an image entry, while type 1 marks the text entry.
        PostDescModel picBean = new PostDescModel();
        picBean.setValue(url);
        picBean.setType((byte) 0);
        postDescModelList.add(picBean);

        // Submits once one URL has arrived per photo, with the text entry subtracted from the
        // count. For three photos, after the third URL the list holds 4 entries, 4 - 1 = 3 >= 3,
        // so the post is sent.
        if (postDescModelList.size() - 1 >= photoInfoList.size()) {  //返回的图片至和选中的图片数量一样时
            // Posted to the UI thread because it dismisses the dialog, which has to happen on the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    postParam.setValues(postDescModelList);
                    new PostSubmitRequest(SendForums2Activity.this, postParam).sendPost();
                }
            });
        }
    }

    @Override
    protected void initHead() {
        pid = this.getIntent().getStringExtra(EXTRA_PID);                       //板块id
        imageUrl = this.getIntent().getStringExtra(EXTRA_IMAGE_URLS);           //板块图片
        plateContent = this.getIntent().getStringExtra(EXTRA_MODULE_CONTENT);   //板块内容
        plateTitle = this.getIntent().getStringExtra(EXTRA_MODULE_TITLE);       //板块标题
        // Starts with only the placeholder, so the grid first shows a single add cell; initContent
        // hands this list to the adapter, so initHead must have run before it.
        photoInfoList = new ArrayList<PhotoInfo>();
        photoInfoList.add(new PhotoInfo());
    }

    @Override
    protected void initContent() {
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title_name.setVisibility(View .VISIBLE);
        title_name.setText("发帖（2/2）");
        sendForums.setOnClickListener(this);
        sendForums.setVisibility(View.VISIBLE);
        sendForums.setText("发布");
        if(plateContent!=null){
            tv_send_module_content.setText(plateContent);
        }
        if(plateTitle!=null){
            tv_send_module_title.setText(plateTitle);
        }
        if (imageUrl != null) {//加载网络图片
            // Loads the board image from its URL, cropped to a circle, with photo_default passed
            // as the default image.
            GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), imageUrl, iv_face, R.drawable.photo_default);
        }

        //设置图片选择GridView
        gridView = (GridView) findViewById(R.id.gv_show_images_list);
        // A transparent selector means pressing a cell shows no highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PhotoGridAdapter(SendForums2Activity.this);
        gridView.setAdapter(adapter);
        adapter.setPhotos(photoInfoList);
        gridView.setOnItemLongClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the placeholder cell, which has no path, opens the picker, limited to the
                // remaining photo_to_be_load_size; taps on real photos do nothing.
                if (photoInfoList.get(position).getPhotoPath() == null) {  //选择"+"时
                    showPhotoChoseDialog("添加图片", photo_to_be_load_size,
                            0,
                            0,
                            false, 0, mOnHanlderResultCallback);
                }
            }
        });
    }

    @Override
    protected void initLocation() {

    }

    //添加图片
    public void addPhoto() {
        // Opens the same picker as the add cell, with the same remaining limit and the same result
        // callback.
        showPhotoChoseDialog("添加图片", photo_to_be_load_size,
                0,
                0,
                false,
                0,
                mOnHanlderResultCallback);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Starting from [+] with three picks: the limit drops from 9 to 6, the placeholder
                // is removed, the photos are appended, and because 3 < 9 a new placeholder makes
                // the list [a, b, c, +].
                photo_to_be_load_size -= resultList.size();
                photoInfoList.remove(photoInfoList.size() - 1);
                photoInfoList.addAll(resultList);
                // Once nine real photos are present no add cell is appended, so no further picking
                // is possible.
                if (photoInfoList.size() < 9) {
                    photoInfoList.add(new PhotoInfo());   //加一个"+"
                }
                // A fresh adapter with the updated list is set on the grid.
                adapter = new PhotoGridAdapter(SendForums2Activity.this);
                adapter.setPhotos(photoInfoList);
                gridView.setAdapter(adapter);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Appending an empty string turns a null message into the text "null" instead of
            // passing null to the toast.
            showToast(errorMsg + "");
        }
    };

    //选择删除图片
    private void deletePhoto(final int position) {
        showConfirmDialog(null, getString(R.string.delete_chose_photo), null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissConfirmDialog();
                // Runs only after the user confirms. The placeholder is re-added when the new last
                // item is a real photo: deleting one of nine photos leaves eight photos and no add
                // cell, so one is appended.
                photoInfoList.remove(position);
                photo_to_be_load_size++;
                if (photoInfoList.get(photoInfoList.size() - 1).getPhotoPath() != null) {
                    photoInfoList.add(new PhotoInfo());   //加一个"+"
                }
                // Resizes the grid to fit its content before the adapter is refreshed.
                ViewUitl.setListViewHeightBasedOnChildren(gridView);
                adapter.notifyDataSetChanged();
            }
        }, SendForums2Activity.this);
    }

    //触发点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:

                // Back asks for confirmation before leaving, because finishing discards the typed
                // post and the chosen photos.
                showConfirmDialog(null, getString(R.string.exit_send_post_save_info), null, null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, SendForums2Activity.this);
                break;
            case R.id.more:
                String title = et_post_title.getText().toString();
                String content = et_post_content.getText().toString();
                // Lengths are counted in chars: titles of 4 to 25 and bodies of 10 to 700 pass. A
                // 3-char title or a 701-char body is rejected with a toast, and nothing is sent.
                if (title.length() < 4 || title.length() > 25) {
                    showToast("标题必须为4-25个字符");
                } else if (content.length() < 10 || content.length() > 700) {
                    showToast("内容必须为10-700个字符");
                } else {
                    // Publishing is attempted only when a network connection is available;
                    // otherwise a toast with a failure icon is shown.
                    if (!TANetWorkUtil.isNetworkAvailable(SendForums2Activity.this)) {//网络异常
                        showToastPic(
                                "    网络异常    ",
                                SendForums2Activity.this,
                                R.drawable.icon_failed,
                                0
                        );
                    } else {
                        sendForumsButton();//发帖
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any vibration on the vibrator obtained in initContent; the field stays null if
        // initContent never ran.
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        // Cancels OkHttp work tagged with this activity after the base teardown.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
