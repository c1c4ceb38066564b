// Stand-in for Qiniu's UploadOptions (com.qiniu.android.storage); see UploadManager. Only the MIME type and the
// progress handler are used; the app passes null for the extra params and the cancellation signal.
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    final String mimeType;
    final UpProgressHandler progressHandler;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, Object cancellationSignal) {
        this.mimeType = mimeType;
        this.progressHandler = progressHandler;
    }
}
