package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCDistrictBean;
import com.talnelio.base.view.IBaseView;

/**
 * 选择地名界面
 * 
 */
public interface ISelectDistrictView extends IBaseView{
	/** 更新数据源 */
	void UpdateSelect(int position);
	/** 更新数据列表 */
	void UpdateList();
	/** 提交地区 */
	void SubmitDistrict(SCDistrictBean district);
	/** 获取城市ID */
	String GetCity();
	/** 设置城市ID */
	void SetCity(String city);
}
