/*
 * Records one AMR-NB voice clip at a time from the microphone into a new file in the cache folder,
 * through a single shared instance. StartRecord stops any running clip first, StopRecord returns
 * that clip's path, and the duration of the last stopped clip stays readable through GetDuration.
 */
package com.dalbeto.algorithm;

import android.media.MediaRecorder;

import com.dalbeto.debug.JKLog;

/**
 * 录音(AMR),一次一段
 */
public class JKRecorder
{
	private static JKRecorder jkrInstance = null;
	private MediaRecorder mrRecorder = null;
	private String tPath = null;
	private long lStartTime = 0;
	private long lDuration = 0;

	/**
	 * synchronized so two threads calling this together cannot create two instances.
	 */
	public static synchronized JKRecorder GetInstance()
	{
		if (jkrInstance == null)
		{
			jkrInstance = new JKRecorder();
		}
		return jkrInstance;
	}

	/**
	 * 开始录音,正在录的先停止
	 */
	public void StartRecord()
	{
		// Finishing the previous clip first means at most one MediaRecorder is open.
		StopRecord();
		tPath = JKFile.GetPublicCachePath() + "/Record/" + JKRandom.MakeGUID() + ".amr";
		JKFile.CreateDir(tPath);
		try
		{
			mrRecorder = new MediaRecorder();
			// The MediaRecorder setters must be called in this order: source, then format, then
			// encoder and file, then prepare and start.
			mrRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mrRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mrRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mrRecorder.setOutputFile(tPath);
			mrRecorder.prepare();
			mrRecorder.start();
			lStartTime = System.currentTimeMillis();
		}
		catch (Exception e)
		{
			JKLog.ErrorLog("开始录音失败.原因为:" + e.getMessage());
			mrRecorder.release();
			mrRecorder = null;
			tPath = null;
		}
	}

	/**
	 * 停止录音,返回录音文件路径,没有在录音时返回null
	 */
	public String StopRecord()
	{
		if (mrRecorder == null)
		{
			return null;
		}
		// Duration is measured from start to this call, so 3 seconds of recording gives about
		// 3000.
		lDuration = System.currentTimeMillis() - lStartTime;
		try
		{
			mrRecorder.stop();
		}
		catch (RuntimeException e)
		{
			JKLog.ErrorLog("停止录音失败.原因为:" + e.getMessage());
		}
		// The recorder is released even when stop threw, so it is not leaked.
		mrRecorder.release();
		mrRecorder = null;
		return tPath;
	}

	/**
	 * 上一段录音的时长(毫秒)
	 */
	public long GetDuration()
	{
		return lDuration;
	}
}
