/*
 * Keeps the last back-press time in a static field shared by all activities; a second press within
 * the allowed time closes every activity through JKActivityManager.
 */
package com.dalbeto.debug;

import android.app.Activity;
import android.widget.Toast;

import com.dalbeto.manager.JKActivityManager;

/**
 * 程序退出处理
 */
public class JKException
{
	private static long lLastTime = 0;

	/**
	 * 连按两次返回键退出程序:第一次提示,nTime毫秒内再按一次则关闭所有页面
	 */
	public static void SecondExitProgram(Activity aActivity, int nTime, String tMessage)
	{
		long lNow = System.currentTimeMillis();
		// Example with nTime 2000: a press at 10000 ms (last 0) shows the toast; a press at 11500
		// ms is 1500 ≤ 2000, so the app exits, and the reset to 0 makes the next call toast first
		// again.
		if (lNow - lLastTime > nTime)
		{
			lLastTime = lNow;
			Toast.makeText(aActivity, tMessage, Toast.LENGTH_SHORT).show();
			return;
		}
		lLastTime = 0;
		JKActivityManager.Exit();
		aActivity.finish();
	}
}
