package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCFriendApplyBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

/**
 * 新的朋友界面。
 * 
 */
public interface INewfriendListView extends IBaseView{
	/** 设置列表。
	 * @param l 对象列表。 */
	void SetList(ArrayList<SCFriendApplyBean> l);
	/** 更新列表 */
	void UpdateList();
	/** 刷新完成 */
	void RefreshComplate();
	/** 加载更多 */
	void LoadMoreComplete(boolean hasMore);
	/** 发生些异常  */
	void LoadMoreError(String msg);
	/** 自动刷新 */
	void AutoRefresh();
	/** 添加好友 */
	void AddFriend();
	/** 显示好友信息 */
	void ShowFriend(String id);
	/** 修改分组信息 */
	void EditGroup(String id);
	/** 修改子分组信息 */
	void EditChildGroup(String id);
	/** 修改群信息 */
	void EditPublicGroup(String id);
	/** 显示分组信息 */
	void ShowGroup(String id);
	/** 显示子分组信息 */
	void ShowChildGroup(String id);
	/** 显示群信息 */
	void ShowPublicGroup(String id);
	/** 设置搜索关键字
	 * @param keyword 关键字 */
	void SetKeyword(String keyword);
	/** 获取搜索关键字 */
	String GetKeyword();
}
