// Plain stand-in for the DCloud uni-app runtime's image loader set-up; the stand-in runtime loads no images.
package io.dcloud.common.util;

import android.content.Context;

public class ImageLoaderUtil {
    public static void initImageLoaderL(Context context) {
    }
}
