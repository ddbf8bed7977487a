package com.talnelio.base.view.ui;

import android.content.Context;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

/**
 * 公开群二级标题。
 * 
 */
public interface IPublicGroupChildView extends IBaseView{
	/** 设置列表。
	 * @param l 组列表。 */
	void SetList(ArrayList<SCGroupBean> l);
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
	/** 添加组 */
	void AddGroup();
	/** 获取上下文 */
	Context getmContext();
	/** 网络异常
	 * @param msg 异常消息。 */
	void error(final String msg);
	/** 设置搜索关键字
	 * @param keyword 关键字 */
	void SetKeyword(String keyword);
	/** 获取搜索关键字 */
	String GetKeyword();
	/** 发起会话  */
	void Talk(String id, String name ,String str);
}
