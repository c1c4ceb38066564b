// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal), which no registry serves, with the
// obfuscated Builder setters the app calls: a(int) = most pictures a multiple choice returns, b(int)/c(int) =
// crop width/height, a..g(boolean) = edit, crop, rotate, camera, square crop, forced crop and crop-edit switches,
// a(list) = preselected pictures, a() = build. The stand-in gallery neither edits nor crops, so only the most
// pictures count is kept.
package cn.finalteam.galleryfinal;

import java.util.Collection;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class FunctionConfig {
    final int maxSize;

    private FunctionConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    public static class Builder {
        private int maxSize = 9;

        public Builder a(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder b(int cropWidth) {
            return this;
        }

        public Builder c(int cropHeight) {
            return this;
        }

        public Builder a(boolean enableEdit) {
            return this;
        }

        public Builder b(boolean enableCrop) {
            return this;
        }

        public Builder c(boolean enableRotate) {
            return this;
        }

        public Builder d(boolean enableCamera) {
            return this;
        }

        public Builder e(boolean cropSquare) {
            return this;
        }

        public Builder f(boolean forceCrop) {
            return this;
        }

        public Builder g(boolean forceCropEdit) {
            return this;
        }

        public Builder a(Collection<PhotoInfo> selected) {
            return this;
        }

        public FunctionConfig a() {
            return new FunctionConfig(maxSize);
        }
    }
}
