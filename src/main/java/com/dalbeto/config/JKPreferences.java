/*
 * Stores and reads strings in the app's private "JKPreferences" shared preferences file, always
 * through the application context.
 */
package com.dalbeto.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalbeto.debug.JKApplication;

/**
 * SharedPreferences保存的持久数据
 */
public class JKPreferences
{
	private static SharedPreferences GetPreferences()
	{
		return JKApplication.GetInstance().getApplicationContext().getSharedPreferences("JKPreferences", Context.MODE_PRIVATE);
	}

	public static void SaveSharePersistent(String tKey, String tValue)
	{
		// apply changes the in-memory value at once and writes to disk in the background, so a
		// following Get already sees the new value.
		GetPreferences().edit().putString(tKey, tValue).apply();
	}

	/**
	 * 不存在时返回""
	 */
	public static String GetSharePersistentString(String tKey)
	{
		return GetPreferences().getString(tKey, "");
	}
}
