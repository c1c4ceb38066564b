// Stand-in for Luban's OnCompressListener (top.zibin.luban), which no registry serves in the 1.0.x form the app
// uses; see Luban.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
