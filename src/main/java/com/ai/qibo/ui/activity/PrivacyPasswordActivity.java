/*
 * Runs a six-digit privacy password screen in one of three modes, chosen at start from an intent
 * flag and the stored lock switch. Unlock mode compares the input to the saved password and closes
 * on a match. Turn-off mode does the same check and then clears the lock switch. Turn-on mode asks
 * for the code twice and saves it with the switch set only when both entries agree. All checks
 * fire from a text watcher once the input reaches six characters, and wrong input is cleared after
 * a short delay through setNull.
 */
package com.ai.qibo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.view.widget.PasswordInputView2;

public class PrivacyPasswordActivity extends BaseAppCompatActivity {

    /**
     * True from initContent until onDestroy, so it reflects whether an instance of this screen is
     * currently alive.
     */
    public static boolean isOpen = false;

    @OnClick({R.id.back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    /**
     * Intent extra key: true opens the turn-on/turn-off flow, false or absent opens unlock mode.
     */
    public static final String PrivacyPasswordSet = "PrivacyPasswordSet";

    @Bind(R.id.password_text)
    PasswordInputView2 eText;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;

    private boolean isSet = false;
    /**
     * Snapshot of the stored lock switch read once in initContent; writes made later by this
     * screen do not update it.
     */
    private boolean lockScreenSwitch = false;
    /**
     * First entry in turn-on mode; the empty string means the first entry has not been taken yet.
     */
    private String firstPassWord = "";
    private Handler handler;

    public PrivacyPasswordActivity() {
        super(R.layout.activity_privacy_password,false);
    }

    @Override
    protected void initContent() {
        handler = new Handler();
        isOpen = true;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        isSet = getIntent().getBooleanExtra(PrivacyPasswordSet, false);
        lockScreenSwitch = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LockScreenSwitch, false);

        ViewGroup.LayoutParams params1 = eText.getLayoutParams();
        // The input spans the screen minus 32dp and each of its six cells is made about square,
        // e.g. a 1080px screen at density 3 gives width 984 and height (984 - 9) / 6 = 162.
        params1.width = mScreenWidth - ScreenUtil.dip2px(this, 32);
        params1.height = (params1.width - ScreenUtil.dip2px(this, 3)) / 6;
        eText.setLayoutParams(params1);
        // Back is shown by default and hidden only in unlock mode, so that mode offers no
        // on-screen way out.
        back.setVisibility(View.VISIBLE);
        if (!isSet) {
            text1.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            title_name.setText("输入密码");
        } else if (lockScreenSwitch) {//已开启状态
            text1.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
            title_name.setText("关闭隐私保护");
        } else {
            title_name.setText("开启隐私保护");
        }
    }

    @Override
    protected void initLogic() {
        eText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing happens until exactly six characters are present; the clear done by
                // setNull also passes through here with length 0 and is ignored.
                if (s.length() == 6) {
                    if (!isSet) {//输入密码解锁
                        if (eText.getText().toString().equals(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.PrivacyPassWord, ""))) {
                            hideInput();
                            finish();
                        } else {
                            setNull();
                            showToast("密码错啦好好想想~");
                        }
                    } else if (lockScreenSwitch) {//验证密码后关闭隐私保护
                        if (eText.getText().toString().equals(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.PrivacyPassWord, ""))) {
                            // Only the switch is cleared; the saved password stays stored.
                            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LockScreenSwitch, false);
                            hideInput();
                            showToast("关闭成功");
                            finish();
                        } else {
                            setNull();
                            showToast("密码错啦好好想想~");
                        }

                    } else {
                        // First entry in turn-on mode: it is remembered and the field cleared for
                        // the confirmation entry, and the hint texts are hidden.
                        if (firstPassWord.equals("")) {//开启隐私保护，第一次输入密码
                            firstPassWord = eText.getText().toString();
                            setNull();
                            text1.setVisibility(View.GONE);
                            text2.setVisibility(View.GONE);
                        } else {//开启隐私保护，第二次确认密码
                                    if (eText.getText().toString().equals(firstPassWord)) {
                                        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.PrivacyPassWord, firstPassWord);
                                        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LockScreenSwitch, true);
                                        hideInput();
                                        showToast("设置成功");
                                        finish();
                                    } else {
                                        // A mismatch discards the first entry as well, so the user
                                        // starts again from the first step.
                                        firstPassWord = "";
                                        setNull();
                                        showToast("两次密码不一致，重新设置密码");
                                    }

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void hideInput() {
        imm.hideSoftInputFromWindow(eText.getWindowToken(), 0);
    }
    /**
     * Disables the field at once so no further digits can be typed, then after 300 ms clears it,
     * re-enables it and raises the keyboard again for a new try.
     */
    private void setNull() {
        eText.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                eText.setText("");
                eText.setEnabled(true);
                softKeyboard(true);
            }
        }, 300);
    }
    @Override
    protected void initHead() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is requested on every resume, so it is up whenever the screen comes back to
        // the front.
        softKeyboard(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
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
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen as gone; pairs with the flag set in initContent.
        isOpen = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen in the set modes, but in unlock mode it opens the home screen
        // instead, leaving this screen in place. The back key is consumed either way; every other
        // key returns false without reaching the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSet) {
                finish();
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            return true;
        }
        return false;
    }

}
