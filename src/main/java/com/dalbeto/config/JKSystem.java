/*
 * Static helpers around the current page and the system: the current JKBaseActivity set by the
 * page lifecycle, the soft keyboard, the clipboard, window bars and app version data. Methods that
 * work on a window use the current page and do nothing when there is none; the rest use the
 * application context.
 */
package com.dalbeto.config;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.debug.JKApplication;

/**
 * 系统相关:当前页面,键盘,剪贴板,状态栏,版本信息
 */
public class JKSystem
{
	/**
	 * Written only through SetCurrentActivity, which JKBaseActivity calls; null when no page is
	 * current.
	 */
	private static JKBaseActivity jkCurrentActivity = null;

	/**
	 * 由JKBaseActivity在创建和恢复时设置,销毁时清空
	 */
	public static void SetCurrentActivity(JKBaseActivity jkActivity)
	{
		jkCurrentActivity = jkActivity;
	}

	public static JKBaseActivity GetCurrentActivity()
	{
		return jkCurrentActivity;
	}

	/**
	 * 程序是否在前台
	 */
	public static boolean IsRunning()
	{
		// True only when a page is current and has not passed onStop.
		return jkCurrentActivity != null && !jkCurrentActivity.IsBackground();
	}

	private static Context GetContext()
	{
		return JKApplication.GetInstance().getApplicationContext();
	}

	private static InputMethodManager GetInput()
	{
		return (InputMethodManager) GetContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 关闭当前页面的键盘
	 */
	public static void CloseKeyboard()
	{
		Activity aActivity = jkCurrentActivity;
		if (aActivity == null)
		{
			return;
		}
		View vFocus = aActivity.getCurrentFocus();
		// With no focused view the window's decor view is used; any view in the window gives the
		// same window token.
		View vView = vFocus != null ? vFocus : aActivity.getWindow().getDecorView();
		GetInput().hideSoftInputFromWindow(vView.getWindowToken(), 0);
	}

	public static void CloseKeyboard(EditText etText)
	{
		GetInput().hideSoftInputFromWindow(etText.getWindowToken(), 0);
	}

	public static void OpenKeyboard(View vView)
	{
		vView.requestFocus();
		// Focus is requested first because the keyboard is shown for the focused view.
		GetInput().showSoftInput(vView, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 复制文本到剪贴板
	 */
	public static void Copy(String tText)
	{
		ClipboardManager cmManager = (ClipboardManager) GetContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// "text" is the clip's label; the content is plain text.
		cmManager.setPrimaryClip(ClipData.newPlainText("text", tText));
	}

	public static int GetSDKVersion()
	{
		return Build.VERSION.SDK_INT;
	}

	public static String GetApplicationName()
	{
		Context cContext = GetContext();
		// loadLabel returns the app's label as shown in the launcher.
		return cContext.getApplicationInfo().loadLabel(cContext.getPackageManager()).toString();
	}

	/**
	 * 安装的版本号,取不到时为0
	 */
	public static int GetVersionCode()
	{
		try
		{
			Context cContext = GetContext();
			// Reading the app's own package normally succeeds, so 0 is only a fallback.
			return cContext.getPackageManager().getPackageInfo(cContext.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}

	public static void SetStatusBarColor(int nColor)
	{
		if (jkCurrentActivity != null)
		{
			Window wWindow = jkCurrentActivity.getWindow();
			// setStatusBarColor only takes effect when the window draws the system bar
			// backgrounds, so that flag is added first.
			wWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			wWindow.setStatusBarColor(nColor);
		}
	}

	public static void SetNavigationBarColor(int nColor)
	{
		if (jkCurrentActivity != null)
		{
			jkCurrentActivity.getWindow().setNavigationBarColor(nColor);
		}
	}

	/**
	 * 设置当前页面的状态栏
	 * @param bShowStatus 是否显示状态栏
	 * @param bLayoutFull 内容是否延伸到状态栏下
	 */
	public static void SetStatus(boolean bShowStatus, boolean bLayoutFull)
	{
		if (jkCurrentActivity == null)
		{
			return;
		}
		Window wWindow = jkCurrentActivity.getWindow();
		if (bShowStatus)
		{
			wWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			wWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// When bLayoutFull is false, the visibility flags are left as they are, not cleared.
		if (bLayoutFull)
		{
			wWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
	}
}
