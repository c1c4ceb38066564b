// Stands in for the Easemob chat SDK 2.x (com.easemob): shows a "new message" notification.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * One instance keeps the first caller's application context and posts or cancels a single
 * notification under a fixed id, so each new message replaces the previous one.
 */
public class EMNotifier {
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL = "chat";
    private static EMNotifier instance;
    private final Context context;

    private EMNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null) instance = new EMNotifier(context);
        return instance;
    }

    public void notifyOnNewMsg() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "chat", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("您有一条新消息")
                .setAutoCancel(true);
        nm.notify(NOTIFY_ID, builder.build());
    }

    public void cancel() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
    }
}
