package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

/**
 * 公开群界面。
 * 
 */
public interface IPublicGroupView extends IBaseView{
	/** 选择标签 */
	void Select(int select);
}
