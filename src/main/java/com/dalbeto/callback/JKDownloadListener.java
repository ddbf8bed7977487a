package com.dalbeto.callback;

/**
 * 下载回调
 */
public interface JKDownloadListener
{
	/**
	 * The sizes are int here, unlike the long sizes used for upload progress.
	 */
	void ReceiveProgress(int nCurrentSize, int nTotalSize);

	/**
	 * 下载状态:0 下载中, 1 完成, 其它 失败
	 */
	void ReceiveStatus(int nCode);
}
