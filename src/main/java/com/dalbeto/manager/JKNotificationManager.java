/*
 * Builds and posts system notifications through one shared instance. MakeNotification assembles a
 * notification on a single channel and makes sure that channel exists on Android O and later. It
 * returns the built notification together with a fresh id. StartNotification then posts it under
 * that id, so the calls go in that order, and posting the same data again replaces its own
 * notification. Ids come from a counter that starts at 0, so the first id handed out is 1.
 */
package com.dalbeto.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dalbeto.bean.JKNotificationData;
import com.dalbeto.debug.JKApplication;

/**
 * 系统通知
 */
public class JKNotificationManager
{
	private static final String CHANNEL_ID = "JKNotification";
	private static JKNotificationManager jknmInstance = null;
	private int nLastID = 0;

	public static synchronized JKNotificationManager GetInstance()
	{
		if (jknmInstance == null)
		{
			jknmInstance = new JKNotificationManager();
		}
		return jknmInstance;
	}

	private NotificationManager GetManager()
	{
		return (NotificationManager) JKApplication.GetInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 生成通知
	 * @param intent 点击通知打开的页面,可为null
	 * @param bAutoCancel 点击后自动消失
	 * @param bOngoing 常驻通知
	 * @param bVibrate 震动
	 * @param bSound 提示音
	 */
	public JKNotificationData MakeNotification(Intent intent, int nSmallIcon, int nLargeIcon, String tTicker,
			String tTitle, String tText, boolean bAutoCancel, boolean bOngoing, boolean bVibrate, boolean bSound)
	{
		Context cContext = JKApplication.GetInstance().getApplicationContext();
		// Channels exist only from API 26 on; on older systems the builder ignores the channel id,
		// so nothing is created there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			GetManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					cContext.getApplicationInfo().loadLabel(cContext.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
		}
		// setDefaults ORs the chosen flags; with both vibrate and sound false it passes 0, so
		// neither default is used.
		NotificationCompat.Builder ncbBuilder = new NotificationCompat.Builder(cContext, CHANNEL_ID)
				.setSmallIcon(nSmallIcon)
				.setLargeIcon(BitmapFactory.decodeResource(cContext.getResources(), nLargeIcon))
				.setTicker(tTicker)
				.setContentTitle(tTitle)
				.setContentText(tText)
				.setAutoCancel(bAutoCancel)
				.setOngoing(bOngoing)
				.setDefaults((bVibrate ? Notification.DEFAULT_VIBRATE : 0) | (bSound ? Notification.DEFAULT_SOUND : 0));
		if (intent != null)
		{
			// Request code nLastID + 1 equals the id this notification is about to receive, so
			// each one gets its own PendingIntent; with a shared code and an equal intent,
			// FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification's intent.
			ncbBuilder.setContentIntent(PendingIntent.getActivity(cContext, nLastID + 1, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		JKNotificationData data = new JKNotificationData();
		data.setNotifi(ncbBuilder.build());
		// Incremented only after the pending intent is built, which keeps the request code above
		// and this id the same number.
		data.setID(++nLastID);
		return data;
	}

	public void StartNotification(JKNotificationData data)
	{
		// Posting an id that is already shown replaces that notification instead of adding a
		// second one.
		GetManager().notify(data.getID(), data.getNotifi());
	}
}
