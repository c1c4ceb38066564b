// Stand-in for Qiniu's ResponseInfo (com.qiniu.android.http); see com.qiniu.android.storage.UploadManager.
package com.qiniu.android.http;

public class ResponseInfo {
    /** The HTTP status, or -1 when no reply came. */
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
