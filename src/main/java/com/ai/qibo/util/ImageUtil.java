package com.ai.qibo.util;

public class ImageUtil {

    /**
     * Size of an image URL: GlideImageUtil rewrites fromRegex to toRegex. BIG drops the
     * "_thumb" marker of a thumbnail name; SMALL keeps the URL as it is.
     */
    public enum PhotoType {
        BIG("_thumb(\\.\\w+)$", "$1"),
        SMALL("^$", "");

        public final String fromRegex;
        public final String toRegex;

        PhotoType(String fromRegex, String toRegex) {
            this.fromRegex = fromRegex;
            this.toRegex = toRegex;
        }
    }
}
