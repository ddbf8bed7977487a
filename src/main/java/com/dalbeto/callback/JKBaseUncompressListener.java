package com.dalbeto.callback;

import com.dalbeto.bean.JKCompressData;

/**
 * 解压回调,在主线程调用
 */
public interface JKBaseUncompressListener
{
	/**
	 * 解压状态:0 开始, 1 完成, 2 失败
	 */
	void ReceiveStatus(int nStatus);

	/**
	 * 每解压完一个文件回调一次
	 */
	void ReceiveProgress(JKCompressData data);
}
