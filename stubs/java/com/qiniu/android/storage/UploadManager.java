// Stand-in for Qiniu's UploadManager (com.qiniu.android.storage). The real SDK reaches only Qiniu's cloud, so this
// one sends the file to the app's own server instead:
//   POST AppConfig.serverUrl + "/upload/video?token=<token>[&key=<key>]", body = the file's bytes,
//   Content-Type = the options' MIME type or application/octet-stream; the reply is JSON such as {"key": "..."}.
// The completion handler runs on the main looper with the reply's key (else the key given), a ResponseInfo and
// the reply as a JSONObject (null when the upload failed).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.ai.qibo.AppConfig;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UploadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Arguments are not checked before the upload thread starts. Qiniu's SDK rejects a missing
     * file or an empty token through the completion handler without uploading. Here a null token
     * makes the encoding in the try block throw, so the handler gets status -1.
     */
    public void put(final File file, final String key, final String token, final UpCompletionHandler completionHandler,
                    final UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String replyKey = key;
                ResponseInfo info;
                JSONObject response = null;
                try {
                    String url = AppConfig.serverUrl + "/upload/video?token=" + URLEncoder.encode(token, "UTF-8")
                            + (key == null ? "" : "&key=" + URLEncoder.encode(key, "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", options != null && options.mimeType != null
                            ? options.mimeType : "application/octet-stream");
                    long total = file.length();
                    conn.setFixedLengthStreamingMode(total);
                    try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                        byte[] buf = new byte[64 * 1024];
                        long sent = 0;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            sent += n;
                            if (options != null && options.progressHandler != null) {
                                options.progressHandler.progress(key, (double) sent / total);
                            }
                        }
                    }
                    int status = conn.getResponseCode();
                    InputStream body = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (body != null) {
                        try (InputStream in = body) {
                            byte[] buf = new byte[4096];
                            for (int n; (n = in.read(buf)) != -1; ) {
                                bytes.write(buf, 0, n);
                            }
                        }
                    }
                    conn.disconnect();
                    if (status == 200) {
                        response = new JSONObject(bytes.toString("UTF-8"));
                        replyKey = response.optString("key", key);
                        info = new ResponseInfo(status, null);
                    } else {
                        info = new ResponseInfo(status, bytes.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    info = new ResponseInfo(-1, e.toString());
                }
                final String doneKey = replyKey;
                final ResponseInfo doneInfo = info;
                final JSONObject doneResponse = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(doneKey, doneInfo, doneResponse);
                    }
                });
            }
        }).start();
    }
}
