/*
 * Keeps one shared instance holding an Application and its context, so other code can reach them
 * once Init has stored them.
 */
package com.dalbeto.debug;

import android.app.Application;
import android.content.Context;

public class JKApplication
{
	private Application application = null;
	private Context hContext = null;

	private static JKApplication jkappApplication = null;

	/**
	 * Checks for null outside and again inside the class lock, so threads racing on first use
	 * create one instance.
	 */
	public static JKApplication GetInstance()
	{
		if ( jkappApplication == null )
		{
			synchronized ( JKApplication.class )
			{
				if ( jkappApplication == null )
				{
					jkappApplication = new JKApplication();
				}
			}
		}

		return jkappApplication;
	}

	/**
	 * Call before either getter, which return null until then.
	 */
	public void Init(Application hApplication)
	{
		application = hApplication;
		hContext = hApplication.getApplicationContext();
	}

	public Context getApplicationContext()
	{
		return hContext;
	}

	public Application getApplication()
	{
		return application;
	}
}
