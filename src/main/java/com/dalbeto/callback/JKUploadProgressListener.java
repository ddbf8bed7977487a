/*
 * Receives upload progress as bytes sent and total bytes.
 */
package com.dalbeto.callback;

/**
 * 上传进度回调
 */
public interface JKUploadProgressListener
{
	void ReceiveProgress(long lCurrentSize, long lTotalSize);
}
