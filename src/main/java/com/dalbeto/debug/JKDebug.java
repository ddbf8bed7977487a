/*
 * Keeps two static settings written by Init, the debug flag and a class name, and sets up the
 * application holder and the global ImageLoader. Activation reads those settings, so Init must run
 * before it.
 */
package com.dalbeto.debug;

import android.app.Application;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 框架初始化与调试开关
 */
public class JKDebug
{
	private static boolean bDebug = false;
	private static String tReflectClass = null;

	/**
	 * 初始化框架:应用上下文,图片加载器,调试用的反射类名
	 */
	public static void Init(boolean bDebug, Application hApplication, String tReflectClass)
	{
		JKDebug.bDebug = bDebug;
		// Trimmed once here, so the logged name carries no stray spaces; null stays null.
		JKDebug.tReflectClass = tReflectClass == null ? null : tReflectClass.trim();
		JKApplication.GetInstance().Init(hApplication);
		// Leaves an existing ImageLoader setup untouched when Init runs more than once.
		if (!ImageLoader.getInstance().isInited())
		{
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(hApplication));
		}
	}

	/**
	 * 启动页调用:调试模式下记录调试控制台的反射类
	 */
	public static void Activation()
	{
		if (bDebug)
		{
			Log.d("JKDebug", "debug console: " + tReflectClass);
		}
	}
}
