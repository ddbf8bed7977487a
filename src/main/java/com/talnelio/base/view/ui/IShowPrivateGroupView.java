package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.view.IBaseView;

import java.util.List;

/**
 * 私有群信息界面。
 * 
 */
public interface IShowPrivateGroupView extends IBaseView{
	/** 显示二维码活动 */
	void GoQRCode(String id, String name, String number, String head);
	/** 审核信息编辑成功 */
	void EditSuccess();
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
	/** 设置子部门数量 */
	void SetChildGroupNum(int num);
	/** 是否是所有者发言 */
	boolean GetAdminSay();
	/** 设置所有者发言 */
	void SetAdminSay(boolean adminSay);
	/** 是否可以被发现 */
	boolean GetCanFind();
	/** 设置可以被发现 */
	void SetCanFind(boolean canFind);
	/** 地址定位
	 * @param lat 纬度
	 * @param lng 经度
	 * @param info 地址信息。 */
	void ShowAddress(Double lat, Double lng, String info);
	/** 显示成员  */
	void ShowMember(boolean sHow);
	/** 显示聊天  */
	void ShowTalk(boolean sHow);
	/** 获取地址区域信息 */
	String GetRegion();
	/** 选择地址区域信息 */
	void SelectRegion(Integer Province, Integer City, Integer District);
	/** 设置地址区域信息。
	 * @param text 文本。 */
	void SetRegion(String text);
	/** 选择 */
	void Select(int i);
	/** 获取显示的部门 */
	int GetSelect();
	/** 设置地址。
	 * @param obj 文本。 */
	void SetAddress(String obj);
	/** 获取地址。 */
	String GetAddress();
	/** 设置国家名称
	 * @param name 名称 */
	void SetCountryName(String name);
	/** 获取街道名称 */
	String GetStreet();
	/** 设置街道名称
	 * @param name 名称 */
	void SetStreet(String name);
	/** 获取社会保障号。 */
	String GetSocial();
	/** 设置社会保障号。
	 * @param obj 保障号 */
	void SetSocial(String obj);
	/** 获取企业简介。 */
	String GetCompanyIntroduce();
	/** 设置企业简介。 */
	void SetCompanyIntroduce(String obj);
	/** 获取联系电话。 */
	String GetTel();
	/** 设置联系电话。 */
	void SetTel(String obj);
	/** 获取企业邮箱。 */
	String GetCompanyEmail();
	/** 设置企业邮箱。
	 * @param  obj 邮箱 */
	void SetCompanyEmail(String obj);
	/** 获取企业网址。 */
	String GetCompanyWeb();
	/** 设置企业微信。
	 * @param  obj 微信 */
	void SetCompanyWeixin(String obj);
	/** 获取企业微信。 */
	String GetCompanyWeixin();
	/** 设置企业网址。 
	 * @param obj 网址 */
	void SetCompanyWeb(String obj);
	/** 获取联系人名字。 */
	String GetContactName();
	/** 设置联系人名字。
	 * @param obj 姓名 */
	void SetContactName(String obj);
	/** 获取联系人电话。 */
	String GetContactPhone();
	/** 设置联系人电话。
	 * @param obj 电话 */
	void SetContactPhone(String obj);
	/** 获取联系人QQ。 */
	String GetContactQQ();
	/** 设置联系人QQ。
	 * @param obj QQ */
	void SetContactQQ(String obj);
	/** 获取联系人微信。 */
	String GetContactWeixin();
	/** 设置联系人微信。
	 * @param obj 微信 */
	void SetContactWeixin(String obj);
	/** 获取联系号码。 */
	String GetContactNumber();
	/** 设置联系号码。
	 * @param obj 号码 */
	void SetContactNumber(String obj);
	/**
	 * Sets the Alipay QR code image from an image address, the same contract as in
	 * IShowPrivateChildGroupView. There is no getter, so the value only flows into the view.
	 */
	void SetZFBErWeiMa(String uRl);
	/**
	 * Sets the WeChat QR code image from an image address. It is write-only here, so callers that
	 * need the value later must keep it themselves.
	 */
	void SetWeiXingErWeiMa(String uRl);
	/**
	 * Sets the Alipay payment code image from an image address. This is a separate slot from the
	 * Alipay QR code, and the two must not be swapped when wiring data.
	 */
	void SetZFBShouKuanMa(String uRl);
	/**
	 * Sets the WeChat payment code image from an image address. It is separate from the WeChat QR
	 * code, and no getter is declared.
	 */
	void SetWeiXingShouKuanMa(String uRl);
	/**
	 * Sets the business content text. No getter exists on this interface, so the view cannot
	 * return an edited value through it; this differs from IUserInfoView, which declares
	 * GetJingYingNeiRong.
	 */
	void SetJingYingNeiRong(String obj);
	/** 获取账户名。 */
	String GetCompanyBankAccountName();
	/** 设置账户名。
	 * @param obj 名称 */
	void SetCompanyBankAccountName(String obj);
	/** 获取开户银行。 */
	String GetCompanyBankAddress();
	/** 设置开户银行。
	 * @param obj 银行 */
	void SetCompanyBankAddress(String obj);
	/** 获取银行帐号。 */
	String GetCompanyBankAccount();
	/** 设置银行帐号。
	 * @param obj 帐号 */
	void SetCompanyBankAccount(String obj);
	/** 获取支付宝。 */
	String GetCompanyAlipay();
	/** 设置支付宝。
	 * @param obj 帐号 */
	void SetCompanyAlipay(String obj);
	/** 设置通讯录围墙
	 * @param remarks 通讯录围墙 */
	void SetRemarks(List<ContactRemark> remarks);
	/** 跳转养殖详细界面。
	 * @param index 养殖类型
	 */
	void GoContact(int index);
	/** 预览图片。
	 * @param url 图片地址 */
	void PreviewImage(String url);
	/** 跳转成员管理界面。
	 */
	void GoMemberManager();
	/** 跳转群聊天界面。*/
	void GotoTalk(String id, String name, int um, String head);
	/** 跳转讨论组。*/
	void GoChildGroup();
	/** 返回 */
	void GoBack();
	/** 设置省市区ID
	 * @param province 省ID
	 * @param city 市ID
	 * @param district 区ID。 */
	void SetPCDID(Integer province, Integer city, Integer district);
	/** 隐藏人员信息  */
	void SetHidePersonInfo(Boolean hide);
	/** 隐藏地址信息 */
	void SetHideAddressInfo(Boolean hide);
	/** 隐藏公司信息 */
	void SetHideCompanyInfo(Boolean hide);
	/** 设置所属行业 */
	void SetSuoShuHangYe(String obj);
	/** 设置经营地址 */
	void SetOutletName(String obj, String merchantId);
	/** 设置营业执照 */
	void SetLicence(int i, String obj);
	/** 设置GPS坐标 */
	void SetGPS(Double latitude, Double longitude);
}
