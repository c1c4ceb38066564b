/*
 * Drives the registration step that collects a phone number, an SMS code and a password entered
 * twice, behind an accept-the-agreement toggle. The register button runs a chain of local checks
 * and then sends the phone, code and password with PhoneCodeCheckRequest. The get-code button
 * sends SmsCodeRequest and stays locked by phoneMsgIsSend until doEnd clears it. An SMS content
 * observer registered in initHead pushes a received code into the code field through smsHandler,
 * and ClassCut counts down on a background thread while posting label updates back to the main
 * thread. Static activityInstance and isFinish track whether an instance is alive and are cleared
 * in onDestroy.
 */
package com.ai.qibo.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.PhoneCodeCheckRequest;
import com.ai.qibo.request.SmsCodeRequest;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.SmsObserver;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.dialog.ActivityConfirmDialog;
import com.ai.qibo.view.dialog.AlertDialogBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class RegisterActivity extends BaseAppCompatActivity {

    /**
     * Set in initHead; onDestroy clears it only when it still points at this instance, so a newer
     * instance is not wiped.
     */
    public static RegisterActivity activityInstance = null;
    //用于判断是否已被退出
    public static boolean isFinish = true;
    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.register_et_phone)
    EditText register_et_phone;

    @Bind(R.id.register_et_code)
    EditText register_et_code;

    @Bind(R.id.register_et_password)
    EditText register_et_password;

    @Bind(R.id.register_et_password2)
    EditText register_et_password2;

    @Bind(R.id.register_agree)
    ImageView register_agree;

    @Bind(R.id.register_get_phoneCode)
    TextView register_get_phoneCode;

    @OnClick({R.id.register_btn, R.id.register_agree_layout, R.id.register_agree, R.id.register_get_phoneCode, R.id.back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.register_btn: {
                // isAgree starts true, so this stops registration only after the user unticks the
                // agreement.
                if (!this.isAgree) {
                    showToast("请先同意用户协议");
                    return;
                }
                // Network is checked before any field, so offline users see the network toast
                // first.
                if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
                    showToastPic("网络异常", this);
                    return;
                }
                final String phone = register_et_phone.getText().toString().trim();
                // The phone is trimmed but the password is not, so spaces count toward the
                // six-character minimum.
                final String password = register_et_password.getText().toString();
                if (phone.equals("")) {
                    showToastLong("未填写手机号");
                    return;
                }
                if (!StringUtil.isMobileNO(phone)) {
                    showToastLong("留个能发验证号码的手机号码吧~");
                    return;
                }
                if (password.equals("")) {
                    showToastLong("未填写密码");
                    return;
                }
                // Match is checked before length, e.g. "12345" typed twice passes this check and
                // then fails the length check below.
                if (!password.equals(register_et_password2.getText().toString())) {
                    showToastLong("两次密码不一致");
                    return;
                }
                if (password.length() < 6) {
                    showToastLong("密码长度至少6位才安全哟~");
                    return;
                }
                showLoadingDialog("校验验证码...");
                // Sends the fixed country code 86, the phone, the current time, the typed code and
                // the password.
                new PhoneCodeCheckRequest(this, 86, phone, System.currentTimeMillis(), register_et_code.getText().toString(), password).sendCheckCode(0);

                break;
            }
            case R.id.register_agree_layout:
                // Shows the agreement text loaded in initContent; accepting ticks the box, while
                // cancel leaves the current state unchanged.
                new AlertDialogBuilder(this).create().setTitle("用户使用协议").setMessage(agreement)
                        .setPositiveButton("同意", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                register_agree.setImageResource(R.drawable.register_agree_p);
                                RegisterActivity.this.isAgree = true;
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
                break;
            case R.id.register_agree:
                if (this.isAgree) {//同意--》取消
                    register_agree.setImageResource(R.drawable.register_agree_n);
                    this.isAgree = false;
                } else {
                    register_agree.setImageResource(R.drawable.register_agree_p);
                    this.isAgree = true;
                }
                break;
            case R.id.register_get_phoneCode:
                // While a code request is outstanding or counting down, taps on this button do
                // nothing.
                if (!this.phoneMsgIsSend) {
                    if (!TANetWorkUtil.isNetworkAvailable(mBaseContext)) {
                        showToastPic("网络异常", this);
                        return;
                    }
                    final String phone = this.register_et_phone.getText().toString().trim();
                    if (phone.equals("")) {
                        showToastLong("未填写手机号");
                        return;
                    }
                    if (!StringUtil.isMobileNO(phone)) {
                        showToastLong("留个能发验证号码的手机号码吧~");
                        return;
                    }
                    // The flag is set before the request is sent, so a second tap cannot start
                    // another request.
                    this.phoneMsgIsSend = true;
                    new SmsCodeRequest(this, 86, phone, System.currentTimeMillis()).sendCode(0);
                }
                break;
        }
    }

    private boolean isAgree = true;

    private Handler mHandler = new Handler();
    /**
     * Seconds left on the resend countdown; ClassCut decrements it and doEnd(false) restores 60.
     */
    private int countdown = 60;
    private boolean phoneMsgIsSend = false;

    private InputStream inputStream = null;
    private String agreement;

    private SmsObserver smsObserver;
    /**
     * Message what 1 carries the received code string in obj and writes it into the code field;
     * this handler is created on the thread that builds the activity, so it runs on the main
     * thread.
     */
    private Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String strFinal = (String) msg.obj;
                    register_et_code.setText(strFinal);
                    break;
            }
        }

    };

    @Override
    protected void initLogic() {
        // The dialog is locked before being shown, and its button both dismisses it and closes
        // this screen.
        final ActivityConfirmDialog window = new ActivityConfirmDialog(this);
        window.lock();
        window.show(null, getString(R.string.prohibit_tips), true, true, "知道了", "我是18", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                RegisterActivity.this.finish();
            }
        });
    }

    /**
     * Runs off the main thread: each second it decrements countdown and posts a label update to
     * mHandler, e.g. starting at 60 the first label shows "59 秒". The posted runnable reads
     * countdown when it runs, not when posted. At 0 it posts doEnd(false) to reset the button.
     */
    class ClassCut implements Runnable {//倒计时

        @Override
        public void run() {
            while (countdown > 0) {
                countdown--;
                mHandler.post(new Runnable() {
                    public void run() {
                        register_get_phoneCode.setText(countdown + " 秒");
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mHandler.post(new Runnable() {
                public void run() {
                    doEnd(false);
                }
            });
        }
    }


    /**
     * Each call starts a new thread on the same ClassCut, so concurrent calls would share and
     * decrement one countdown field.
     */
    public void startCountdown() {
        new Thread(classCut).start();
    }

    private ClassCut classCut;

    @Override
    protected void initContent() {
        classCut = new ClassCut();
        // The whole agreement is read into a string here and the raw stream closed right after.
        inputStream = getResources().openRawResource(R.raw.agreement);
        agreement = getString(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.title_name.setText("注册2/3");
    }

    @Override
    protected void initHead() {
        activityInstance = this;
        smsObserver = new SmsObserver(this, smsHandler, 6);
        Uri smsUri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(smsUri, true, smsObserver);
    }

    @Override
    protected void initLocation() {

    }

    /**
     * Always reopens the get-code button; with returnOld false it also resets the label and the
     * countdown to 60, with true it leaves both as they are.
     */
    public void doEnd(boolean returnOld) {
        this.phoneMsgIsSend = false;
        if (!returnOld) {
            register_get_phoneCode.setText("重新获取");
            countdown = 60;
        }
    }

    //按行读取输入流中的文本内容
    public static String getString(InputStream inputStream) {
        // Decodes the stream as UTF-8 line by line, appending "\n" after each line, so the result
        // always ends with a newline unless the stream is empty, which gives "". A read error
        // stops the loop and returns the text gathered so far.
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // readLine drops the line terminator, so "\r\n" endings come out as "\n".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    public RegisterActivity() {
        super(R.layout.activity_register, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //活动开启后标记为未退出
        isFinish = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //onDestroy关闭
        isFinish = true;
        // Clears the static reference only when this is the registered instance.
        if (activityInstance == this) {
            activityInstance = null;
        }
        // Cancels OkHttp calls tagged with this activity so their callbacks do not run after it is
        // gone.
        OkHttpUtils.getInstance().cancelTag(this);
        // Pairs with the registration in initHead.
        getContentResolver().unregisterContentObserver(smsObserver);
    }
}
