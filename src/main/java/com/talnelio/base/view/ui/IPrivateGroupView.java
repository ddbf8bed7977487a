package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

/**
 * 私有群界面
 * 
 */
public interface IPrivateGroupView extends IBaseView{
	/** 设置列表。
	 * @param group 组列表。 
	 * @param child 子组列表。 */
	void SetList(ArrayList<SCGroupBean> group, ArrayList<SCGroupBean> child);
	/** 自动刷新 */
	void AutoRefresh();
	/** 更新列表 */
	void UpdateList();
	/** 刷新完成 */
	void RefreshComplate();
	/** 加载更多 */
	void LoadMoreComplete(boolean hasMore);
	/** 发生些异常  */
	void LoadMoreError(String msg);
	/** 添加子组 */
	void AddChildGroup(SCGroupBean bean);
	/** 添加组 */
	void AddGroup();
	/** 修改组 */
	void EditGroup(SCGroupBean bean);
	/** 发起会话  */
	void Talk(String id, String name ,String str);
	/** 设置搜索关键字
	 * @param keyword 关键字 */
	void SetKeyword(String keyword);
	/** 获取搜索关键字 */
	String GetKeyword();
}
