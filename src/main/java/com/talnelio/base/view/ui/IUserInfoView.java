package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

/**
 * 详细资料 界面。
 * 
 */
public interface IUserInfoView extends IBaseView{
	/** 设置真实姓名
	 * @param trueName 真实姓名。 */
	void SetTrueName(String trueName);
	/** 获取真实姓名
	 * @return 真实姓名。 */
	String GetTrueName();
	/** 设置成员ID
	 * @param memberId ID。 */
	void SetMemberID(String memberId);
	/** 获取成员ID
	 * @return ID。 */
	String GetMemberID();
	/** 设置地址。
	 * @param obj 文本。 */
	void SetAddress(String obj);
	/** 获取地址。 */
	String GetAddress();
	/** 获取微信 */
	String GetWechat();
	/** 设置微信
	 * @param name 微信 */
	void SetWechat(String name);
	/** 获取QQ */
	String GetQQ();
	/** 设置QQ
	 * @param name QQ */
	void SetQQ(String name);
	/** 获取昵称 */
	String GetNickName();
	/** 设置昵称
	 * @param name 昵称 */
	void SetNickName(String name);
	/** 获取手机。 */
	String GetPhone();
	/** 设置手机。
	 * @param  obj 电话 */
	void SetPhone(String obj);
	/** 获取银行帐号。 */
	String GetBankAccount();
	/** 设置银行帐号。
	 * @param obj 帐号 */
	void SetBankAccount(String obj);
	/** 获取开户银行。 */
	String GetBankAddress();
	/** 设置开户银行。
	 * @param obj 银行 */
	void SetBankAddress(String obj);
	/** 获取支付宝。 */
	String GetAlipay();
	/** 设置支付宝。
	 * @param obj 帐号 */
	void SetAlipay(String obj);
	/** 获取地址区域信息 */
	String GetRegion();
	/** 设置地址区域信息。
	 * @param text 文本。 */
	void SetRegion(String text);
	/** 获取个签。 */
	String GetSign();
	/** 设置个签。
	 * @param sign 个签 */
	void SetSign(String sign);
	/** 选择二维码 */
	void SelectQRCode();
	/** 地址定位
	 * @param lat 纬度
	 * @param lng 经度
	 * @param info 地址信息。 */
	void SelectAddress(Double lat, Double lng, String info);
	/** 选择地址区域信息 */
	void SelectRegion(Integer Province, Integer City, Integer District);
	/** 设置成员头像
	 * @param head 头像 */
	void SetHead(String head);
	/** 获取街道名称 */
	String GetStreet();
	/** 设置街道名称
	 * @param name 名称 */
	void SetStreet(String name);
	/** 获取银行名称 */
	String GetBankName();
	/** 设置银行名称
	 * @param name 名称 */
	void SetBankName(String name);
	/** 选择头像 */
	void SelectHead(String head);
	/** 预览图片。
	 * @param url 图片地址 */
	void PreviewImage(String url);
	/** 隐藏人员信息  */
	void SetHidePersonInfo(Boolean hide);
	/** 隐藏地址信息 */
	void SetHideAddressInfo(Boolean hide);
	/** 设置公司名称 */
	void SetCountryName(String name);
	/** 设置所属行业 */
	void SetSuoShuHangYe(String obj);
	/** 获取所属行业 */
	String GetSuoShuHangYe();
	/** 设置经营地址 */
	void SetOutletName(String obj);
	/** 设置支付宝二维码 */
	void SetZFBErWeiMa(String obj);
	/** 获取支付宝二维码 */
	String GetZFBErWeiMa();
	/** 设置微信二维码 */
	void SetWeiXingErWeiMa(String obj);
	/** 获取微信二维码 */
	String GetWeiXingErWeiMa();
	/** 设置支付宝收款码 */
	void SetZFBShouKuanMa(String obj);
	/** 获取支付宝收款码 */
	String GetZFBShouKuanMa();
	/** 设置微信收款码 */
	void SetWeiXingShouKuanMa(String obj);
	/** 获取微信收款码 */
	String GetWeiXingShouKuanMa();
	/** 更新反回数据 */
	void UpdateBack(String msg);
	/** 设置经营内容 */
	void SetJingYingNeiRong(String content);
	/** 获取经营内容 */
	String GetJingYingNeiRong();
	/** 设置证件信息。
	 * @param i 类别
	 * @param url */
	void SetLicence(int i, String url);
	/** 设置名片角色信息
	 * @param name 名称 */
	void SetBusinessType(String name);
	/** 设置可以被搜索 */
	void SetCanNotSearch(Boolean canNotSearch);
	/** 获取可以被搜索的状态 */
	boolean GetCanNotSearch();
	/** 获取隐藏人员信息状态 */
	boolean GetHidePersonInfo();
	/** 获取隐藏地址信息状态 */
	boolean GetHideAddressInfo();
	/** 获取选择的经营内容 */
	String GetSelectJingYingNeiRong();
	/** 返回 */
	void GoBack();
	/** 获取滑动距离 */
	int GetScrollY();
	/** 设置滑动距离
	 * @param scrollY 滑动距离 */
	void SetScrollY(int scrollY);
}
