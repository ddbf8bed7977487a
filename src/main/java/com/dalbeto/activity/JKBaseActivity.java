/*
 * Base page that keeps the app-wide "current page" in JKSystem up to date, registers each page
 * with JKActivityManager, gives short helpers for starting pages, and shows a blocking wait
 * dialog. JKSystem.IsRunning reads bBackground through IsBackground, and JKFile relies on
 * onActivityResult here to get picture results back.
 */
package com.dalbeto.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKProgressDialog;
import com.dalbeto.manager.JKActivityManager;

/**
 * 页面基类:登记到页面管理,记录当前页面,跳转,锁屏提示
 */
public class JKBaseActivity extends AppCompatActivity
{
	private JKProgressDialog jkpdLock = null;// 锁屏对话框
	private boolean bBackground = false;// 页面是否不可见
	private boolean bAbandon = false;// 被放弃的页面回到前台时关闭

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registration happens once per instance, before the page becomes current.
		JKActivityManager.AddActivity(this);
		// Set here and again in onResume, so whichever page was created or resumed last is the
		// current one.
		JKSystem.SetCurrentActivity(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		bBackground = false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Coming back from another page makes this page current again, replacing the one that was
		// set when the other page was created.
		JKSystem.SetCurrentActivity(this);
		// A page marked with setAbandon(true) while it was hidden closes as soon as it returns to
		// the foreground.
		if (bAbandon)
		{
			finish();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		bBackground = true;
	}

	@Override
	protected void onDestroy()
	{
		// Dismisses the wait dialog so it does not outlive its window.
		UnlockScreen();
		// Clear only if this page is still current; a newer page may already have registered
		// itself, and clearing it would break JKSystem for that page.
		if (JKSystem.GetCurrentActivity() == this)
		{
			JKSystem.SetCurrentActivity(null);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to JKFile, which ignores request codes other than its own album and
		// camera codes.
		JKFile.ReceiveChoice(requestCode, resultCode, data);
	}

	public void StartActivity(Class<?> cActivity)
	{
		StartActivity(cActivity, new Intent());
	}

	public void StartActivity(Class<?> cActivity, Intent intent)
	{
		intent.setClass(this, cActivity);
		startActivity(intent);
	}

	public void StartActivityForResult(Class<?> cActivity, Intent intent, int nRequestCode)
	{
		intent.setClass(this, cActivity);
		startActivityForResult(intent, nRequestCode);
	}

	public void StartActivityForResult(Intent intent, int nRequestCode)
	{
		startActivityForResult(intent, nRequestCode);
	}

	/**
	 * 打开新页面并关闭本页面
	 */
	public void ReplaceActivity(Class<?> cActivity)
	{
		StartActivity(cActivity);
		// The new page starts before this one finishes, so the task is never left empty.
		finish();
	}

	/**
	 * 显示不可取消的等待对话框
	 */
	public void LockScreen(String tMessage)
	{
		// One dialog is reused for each call; a second LockScreen only changes the message.
		if (jkpdLock == null)
		{
			jkpdLock = new JKProgressDialog(this);
		}
		jkpdLock.setMessage(tMessage);
		jkpdLock.show();
	}

	public void UnlockScreen()
	{
		if (jkpdLock != null)
		{
			jkpdLock.dismiss();
		}
	}

	/**
	 * 页面是否已不可见(在后台)
	 */
	public boolean IsBackground()
	{
		return bBackground;
	}

	public void setAbandon(boolean bAbandon)
	{
		this.bAbandon = bAbandon;
	}
}
