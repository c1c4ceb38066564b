/*
 * Second step of phone registration. It shows the phone number passed in the intent and derives a
 * token from that number and the intent's sign. It then checks the two password fields and sends
 * the phone, password and token to RegisterInfoActivity with newType true. Finally it closes
 * itself.
 */
package com.ai.qibo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.StringUtil;
import com.common.lib.util.text.TextChecks;

public class NewPhoneRegisterActivity extends BaseAppCompatActivity{

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_pwd_affirm)
    EditText et_pwd_affirm;
    TextView back;

    String phoneNum,token;
    Handler moHandler;

    public NewPhoneRegisterActivity() {
        super(R.layout.activity_new_phone_register, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("DefaultLocale")
    private void initData() {
        phoneNum = getIntent().getStringExtra("phone");
        String sign =  getIntent().getStringExtra("sign");
        tv_phone.setText(phoneNum);
        // The token is the uppercase MD5 of "phone@sign". For example, phone "13800000000" and
        // sign "s" hash the text "13800000000@s". A missing extra is joined as the text "null".
        // toUpperCase with no locale is why the DefaultLocale lint warning is suppressed.
        token =  StringUtil.stringToMD5(phoneNum + "@" + sign).toUpperCase();
    }

    private void initView() {
        title_name.setText("注册2/3");
    }

    @OnClick({R.id.back, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_next:
                String pwd = et_pwd.getText().toString();
                String pwd_affirm = et_pwd_affirm.getText().toString();
                // The checks run in order and stop at the first failure, so the user sees one
                // toast at a time.
                if(TextChecks.isEmpty(pwd)){
                    showToast("密码不能为空！");
                    return;
                }
                // Only a length below 6 is rejected in this method; the upper limit and character
                // set named in the message are not checked here.
                if(pwd.length() < 6){
                    showToast("密码为6-16位数字、字母");
                    return;
                }
                if(TextChecks.isEmpty(pwd_affirm)){
                    showToast("请输入确认密码！");
                    return;
                }
                // equals compares exactly, so a difference in case or spaces counts as a mismatch.
                if(!pwd.equals(pwd_affirm)){
                    showToast("输入密码不一致！请重新输入");
                    return;
                }
                Intent intent = new Intent(NewPhoneRegisterActivity.this, RegisterInfoActivity.class);

                intent.putExtra("UserPhoneNumber", phoneNum);
                intent.putExtra("UserPhonePassWord", pwd);
                intent.putExtra("UserPhoneCode", token);
                intent.putExtra("newType",true);
                startActivity(intent);
                // Finishing here means pressing back on the next screen does not return to this
                // step.
                finish();
                break;
        }
    }

    @Override
    protected void initHead() {
        // initView runs before initData; both write to views that must already be bound.
        initView();
        initData();
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }
}
