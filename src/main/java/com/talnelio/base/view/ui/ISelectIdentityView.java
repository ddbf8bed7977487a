package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.db.entity.Identity;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

/**
 * 身份选择界面。
 * 
 */
public interface ISelectIdentityView extends IBaseView{
	/** 设置列表。
	 * @param l 组列表。 */
	void SetList(ArrayList<SCGroupBean> l);
	/** 选择 */
	void SelectIdentity(String id);
	/** 更新列表 */
	void UpdateList();
	/** 更新选择 */
	void UpdateSelect(int position);
	/** 显示说明 */
	void ShowExplain();
	/** 隐藏说明 */
	void HideExplain();
	/** 网络异常
	 * @param msg 异常消息。 */
	void error(final String msg);
	/** 用户退出 */
	void Logout();
	/** 显示组信息 */
	void ShowGroupInfo(SCGroupBean bean, boolean isAdmin);
	/** 修改组信息 */
	void EditGroupInfo(SCGroupBean bean, boolean isAdmin);
	/** 用户中心 */
	void GotoUserCenter(SCGroupBean bean, boolean isAdmin);
	/** 更新未读消息
	 * @param unread 未读消息数。 */
	void UnReadCount(int unread);
	/** 保存身份数据 */
	void save(Identity[] subscribeDatas);
	/** 保存图片 */
	void saveImg(ImgData... Img);
}
