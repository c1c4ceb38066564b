// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no registry serves. There is no gallery screen or camera here: each opening hands the callback, on the main looper, the picture
// files (jpg, jpeg, png, gif, webp, bmp; by name) of the folder named by the Java system property
// qibo.gallery.dir, by default the app's external Pictures folder; one picture for single choice and the camera,
// at most the configured count for multiple choice. With no picture there, the callback gets onHanlderFailure.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, config.maxSize, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    private static void pick(final int requestCode, int maxSize, final OnHanlderResultCallback callback) {
        String dir = System.getProperty("qibo.gallery.dir");
        File folder = dir != null ? new File(dir) : coreConfig.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = folder != null ? folder.listFiles() : null;
        final List<PhotoInfo> photos = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (photos.size() < maxSize && file.isFile()
                        && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                    PhotoInfo photo = new PhotoInfo();
                    photo.setPhotoPath(file.getAbsolutePath());
                    photos.add(photo);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (photos.isEmpty()) {
                    callback.onHanlderFailure(requestCode, "没有找到图片");
                } else {
                    callback.onHanlderSuccess(requestCode, photos);
                }
            }
        });
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
