package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

/**
 * 选择地址界面
 * 
 */
public interface ISelectAddressView extends IBaseView{
	/** 设置地图中心 */
	void MoveCamera(double lat, double lng);
	/** 设置地图中心 */
	void MoveCamera(double lat, double lng, int move);
	/** 移动相机 */
	void MoveCamera(int move);
	/** 选择地址 */
	void SelectAddress(String address, double lat, double lng);
	/** 显示提示 */
	void ShowTips();
	/** 隐藏提示 */
	void HideTips();
	/** 设置道路 
	 * @param route 道路名称。 */
	void SetRoute(String route);
	/** 获取道路 */
	String GetRoute();
	/** 设置街道办
	 * @param street 街道办名称。 */
	void SetStreet(String street);
	/** 获取街道办 */
	String GetStreet();
	/** 切换视图，显示中心“+”号表示中心点的地址 */
	public void ChangeTips();
	/** 切换视图，显示加载动画表示中心点的地址 */
	public void ChangeLoading();
}
