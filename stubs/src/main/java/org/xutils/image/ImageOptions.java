// Stands in for xUtils 3 (org.xutils.image.ImageOptions): how x.image() shows an image.
package org.xutils.image;

/**
 * Holds image display settings, set through the nested Builder, whose build() returns the same
 * instance it mutated; the memory cache is on and GIFs are ignored unless turned off.
 */
public class ImageOptions {
    private int radius;
    private boolean crop;
    private int failureDrawableId;
    private boolean useMemCache = true;
    private boolean circular;
    private boolean ignoreGif = true;

    public int getRadius() {
        return radius;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getFailureDrawableId() {
        return failureDrawableId;
    }

    public boolean isUseMemCache() {
        return useMemCache;
    }

    public boolean isCircular() {
        return circular;
    }

    public boolean isIgnoreGif() {
        return ignoreGif;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setRadius(int radius) {
            options.radius = radius;
            return this;
        }

        public Builder setCrop(boolean crop) {
            options.crop = crop;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public Builder setUseMemCache(boolean useMemCache) {
            options.useMemCache = useMemCache;
            return this;
        }

        public Builder setCircular(boolean circular) {
            options.circular = circular;
            return this;
        }

        public Builder setIgnoreGif(boolean ignoreGif) {
            options.ignoreGif = ignoreGif;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
