package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

/**
 * 用户中心界面
 * 
 */
public interface IUserCenterView extends IBaseView{
	/** 修改组信息
	 * @param isAdmin 是否是群主。 */
	void EditGroupInfo(boolean isAdmin);
	/** 用户退出 */
	void Logout();
	/** 显示修改密码 */
	void ShowReplacePassword(boolean showReplacePassword);
	/**
	 * Shows the group info. isAdmin has the same meaning as in EditGroupInfo, whether the user is
	 * the group owner.
	 */
	void ShowGroupInfo(boolean isAdmin);
	/**
	 * Opens editing of the user's own info.
	 */
	void EditUserInfo();
	/**
	 * Returns the nickname shown by SetNickName.
	 */
	String GetNickName();
	/** 设置头像
	 * @param head 头像地址。 */
	void SetHead(String head);
	/** 设置昵称。
	 * @param nickName 昵称。 */
	void SetNickName(String nickName);
	/** 设置管理企业名称。
	 * @param managerName 管理企业名称。 */
	void SetManagerName(String managerName);
}
