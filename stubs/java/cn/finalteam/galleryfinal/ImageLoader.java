// Stand-in for GalleryFinal's ImageLoader (cn.finalteam.galleryfinal), which no registry serves: how the gallery
// shows a picture file in a thumbnail.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);
}
