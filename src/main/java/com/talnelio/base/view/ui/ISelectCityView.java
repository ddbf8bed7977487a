package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCCityBean;
import com.talnelio.base.view.IBaseView;

/**
 * 选择地名界面
 * 
 */
public interface ISelectCityView extends IBaseView{
	/** 更新数据源 */
	void UpdateSelect(int position);
	/** 更新数据列表 */
	void UpdateList();
	/** 选择城市 */
	void SelectCity(SCCityBean city);
	/** 获取省份ID */
	String GetProvince();
	/** 设置省份ID */
	void SetProvince(String province);
}
