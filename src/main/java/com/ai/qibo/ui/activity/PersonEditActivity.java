/*
 * Lets the signed-in user edit their profile: face photo, nickname, sex, birth date, city, current
 * status and dating purpose. initHead builds an empty UserDo that carries only the user id and
 * token and fills the sex list. It takes the status and purpose choices from a cached config or a
 * RegisterConfigTask load. initContent then shows the current values from AppConfig.currentUser.
 * Each picker writes its choice into that UserDo and sets isChange, while a text watcher tracks
 * nick_isChange. Submitting uploads a picked photo first if there is one; otherwise it sends the
 * UserDo through UserUpdateTask.
 */
package com.ai.qibo.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.ImageUploadRequest;
import com.ai.qibo.request.RegisterConfigTask;
import com.ai.qibo.request.UserUpdateTask;
import com.ai.qibo.dao.LocationDao;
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
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.dialog.AlertDialogBuilder2;
import com.ai.qibo.view.dialog.NumberPickerDialog;
import com.ai.qibo.view.image.RoundedCornerImageView;
import com.ai.qibo.view.widget.CityPicker;
import com.ai.qibo.view.widget.datepicker.DatePickerDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class PersonEditActivity extends BaseAppCompatActivity {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.own_face)
    RoundedCornerImageView face;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_age)
    TextView tv_age;
    @Bind(R.id.tv_location)
    TextView tv_location;
    @Bind(R.id.tv_did)
    TextView tv_did;
    @Bind(R.id.tv_pid)
    TextView tv_pid;
    @Bind(R.id.tv_nick)
    EditText ed_nick;
    /**
     * Shared by the sex, status and purpose pickers; each case replaces it, and the selection
     * listener dismisses whichever dialog is current.
     */
    private NumberPickerDialog choseDialog;
    private List<SimpleEncDo> sim_sex;
    private List<SimpleEncDo> sim_purposes;
    private List<SimpleEncDo> sim_state;
    /**
     * Null until a cached or loaded config arrives; while it is null, tapping the status or
     * purpose row starts a new load.
     */
    private RegisterGlobalModel registerGlobalModel = null;
    private LocationDao locationDao;
    /**
     * Set by the sex, status, purpose, birth, city and photo edits and never reset here; together
     * with nick_isChange it decides whether leaving asks for confirmation and whether submit sends
     * anything.
     */
    private boolean isChange = false;
    private boolean nick_isChange = false;
    /**
     * Only the fields the user touches, plus id, token and nick, are set on this object before it
     * is sent.
     */
    private UserDo user;
    /**
     * Non-null means a new photo was picked and must be uploaded before the profile update.
     */
    private String picPath = null;
    private Bitmap bitmap;
    @OnClick({R.id.back, R.id.layout_face,R.id.layout_sex,R.id.layout_age,R.id.layout_location,R.id.layout_did,R.id.layout_pid,R.id.edit_submit})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The listener passed to the confirm dialog just finishes the activity, so the
                // edits are not sent.
                if(isChange||nick_isChange){
                    showConfirmDialog(null, getString(R.string.exit_save_info), null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, this);
                }else {
                    finish();
                }

                break;
            case R.id.layout_face:

                showPhotoChoseDialog("选择相册",1,0,0,true,2,mOnHanlderResultCallback);
                break;
            case R.id.layout_sex:
                // Tag -1 means nothing was picked; otherwise the tag is used as the key, 1 for
                // male or 2 for female as set in initHead, and is stored directly as the user's
                // sex.
                choseDialog = new NumberPickerDialog(this, sim_sex, -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int ii = (int) view.getTag();
                        if (ii != -1) {
                            user.setSex(ii);
                            tv_sex.setText(StrawberryUtil.getChoseValue(sim_sex, ii));
                            isChange = true;
                        }
                        choseDialog.dismiss();
                    }
                }).build().setTitle("选择性别");
                choseDialog.show();
                break;
            case R.id.layout_age:
                showBirthDialog();
                break;
            case R.id.layout_location:
                // The CityPicker comes back as the clicked view's tag; its province, city and area
                // codes are copied to the user, and its city string is shown.
                new AlertDialogBuilder2(mBaseContext).build().setTitle("选择城市")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isChange = true;
                                CityPicker acp = (CityPicker) view.getTag();
                                tv_location.setText(acp.getCity_string());
                                user.setProCode(acp.getProvince_code());
                                user.setCityCode(acp.getCity_code());
                                user.setAreaCode(acp.getCouny_code());

                            }
                        }).show();
                break;
            case R.id.layout_did:
                // With no config yet, this tap only starts the load; the user must tap again after
                // setConfig fills the lists.
                if (registerGlobalModel == null) {
                    showLoadingDialog("正在加载");
                    postConfig();
                } else {
                    choseDialog = new NumberPickerDialog(this, sim_state, -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int ii = (int) view.getTag();
                            if (ii != -1) {
                                user.setDid(ii);
                                tv_did.setText(StrawberryUtil.getChoseValue(sim_state, ii));
                                isChange = true;
                            }
                            choseDialog.dismiss();
                        }
                    }).build().setTitle("选择目前状态");
                    choseDialog.show();
                }
                break;
            case R.id.layout_pid:
                if (registerGlobalModel == null) {
                    showLoadingDialog("正在加载");
                    postConfig();
                } else {
                    choseDialog = new NumberPickerDialog(this, sim_purposes, -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int ii = (int) view.getTag();
                            if (ii != -1) {
                                user.setPid(ii);
                                tv_pid.setText(StrawberryUtil.getChoseValue(sim_purposes, ii));
                                isChange = true;
                            }
                            choseDialog.dismiss();
                        }
                    }).build().setTitle("选择交友目的");
                    choseDialog.show();
                }
                break;
            case R.id.edit_submit:
                // With nothing changed, submit just closes the screen instead of sending an
                // unchanged profile.
                if(isChange||nick_isChange) {
                    submit();
                }else{
                    finish();
                }
                break;
        }
    }

    private void postConfig() {
        RegisterConfigTask build = new RegisterConfigTask(this);
        build.loadConfig(0);
    }

    /**
     * Public entry for a loaded config: it stores the config, rebuilds the status and purpose
     * lists and closes the loading dialog; the text views already on screen are not refreshed.
     */
    public void setConfig(RegisterGlobalModel config) {
        registerGlobalModel = config;
        setSim();
        dismissLoadingDialog();
    }
    /**
     * Closes the loading dialog and shows a network toast; registerGlobalModel stays null, so the
     * next status or purpose tap tries again.
     */
    public void postConfigFail(){
        showToastPic("网络异常",this);
        dismissLoadingDialog();
    }
    /**
     * Clears and refills sim_state and sim_purposes; initHead creates both empty.
     * Keys are the server ids, so picker tags match user did/pid.
     */
    private void setSim() {
        sim_state.clear();
        sim_purposes.clear();
//        4.初始化目前状态选择
        for (int i = 0; i < registerGlobalModel.getStatuses().size(); i++) {
            SimpleEncDo simpleEncDo = new SimpleEncDo();
            simpleEncDo.setKey(registerGlobalModel.getStatuses().get(i).getId());
            simpleEncDo.setValue(registerGlobalModel.getStatuses().get(i).getDesc());
            sim_state.add(simpleEncDo);
        }
        //        5.初始化交友目的选择
        for (int i = 0; i < registerGlobalModel.getPurposes().size(); i++) {
            SimpleEncDo simpleEncDo = new SimpleEncDo();
            simpleEncDo.setKey(registerGlobalModel.getPurposes().get(i).getPid());
            simpleEncDo.setValue(registerGlobalModel.getPurposes().get(i).getName());
            sim_purposes.add(simpleEncDo);
        }
    }
    @Override
    protected void initContent() {
        title_name.setText("修改个人资料");
        back.setVisibility(View.VISIBLE);
        GlideImageUtil.setBigPhotoFast(this,null, AppConfig.currentUser.getFace(), face, ImageUtil.PhotoType.SMALL);
        ed_nick.setText(AppConfig.currentUser.getNick());
        // A sex value of 2 shows as female, and every other value shows as male.
        tv_sex.setText(AppConfig.currentUser.getSex() == 2 ? "女" : "男");
        // Shows the age computed from the stored birth; after a new birth is confirmed, the same
        // view shows a date instead.
        tv_age.setText(DateUtil.birth2Age(AppConfig.currentUser.getBirth()) + "");
        // Reads sim_purposes and sim_state as initHead left them, so these lists are filled here
        // only if the config was cached when the screen opened.
        tv_pid.setText(StrawberryUtil.getChoseValue(sim_purposes, AppConfig.currentUser.getPid()));
        tv_did.setText(StrawberryUtil.getChoseValue(sim_state, AppConfig.currentUser.getDid()));
        // Joins the province, city and area names looked up by locationDao with no separator
        // between them.
        tv_location.setText(locationDao.getLocation(Integer.valueOf(AppConfig.currentUser.getProCode())).getName() + locationDao.getLocation(Integer.valueOf(AppConfig.currentUser.getCityCode())).getName()
                + locationDao.getLocation(Integer.valueOf(AppConfig.currentUser.getAreaCode())).getName());
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initHead() {
        // A fresh UserDo rather than a copy of currentUser, so only the changed fields, id and
        // token reach the update request.
        user = new UserDo();
        user.setUserId(AppConfig.currentUser.getUserId());
        user.setToken(AppConfig.currentUser.getToken());

        locationDao = new LocationDao(this);
        sim_sex = new ArrayList<>();
//        1.初始化性别选择
        SimpleEncDo male = new SimpleEncDo();
        male.setKey(1);
        male.setValue("男");
        SimpleEncDo female = new SimpleEncDo();
        female.setKey(2);
        female.setValue("女");

        sim_sex.add(male);
        sim_sex.add(female);
//        2.初始化交友目的选择
        sim_purposes = new ArrayList<>();
//        3.初始化目前状态选择
        sim_state = new ArrayList<>();

        // A cached RegisterGlobalModel JSON string fills the lists at once; without it, postConfig
        // loads the config with no loading dialog shown.
        String globalStr = PropertiesUtil.getInstance().getString(
                PropertiesUtil.SpKey.RegisterGlobalModel, null);
        if (globalStr != null) {
            registerGlobalModel = JsonUtil.Json2T(globalStr,
                    RegisterGlobalModel.class);
            setSim();
        } else {
            postConfig();
        }

    }
    private DatePickerDialogBuilder dateDialog;

    /**
     * Starts at the birth time for age 20. The date listener overwrites it on every scroll, so a
     * cancelled dialog still leaves the scrolled date as the next starting point and as the value
     * a later confirm would save.
     */
    private long temp_Birth = DateUtil.age2Birth((byte) 20);

    private void showBirthDialog() {
        // A zero temp_Birth falls back to the age-20 birth time.
        dateDialog = new DatePickerDialogBuilder(this, temp_Birth == 0 ? DateUtil.age2Birth((byte) 20) : temp_Birth).create();
        dateDialog.setNegativeButton("取消",new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton("确定",new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Saves whatever temp_Birth holds, which is the starting value if the user
                // confirms without moving the picker.
                user.setBirth(temp_Birth);
                tv_age.setText(DateUtil.getyyyyMMdd(temp_Birth));
                isChange = true;
            }
        }).show();
        dateDialog.setOnDateTimeChangedListener(new DatePickerDialogBuilder.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(long date) {
                temp_Birth = date;
            }
        });

    }


    public PersonEditActivity( ) {
        super(R.layout.activity_person_edit,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }





    @Override
    protected void onResume() {


        super.onResume();
    }

    private void submit() {
        if(!TANetWorkUtil.isNetworkAvailable(mBaseContext)){
            showToastPic("网络异常",this);
            return;
        }
        // The trimmed nick must have at least 2 characters, so "a " trims to "a" and is rejected;
        // the photo upload is checked only after this passes.
        if (ed_nick.getText().toString().trim().length() < 2) {
            showToast("名字不能小于2喔~");
            return;
        }else if(picPath!=null){
            // No loading dialog is shown on this path before the upload starts, unlike the plain
            // update below.
            updateFaceUrl();
        }else {
            showLoadingDialog("正在修改");
            update(null);
        }
    }

    public void updateFaceUrl() {
        ImageUploadRequest build = new ImageUploadRequest(this);
        build.uploadImage(picPath);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    public void update(String url) {
        // A blank url leaves the user's face field unset; the nick is sent untrimmed even though
        // submit checked its trimmed length.
        if(StringUtil.isNotBlank(url))
        user.setFace(url);
        user.setNick(ed_nick.getText().toString());
        UserUpdateTask build = new UserUpdateTask(this, user);
        build.requestUpdateUser(0);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Only the first picked photo is used; its file is decoded for the preview, and
                // its path is kept for the upload in submit.
                bitmap = PhotoUtils.getBitmapFromFile(resultList.get(0).getPhotoPath());
                face.setImageBitmap(bitmap);
                picPath = resultList.get(0).getPhotoPath();
                isChange = true;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showToast(errorMsg);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Mirrors the back-button case in Click; returning true consumes the key, so the
                // default back handling does not also close the activity.
                if (isChange||nick_isChange) {
                    showConfirmDialog(null, getString(R.string.exit_save_info), null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, this);
                }else {
                    finish();
                }

                result = true;
                break;
            default:
                // Other keys return false without calling super.onKeyDown.
                result = false;
        }
        return result;
    }
    @Override
    protected void initLogic() {
        ed_nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares the full untrimmed text, so "Tom " counts as changed against "Tom", and
                // typing back the original nick clears the flag.
                if(!s.toString().equals(AppConfig.currentUser.getNick())){
                    nick_isChange=true;
                }else {
                    nick_isChange=false;
                }


            }
        });
    }
}
