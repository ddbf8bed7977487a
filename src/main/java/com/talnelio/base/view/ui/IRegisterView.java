package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

/**
 * 注册界面。
 * 
 */
public interface IRegisterView extends IBaseView{
	/** 跳转到上一活动 */
	void GotoBack();
	/** 获取账号 */
	String GetAccount();
	/** 设置账号
	 * @param account 账号 */
	void SetAccount(String account);
	/** 获取验证码 */
	String GetCode();
	/** 设置验证码
	 * @param code 验证码。 */
	void SetCode(String code);
	/** 获取密码 */
	String GetPassword();
	/** 设置密码
	 * @param password 密码 */
	void SetPassword(String password);
	/** 获取确认密码 */
	String GetConfirmPassword();
	/** 设置确认密码
	 * @param confirmPassword 确认密码 */
	void SetConfirmPassword(String confirmPassword);
	/** 获取《农村信息员服务协议》状态 */
	boolean GetServiceAgreementStatus();
	/** 设置《农村信息员服务协议》状态
	 * @param status 状态 */
	void SetServiceAgreementStatus(boolean status);
	/** 设置验证码按钮状态
	 * @param enabled 状态 */
	void EnabledCode(boolean enabled);
	/** 更新验证码按钮 */
	void UpdateCodeText(String msg);
	/** 注册成功界面处理 */
	void RegisterSuccess();
}
