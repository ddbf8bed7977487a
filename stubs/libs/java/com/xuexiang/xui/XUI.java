// Stand-in for XUI's entry class: keeps the application and the debug flag. XUI's own theme is not brought:
// initTheme leaves an activity on the theme the manifest gives it.
package com.xuexiang.xui;

import android.app.Activity;
import android.app.Application;

public class XUI {
    private static Application context;
    private static boolean debug;

    public static void init(Application application) {
        context = application;
    }

    public static void debug(boolean isDebug) {
        debug = isDebug;
    }

    public static void initTheme(Activity activity) {
    }
}
