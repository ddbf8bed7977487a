package com.dalbeto.callback;

import java.util.Map;

/**
 * 上传回调:进度,结果与状态
 */
public interface JKUploadListener extends JKUploadProgressListener
{
	/**
	 * Carries the response on success; the outcome is also reported through ReceiveStatus.
	 */
	void ReceiveOK(Map<String, String> tHead, String tMessage, byte[] tBuffer);

	/**
	 * 上传状态:0 上传中, 1 完成, 其它 失败
	 */
	void ReceiveStatus(int nCode);
}
