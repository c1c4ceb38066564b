/*
 * Watches the SMS content provider and, on each change, reads the newest inbox message. If that
 * message contains a fixed marker text, the first standalone run of exactly len digits is sent to
 * the handler as a MSG_RECEIVED_CODE message whose obj is the code string. Because the same
 * handler is passed to super, onChange runs on that handler's thread.
 */
package com.ai.qibo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsObserver extends ContentObserver {

    public static final int MSG_RECEIVED_CODE = 1;// 获取到短信验证码后发送的消息
    private int len;// 短信验证码的长度
    private Context mContext;
    private Handler mHandler;

    public SmsObserver(Context context, Handler handler, int codeLength) {
        super(handler);
        this.mContext = context;
        this.mHandler = handler;
        this.len = codeLength;
    }

    @SuppressLint("NewApi")
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Changes reported for the raw table are skipped; only the inbox is read.
        if (uri.toString().equals("content://sms/raw")) {
            return;
        }
        Uri inboxUri = Uri.parse("content://sms/inbox");
        // "date desc" puts the newest message first, so moveToFirst lands on it.
        Cursor cursor = mContext.getContentResolver().query(inboxUri, null, null, null, "date desc");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex("address"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if(!body.contains("示例科技")){
                    cursor.close();
                    return;
                }
                // The lookarounds reject digit runs that touch other digits: with len 6, "code
                // 123456." matches but "1234567" does not.
                Pattern pattern = Pattern.compile("(?<![0-9])([0-9]{" + this.len + "})(?![0-9])");
                Matcher matcher = pattern.matcher(body);
                if (matcher.find()) {
                    String res = matcher.group();
                    mHandler.obtainMessage(MSG_RECEIVED_CODE, res).sendToTarget();
                }
            }
            cursor.close();
        }
    }
}
