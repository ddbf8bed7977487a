package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCEnterpriseBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

/**
 * 选择目标身份界面。
 * 
 */
public interface ISelectTargetIdentityView extends IBaseView{
	/** 设置列表。
	 * @param l 企业列表。 */
	void SetList(ArrayList<SCEnterpriseBean> l);
	/** 更新列表 */
	void UpdateList();
	/** 更新选择 */
	void UpdateSelect(int position);
	/** 选择目标身份 */
	void SelectIdentity(SCEnterpriseBean bean);
}
