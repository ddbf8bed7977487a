// Stand-in for PictureSelector 2.0's PictureConfig: selection and compression modes, and the extra the picked
// media come back under.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int SYSTEM_COMPRESS_MODE = 1;
    public static final int LUBAN_COMPRESS_MODE = 2;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
