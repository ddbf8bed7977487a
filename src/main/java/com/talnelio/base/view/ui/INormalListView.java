package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

/**
 * 通讯录界面。
 * 
 */
public interface INormalListView extends IBaseView{
	/** 设置列表。
	 * @param l 对象列表。 */
	void SetList(ArrayList<SCContactBean> l);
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
	/** 设置搜索关键字
	 * @param keyword 关键字 */
	void SetKeyword(String keyword);
	/** 获取搜索关键字 */
	String GetKeyword();
}
