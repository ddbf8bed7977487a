package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.IBaseView;

/**
 * 用户 界面。
 * 
 */
public interface IUserDetailView extends IBaseView{
	/** 跳转申请
	 * @param bean 用户对象
	 * @param number 客户号。 */
	void GotoApply(String number, SCIMUserBean bean);
	/** 跳转名片
	 * @param bean 用户对象。 */
	void GotoUserInfo(SCIMUserBean bean);
	/** 跳转聊天界面
	 * @param id 账户
	 * @param nick 昵称
	 * @param head 头像 */
	void GotoTalk(String id, String nick, String head);
	/** 设置昵称
	 * @param name 昵称。 */
	void SetName(String name);
	/** 设置头像
	 * @param head 头像。 */
	void SetHead(String head);
}
