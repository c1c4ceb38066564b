/*
 * Downloads advertised APKs, shows progress in a status-bar notification, and then opens the
 * system installer on the finished file. The work starts from the static downNewFile method, not
 * from the service lifecycle, whose overrides only call super. downNewFile uses the shared
 * download map to block a repeat request for the same ad id, builds the notification and hands off
 * to downFile. The callback in downFile updates the notification and finally clears both it and
 * the map entry. Each new download overwrites the static nm and notification fields.
 */
package com.ai.qibo.advert;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.advert.model.AdvertsDo;
import com.ai.qibo.advert.task.GetCouponTask;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.okhttp.callback.FileCallBack;
import com.ai.qibo.util.LogUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {

    /**
     * Holds the ad ids of downloads in progress. The value is always 0 and only the keys are
     * checked. An entry is added before the request and removed on error or success, so a failed
     * download can be retried.
     */
    public static Map<Integer, Integer> download = new HashMap<Integer, Integer>();
    private static NotificationManager nm;
    private static Notification notification;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public static void downNewFile(AdvertsDo advertsDo, Context context) {

        int appId = advertsDo.getId();

        // A second request for an ad already in the map only shows a toast.
        if (download.containsKey(appId)) {
            Toast.makeText(context, "您已添加了该下载", Toast.LENGTH_SHORT).show();
        } else {
            if (advertsDo.getLinkUrl() != null) {
                // 创建状态通知栏管理器
                nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notification = new Notification();
                notification.tickerText = advertsDo.getAppName();
                notification.icon = R.drawable.logo;
                notification.contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
                notification.contentView.setProgressBar(R.id.noti_progress_bar, 100, 0, false);
                notification.contentView.setTextViewText(R.id.noti_progress_textview, "0%");
                notification.contentView.setTextViewText(R.id.noti_textview, advertsDo.getAppName());
                notification.contentView.setImageViewResource(R.id.noti_imageview, R.drawable.logo);
                // The id is recorded before notifying. The same ad id is also the notification id,
                // so later updates replace this notification.
                download.put(appId, 0);
                nm.notify(appId, notification);

                // File.getName keeps only the last path component, so an app name such as a/b
                // yields a file name starting at b. The timestamp keeps the names of repeated
                // downloads apart.
                String apkName = new File(advertsDo.getAppName() + System.currentTimeMillis() + ".apk").getName();
                downFile(advertsDo.getLinkUrl(), appId, apkName, context);
            } else {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 下载APK，更新通知栏进度，完成后打开安装界面
     */
    private static void downFile(String url, final int myNotificationID, final String filename, final Context context) {

        // The ad id is passed as a string to GetCouponTask before the file request starts.
        GetCouponTask getCouponTask = new GetCouponTask(context);
        getCouponTask.request(myNotificationID + "");
        Toast.makeText(context, "精彩应用正在下载", Toast.LENGTH_SHORT).show();
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(AppConfig.apkDir, filename) {


            int index = 0;
            // This is read when the callback is created. The download therefore keeps updating the
            // notification that was current at that moment, even after a later download replaces
            // the static field.
            Notification notification = DownloadService.notification;

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void inProgress(float progress) {

                // Progress is treated as a fraction and cut into tenths: 0.37 gives 3. The
                // notification is redrawn only when a new tenth is reached, so at most about ten
                // times per download.
                int x = (int) (progress * 100 / 10);

                if (index < x) {
                    index = x;
                    notification.contentView.setProgressBar(R.id.noti_progress_bar, 100, (int) (progress * 100d), false);
                    // Shows two decimals: 0.1234 rounds to 1234, which is shown as 12.34%.
                    notification.contentView.setTextViewText(R.id.noti_progress_textview, Math.round(progress * 100 * 100) / 100d + "%");
                    nm.notify(myNotificationID, notification);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                LogUtil.d("onError :" + e.getMessage());
                download.remove(myNotificationID);
                notification.contentView.setProgressBar(R.id.noti_progress_bar, 100, 0, false);
                notification.contentView.setTextViewText(R.id.noti_progress_textview, "下载失败");
                nm.notify(myNotificationID, notification);

            }

            @Override
            public void onResponse(File response) {
                LogUtil.d("onResponse :" + response.getAbsolutePath());
                download.remove(myNotificationID);
                nm.cancel(myNotificationID);
                Intent intent = new Intent();
                // NEW_TASK is needed because the context passed in may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        });

    }
}
