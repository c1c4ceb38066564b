// Stand-in for Qiniu's UpProgressHandler (com.qiniu.android.storage); see UploadManager.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
