package com.dalbeto.callback;

import java.util.Map;

/**
 * 网络请求回调
 */
public interface JKSocketListener
{
	/**
	 * 请求成功:返回头,文本内容,原始数据
	 */
	void ReceiveOK(Map<String, String> tHead, String tMessage, byte[] tBuffer);

	/**
	 * 请求失败:状态码
	 */
	void ReceiveFaild(int nStatus);
}
