package tv.evvonia.utils;

import android.text.TextUtils;

public class ImageUtils {
    private static final String IMAGE_HOST = "https://a1.media.example/u/";

    /**
     * A full http(s) URL is used as it is; a bare image name is taken from the image host. The
     * host's size styles are not known here, so sizeKey (e.g. "small_image") selects none.
     */
    public static String getImageUrl(String image, String sizeKey) {
        if (TextUtils.isEmpty(image) || image.startsWith("http://") || image.startsWith("https://")) {
            return image;
        }
        return IMAGE_HOST + image;
    }
}
