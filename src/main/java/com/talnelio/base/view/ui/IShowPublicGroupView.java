package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.view.IBaseView;

/**
 * 公共群信息界面。
 * 
 */
public interface IShowPublicGroupView extends IBaseView{
	/** 显示二维码活动 */
	void GoQRCode(String id, String name, String number, String head);
	/** 设置群聊成员数量
	 * @param num 数量 */
	void SetMemberNum(int num);
	/** 设置讨论组名称
	 * @param name 名称 */
	void SetName(String name);
	/** 设置企业简称 */
	void SetEasyName(String easyName);
	/** 获取企业简称 */
	String GetEasyName();
	/** 设置客户号
	 * @param id ID。 */
	void SetNumber(String id);
	/** 获取客户号 */
	String GetNumber();
	/** 获取讨论组名称 */
	String GetName();
	/** 设置头像
	 * @param head 头像 */
	void SetHead(String head);
	/** 申请
	 * @param bean 申请信息。 */
	void Apply(SCGroupBean bean);
	/** 是否禁言 */
	boolean GetSilence();
	/** 设置禁言 */
	void SetSilence(boolean silence);
	/** 是否不可搜索。 */
	boolean GetCanNotSearch();
	/** 设置不可搜索。 */
	void SetCanNotSearch(boolean canNotSearch);
	/** 允许随意入群 */
	boolean GetAllowJoinFree();
	/** 允许随意入群 */
	void SetAllowJoinFree(boolean allowJoinFree);
	/** 允许其他人邀请 */
	boolean GetAllowMemberInvite();
	/** 允许其他人邀请 */
	void SetAllowMemberInvite(boolean allowMemberInvite);
	/** 允许其他人发言 */
	boolean GetAllowSay();
	/** 允许其他人发言 */
	void SetAllowSay(boolean allowSay);
	/** 显示成员  */
	void ShowMember(boolean sHow);
	/** 跳转成员管理界面。
	 */
	void GoMemberManager();
	/** 跳转群聊天界面。*/
	void GotoTalk(String id, String name, String head);
	/**
	 * Returns to the previous screen, like GoBack in the sibling views. It takes no arguments, so
	 * nothing about the group's state is passed back through this call. Anything the caller needs
	 * must be saved before calling it.
	 */
	void GoBack();
}
