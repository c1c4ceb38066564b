// Stand-in for GalleryFinal's PauseOnScrollListener (cn.finalteam.galleryfinal), which no registry serves: pauses
// image loading while the gallery's list scrolls or flings, per its two flags, and resumes it when the list
// rests. b() = resume, c() = pause, a() = the activity that opened the gallery. Subclassed through its
// obfuscated name e.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.widget.AbsListView;

public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void b();

    public abstract void c();

    public Activity a() {
        return (Activity) GalleryFinal.coreConfig.context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            b();
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL ? pauseOnScroll : pauseOnFling) {
            c();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
