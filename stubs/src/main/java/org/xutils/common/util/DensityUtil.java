// Stands in for xUtils 3 (org.xutils.common.util.DensityUtil): dp to px with the screen density.
package org.xutils.common.util;

import android.content.res.Resources;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
