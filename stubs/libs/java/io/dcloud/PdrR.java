// Plain stand-in for the DCloud uni-app runtime's resource table (a host program, not rebuilt): the splash
// background is a plain light screen.
package io.dcloud;

public final class PdrR {
    public static final int DRAWABLE_SPLASH = android.R.drawable.screen_background_light;
}
