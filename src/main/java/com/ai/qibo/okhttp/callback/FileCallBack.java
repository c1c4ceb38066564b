/*
 * Does its work in parseNetworkResponse on the network thread: the body is streamed to the file in
 * 2 KB chunks, and after each chunk a progress value is posted to the main looper, where
 * inProgress receives it.
 */
package com.ai.qibo.okhttp.callback;

import com.ai.qibo.okhttp.OkHttpUtils;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saves the reply body as destFileDir/destFileName and reports the share written through
 * inProgress.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[2048];
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Without a Content-Length, contentLength is -1 and no progress is posted.
                if (total > 0) {
                    // Example: 4096 of 8192 bytes gives 0.5; the value is final, so each posted
                    // Runnable keeps its own.
                    final float progress = sum * 1.0f / total;
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress);
                        }
                    });
                }
            }
            fos.flush();
        } finally {
            // Both streams are closed even when a read or write throws; that exception then
            // reaches RequestCall and is delivered as an error.
            fos.close();
            is.close();
        }
        return file;
    }
}
