/*
 * Tells whether the installed version code differs from the one saved in JKPreferences;
 * SaveVersion records the current code so the check turns false.
 */
package com.dalbeto.config;

import com.dalbeto.algorithm.JKConvert;

/**
 * 版本记录:比较安装的版本号与上次保存的版本号
 */
public class JKVersion
{
	private static final String KEY = "JKVersionCode";

	/**
	 * 安装版本与保存的版本不同(含第一次运行)时返回true
	 */
	public static boolean CheckVersion()
	{
		// On a first run nothing is saved, "" converts to 0, and any nonzero installed code gives
		// true; saved 12 with installed 13 also gives true until SaveVersion runs.
		return GetLastVersion() != JKSystem.GetVersionCode();
	}

	public static void SaveVersion()
	{
		JKPreferences.SaveSharePersistent(KEY, JKConvert.toString(JKSystem.GetVersionCode()));
	}

	/**
	 * 上次保存的版本号,第一次运行为0
	 */
	public static int GetLastVersion()
	{
		// Bad or missing stored text converts to 0 instead of throwing.
		return JKConvert.toInt(JKPreferences.GetSharePersistentString(KEY));
	}
}
