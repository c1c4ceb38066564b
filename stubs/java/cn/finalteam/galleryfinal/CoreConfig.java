// Stand-in for GalleryFinal's CoreConfig (cn.finalteam.galleryfinal), which no registry serves, with the
// obfuscated Builder calls the app makes: a(boolean) = debug, a(FunctionConfig), a(PauseOnScrollListener),
// b(boolean) = no animation, a() = build. Only the context is used, to find the default pictures folder.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    final Context context;

    private CoreConfig(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
        }

        public Builder a(boolean debug) {
            return this;
        }

        public Builder a(FunctionConfig functionConfig) {
            return this;
        }

        public Builder a(PauseOnScrollListener pauseOnScrollListener) {
            return this;
        }

        public Builder b(boolean noAnimation) {
            return this;
        }

        public CoreConfig a() {
            return new CoreConfig(context);
        }
    }
}
