package com.talnelio.base.view.ui;

import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

/**
 * 消息界面
 * 
 */
public interface ITalkView extends IBaseView{
	/** 设置列表。
	 * @param l 对象列表。 */
	void SetList(ArrayList<Conversation> l);
	/** 修改列表。
	 * @param l 对象列表。 */
	void UpList(ArrayList<Conversation> l);
	/** 保存列表。
	 * @param l 对象列表。 */
	void SaveList(ArrayList<Conversation> l);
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
	/** 设置搜索关键字
	 * @param keyword 关键字 */
	void SetKeyword(String keyword);
	/** 获取搜索关键字 */
	String GetKeyword();
}
