package com.talnelio.base.util;

public class LogUtil {

    // Logging is disabled; these calls produce no output.
    public static void log(String msg) {
    }

    public static void log(String tag, String msg) {
    }

}
