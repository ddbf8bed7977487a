/*
 * Writes error messages to logcat under the JKLog tag; String.valueOf turns a null message into
 * the text "null" before it is logged.
 */
package com.dalbeto.debug;

import android.util.Log;

/**
 * 日志输出
 */
public class JKLog
{
	private static final String TAG = "JKLog";

	public static void ErrorLog(String tMessage)
	{
		Log.e(TAG, String.valueOf(tMessage));
	}
}
