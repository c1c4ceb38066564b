/*
 * Collects the profile a new user must supply, namely nickname, sex, birth date, region, current
 * status, dating purpose and avatar, and submits it. Each row opens a picker whose callback writes
 * a code into the shared UserDo register and a label into the matching view. Status and purpose
 * choices come from a RegisterGlobalModel, either parsed from cached JSON or fetched through
 * RegisterConfigTask, which reports back through setConfig or postConfigFail. The intent decides
 * between a phone sign-up and a third-party one. The register button checks the fields in a fixed
 * order, then either registers at once or uploads the avatar first.
 */
package com.ai.qibo.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.ImageUploadRequest;
import com.ai.qibo.request.RegisterConfigTask;
import com.ai.qibo.request.RegisterRequest;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.domain.bootstrap.RegisterGlobalModel;
import com.ai.qibo.dao.domain.bootstrap.SimpleEncDo;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.ImageUtil;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PhotoUtils;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.dialog.AlertDialogBuilder2;
import com.ai.qibo.view.dialog.NumberPickerDialog;
import com.ai.qibo.view.image.RoundedCornerImageView;
import com.ai.qibo.view.widget.CityPicker;
import com.ai.qibo.view.widget.datepicker.DatePickerDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class RegisterInfoActivity extends BaseAppCompatActivity {

    /**
     * Shared by all instances: it reads true before any instance exists, is set false in onCreate
     * and is set true again in onDestroy.
     */
    public static boolean isFinish = true;

    @Bind(R.id.register_info_nick)
    EditText register_info_nick;

    @Bind(R.id.register_info_sex)
    TextView register_info_sex;

    @Bind(R.id.register_info_age)
    TextView register_info_age;

    @Bind(R.id.register_info_location)
    TextView register_info_location;

    @Bind(R.id.register_info_state)
    TextView register_info_state;

    @Bind(R.id.register_info_purpose)
    TextView register_info_purpose;

    @Bind(R.id.layout_advert)
    LinearLayout layout_advert;


    @Bind(R.id.tv_advert)
    TextView tv_advert;


    @Bind(R.id.img_advert)
    ImageView img_advert;

    Button register_btn;
    /**
     * 是不是第三方登录
     */
    private boolean isThridRegister = false;
    private String qqToken = "";//qq授权码
    private String weChatToken = "";//微信授权码
    /**
     * Verification code from a phone sign-up intent; it stays null for third-party sign-ups, and
     * register passes it on only when it is non-null.
     */
    private String ccode = null;
    /**
     * Null until a config is loaded; the status and purpose rows test it to decide whether to show
     * a picker or start a fetch.
     */
    private RegisterGlobalModel registerGlobalModel = null;

    @Bind(R.id.register_face_icon)
    RoundedCornerImageView face;//头像

    /**
     * Each picker list holds key/label pairs, where the key is stored on register and the label is
     * shown. sim_sex is fixed in initHead, and the other two lists are filled by setSim.
     */
    private List<SimpleEncDo> sim_sex;
    private List<SimpleEncDo> sim_state;
    private List<SimpleEncDo> sim_purposes;
    RegisterRequest registerInfoTask;

    private String picPath;//头像路径

    private NumberPickerDialog choseDialog;

    private UserDao userDao;
    private UserDo register;

    private DatePickerDialogBuilder dateDialog;

    /**
     * Birth value handed to DateUtil and the date picker. It starts at DateUtil.age2Birth for age
     * 20 and follows every scroll of the picker, whether or not the choice is confirmed.
     */
    private long temp_Birth;

    /**
     * Starts true; the advert checkbox toggles it, and the public getter exposes it.
     */
    private boolean isCheckedAdvert = true;
    private boolean newType = false;

    public boolean isCheckedAdvert() {
        return isCheckedAdvert;
    }

    public void setIsCheckedAdvert(boolean isCheckedAdvert) {
        this.isCheckedAdvert = isCheckedAdvert;
    }

    /**
     * The layout id and a flag go to the base class. The birth default is computed here, so the
     * first date dialog opens at age 20.
     */
    public RegisterInfoActivity() {
        super(R.layout.activity_register_info, true);
        temp_Birth = DateUtil.age2Birth((byte) 20);
    }

    @OnClick({R.id.back, R.id.register_btn, R.id.register_face_icon, R.id.register_info_sex, R.id.register_info_age, R.id.register_info_location, R.id.register_info_state, R.id.register_info_purpose, R.id.img_advert})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;//返回
            case R.id.register_btn:
                // Only the first failing check is reported. The length test reads the untrimmed
                // text and the blank test the trimmed text: "a" fails on length, and two spaces
                // pass the length test of 2 but fail as blank. A value of 0 in sex, birth,
                // province, status or purpose means that picker was never confirmed.
                if (register_info_nick.getText().toString().length() < 2 || register_info_nick.getText().toString().trim().equals("")) {
                    showToast("名字太短哟~");
                } else if (register.getSex() == 0) {
                    showToast("性别还没有填写哟~");
                } else if (register.getBirth() == 0) {
                    showToast("年龄还没有填写哟~");
                } else if (register.getProCode() == 0) {
                    showToast("地址还没有填写哟~");
                } else if (register.getDid() == 0) {
                    showToast("状态还没有填写哟~");
                } else if (register.getPid() == 0) {
                    showToast("交友目的还没有填写哟~");
                } else if (picPath == null && !isThridRegister) {
                    showToast("头像还没有选择哟~");
                } else {
                    // The nickname is copied from the text box only here, so any edit made before
                    // submitting is captured.
                    register.setNick(register_info_nick.getText().toString());
                    post();
                }
                break;
            case R.id.register_face_icon://选择头像
                showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, mOnHanlderResultCallback);
                break;
            case R.id.register_info_sex:
                // The sex keys are 1 and 2 from initHead. The tapped view's tag holds the chosen
                // key, and -1 is skipped, so closing without a choice leaves register unchanged.
                choseDialog = new NumberPickerDialog(this, sim_sex, -1, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int key = (Integer) v.getTag();
                        if (key != -1) {
                            register.setSex(key);
                            register_info_sex.setText(StrawberryUtil.getChoseValue(sim_sex, key));
                        }
                        choseDialog.dismiss();
                    }
                }).build().setTitle("选择性别");
                choseDialog.show();

                break;
            case R.id.register_info_age://年龄 出生年月
                showBirthDialog();
                break;
            case R.id.register_info_location://所在地区
                // The positive button's tag carries the CityPicker. Its province, city and county
                // codes go onto register, and the province code is the one the submit check
                // requires to be non-zero.
                final AlertDialogBuilder2 alertBuilder = new AlertDialogBuilder2(mBaseContext);
                alertBuilder.build().setTitle("选择城市").setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CityPicker pickerView = (CityPicker) v.getTag();
                        register_info_location.setText(pickerView.getCity_string());
                        register.setProCode(pickerView.getProvince_code());
                        register.setCityCode(pickerView.getCity_code());
                        register.setAreaCode(pickerView.getCouny_code());
                    }
                }).show();
                resetCityDialogSize(alertBuilder);
                break;
            case R.id.register_info_state://选择目前状态
                // Without a loaded config the lists are empty, so a fetch starts instead.
                // setConfig does not reopen the picker, so the user must tap the row again once
                // loading ends.
                if (registerGlobalModel == null) {
                    showLoadingDialog("正在加载");
                    postConfig();
                } else {
                    choseDialog = new NumberPickerDialog(this, sim_state, -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int key = (Integer) v.getTag();
                            if (key != -1) {
                                register.setDid(key);
                                register_info_state.setText(StrawberryUtil.getChoseValue(sim_state, key));
                            }
                            choseDialog.dismiss();
                        }
                    }).build().setTitle("选择目前状态");
                    choseDialog.show();
                }
                break;
            case R.id.register_info_purpose://选择交友目的
                if (registerGlobalModel == null) {
                    showLoadingDialog("正在加载");
                    postConfig();
                } else {
                    choseDialog = new NumberPickerDialog(this, sim_purposes, -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int key = (Integer) v.getTag();
                            if (key != -1) {
                                register.setPid(key);
                                register_info_purpose.setText(StrawberryUtil.getChoseValue(sim_purposes, key));
                            }
                            choseDialog.dismiss();
                        }
                    }).build().setTitle("选择交友目的");
                    choseDialog.show();
                }
                break;
            case R.id.img_advert:
                // Flips the flag and swaps the checkbox image to match it.
                isCheckedAdvert = !isCheckedAdvert;
                img_advert.setImageResource(isCheckedAdvert ? R.drawable.advert_check : R.drawable.advert_uncheck);
                break;
        }
    }

    /**
     * 重新设定一下dialog的大小
     */
    private void resetCityDialogSize(final AlertDialogBuilder2 alertBuilder) {
        // A Handler created here posts to the main thread's looper. The 10 ms delay lets the
        // dialog that was just shown lay out before its root is made to wrap its content.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                alertBuilder.getRootLayout().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }, 10);
    }

    @Override
    protected void initHead() {
        // register and the sex list are created first because the config branch and the intent
        // branch below both write into this state.
        this.register = new UserDo();
        userDao = new UserDao(this);
        sim_sex = new ArrayList<SimpleEncDo>();
        SimpleEncDo boy = new SimpleEncDo();
        boy.setKey(1);
        boy.setValue("男");
        SimpleEncDo girl = new SimpleEncDo();
        girl.setKey(2);
        girl.setValue("女");
        sim_sex.add(boy);
        sim_sex.add(girl);
        sim_purposes = new ArrayList<SimpleEncDo>();
        // Both lists must exist before setSim, which clears and refills them in place.
        sim_state = new ArrayList<SimpleEncDo>();

        qqToken = getIntent().getStringExtra("qqToken");
        weChatToken = getIntent().getStringExtra("weChatToken");
        isThridRegister = getIntent().getBooleanExtra("isThridRegister", false);

        // A cached config is parsed and used at once; a network fetch starts only when none is
        // stored.
        String jsonConfig = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.RegisterGlobalModel, null);
        if (jsonConfig != null) {
            registerGlobalModel = JsonUtil.Json2T(jsonConfig, RegisterGlobalModel.class);
            setSim();
        } else
            postConfig();
        if (isThridRegister) {
            register.setFace(getIntent().getStringExtra("thridFaceUrl"));
            register.setNick(getIntent().getStringExtra("thridName"));
            // Sex defaults to 1 when the intent lacks it, and any value other than 1 is labelled
            // 女.
            register.setSex(getIntent().getIntExtra("thridSex", 1));
            GlideImageUtil.setBigPhotoFast(this, null, register.getFace(), face, ImageUtil.PhotoType.SMALL);
            register_info_sex.setText(register.getSex() == 1 ? "男" : "女");
            register_info_nick.setText(register.getNick());
        } else {
            // A phone sign-up carries the number, password and verification code; newType is
            // passed to RegisterRequest unchanged.
            register.setPhone(getIntent().getStringExtra("UserPhoneNumber"));
            register.setPassword(getIntent().getStringExtra("UserPhonePassWord"));
            ccode = getIntent().getStringExtra("UserPhoneCode");
            newType = getIntent().getBooleanExtra("newType", false);
        }
    }

    private void postConfig() {
        // The result arrives through setConfig on success or postConfigFail on failure.
        new RegisterConfigTask(this).loadConfig(0);
    }

    /**
     * Stores the loaded model, refills the picker lists, and closes the loading dialog that a row
     * tap may have opened.
     */
    public void setConfig(RegisterGlobalModel model) {
        registerGlobalModel = model;
        setSim();
        dismissLoadingDialog();
    }

    public void postConfigFail() {
        // registerGlobalModel stays null, so the next tap on status or purpose tries the fetch
        // again.
        showToastPic("网络异常", this);
        dismissLoadingDialog();
    }

    /**
     * Clears and refills sim_state and sim_purposes. registerGlobalModel must be
     * non-null here.
     */
    private void setSim() {
        sim_state.clear();
        sim_purposes.clear();
        // Status entries map id to key and desc to label; purpose entries map pid to key and name
        // to label. A model with three statuses yields three entries in sim_state, in the same
        // order.
        for (int i = 0; i < registerGlobalModel.getStatuses().size(); i++) {
            SimpleEncDo t = new SimpleEncDo();
            t.setKey(registerGlobalModel.getStatuses().get(i).getId());
            t.setValue(registerGlobalModel.getStatuses().get(i).getDesc());
            sim_state.add(t);
        }
        for (int i = 0; i < registerGlobalModel.getPurposes().size(); i++) {
            SimpleEncDo t = new SimpleEncDo();
            t.setKey(registerGlobalModel.getPurposes().get(i).getPid());
            t.setValue(registerGlobalModel.getPurposes().get(i).getName());
            sim_purposes.add(t);
        }
    }


    @Override
    protected void initLogic() {
        // The advert row shows only when a MainActivity instance is found and has an installAd;
        // its app name is shown after the prefix 体验. Otherwise the whole row is hidden.
        if(getActivity(MainActivity.class)!=null && getActivity(MainActivity.class).installAd!=null) {//显示广告
            tv_advert.setText("体验"+getActivity(MainActivity.class).installAd.getAppName());
        }
        else layout_advert.setVisibility(View.GONE);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {

    }

    private void post() {
        // A third-party user with a face URL and no newly picked photo registers directly. A
        // picked photo, or a phone sign-up, goes through the upload path instead.
        if (isThridRegister && register.getFace() != null && picPath == null) {
            showLoadingDialog("正在注册");
            register();
        } else {
            updateFaceUrl();
        }
    }

    public void updateFaceUrl() {// 头像修改
        // Starts the upload of the local file; a blank path only produces a toast.
        if (StringUtil.isNotBlank(picPath)) {
            new ImageUploadRequest(this).uploadImage(picPath);
        } else {
            showToast("请先上传图片");
        }
    }

    public void setFace(String face) {
        // Blank input leaves any existing face in place, such as the third-party URL set in
        // initHead.
        if (StringUtil.isNotBlank(face)) {
            register.setFace(face);
        }
    }

    public void register() {
        // A new RegisterRequest is built on each call from the current register object and tokens.
        // The check code is attached only when the phone branch of initHead set it.
        registerInfoTask = new RegisterRequest(this, isThridRegister, register, qqToken, weChatToken, newType);
        if (ccode != null)
            registerInfoTask.setCheckCode(ccode);
        registerInfoTask.sendRegister(0);
    }

    private void showBirthDialog() {
        // Opens at temp_Birth, or at age 20 if temp_Birth is 0. Scrolling updates temp_Birth at
        // once, but only 确定 copies it to register and the label. Cancel therefore leaves register
        // untouched, while the next dialog opens at the last date scrolled to.
        dateDialog = new DatePickerDialogBuilder(RegisterInfoActivity.this, temp_Birth == 0 ? DateUtil.age2Birth((byte) 20) : temp_Birth).create();
        dateDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register.setBirth(temp_Birth);
                register_info_age.setText(DateUtil.getyyyyMMdd(temp_Birth));
            }
        }).show();
        dateDialog.setOnDateTimeChangedListener(new DatePickerDialogBuilder.OnDateTimeChangedListener() {

            @Override
            public void onDateTimeChanged(long date) {
                temp_Birth = date;
            }
        });
    }

    /**
     * 图片改变回调函数
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Only the first result is used: it is decoded for the preview, and its path is kept
            // in picPath, which both the submit check and the upload read.
            if (resultList != null) {
                Bitmap bitmap = PhotoUtils.getBitmapFromFile(resultList.get(0).getPhotoPath());
                face.setImageBitmap(bitmap);
                picPath = resultList.get(0).getPhotoPath();

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showToast(errorMsg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here and set again in onDestroy, so isFinish is false while an instance sits
        // between these two callbacks.
        isFinish = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
    }

}
