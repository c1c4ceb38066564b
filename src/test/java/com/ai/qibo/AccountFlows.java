package com.ai.qibo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.ai.qibo.ui.activity.LoginActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.NewPhoneRegisterActivity;
import com.ai.qibo.ui.activity.RegisterInfoActivity;
import com.ai.qibo.ui.activity.VerifyPhoneActivity;

import org.robolectric.RuntimeEnvironment;

/** What the account tests share beyond AppTestBase: the paths from the own tab to the login and register screens. */
public abstract class AccountFlows extends AppTestBase {

    /** Own tab go_login → NewLoginActivity. */
    protected static NewLoginActivity openNewLogin(MainActivity main) throws Exception {
        click(main, R.id.go_login);
        return follow(main, NewLoginActivity.class);
    }

    /** Own tab → NewLoginActivity tv_goLogin → LoginActivity. */
    protected static LoginActivity openLogin(MainActivity main) throws Exception {
        NewLoginActivity choose = openNewLogin(main);
        click(choose, R.id.tv_goLogin);
        return follow(choose, LoginActivity.class);
    }

    /** The SIM reports this line number (as the platform does once the app may read the phone state). */
    protected static void simNumber(String number) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    /** A3's path: tv_other → VerifyPhoneActivity (SIM number) → NewPhoneRegisterActivity → RegisterInfoActivity. */
    protected static RegisterInfoActivity verifyPhone(NewLoginActivity choose, String phone, String pwd) throws Exception {
        simNumber("+86" + phone);
        click(choose, R.id.tv_other);
        VerifyPhoneActivity verify = follow(choose, VerifyPhoneActivity.class);
        click(verify, R.id.btn_get_phone);
        NewPhoneRegisterActivity password = awaitFollow(verify, NewPhoneRegisterActivity.class);
        type(password, R.id.et_pwd, pwd);
        type(password, R.id.et_pwd_affirm, pwd);
        click(password, R.id.tv_next);
        return follow(password, RegisterInfoActivity.class);
    }

    /** Types a nick and takes each picker's first choice (sex, birth, city, state, purpose). */
    protected static void fillProfile(RegisterInfoActivity info, String nick) throws Exception {
        type(info, R.id.register_info_nick, nick);
        int[][] pickers = {{R.id.register_info_sex, R.id.ok}, {R.id.register_info_age, R.id.btn_pos},
                {R.id.register_info_location, R.id.btn_pos}, {R.id.register_info_state, R.id.ok},
                {R.id.register_info_purpose, R.id.ok}};
        for (int[] p : pickers) {
            click(info, p[0]);
            idle(50);
            click(dialogView(p[1]));
        }
    }

    /** Logs in through the app's LoginTask and waits until the own tab shows the user. */
    protected static void signIn(MainActivity main, String phone, String pwd) throws Exception {
        logIn(main, phone, pwd);
        waitUntil(() -> AppConfig.currentUser.getNick().equals(ownNick(main).getText().toString()));
    }

    protected static TextView ownNick(MainActivity main) {
        return (TextView) main.findViewById(R.id.own_nick);
    }
}
