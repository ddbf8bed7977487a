package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

/**
 * 二维码界面。
 * 
 */
public interface IQRCodeView extends IBaseView{
	/** 二维码回调 */
	void QRCodeBack(String msg);
}
