/*
 * Plays an audio file a set number of times after a delay. The delay is posted to the main thread,
 * so Start returns at once. Start schedules Play, and Play builds one MediaPlayer per run and
 * counts repeats down in its completion listener. Stop cancels a start still waiting out its delay
 * and releases the current player. Play calls Stop as well: before it starts, on an error, and
 * after the last play.
 */
package com.dalbeto.animation.action;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalbeto.debug.JKLog;

/**
 * 播放音乐文件的动作(异步播放,不阻塞动画组)
 */
public class JKAnimationAsyncMusic extends JKAnimationAction
{
	private final Context cContext;
	private final String tPath;
	private final int nDelay;
	private final boolean bStopOld;
	private final boolean bRelease;
	private int nTimes;
	/**
	 * Plays still to go, reset from nTimes at the start of every Play, so a repeated Start counts
	 * from the full number again.
	 */
	private int nLeft;
	private MediaPlayer mpPlayer;
	private final Handler hMain = new Handler(Looper.getMainLooper());

	/**
	 * @param tPath 音乐文件路径
	 * @param nDelay 延迟开始(毫秒)
	 * @param bStopOld 开始前停止上一次播放
	 * @param bRelease 播放完释放播放器
	 * @param nTimes 播放次数
	 */
	public JKAnimationAsyncMusic(Context cContext, String tPath, int nDelay, boolean bStopOld, boolean bRelease, int nTimes)
	{
		this.cContext = cContext;
		this.tPath = tPath;
		this.nDelay = nDelay;
		this.bStopOld = bStopOld;
		this.bRelease = bRelease;
		this.nTimes = nTimes;
	}

	@Override
	public void Start(View vView)
	{
		hMain.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Play();
			}
		}, nDelay);
	}

	private void Play()
	{
		if (bStopOld)
		{
			Stop();
		}
		try
		{
			nLeft = nTimes;
			mpPlayer = new MediaPlayer();
			mpPlayer.setDataSource(tPath);
			mpPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					// With nTimes 3 the first two completions restart (3 to 2, then 2 to 1) and
					// the third reaches 0, giving three plays; a count of 0 or less ends after the
					// first play.
					if (--nLeft > 0)
					{
						mp.start();
					}
					else if (bRelease)
					{
						Stop();
					}
				}
			});
			mpPlayer.prepare();
			mpPlayer.start();
		}
		catch (Exception e)
		{
			JKLog.ErrorLog("播放音乐失败.原因为:" + e.getMessage());
			// Releases the half-built player, so a failed setDataSource or prepare leaves mpPlayer
			// null.
			Stop();
		}
	}

	@Override
	public void Stop()
	{
		// Clears every pending callback on this handler, so a Start still in its delay never
		// reaches Play.
		hMain.removeCallbacksAndMessages(null);
		if (mpPlayer != null)
		{
			mpPlayer.release();
			mpPlayer = null;
		}
	}
}
