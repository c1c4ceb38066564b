// Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal), which no registry serves, with the
// obfuscated Builder setters the app calls (title bar, fab and check colours; back, rotate, crop and camera
// icons) and a() = build. The stand-in gallery shows no screen, so the theme is not kept.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static class Builder {
        public Builder a(int titleBarTextColor) {
            return this;
        }

        public Builder b(int titleBarBgColor) {
            return this;
        }

        public Builder c(int titleBarIconColor) {
            return this;
        }

        public Builder d(int checkNormalColor) {
            return this;
        }

        public Builder e(int checkSelectedColor) {
            return this;
        }

        public Builder g(int fabNormalColor) {
            return this;
        }

        public Builder h(int fabPressedColor) {
            return this;
        }

        public Builder i(int iconBack) {
            return this;
        }

        public Builder j(int iconCamera) {
            return this;
        }

        public Builder k(int iconCrop) {
            return this;
        }

        public Builder l(int iconRotate) {
            return this;
        }

        public ThemeConfig a() {
            return new ThemeConfig();
        }
    }
}
