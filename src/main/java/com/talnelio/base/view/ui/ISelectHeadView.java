package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

/**
 * 选择头像界面
 * 
 */
public interface ISelectHeadView extends IBaseView{
	/** 提交修改头像 */
	void Submit(int size);
	/** 直接跳转 */
	void GoBack();
	/** 设置头像地址
	 * @param head 头像地址 */
	void SetHead(String head);
	/** 设置屏幕锁定 */
	void LockScreenOnUiThread(String show);
}
