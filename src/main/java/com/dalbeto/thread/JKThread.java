/*
 * Each Start runs on its own new Thread. One static Handler on the main looper, shared by all
 * instances, delivers the OnMain call.
 */
package com.dalbeto.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台线程:OnThread在新线程执行,结束后OnMain在主线程执行
 */
public class JKThread
{
	public interface JKThreadListener
	{
		void OnThread();

		void OnMain();
	}

	private static final Handler hMain = new Handler(Looper.getMainLooper());

	public void Start(final JKThreadListener jktlListener)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// OnMain is posted only after OnThread returns normally; if OnThread throws, the
				// thread ends and OnMain never runs.
				jktlListener.OnThread();
				hMain.post(new Runnable()
				{
					@Override
					public void run()
					{
						jktlListener.OnMain();
					}
				});
			}
		}).start();
	}
}
