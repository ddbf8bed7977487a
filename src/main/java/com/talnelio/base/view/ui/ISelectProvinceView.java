package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCProvinceBean;
import com.talnelio.base.view.IBaseView;

/**
 * 选择地名界面
 * 
 */
public interface ISelectProvinceView extends IBaseView{
	/** 更新数据源 */
	void UpdateSelect(int position);
	/** 更新数据列表 */
	void UpdateList();
	/** 选择省份 */
	void SelectProvince(SCProvinceBean province);
}
