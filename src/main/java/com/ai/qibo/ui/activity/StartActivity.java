/*
 * Runs the launch screen. It loads saved settings, the stored user and the app version into
 * AppConfig and seeds local data on the first launch. It then shows a screen advert, or with none
 * goes on to MainActivity. goLogin is reached in one of three ways: from a 1.5-second delayed
 * runnable when no advert is shown, from message 1 three seconds after an advert appears, or from
 * a tap on the advert or the timer. The shared handler carries these delayed exits, and onDestroy
 * empties it so none of them runs after the screen is gone.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.advert.DownloadService;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.advert.task.GetAllAdvertTask;
import com.ai.qibo.advert.util.AdvertUtil;
import com.ai.qibo.dao.BaseDao;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.request.GiftListTask;
import com.ai.qibo.request.PublishCheckRequest;
import com.ai.qibo.request.RegisterConfigTask;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.SystemUtil;
import com.bumptech.glide.Glide;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    public PackageInfo packageInfo;
    private String version = "";
    private PropertiesUtil prop;
    private UserDao userDao;
    private LocationDao locationDao;
    /**
     * Extra passed on to MainActivity when it is not blank.
     */
    private String ext = null;

    private ImageView advert;
    private TextView timer;
    private int counter = 0;
    /**
     * Delay in milliseconds before leaving automatically while an advert shows.
     */
    private int DELYED = 3000;
    /**
     * Created with no looper argument, so it handles messages on the thread that builds the
     * activity, the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 is the delayed exit queued by showAdvert; a tap on the timer or the advert removes it.
                case 1:
                    goLogin();
                    break;
            }
        }
    };

    /**
     * Starts as an empty advert so onClick can read it even when no advert was shown.
     */
    private AdvertsDo showAd = new AdvertsDo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lb_start);
        postConfig();

        ext = getIntent().getStringExtra("ext");

        prop = PropertiesUtil.getInstance();
        AppConfig.channel = SystemUtil.getAppMetaData(this);

        // initView must run before userDao.getUser() below, because it creates userDao and
        // locationDao.
        initView();

        // Any Throwable from the analytics setup is printed and ignored, so the launch goes on.
        try {
            TCAgent.init(this);
            TCAgent.setReportUncaughtExceptions(true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            // Only the last dot is removed: "2.3.1" becomes "2.31".
            version = version.substring(0, version.lastIndexOf(".")) + version.substring(version.lastIndexOf(".") + 1, version.length()); //去除点
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.VERSION, version);
            AppConfig.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        UserDo userDo = userDao.getUser();
        if (userDo != null)
            AppConfig.currentUser = userDo;

        AppConfig.loggedIn = prop.getBoolean(PropertiesUtil.SpKey.needLogin, false);

        // isFirst defaults to true, so base data is seeded on the first launch and the flag is
        // cleared right after.
        if (prop.getBoolean(PropertiesUtil.SpKey.isFirst, true)) {
            Log.i("start", "init base data");
            new BaseDao(this).init();

            Handler handler = new Handler();
            // Posted to the main thread, so the location data and the sound file are written after
            // onCreate returns, not during it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    locationDao.initData(StartActivity.this);
                    moveSound(); //将提示音写入应用私有目录
                }
            });

            prop.setBoolean(PropertiesUtil.SpKey.isFirst, false);
        } else {
            Log.i("start", "not init base data");
        }

        // showAdvert uses what AdvertUtil holds now, before GetAllAdvertTask sends its request.
        showAdvert();
        new GetAllAdvertTask(this).request();
    }

    private void initView() {
        advert = (ImageView) findViewById(R.id.advert);
        timer = (TextView) findViewById(R.id.timer);

        advert.setOnClickListener(this);
        timer.setOnClickListener(this);

        userDao = UserDao.getInstance(this);
        locationDao = LocationDao.getInstance(this);
    }

    private void postConfig() {
        new RegisterConfigTask(this).loadConfig(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed exit so that goLogin cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Uses the packageInfo filled in onCreate; both requests run on every resume, not only at
        // launch.
        new PublishCheckRequest(this, packageInfo.versionCode + "").checkPublish(0);
        new GiftListTask(null).requestGiftList(0);
    }

    /**
     * 写入铃声
     */
    private void moveSound() {
        //读取raw文件夹下面的文件
        InputStream inputStream = getResources().openRawResource(R.raw.msg);
        //用于保存的文件
        File file = new File(getFilesDir(), "msg.mp3");
        FileOutputStream fos = null;
        // Copies the raw sound into files/msg.mp3 in 1 KB chunks, replacing any earlier copy. Each
        // stream is closed in its own try, so a failed close of one still closes the other.
        try {
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Waits one second on a background thread, then checkIsGoLogin adds 1.5 seconds: 2.5 seconds
     * in all before MainActivity.
     */
    private void begin() {
        AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
            @Override
            protected void onPreExecute() {
                // 在 doInBackground 前执行
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                // 后台等待一秒
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // doInBackground 后执行
                checkIsGoLogin();
            }
        };
        task.execute("");
    }

    private void checkIsGoLogin() {
        // Posted through handler so that onDestroy can cancel it.
        handler.postDelayed(new Runnable() {
            public void run() {
                goLogin();
            }
        }, 1500L);
    }

    private void goLogin() {
        Intent mainIntent = new Intent(StartActivity.this, MainActivity.class);
        if (StringUtil.isNotBlank(ext)) mainIntent.putExtra("ext", ext);
        startActivity(mainIntent);
        // finish removes the launch screen, so going back from MainActivity does not return here.
        finish();
    }

    /**
     * 跳过启动页广告
     */
    public void skipAdvert() {
        // Turns cacheEnabled off, the opposite of showAdvert, then leaves after the same
        // 1.5-second delay.
        AppConfig.cacheEnabled = false;
        checkIsGoLogin();
    }

    /**
     * 显示启动页广告
     */
    public void showAdvert() {
        AppConfig.cacheEnabled = true;
        List<AdvertsDo> list = AdvertUtil.getInstance().getScreenAD();

        // Without a screen advert, the timer is hidden and the exit comes after 1.5 seconds.
        if (list == null || list.size() == 0) {
            timer.setVisibility(View.GONE);
            checkIsGoLogin();
            return;
        }
        // Only the first advert is shown and reported through sendAdExport.
        showAd = list.get(0);
        if (showAd != null) {

            List<AdvertsDo> exportList = new ArrayList<AdvertsDo>();
            exportList.add(showAd);
            AdvertUtil.getInstance().sendAdExport(this, exportList);

            // 设置广告内容
            Glide.with(this).load(showAd.getImageUrl()).into(advert);

            timer.setVisibility(View.VISIBLE);
            // 延时进入主页, with or without a link; a tap on the advert or the timer leaves sooner.
            Message dmsg = new Message();
            dmsg.what = 1;
            // DELYED is 3000, so the advert stays for three seconds unless it is tapped.
            handler.sendMessageDelayed(dmsg, DELYED);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advert:
                // A blank link still leaves the screen; only a non-blank link also starts
                // DownloadService.
                if (StringUtil.isNotBlank(showAd.getLinkUrl())) {
                    DownloadService.downNewFile(showAd, StartActivity.this);
                }
                // Clears every pending message and runnable so the timed exit cannot run goLogin a
                // second time.
                handler.removeCallbacksAndMessages(null);
                goLogin();
                break;
            case R.id.timer:
                // Only message 1 is removed; while an advert is shown, it is the one pending exit.
                handler.removeMessages(1);
                goLogin();
                break;
        }
    }
}
