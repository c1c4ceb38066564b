/*
 * First registration step, titled "注册1/3". The get-phone button reads the device's line number
 * through TelephonyManager; when a number is found, a PhoneSignTask requests a sign for it.
 * getSignSuccess opens NewPhoneRegisterActivity with the phone number and the sign, and
 * getSignFailed shows an error. When no number can be read, or the user taps the other option,
 * RegisterActivity opens instead.
 */
package com.ai.qibo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.PhoneSignTask;
import com.ai.qibo.util.StringUtil;

public class VerifyPhoneActivity extends BaseAppCompatActivity {

    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.btn_go_other)
    TextView goOther;

    public VerifyPhoneActivity() {
        super(R.layout.activity_verify_phone, true);
    }

    /**
     * Filled by getPhoneNumber and read again in getSignSuccess, so the intent carries the same
     * number that was sent for signing.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        titleName.setText("注册1/3");
        // setFlags replaces all the paint flags with underline alone, and anti-aliasing is then
        // turned back on.
        goOther.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        goOther.getPaint().setAntiAlias(true);
    }

    private boolean getPhoneNumber() {
        boolean isSuccess = false;
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number needs phone-state permission and may give null or an empty value on
        // devices without a SIM number; a blank result makes this method return false.
        phoneNum = tm.getLine1Number();
        if (StringUtil.isNotBlank(phoneNum)) {
            // Numbers longer than 11 characters keep only their last 11 characters, so any country
            // code prefix is dropped.
            if (phoneNum.length() > 11) {
                // For a 14-character value this is substring(3, 14), which keeps characters 3 to
                // 13.
                phoneNum = phoneNum.substring(phoneNum.length() - 11, phoneNum.length());
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    @OnClick({R.id.back, R.id.btn_get_phone, R.id.btn_go_other})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_get_phone:
                // The number is read anew on every tap, so phoneNum always matches the current
                // request.
                boolean isSuccess = getPhoneNumber();
                if (isSuccess) {
                    showLoadingDialog("验证中");
                    new PhoneSignTask(this).requestSign(phoneNum);
                } else {
                    showToast("验证失败");
                    // When no number is found, a failure toast is shown and the manual
                    // registration screen opens.
                    goMobileRegister();
                }
                break;
            case R.id.btn_go_other:
                goMobileRegister();
                break;
        }
    }

    /**
     * The loading dialog opened in onClick is dismissed before the next screen starts.
     */
    public void getSignSuccess(String sign) {
        dismissLoadingDialog();
        Intent registerIntent = new Intent(this, NewPhoneRegisterActivity.class);
        registerIntent.putExtra("phone", phoneNum);
        registerIntent.putExtra("sign", sign);
        this.startActivity(registerIntent);
    }

    public void getSignFailed(String errorMsg) {
        dismissLoadingDialog();
        // A null message falls back to a generic "try again later" text.
        showToast(errorMsg == null ? "请求失败，请稍后重试" : errorMsg);
    }

    private void goMobileRegister() {
        this.startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    protected void initHead() {
        // The title and link styling are set during the head stage of the base class's setup.
        initView();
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
