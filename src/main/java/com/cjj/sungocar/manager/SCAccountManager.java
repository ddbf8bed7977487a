/*
 * Keeps the signed-in account's state in a lazily created singleton and mirrors it to a JKConfig
 * file under the public path at /JKCache/APK/Config. The password and token go to the
 * DataManagerUtilKt store instead. Login fills the fields and persists them, GetCacheLogin
 * restores them from storage, and Logout blanks the stored keys and drops the singleton so the
 * next GetInstance starts empty. Several fields are static, so they outlive that reset and are
 * shared by every instance. findConversion turns a user id into an opened chat screen through two
 * chained network calls, and returns to SCMainActivity whenever a step fails.
 */
package com.cjj.sungocar.manager;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.debug.JKApplication;
import com.talnelio.base.data.bean.SCBusinessInfoWrapBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.shared.util.DataManagerUtilKt;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SCAccountManager
{
	/**
	 * Set by GetInstance and cleared by Logout; static fields below are not reset with it.
	 */
	private static SCAccountManager scamInstance = null;
	/**
	 * 当前用户信息结构
	 */
	private SCIMUserBean scubBean = new SCIMUserBean();
	/**
	 * 身份列表
	 */
	private ArrayList<String> identityList = new ArrayList<>();
	/**
	 * 是否登录
	 */
	private boolean loggedIn = false;
	/**
	 * 登录账号
	 */
	private String tUserName = "";
	/**
	 * 登录密码
	 */
	private String tPassword = "";
	/**
	 * 用户编号
	 */
	private String NumberString = "";
	/**
	 * 用户名称
	 */
	private String DisplayName = "";
	/**
	 * 用户电话
	 */
	private String Cellphone = "";
	/**
	 * 终端编号
	 */
	public static String tClientID = "";
	/**
	 * 用户编号
	 */
	private String tUserID = "";
	/**
	 * 当前操作身份
	 */
	public static  String tIdentityID = "";

	/**
	 * In this class action and EnterpriseId are only read; Identityname and headimg are refreshed
	 * by GetCacheLogin and the Select methods.
	 */
	public static String Identityname = "";
	public static String headimg = "";
	public static String action = "";
	public static String EnterpriseId = "";
	/**
	 * 会话Token
	 */
	private String tToken = "";
	/**
	 * Calls GetCacheLogin first, which overwrites many fields, then replaces Cellphone with the
	 * separate "Phone" key rather than the bean's phone.
	 */
	public String getCellphone(){
		GetCacheLogin();
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		Cellphone = ccService.Get("Phone");
		return Cellphone;
	}
	public void setCellphone(String cellphone){
		this.Cellphone = cellphone;
	}
	/**
	 * Reading the stored identity id also overwrites the static tIdentityID as a side effect.
	 */
	public static String getCertificateId(){
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		tIdentityID = ccService.Get("SUNGOCAR_IDENTITYID");
		return tIdentityID;
	}
	public String getIdentityName(){
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		Identityname = ccService.Get("SUNGOCAR_IDENTITYNAME");
		return Identityname;
	}

	public static String getEnterpriseId(){
		return EnterpriseId;
	}
	/**
	 * Like getCertificateId, this refreshes the static tClientID from storage on every call.
	 */
	public static String getClientId(){
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		tClientID = ccService.Get("SUNGOCAR_CLIENTID");
		return tClientID;
	}
	public static String getAction(){
		return action;
	}

	/**
	 * 查找会话对象
	 * @param _sID 目标用户编号
	 */
	public static void findConversion(String _sID) {
		// A null or empty id skips the network and opens the main screen. The new-task flag is
		// required because the activity is started from the application context.
		if (_sID == null || _sID.length()<=0) {

			Intent intent = new Intent(JKApplication.GetInstance().getApplicationContext(), SCMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果Application不能发起activity，那么程序崩溃
			JKApplication.GetInstance().getApplicationContext().startActivity(intent);
			return;
		}
		// Callbacks are moved to the main thread so they can start activities and show toasts.
		Single<SCGetUserByIdResponse> sdUserInfo = SCNetSend.GetTargetUserInfo(_sID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		sdUserInfo.subscribe(new SingleObserver<SCGetUserByIdResponse>() {
			@Override
			public void onSubscribe(Disposable d) {
			}
			@Override
			public void onSuccess(SCGetUserByIdResponse _cSender) {
				// A null response, a missing or false success flag, or a missing result all count
				// as failure.
				if (_cSender == null || _cSender.getSucceed() == null || !_cSender.getSucceed()
						|| _cSender.getResult() == null) {
					Intent intent = new Intent(JKApplication.GetInstance().getApplicationContext(), SCMainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果Application不能发起activity，那么程序崩溃
					JKApplication.GetInstance().getApplicationContext().startActivity(intent);
					return;
				}
				// This lookup runs only after the user lookup succeeds, because its intent also
				// needs that user's type and display name. It pairs the current identity with the
				// target, using type 0.
				Single<SCFindConversationResponse> sdFindConversationResponse = SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), _sID, 0);
				sdFindConversationResponse = sdFindConversationResponse.subscribeOn(Schedulers.io());
				sdFindConversationResponse = sdFindConversationResponse.observeOn(AndroidSchedulers.mainThread());
				sdFindConversationResponse.subscribe(new SingleObserver<SCFindConversationResponse>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onSuccess(SCFindConversationResponse _sender) {
						// A success with no conversation id shows a toast and leaves the current
						// screen in place, unlike the other failures, which open the main screen.
						if (_sender.getSucceed()) {
							if (_sender.getResult()==null || _sender.getResult().getId()==null) {
								ToastUtils.showShort("联系对象不存在！");
								return;
							}
							// Title and UserType come from the user lookup; TargetID is the
							// conversation id and ID is the original user id.
							Intent intent = new Intent(JKApplication.GetInstance().getApplicationContext(), SCChatActivity.class);
							intent.putExtra("Type", 0);
							intent.putExtra("UserType",_cSender.getResult().getType());
							intent.putExtra("TargetID", _sender.getResult().getId());
							intent.putExtra("ID", _sID);
							intent.putExtra("Title", _cSender.getResult().getDisplayName());
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果Application不能发起activity，那么程序崩溃
							JKApplication.GetInstance().getApplicationContext().startActivity(intent);

							// Before storing, the server id moves to conversationId and the local
							// id becomes "<identity>_<other party>_0". For example, with identity
							// I1, targetId I1 and fromId U9, it becomes "I1_U9_0"; otherwise
							// targetId is the other party.
							Conversation conversation = _sender.getResult();
							conversation.setConversationId(conversation.getId());
							conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
							if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
								conversation.setId(SCAccountManager.GetInstance().GetIdentityID()+"_"+conversation.getFromId()+"_0");//当前身份ID_源ID_类型
							}
							else {
								conversation.setId(SCAccountManager.GetInstance().GetIdentityID()+"_"+conversation.getTargetId()+"_0");
							}

							ConversationDatabase.getInstance(JKApplication.GetInstance().getApplicationContext()).getConversationDao().insert(_sender.getResult());
						}
						else {
							Intent intent = new Intent(JKApplication.GetInstance().getApplicationContext(), SCMainActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果Application不能发起activity，那么程序崩溃
							JKApplication.GetInstance().getApplicationContext().startActivity(intent);
						}
					}

					@Override
					public void onError(Throwable e) {
						// A network error on this second lookup also falls back to the main
						// screen.
						Intent intent = new Intent(JKApplication.GetInstance().getApplicationContext(), SCMainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果Application不能发起activity，那么程序崩溃
						JKApplication.GetInstance().getApplicationContext().startActivity(intent);
					}
				});
			}

			@Override
			public void onError(Throwable e) {
				Intent intent = new Intent(JKApplication.GetInstance().getApplicationContext(), SCMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果Application不能发起activity，那么程序崩溃
				JKApplication.GetInstance().getApplicationContext().startActivity(intent);
			}
		});
	}

	public static SCAccountManager GetInstance()
	{
		// The second null check inside the lock stops two threads that both saw null from creating
		// two instances.
		if (scamInstance == null)
		{
			synchronized (SCAccountManager.class)
			{
				if (scamInstance == null)
				{
					scamInstance = new SCAccountManager();
				}
			}
		}
		return scamInstance;
	}
	/**
	 * 判断是否登录
	 * @return 是否登录
	 */
	public boolean IsLogin()
	{
		return loggedIn;
	}
	/**
	 * 保存登录账号密码等信息
	 * **/
	public void Login(String _sUserName, String _sPassword, String _sClientID, String _sUserID, String _sToken, String _sIdentityName)
	{
		// In-memory fields are set first, then persisted; a null token is stored as "". The
		// identity id is not touched here, and SelectIdentityID sets it.
		tUserName = _sUserName;
		tPassword = _sPassword;
		tClientID = _sClientID;
		tUserID = _sUserID;
		SelectIdentityName(_sIdentityName);
		tToken = _sToken;
		loggedIn = true;
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set("SUNGOCAR_USERNAME", _sUserName);
		DataManagerUtilKt.INSTANCE.get().save("SUNGOCAR_PASSWORD", _sPassword);
		ccService.Set("SUNGOCAR_CLIENTID", _sClientID);
		ccService.Set("SUNGOCAR_USERID", _sUserID);
		DataManagerUtilKt.INSTANCE.get().save("SUNGOCAR_TOKEN", Optional.fromNullable(tToken).or(""));
	}
	
	public void saveXtt(String _sValue)
	{
		// Stores the raw value under "xtt"; getXtt reads the same key back.
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set("xtt", _sValue);
	}
	public String getXtt(){
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		return ccService.Get("xtt");
	}
	/**
	 * 传入用户设定身份信息
	 * **/
	public void UpdateUser(SCIMUserBean _scubBean)
	{
		// The field is replaced even with null, and Gson then writes the text "null".
		// GetCacheLogin later reads that back as a null bean.
		scubBean = _scubBean;
		if (_scubBean != null)
		{
			// An empty phone on the new bean keeps the previous Cellphone.
			if (_scubBean.getCellphone()!=null && _scubBean.getCellphone().length()>0) {
				Cellphone = _scubBean.getCellphone();
			}
			NumberString = _scubBean.getNumberString();
			DisplayName = _scubBean.getDisplayName();
		}
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set("SUNGOCAR_USER", new Gson().toJson(_scubBean));
	}
	/**
	 * 更新并保存用户信息
	 * **/
	public void UpdateUserInfo(String _sNumber, String _sName, String _sCellphone, SCBusinessInfoWrapBean _scbiwbBusiness)
	{
		// Assumes scubBean is not null, since it is mutated directly. The bean's phone is always
		// overwritten, but the Cellphone field changes only for a non-empty value.
		scubBean.setBusiness(_scbiwbBusiness);
		scubBean.setNumberString(_sNumber);
		NumberString = _sNumber;
		scubBean.setDisplayName(_sName);
		DisplayName = _sName;
		scubBean.setCellphone(_sCellphone);
		if (_sCellphone!=null && _sCellphone.length()>0) {
			Cellphone = _sCellphone;
		}
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set("SUNGOCAR_USER", new Gson().toJson(scubBean));
	}
	/***
	 * 注销登录
	 * ***/
	public void Logout()
	{
		// Blanks the stored values, but the old instance's fields are left as they were. Dropping
		// scamInstance makes the next GetInstance build a fresh empty one, while the static fields
		// keep their values.
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set("SUNGOCAR_USERNAME", "");
		DataManagerUtilKt.INSTANCE.get().save("SUNGOCAR_PASSWORD", "");
		ccService.Set("SUNGOCAR_CLIENTID", "");
		ccService.Set("SUNGOCAR_USERID", "");
		ccService.Set("SUNGOCAR_IDENTITYID", "");
		ccService.Set("SUNGOCAR_IDENTITYIDS", "");
		ccService.Set("SUNGOCAR_USER", "");

		DataManagerUtilKt.INSTANCE.get().save("SUNGOCAR_TOKEN", "");

		ccService.Set("SUNGOCAR_HEADIMG", "");

		scamInstance = null;
	}
	/**
	 * 从本地缓存文件中获取登陆信息
	 * */
	public boolean GetCacheLogin()
	{
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		// An empty stored client id means there is no cached login, so nothing is loaded. loggedIn
		// is left unchanged by this method either way.
		if (ccService.Get("SUNGOCAR_CLIENTID").equals(""))
		{
			return false;
		}
		tUserName = ccService.Get("SUNGOCAR_USERNAME");
		tPassword = Optional.fromNullable((String) DataManagerUtilKt.INSTANCE.get().get("SUNGOCAR_PASSWORD")).or("");
		tClientID = ccService.Get("SUNGOCAR_CLIENTID");
		tUserID = ccService.Get("SUNGOCAR_USERID");
		tIdentityID = ccService.Get("SUNGOCAR_IDENTITYID");
		Identityname = ccService.Get("SUNGOCAR_IDENTITYNAME");
		tToken = Optional.fromNullable((String) DataManagerUtilKt.INSTANCE.get().get("SUNGOCAR_TOKEN")).or("");

		// The key carries the identity id, matching SelectIdentityHeadImg. For example, identity
		// I1 reads "SUNGOCAR_HEADIMGI1".
		headimg = ccService.Get("SUNGOCAR_HEADIMG" + tIdentityID);

		// Gson yields null for an empty string or "null", which is why the bean is null-checked
		// below.
		scubBean = new Gson().fromJson(ccService.Get("SUNGOCAR_USER"), SCIMUserBean.class);
		if (scubBean != null)
		{
			NumberString = scubBean.getNumberString();
			if (scubBean.getCellphone()!=null && scubBean.getCellphone().length()>0) {
				Cellphone = scubBean.getCellphone();
			}
			DisplayName = scubBean.getDisplayName();
		}
		// The identity list is kept per user id; an empty stored value leaves the current list
		// unchanged.
		String sIdentityList = ccService.Get("SUNGOCAR_IDENTITYIDS_"+tUserID);
		if (sIdentityList!=null && sIdentityList.length()>0) {
			identityList = new Gson().fromJson(sIdentityList, new TypeToken<List<String>>(){}.getType());
		}
		return true;
	}
	/**
	 * 选择当前身份编号
	 */
	public void SelectIdentityID(String _sIdentityID)
	{
		// Persists first, then updates the static id that GetIdentityID and findConversion read.
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set("SUNGOCAR_IDENTITYID", _sIdentityID);
		tIdentityID = _sIdentityID;
	}
	/**
	 * 选择身份名称
	 */
	public void SelectIdentityName(String _sIdentityName)
	{
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set("SUNGOCAR_IDENTITYNAME", _sIdentityName);
		Identityname = _sIdentityName;
	}


	/**
	 * 传入用户头像
	 * @param _sHeadImg 传入头像
	 */
	public void SelectIdentityHeadImg(String _sHeadImg)
	{
		// Null becomes "". The key uses the stored identity id through getCertificateId, which
		// also refreshes tIdentityID.
		if(_sHeadImg==null)_sHeadImg="";
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set("SUNGOCAR_HEADIMG"+ getCertificateId(), _sHeadImg);
		headimg = _sHeadImg;
	}
	public void saveMemberNo(String _sNo){
		if(_sNo==null)_sNo="";
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set("MemberNo", _sNo);
	}
	public void saveIdentityCellPhone(String _sPhone){
		if(_sPhone==null)_sPhone="";
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set("IdentityCellPhone", _sPhone);
	}
	public String getIdentityCellPhone(){
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		return ccService.Get("IdentityCellPhone");
	}
	public void save(String k,String v){
		// Null values are stored as "", so any key can be written this way.
		if(v==null)v="";
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set(k, v);
	}
	public String getMemberNo(){
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		return  ccService.Get("MemberNo");
	}
	/**
	 * 获取帐号
	 */
	public String GetAccount()
	{
		// An empty account name falls back to the stored one, and the result is cached in the
		// field.
		if (tUserName==null || tUserName.length()<=0) {
			JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
			tUserName = ccService.Get("SUNGOCAR_USERNAME");
		}
		return tUserName;
	}
	/**
	 * 获取密码
	 */
	public String GetPassword()
	{
		return tPassword;
	}
	/**
	 * 获取终端编号
	 */
	public String GetClientID()
	{
		return tClientID;
	}
	/**
	 * 获取用户编号
	 */
	public String GetUserID()
	{
		// The fallback runs only for null, not for the initial empty string.
		if (tUserID==null) {
			JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
			tUserID = ccService.Get("SUNGOCAR_USERID");
		}
		return tUserID;
	}
	/**
	 * 获取会话Token
	 */
	public String GetToken()
	{
		return tToken;
	}
	/**
	 * 获取身份编号
	 */
	public String GetIdentityID()
	{
		return tIdentityID;
	}
	/**
	 * 获取用户编号ID
	 */
	public String GetID()
	{
		// Requires a non-null bean; it is not reloaded here, unlike GetHeadImageUrl.
		return scubBean.getId();
	}
	/**
	 * 用户编号 字符串
	 */
	public String GetNumberString()
	{
		return NumberString;
	}
	/**
	 * 用户头像图片
	 */
	public String GetHeadImageUrl()
	{
		// A null bean is re-read from storage; a missing business or IM info gives "".
		if (scubBean == null) {
			JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
			scubBean = new Gson().fromJson(ccService.Get("SUNGOCAR_USER"), SCIMUserBean.class);
		}
		if (scubBean!=null && scubBean.getBusiness()!=null && scubBean.getBusiness().getIMInfo()!=null) {
			return scubBean.getBusiness().getIMInfo().getHeadImgUrl();
		}
		return "";
	}
	/**
	 * 用户手机号 字符串
	 */
	public String GetCellPhone()
	{
		return Cellphone;
	}
	/**
	 * 用户昵称 字符串
	 */
	public String GetUserName()
	{
		// Priority order: non-empty nickname, then non-empty display name, then the account's user
		// name, which may itself be null.
		if (scubBean!=null) {
			if (scubBean.getBusiness()!=null && scubBean.getBusiness().getIMInfo()!=null
					&& scubBean.getBusiness().getIMInfo().getNickName()!=null && scubBean.getBusiness().getIMInfo().getNickName().length()>0) {
				return scubBean.getBusiness().getIMInfo().getNickName();
			}
			else if (scubBean.getDisplayName()!=null && scubBean.getDisplayName().length()>0){
				return scubBean.getDisplayName();
			}
			else {
				return scubBean.getUserName();
			}
		}
		return "";
	}
	/**
	 * 用户显示 字符串
	 */
	public String GetDisplayName()
	{
		return DisplayName;
	}
	/**
	 * 更新 用户身份信息
	 */
	public void UpdateIdentityList(ArrayList<String> _larrList)
	{
		// The JSON list is stored under a key suffixed with the current singleton's user id.
		identityList = _larrList;
		JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
		ccService.Set("SUNGOCAR_IDENTITYIDS_"+SCAccountManager.GetInstance().GetUserID(), new Gson().toJson(_larrList));
	}
	/**
	 * 获取 用户身份列表
	 */
	public ArrayList<String> GetIdentityList()
	{
		// Reloads only when the list is empty or null; stored text that cannot be parsed is
		// blanked, and the current list is returned unchanged.
		if (identityList==null || identityList.size()==0) {
			JKConfig ccService = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
			String sString = ccService.Get("SUNGOCAR_IDENTITYIDS_"+SCAccountManager.GetInstance().GetUserID());
			if (sString!=null && sString.length()>0) {
				try {
					identityList = new Gson().fromJson(sString, new TypeToken<List<String>>(){}.getType());
				}
				catch (Exception ex){
					ccService.Set("SUNGOCAR_IDENTITYIDS_"+SCAccountManager.GetInstance().GetUserID(), "");
				}
			}
		}
		return this.identityList;
	}

	/**
	 * Returns the held bean itself, so changes made by callers affect this manager's state.
	 */
	public SCIMUserBean GetSerialization() {
		return scubBean;
	}
}
