// Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal), which no registry serves, with the Builder
// setters the app calls (title bar, fab and check colours; back, rotate, crop and camera icons). The stand-in
// gallery shows no screen, so the theme is not kept.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static class Builder {
        public Builder setTitleBarTextColor(int titleBarTextColor) {
            return this;
        }

        public Builder setTitleBarBgColor(int titleBarBgColor) {
            return this;
        }

        public Builder setTitleBarIconColor(int titleBarIconColor) {
            return this;
        }

        public Builder setCheckNornalColor(int checkNormalColor) {
            return this;
        }

        public Builder setCheckSelectedColor(int checkSelectedColor) {
            return this;
        }

        public Builder setFabNornalColor(int fabNormalColor) {
            return this;
        }

        public Builder setFabPressedColor(int fabPressedColor) {
            return this;
        }

        public Builder setIconBack(int iconBack) {
            return this;
        }

        public Builder setIconCamera(int iconCamera) {
            return this;
        }

        public Builder setIconCrop(int iconCrop) {
            return this;
        }

        public Builder setIconRotate(int iconRotate) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
