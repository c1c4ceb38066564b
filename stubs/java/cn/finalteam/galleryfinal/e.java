// Stand-in for GalleryFinal's PauseOnScrollListener under the obfuscated name e that the app extends; see
// PauseOnScrollListener.
package cn.finalteam.galleryfinal;

public abstract class e extends PauseOnScrollListener {
    public e(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }
}
