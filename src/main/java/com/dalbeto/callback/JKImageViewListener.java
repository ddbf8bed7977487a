package com.dalbeto.callback;

/**
 * 图片加载回调
 */
public interface JKImageViewListener
{
	/**
	 * 加载进度(0-100)
	 */
	void LoadingProgress(int iPercent);

	/**
	 * 加载完成,bSuccess为false表示失败
	 */
	void FinishLoad(boolean bSuccess);
}
