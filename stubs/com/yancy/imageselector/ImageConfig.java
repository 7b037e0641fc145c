// Small replacement for ImageSelector's ImageConfig (library not served): the picker's colours,
// how many pictures may be chosen and the loader that draws the thumbnails.
package com.yancy.imageselector;

import java.io.Serializable;

/**
 * Holds only the thumbnail loader, four colours and the selection cap; the library's builder also
 * offers camera, crop, single-select, file-path and request-code settings, which this stub does
 * not have.
 */
public class ImageConfig implements Serializable {

    final ImageLoader loader;
    final int steepToolBarColor;
    final int titleBgColor;
    final int titleSubmitTextColor;
    final int titleTextColor;
    final int maxSize;

    private ImageConfig(Builder builder) {
        loader = builder.loader;
        steepToolBarColor = builder.steepToolBarColor;
        titleBgColor = builder.titleBgColor;
        titleSubmitTextColor = builder.titleSubmitTextColor;
        titleTextColor = builder.titleTextColor;
        maxSize = builder.maxSize;
    }

    public static class Builder {
        private final ImageLoader loader;
        private int steepToolBarColor = 0xFF3F51B5;
        private int titleBgColor = 0xFF3F51B5;
        private int titleSubmitTextColor = 0xFFFFFFFF;
        private int titleTextColor = 0xFFFFFFFF;
        private int maxSize = 9;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        /** Colour of the status bar above the picker. */
        public Builder steepToolBarColor(int color) {
            steepToolBarColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            titleSubmitTextColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder mutiSelectMaxSize(int size) {
            maxSize = size;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
