/*
 * Base class for decompressors. Subclasses do the opening and unpacking and report through
 * PostUnzipStatus and PostUnzipProgress, which post each call to the main thread's handler so the
 * listener can update views.
 */
package com.dalbeto.compress;

import android.os.Handler;
import android.os.Looper;

import com.dalbeto.bean.JKCompressData;
import com.dalbeto.callback.JKBaseUncompressListener;

/**
 * 解压基类,状态和进度在主线程回调给监听对象
 */
public abstract class JKBaseUncompress {
	protected JKBaseUncompressListener m_Listener;
	/**
	 * Bound to the main looper, so posting works from any worker thread and the object can be
	 * built on any thread.
	 */
	private final Handler hMain = new Handler(Looper.getMainLooper());

	public abstract int OpenFile(String tFilePath, String tEncoding);

	public abstract int OpenAssetsFile(String tFilePath, String tEncoding);

	public abstract void UncompressAsync(JKBaseUncompressListener m_Listener, String tUnzippath, Boolean jkvbExit);

	public abstract boolean Uncompress(String tUnzippath, Boolean jkvbExit);

	public abstract byte[] UncompressOne(String tFilePath);

	public abstract void Reset();

	public abstract boolean IsClosed();

	public abstract void Close();

	/**
	 * 解压状态:0 开始, 1 完成, 2 失败
	 */
	protected void PostUnzipStatus(final int nStatus) {
		// The listener is read once into a local, so the posted call goes to the listener set at
		// posting time even if m_Listener changes before it runs; with no listener nothing is
		// posted.
		final JKBaseUncompressListener listener = m_Listener;
		if (listener != null) {
			hMain.post(new Runnable() {
				@Override
				public void run() {
					listener.ReceiveStatus(nStatus);
				}
			});
		}
	}

	protected void PostUnzipProgress(final JKCompressData data) {
		// Same pattern as PostUnzipStatus; progress calls arrive on the main thread in the order
		// they were posted.
		final JKBaseUncompressListener listener = m_Listener;
		if (listener != null) {
			hMain.post(new Runnable() {
				@Override
				public void run() {
					listener.ReceiveProgress(data);
				}
			});
		}
	}
}
