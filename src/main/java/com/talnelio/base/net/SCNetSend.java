/*
 * Builds and sends the app's account, contact, group, message and lookup requests to a backend
 * whose base URL comes from GetHost(). Most static methods fill a request bean with the session
 * values read from SCAccountManager at call time (client id, user id, identity id, device token),
 * attach a payload, and call the matching SCNetInterface method on a Retrofit built for that call,
 * returning a deferred Single or a Call. One instance method instead posts JSON through
 * OkhttpClient with a callback, reached through the getDefault() singleton. File uploads go either
 * through a multipart Retrofit call or through JKHttpUpload. The only shared state kept here is
 * the singleton; session values are read fresh on each request.
 */
package com.talnelio.base.net;

import com.google.gson.Gson;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.callback.JKUploadProgressListener;
import com.dalbeto.net.JKHttpRetrofit;
import com.dalbeto.net.JKHttpUpload;
import com.dalbeto.net.JKRequestBody;
import com.dalbeto.serialization.JKJsonSerialization;
import com.dalbeto.smsshare.bean.SMSContactsData;
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.data.bean.GetMyScoreBean;
import com.talnelio.base.data.bean.MyApps;
import com.talnelio.base.data.bean.SCBlacklistBean;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.bean.SCFriendApplyBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.SCUserBean;
import com.talnelio.base.data.request.SCAddContactRemarkRequest;
import com.talnelio.base.data.request.SCAddFriendApplyRequest;
import com.talnelio.base.data.request.SCAddFriendApplysRequest;
import com.talnelio.base.data.request.SCAddGroupAdminsRequest;
import com.talnelio.base.data.request.SCAddGroupMembersRequest;
import com.talnelio.base.data.request.SCAddToBlacklistRequest;
import com.talnelio.base.data.request.SCAddToBlacklistsRequest;
import com.talnelio.base.data.request.SCAddUAUserContactRequest;
import com.talnelio.base.data.request.SCAddUAUserContactsRequest;
import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.data.request.SCCodeLoginRequest;
import com.talnelio.base.data.request.SCConversationMsgsRequest;
import com.talnelio.base.data.request.SCConversationsRequest;
import com.talnelio.base.data.request.SCDelContactRequest;
import com.talnelio.base.data.request.SCDelContactsRequest;
import com.talnelio.base.data.request.SCDeleteGroupAdminsRequest;
import com.talnelio.base.data.request.SCDeleteGroupMembersRequest;
import com.talnelio.base.data.request.SCDeleteGroupRequest;
import com.talnelio.base.data.request.SCEditGroup2Request;
import com.talnelio.base.data.request.SCFindConversationRequest;
import com.talnelio.base.data.request.SCFindMsgRequest;
import com.talnelio.base.data.request.SCGetCitysRequest;
import com.talnelio.base.data.request.SCGetDistrictsRequest;
import com.talnelio.base.data.request.SCGetGroupByIdRequest;
import com.talnelio.base.data.request.SCGetShopsRequest;
import com.talnelio.base.data.request.SCGetStuffByIdRequest;
import com.talnelio.base.data.request.SCGetTargetIdentityRequest;
import com.talnelio.base.data.request.SCGetUserByIdRequest;
import com.talnelio.base.data.request.SCImgMsgRequest;
import com.talnelio.base.data.request.SCInviteRegisterRequest;
import com.talnelio.base.data.request.SCLBSMsgRequest;
import com.talnelio.base.data.request.SCLoginRequest;
import com.talnelio.base.data.request.SCLogoutRequest;
import com.talnelio.base.data.request.SCMyEnterprisesRequest;
import com.talnelio.base.data.request.SCMyGroupsRequest;
import com.talnelio.base.data.request.SCMyWildGroupsRequest;
import com.talnelio.base.data.request.SCProcessFriendApplyRequest;
import com.talnelio.base.data.request.SCQuitGroup2Request;
import com.talnelio.base.data.request.SCRegisterRequest;
import com.talnelio.base.data.request.SCRemoveBlacklistRequest;
import com.talnelio.base.data.request.SCRequestCodeRequest;
import com.talnelio.base.data.request.SCResetCodeRequest;
import com.talnelio.base.data.request.SCResetPasswordRequest;
import com.talnelio.base.data.request.SCSearchBlackListRequest;
import com.talnelio.base.data.request.SCSearchContactRequest;
import com.talnelio.base.data.request.SCSearchFriendApplyRequest;
import com.talnelio.base.data.request.SCSearchGroupsRequest;
import com.talnelio.base.data.request.SCSearchUserRequest;
import com.talnelio.base.data.request.SCSendMsgRequest;
import com.talnelio.base.data.request.SCSlientGroupMsgRequest;
import com.talnelio.base.data.request.SCTxtMsgRequest;
import com.talnelio.base.data.request.SCUpdateIMUserInfoRequest;
import com.talnelio.base.data.request.SCUploadPhonebookRequest;
import com.talnelio.base.data.request.SCVcMsgRequest;
import com.talnelio.base.data.response.BaseNetResponse;
import com.talnelio.base.data.response.DYCompareAnalyze;
import com.talnelio.base.data.response.SCAddContactRemarkResponse;
import com.talnelio.base.data.response.SCAddFriendApplyResponse;
import com.talnelio.base.data.response.SCAddFriendApplysResponse;
import com.talnelio.base.data.response.SCAddToBlacklistResponse;
import com.talnelio.base.data.response.SCAddToBlacklistsResponse;
import com.talnelio.base.data.response.SCAddUAUserContactResponse;
import com.talnelio.base.data.response.SCAddUAUserContactsResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCConversationMsgsResponse;
import com.talnelio.base.data.response.SCConversationsResponse;
import com.talnelio.base.data.response.SCDelContactResponse;
import com.talnelio.base.data.response.SCDelContactsResponse;
import com.talnelio.base.data.response.SCEditGroup2Response;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCFindMsgResponse;
import com.talnelio.base.data.response.SCGetCitysResponse;
import com.talnelio.base.data.response.SCGetCountriesResponse;
import com.talnelio.base.data.response.SCGetDistrictsResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCGetProvincesResponse;
import com.talnelio.base.data.response.SCGetShopsResponse;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.data.response.SCGetTargetIdentityResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.data.response.SCInviteRegisterResponse;
import com.talnelio.base.data.response.SCKeyResponse;
import com.talnelio.base.data.response.SCLoginResponse;
import com.talnelio.base.data.response.SCMyEnterprisesResponse;
import com.talnelio.base.data.response.SCMyGroupsResponse;
import com.talnelio.base.data.response.SCMyWildGroupsResponse;
import com.talnelio.base.data.response.SCRegisterResponse;
import com.talnelio.base.data.response.SCRemoveBlacklistResponse;
import com.talnelio.base.data.response.SCRequestCodeResponse;
import com.talnelio.base.data.response.SCResetCodeResponse;
import com.talnelio.base.data.response.SCSearchBlackListResponse;
import com.talnelio.base.data.response.SCSearchContactResponse;
import com.talnelio.base.data.response.SCSearchFriendApplyResponse;
import com.talnelio.base.data.response.SCSearchGroupsResponse;
import com.talnelio.base.data.response.SCSearchUserResponse;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.data.response.SCSlientGroupMsgResponse;
import com.talnelio.base.data.response.SCUpdateIMUserInfoResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.data.response.SCUploadPhonebookResponse;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.callback.NetCallBack;
import com.talnelio.base.net.callback.SCNetCallBack;
import com.talnelio.base.net.client.OkhttpClient;
import com.talnelio.base.net.factory.HttpFactory;
import com.talnelio.base.volley.BaseRequest;
import com.talnelio.configutilkt.ConfigUtilKt;
import com.talnelio.shared.util.NetUtilKt;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;

public class SCNetSend{
	/**
	 * Set lazily by getDefault(). The volatile modifier makes the unlocked first read in
	 * getDefault() see either null or a fully constructed object. Only the instance members
	 * FindConversation(..., callBack) and post need an instance; every other method is static.
	 */
	static volatile SCNetSend defaultInstance;
	/**
	 * Read on every request rather than cached, so a change in NetUtilKt's URL applies to the next
	 * request built. The value is also used by plain string concatenation in UploadFile and post,
	 * so it must end with "/" for "im/UploadFile" or an action name to form a path. Retrofit's
	 * baseUrl also rejects a URL that has path segments without a trailing slash.
	 */
	public static String GetHost(){
		return  NetUtilKt.INSTANCE.getUserUrlKt();
	}

	/**
	 * Private so that getDefault() is the only way to obtain an instance.
	 */
	private SCNetSend() {
	}
	/**
	 * The outer check skips the lock once the instance exists. The inner check inside the class
	 * lock stops two threads that both saw null from each creating an instance.
	 */
	public static SCNetSend getDefault() {

		// 双重检验锁
		if (defaultInstance == null) {
			synchronized (SCNetSend.class) {
				if (defaultInstance == null) {
					defaultInstance = new SCNetSend();
				}
			}
		}
		return defaultInstance;
	}

	/**
	 * Sends only the login id and password. Unlike most methods here, no session fields from
	 * SCAccountManager are attached. Retrofit's RxJava adapter returns a deferred Single: nothing
	 * is sent until it is subscribed, and each new subscription sends the request again.
	 */
	public static Single<SCLoginResponse> Login(String tAccount, String tPassword){

		SCLoginRequest request = new SCLoginRequest();
		request.setLoginId(tAccount);
		request.setPassword(tPassword);

		// The pattern repeats through the file. A Retrofit is built from the builder with the
		// current host, and the SCNetInterface proxy is created for this single call. Nothing is
		// reused between calls, so every request pays the build and proxy cost.
		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).Login(request);
	}

	/**
	 * Marks the request as an SMS code login and passes the random code and the authorization code
	 * through unchanged. No password is set on this path.
	 */
	public static Single<SCLoginResponse> CodeLogin(String tAccount, String RndCode, String AuthorizationCode){

		SCCodeLoginRequest request = new SCCodeLoginRequest();
		request.setLoginId(tAccount);
		request.setSMSCodeLogin(true);
		request.setRndCode(RndCode);
		request.setAuthorizationCode(AuthorizationCode);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).CodeLogin(request);
	}

	/**
	 * Reads the certificate and client ids through SCAccountManager's static getters rather than
	 * GetInstance(). No user id or device token is attached.
	 */
	public static Single<MyApps> GetMyApps(){

		SCBaseRequest request = new SCBaseRequest();
		request.setCertificateId(SCAccountManager.getCertificateId());
		request.setClientId(SCAccountManager.getClientId());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetMyApps(request);
	}

	/**
	 * RegisterFromType is fixed at 3 and RegisterFrom comes from ConfigUtilKt.
	 * GetLoginAuthorizationCode sets the same pair, so changes to one should be matched in the
	 * other.
	 */
	public static Single<SCRegisterResponse> Register(String tAccount, String tPassword, String tRndCode, String tAuthorizationCode){

		SCRegisterRequest request = new SCRegisterRequest();
		request.setCellphone(tAccount);
		request.setPassword(tPassword);
		request.setRndCode(tRndCode);
		request.setAuthorizationCode(tAuthorizationCode);
		request.setRegisterFromType(3);
		request.setRegisterFrom(ConfigUtilKt.INSTANCE.registerFromKt());
		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).Register(request);
	}

	/**
	 * Carries only the client id. The server is told which client session to end, and no
	 * credentials are sent.
	 */
	public static Single<SCBaseResponse> Logout(){

		SCLogoutRequest request = new SCLogoutRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).Logout(request);
	}

	/**
	 * The page size is fixed at 50 and nPage is sent unchanged, so the caller walks results by
	 * advancing nPage. For example, nPage 3 asks for the third block of 50.
	 */
	public static Single<SCGetShopsResponse> GetShops(int nPage){
		SCGetShopsRequest request = new SCGetShopsRequest();
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setPageIndex(nPage);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetShops(request);

	}

	/**
	 * Sends the cellphone and the platform name only. It uses the same request class as
	 * GetLoginAuthorizationCode but leaves the register-from fields unset and calls a different
	 * endpoint.
	 */
	public static Single<SCRequestCodeResponse> RequestCode(String tAccount){

		SCRequestCodeRequest request = new SCRequestCodeRequest();
		request.setCellphone(tAccount);
		request.setPlatformName(ConfigUtilKt.INSTANCE.platformNameKt());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).RequestCode(request);
	}

	/**
	 * Same request class as RequestCode, plus RegisterFromType 3 and the configured RegisterFrom.
	 * It is sent to the GetLoginAuthorizationCode endpoint instead.
	 */
	public static Single<SCRequestCodeResponse> GetLoginAuthorizationCode(String tAccount){

		SCRequestCodeRequest request = new SCRequestCodeRequest();
		request.setCellphone(tAccount);
		request.setRegisterFromType(3);
		request.setRegisterFrom(ConfigUtilKt.INSTANCE.registerFromKt());
		request.setPlatformName(ConfigUtilKt.INSTANCE.platformNameKt());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetLoginAuthorizationCode(request);
	}

	/**
	 * The new password is carried by the setter spelled setNewPassord. The random code and
	 * authorization code identify the verification that permits the reset.
	 */
	public static Single<SCBaseResponse> ResetPassword(String tAccount, String tPassword, String tRndCode, String tAuthorizationCode){
		SCResetPasswordRequest request = new SCResetPasswordRequest();

		request.setCellphone(tAccount);
		request.setNewPassord(tPassword);
		request.setRndCode(tRndCode);
		request.setAuthorizationCode(tAuthorizationCode);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).ResetPassword(request);
	}

	/**
	 * Only the cellphone is sent. No session fields are attached because the user may not be
	 * logged in.
	 */
	public static Single<SCResetCodeResponse> ResetCode(String tAccount){
		SCResetCodeRequest request = new SCResetCodeRequest();

		request.setCellphone(tAccount);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).ResetCode(request);
	}

	/**
	 * Uses the same GetUserById endpoint as GetTargetUserInfo. Data is set to the current user's
	 * own id, so the response describes the logged-in user.
	 */
	public static Single<SCGetUserByIdResponse> GetUserInfo(){

		SCGetUserByIdRequest request = new SCGetUserByIdRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		// UserID and Data both hold GetUserID() here. In GetTargetUserInfo only UserID stays the
		// caller and Data becomes the looked-up id.
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(SCAccountManager.GetInstance().GetUserID());
		Gson gson = new Gson();
		gson.toJson(request);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetUserById(request);
	}

	/**
	 * Same request as GetUserInfo except that Data is the id to look up, so any user can be
	 * fetched with the caller's session fields.
	 */
	public static Single<SCGetUserByIdResponse> GetTargetUserInfo(String tID){

		SCGetUserByIdRequest request = new SCGetUserByIdRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(tID);
		Json(request);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetUserById(request);
	}

	/**
	 * Returns a Retrofit Call instead of a Single. The caller must execute() or enqueue() it, and
	 * a Call runs only once, so clone() it to retry.
	 */
	public static Call<SCGetUserByIdResponse> GetTargetUserInfo2(String tID){

		SCGetUserByIdRequest request = new SCGetUserByIdRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(tID);
		Json(request);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetUserById2(request);
	}

	private static void Json(SCBaseRequest scBaseRequest) {
		Gson gson = new Gson();
		gson.toJson(scBaseRequest);
	}

	/**
	 * Builds the session request with Data set to tID and sends it to GetStuffById as a deferred
	 * Single.
	 */
	public static Single<SCGetStuffByIdResponse> GetStuffById(String tID){

		SCGetStuffByIdRequest request = new SCGetStuffByIdRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(tID);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetStuffById(request);
	}

	/**
	 * The same request as GetStuffById, but sent through GetStuffById2, which returns a Call that
	 * the caller runs itself.
	 */
	public static Call<SCGetStuffByIdResponse> GetStuffById2(String tID){

		SCGetStuffByIdRequest request = new SCGetStuffByIdRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(tID);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetStuffById2(request);
	}


	/**
	 * Copies the arguments into a new SCIMInfoBean. Some arguments land in fields with other
	 * names: carCityId goes to OutletId, carCityName to OutletName, tSign to PersonRemark,
	 * tBankAddress to PersonBank, tStreet to Address, tAddress to GPSAddress and tRegion to
	 * PCDName. Keep this mapping in mind when changing callers, since the argument order is long
	 * and positional.
	 */
	public static Single<SCUpdateIMUserInfoResponse> UpdateUserInfo(String CountryName,String carCityId,String carCityName,String tHeadImage,String tNickName,String tSign, String tTrueName, String tQQ, String tWechat, String tAlipay, String tBankAddress, String tBankAccount, String tBankName, String tRegion, Integer nProvinceID, Integer nCityID, Integer nDistrictID, String tStreet, Double dLongitude, Double dLatitude, String tAddress, String tImages, Boolean HidePersonInfo,Boolean HideAddressInfo,Boolean CanNotSearch,String SuoShuHangYe,String JingYingNeiRong, String WeiXingErWeiMa, String WeiXingShouKuanMa, String ZFBErWeiMa, String ZFBShouKuanMa){

		SCUpdateIMUserInfoRequest request = new SCUpdateIMUserInfoRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		// A fresh bean is built, so every profile field not passed in as an argument is sent unset
		// rather than kept from the server's copy.
		SCIMInfoBean scimInfoBean = new SCIMInfoBean();
		scimInfoBean.setWeiXingErWeiMa(WeiXingErWeiMa);
		scimInfoBean.setWeiXingShouKuanMa(WeiXingShouKuanMa);
		scimInfoBean.setZFBErWeiMa(ZFBErWeiMa);
		scimInfoBean.setZFBShouKuanMa(ZFBShouKuanMa);
		scimInfoBean.setHidePersonInfo(HidePersonInfo);
		scimInfoBean.setHideAddressInfo(HideAddressInfo);
		scimInfoBean.setCanNotSearch(CanNotSearch);
		scimInfoBean.setCountryName(CountryName);
		scimInfoBean.setOutletId(carCityId);
		scimInfoBean.setOutletName(carCityName);
        scimInfoBean.setSuoShuHangYe(SuoShuHangYe);
        scimInfoBean.setJingYingNeiRong(JingYingNeiRong);
		scimInfoBean.setHeadImgUrl(tHeadImage);
		scimInfoBean.setNickName(tNickName);
		scimInfoBean.setPersonRemark(tSign);

		scimInfoBean.setTrueName(tTrueName);

		scimInfoBean.setPersonQQ(tQQ);
		scimInfoBean.setPersonWeiXin(tWechat);
		scimInfoBean.setPersonAlipay(tAlipay);

		scimInfoBean.setPersonBank(tBankAddress);
		scimInfoBean.setPersonBankCardNo(tBankAccount);
		scimInfoBean.setPersonBankName(tBankName);

		scimInfoBean.setImages(tImages);

		scimInfoBean.setAddress(tStreet);
		scimInfoBean.setProvinceId(nProvinceID);
		scimInfoBean.setCityId(nCityID);
		scimInfoBean.setDistrictId(nDistrictID);
		scimInfoBean.setPCDName(tRegion);

		scimInfoBean.setLongitude(dLongitude);
		scimInfoBean.setLatitude(dLatitude);
		scimInfoBean.setGPSAddress(tAddress);

		request.setData(scimInfoBean);
		// The request Id is the identity id, the same value put in CertificateId, so the update
		// targets the current identity.
		request.setId(SCAccountManager.GetInstance().GetIdentityID());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).UpdateIMUserInfo(request);
	}

	/**
	 * Sends the caller's prebuilt SCIMInfoBean as the whole payload. This overload does no field
	 * mapping, so the bean must already hold every value the update should carry.
	 */
	public static Single<SCUpdateIMUserInfoResponse> UpdateUserInfo(SCIMInfoBean scimInfoBean){

		SCUpdateIMUserInfoRequest request = new SCUpdateIMUserInfoRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		request.setData(scimInfoBean);
		request.setId(SCAccountManager.GetInstance().GetIdentityID());

		Gson gson = new Gson();
		gson.toJson(request);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).UpdateIMUserInfo(request);
	}


	/**
	 * Only the client id is attached. The province list does not depend on the logged-in user.
	 */
	public static Single<SCGetProvincesResponse> GetProvinces(){

		SCBaseRequest request = new SCBaseRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetProvinces(request);
	}



	/**
	 * Same shape as GetProvinces, for the country list.
	 */
	public static Single<SCGetCountriesResponse> GetCountries(){

		SCBaseRequest request = new SCBaseRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetCountries(request);
	}
	/**
	 * The second step of a region chain. A province id from GetProvinces selects its cities, and a
	 * city id from here feeds GetDistricts.
	 */
	public static Single<SCGetCitysResponse> GetCitys(int nProvinceID){

		SCGetCitysRequest request = new SCGetCitysRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setProvinceID(nProvinceID);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetCitys(request);
	}

	/**
	 * The last step of the region chain. The city id selects its districts.
	 */
	public static Single<SCGetDistrictsResponse> GetDistricts(int nCityID){

		SCGetDistrictsRequest request = new SCGetDistrictsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setCityID(nCityID);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetDistricts(request);
	}

	/**
	 * Streams the file at tFilePath as a multipart part. The file is not opened here: OkHttp reads
	 * it when the body is written, so a missing file only fails when the Single is subscribed.
	 */
	public static Single<SCUploadFileResponse> UploadFile(String tFilePath, final JKUploadProgressListener l){


		File file = new File(tFilePath);

		RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);


		// Wraps the file body so each chunk written reports bytes written against the total
		// length. The listener may be null, which is checked on every callback rather than once,
		// so a null listener simply gets no progress.
		JKRequestBody wrapper = new JKRequestBody(requestFile, new JKRequestBody.ProgressListener() {
			@Override
			public void onRequestProgress(long bytesWritten, long contentLength) {
				if (l != null) {
					l.ReceiveProgress(bytesWritten, contentLength);
				}
			}
		});

		// The part's form field is "Key" and its filename is the file's name. The JKHttpUpload
		// variant below uses the same field name.
		MultipartBody.Part body = MultipartBody.Part.createFormData("Key", file.getName(), wrapper);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).UploadFile(body);
	}

	/**
	 * A second upload path that does not use Retrofit. The URL is GetHost() followed by
	 * "im/UploadFile". UpLoadAsync is invoked before the object is returned, with the listener,
	 * the field "Key" and the path, and the JKHttpUpload object is handed back to the caller.
	 */
	public static JKHttpUpload UploadFile(JKUploadListener m_socketTmp, String tFile){
		JKHttpUpload xhmuTmp = new JKHttpUpload();
		xhmuTmp.InitType(GetHost() + "im/UploadFile");
		xhmuTmp.UpLoadAsync(m_socketTmp,"Key",tFile);

		return xhmuTmp;
	}



	/**
	 * The contact type comes from the caller, and the page size is 50. SearchFriend is the same
	 * request with ContactType fixed at 2 and UserType at 0.
	 */
	public static Single<SCSearchContactResponse> SearchContact(String tKeyword, int nType, int nIndex){

		SCSearchContactRequest request = new SCSearchContactRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setKeyword(tKeyword);
		request.setContactType(nType);
		request.setPageIndex(nIndex);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SearchContact(request);
	}




	/**
	 * Sends a SearchContact request with ContactType fixed at 2 and UserType at 0, 50 per page.
	 * SearchContact and SearchAllFriend hit the same endpoint with other settings.
	 */
	public static Single<SCSearchContactResponse> SearchFriend(String tKeyword, int nIndex){

		SCSearchContactRequest request = new SCSearchContactRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setKeyword(tKeyword);
		request.setContactType(2);
		request.setUserType(0);
		request.setPageIndex(nIndex);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SearchContact(request);
	}


	/**
	 * Converts phone contacts into SCContactBean entries holding only number and nickname, and
	 * posts them to the UploadPhonebook endpoint. a_smscdData must not be null because the
	 * for-each dereferences it. An empty list sends an empty Data list.
	 */
	public static Single<SCUploadPhonebookResponse> SearchMyContact(ArrayList<SMSContactsData> a_smscdData, String tKeyword){

		SCUploadPhonebookRequest request = new SCUploadPhonebookRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		ArrayList<SCContactBean> a_scContact = new ArrayList<>();
		for(SMSContactsData smsd : a_smscdData){
			SCContactBean scb = new SCContactBean();
			scb.setCellphone(smsd.tNumber);
			scb.setName(smsd.tNick);

			a_scContact.add(scb);
		}

		request.setData(a_scContact);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).UploadPhonebook(request);
	}

	/**
	 * Pages friend applications matching the keyword, 50 per page, with the session fields
	 * attached.
	 */
	public static Single<SCSearchFriendApplyResponse> SearchNewFriend(String tKeyword, int nIndex){

		SCSearchFriendApplyRequest request = new SCSearchFriendApplyRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setKeyword(tKeyword);
		request.setPageIndex(nIndex);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SearchFriendApply(request);
	}

	/**
	 * Pages blacklist entries matching the keyword, 50 per page.
	 */
	public static Single<SCSearchBlackListResponse> SearchBlackList(String tKeyword, int nIndex){

		SCSearchBlackListRequest request = new SCSearchBlackListRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setKeyword(tKeyword);
		request.setPageIndex(nIndex);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SearchBlackList(request);
	}

	/**
	 * Pages conversations through the Conversations endpoint, 50 per page, filtered by keyword.
	 */
	public static Single<SCConversationsResponse> SearchTalkList(String tKeyword, int nIndex){

		SCConversationsRequest request = new SCConversationsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setKeyword(tKeyword);
		request.setPageIndex(nIndex);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).Conversations(request);
	}

	/**
	 * The conversation id goes in Data and the end time string is sent as given. The page index is
	 * fixed at 1 with 50 per page, so the window of messages is chosen by tEndTime.
	 */
	public static Single<SCConversationMsgsResponse> SearchChatList(int nIndex, String tConversationId, String tEndTime){

		SCConversationMsgsRequest request = new SCConversationMsgsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setEndDateTime(tEndTime);
		request.setData(tConversationId);
		request.setPageIndex(1);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).ConversationMsgs(request);
	}




	/**
	 * Blacklists a single user. The user id and the enterprise it belongs to are wrapped in one
	 * SCBlacklistBean as the payload.
	 */
	public static Single<SCAddToBlacklistResponse> AddBlackContact(String tBlackUserId, String tBelongBlackUserEnterprise){

		SCAddToBlacklistRequest request = new SCAddToBlacklistRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCBlacklistBean scb = new SCBlacklistBean();
		scb.setBlackUserId(tBlackUserId);
		scb.setBelongBlackUserEnterprise(tBelongBlackUserEnterprise);

		request.setData(scb);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).AddToBlacklist(request);
	}

	/**
	 * Builds one blacklist entry per contact that passes the filter. Both BlackUserId and
	 * BelongBlackUserEnterprise are set to the contact's bind user id.
	 */
	public static Single<SCAddToBlacklistsResponse> AddBlackContacts(ArrayList<SCContactBean> a_sccbData){

		SCAddToBlacklistsRequest request = new SCAddToBlacklistsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		ArrayList<SCBlacklistBean> a_scbList = new ArrayList<>();
		// Example: for three contacts with bind ids "a", null and "c", where "c" has contact type
		// -1, only "a" is sent. An empty or fully filtered list still sends a request with an
		// empty Data list.
		for(SCContactBean scContact : a_sccbData){
			//不是已经注册还存在通讯录中
			if(scContact.getBindUserId() == null || scContact.getContactType() == -1){
				continue;
			}

			SCBlacklistBean scb = new SCBlacklistBean();
			scb.setBlackUserId(scContact.getBindUserId());
			scb.setBelongBlackUserEnterprise(scContact.getBindUserId());
			a_scbList.add(scb);
		}

		request.setData(a_scbList);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).AddToBlacklists(request);
	}


	/**
	 * Identifies the entry by the bean's Id field, not by BlackUserId as AddBlackContact does. tId
	 * must therefore be the id of the blacklist record.
	 */
	public static Single<SCRemoveBlacklistResponse> DeleteBlackContact(String tId){

		SCRemoveBlacklistRequest request = new SCRemoveBlacklistRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCBlacklistBean scb = new SCBlacklistBean();
		scb.setId(tId);

		request.setData(scb);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).RemoveBlacklist(request);
	}



	/**
	 * Deletes one contact by its record id, wrapped in an SCContactBean whose other fields are
	 * left unset.
	 */
	public static Single<SCDelContactResponse> DeleteContact(String tID){

		SCDelContactRequest request = new SCDelContactRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCContactBean scb = new SCContactBean();
		scb.setId(tID);

		request.setData(scb);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).DelContact(request);
	}

	/**
	 * Forwards the caller's own SCContactBean objects, not copies, skipping only those with
	 * contact type -1. Unlike AddBlackContacts there is no null bind-id check, so unbound contacts
	 * are sent as well.
	 */
	public static Single<SCDelContactsResponse> DeleteContacts(ArrayList<SCContactBean> a_sccbData){

		SCDelContactsRequest request = new SCDelContactsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		ArrayList<SCContactBean> a_scbList = new ArrayList<>();
		for(SCContactBean scContact : a_sccbData){
			//不是已经注册还存在通讯录中
			if(scContact.getContactType() == -1){
				continue;
			}

			a_scbList.add(scContact);
		}

		request.setData(a_scbList);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).DelContacts(request);
	}

	/**
	 * GroupType is fixed at 1, the same type CreatePrivateGroup gives new groups. Results are
	 * filtered by keyword and paged 50 at a time.
	 */
	public static Single<SCMyGroupsResponse> SearchMyPrivateGroup(String tKeyword, int nPage){

		SCMyGroupsRequest request = new SCMyGroupsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setGroupType(1);
		request.setKeyword(tKeyword);
		request.setPageIndex(nPage);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).MyGroups(request);
	}

	/**
	 * The caller's nType is sent as Data, not as a group type field. Results are paged 50 at a
	 * time.
	 */
	public static Single<SCMyWildGroupsResponse> SearchMyPublicGroup(String tKeyword, int nPage, int nType){

		SCMyWildGroupsRequest request = new SCMyWildGroupsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(nType);
		request.setKeyword(tKeyword);
		request.setPageIndex(nPage);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).MyWildGroups(request);
	}

	/**
	 * The same request as SearchMyPublicGroup, returned as a Call for the caller to execute or
	 * enqueue.
	 */
	public static Call<SCMyWildGroupsResponse> callMyPublicGroup(String tKeyword, int nPage, int nType){

		SCMyWildGroupsRequest request = new SCMyWildGroupsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(nType);
		request.setKeyword(tKeyword);
		request.setPageIndex(nPage);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).callMyWildGroups(request);
	}

	/**
	 * Lists the current identity's enterprises with no keyword filter. GetMyCompanyAndGroup uses a
	 * different endpoint with a keyword.
	 */
	public static Single<SCMyEnterprisesResponse> GetIdentity(){

		SCMyEnterprisesRequest request = new SCMyEnterprisesRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).MyEnterprises(request);
	}


	/**
	 * Same request class as GetIdentity, plus a keyword, sent to the MyCompanyAndGroup endpoint.
	 */
	public static Single<SCMyEnterprisesResponse> GetMyCompanyAndGroup(String keywords){

		SCMyEnterprisesRequest request = new SCMyEnterprisesRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setKeyword(keywords);
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).MyCompanyAndGroup(request);
	}

	/**
	 * The same request as GetMyCompanyAndGroup, returned as a Call through callMyCompanyAndGroup.
	 */
	public static Call<SCMyEnterprisesResponse> callGetMyCompanyAndGroup(String keywords){

		SCMyEnterprisesRequest request = new SCMyEnterprisesRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setKeyword(keywords);
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).callMyCompanyAndGroup(request);
	}

	/**
	 * Sends only the client id and a UAUser bean that holds just the target id. No user id,
	 * certificate or token is attached.
	 */
	public static Single<SCGetTargetIdentityResponse> GetTargetIdentity(String tID){

		SCGetTargetIdentityRequest request = new SCGetTargetIdentityRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());

		SCUserBean scUser = new SCUserBean();
		scUser.setId(tID);
		request.setUAUser(scUser);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetTargetIdentity(request);
	}

	/**
	 * Despite the name, this calls the SearchUser endpoint. tID is put in the request Id as the
	 * scope of the search, and results come 50 per page.
	 */
	public static Single<SCSearchUserResponse> SearchGroupFriend(String tKeyword, String tID, int nPage){

		SCSearchUserRequest request = new SCSearchUserRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setId(tID);
		request.setKeyword(tKeyword);
		request.setPageIndex(nPage);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SearchUser(request);
	}


	/**
	 * GroupType is fixed at 2, matching the type CreatePublicGroup assigns. tID scopes the search
	 * through the request Id, and results come 50 per page.
	 */
	public static Single<SCSearchGroupsResponse> SearchGroup(String tKeyword, String tID, int nPage){

		SCSearchGroupsRequest request = new SCSearchGroupsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setId(tID);
		request.setGroupType(2);
		request.setKeyword(tKeyword);
		request.setPageIndex(nPage);
		request.setPageSize(50);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SearchGroups(request);
	}

	/**
	 * Creates a group of type 2 through EditGroup2 with no Id set. The current identity is put
	 * first in both the member and the admin lists. Example: members [A, B] and admins [A] send
	 * MemberIds [self, A, B] and AdminUserIds [self, A]. No deduplication is done, so passing the
	 * caller in the lists repeats its id.
	 */
	public static Single<SCEditGroup2Response> CreatePublicGroup(String parentId,String tName, String tEasyName, String tNumber, ArrayList<SCIMUserBean> a_scpfbMember, ArrayList<SCIMUserBean> a_scpfbAdmin, String tGroupHead, boolean bAllowMemberInvite, boolean bAllowJoinFree, boolean bCanNotSearch, boolean bAllowSay, int nType){
		SCEditGroup2Request request = new SCEditGroup2Request();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCGroupBean scgb = new SCGroupBean();
		scgb.setParentEnterpriseId(parentId);
		scgb.setGroupHeadImg(tGroupHead);
		scgb.setGroupName(tName);
		scgb.setGroupInfo(tEasyName);
		scgb.setGroupType(2);
		scgb.setGroupNumber(tNumber);
		scgb.setNotAllowMemberInvite(bAllowMemberInvite);
		scgb.setNotAllowJoinFree(bAllowJoinFree);
		scgb.setNotAllowSay(bAllowSay);
		scgb.setCanNotSearch(bCanNotSearch);
		scgb.setCanNotSearch(bCanNotSearch);
		// nType is stored as WildType, while GroupType itself stays 2.
		scgb.setWildType(nType);

		ArrayList<String> a_tMember = new ArrayList<String>();
		// The creator's identity id goes first, before the loop adds the chosen members.
		a_tMember.add(SCAccountManager.GetInstance().GetIdentityID());

		for(SCIMUserBean scIM : a_scpfbMember){
			a_tMember.add(scIM.getId());
		}

		scgb.setMemberIds(a_tMember);



		ArrayList<String> a_tAdmin = new ArrayList<String>();
		a_tAdmin.add(SCAccountManager.GetInstance().GetIdentityID());

		for(SCIMUserBean scIM : a_scpfbAdmin){

			a_tAdmin.add(scIM.getId());
		}
		scgb.setAdminUserIds(a_tAdmin);


		request.setData(scgb);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).EditGroup2(request);
	}


	/**
	 * Mutates the caller's scgbData in place and sends it. The member and admin lists are replaced
	 * by exactly the given ids. Unlike the create methods, the current identity is not prepended
	 * here.
	 */
	public static Single<SCEditGroup2Response> EditPublicGroup(SCGroupBean scgbData, String tID, String tName, String tEasyName, String tNumber, String tGroupHead, ArrayList<SCIMUserBean> a_scpfbMember, ArrayList<SCIMUserBean> a_scpfbAdmin, boolean bAllowMemberInvite, boolean bAllowJoinFree, boolean bCanNotSearch, boolean bAllowSay){

		SCEditGroup2Request request = new SCEditGroup2Request();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		scgbData.setId(tID);
		scgbData.setGroupHeadImg(tGroupHead);
		scgbData.setGroupName(tName);
		scgbData.setGroupInfo(tEasyName);
		scgbData.setGroupNumber(tNumber);
		scgbData.setNotAllowMemberInvite(bAllowMemberInvite);
		scgbData.setNotAllowJoinFree(bAllowJoinFree);
		scgbData.setNotAllowSay(bAllowSay);
		scgbData.setCanNotSearch(bCanNotSearch);

		ArrayList<String> a_tMember = new ArrayList<String>();
		for(SCIMUserBean scIM : a_scpfbMember){
			a_tMember.add(scIM.getId());
		}

		scgbData.setMemberIds(a_tMember);


		ArrayList<String> a_tAdmin = new ArrayList<String>();
		for(SCIMUserBean scIM : a_scpfbAdmin){
			a_tAdmin.add(scIM.getId());
		}

		scgbData.setAdminUserIds(a_tAdmin);

		request.setData(scgbData);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).EditGroup2(request);
	}


	/**
	 * Changes only the Id, member ids and admin ids on the caller's bean. All other group fields
	 * are sent as they already stand on scgbData.
	 */
	public static Single<SCEditGroup2Response> EditPublicGroup1(SCGroupBean scgbData, String tID, ArrayList<SCIMUserBean> a_scpfbMember, ArrayList<SCIMUserBean> a_scpfbAdmin){

		SCEditGroup2Request request = new SCEditGroup2Request();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		scgbData.setId(tID);


		ArrayList<String> a_tMember = new ArrayList<String>();
		for(SCIMUserBean scIM : a_scpfbMember){
			a_tMember.add(scIM.getId());
		}

		scgbData.setMemberIds(a_tMember);


		ArrayList<String> a_tAdmin = new ArrayList<String>();
		for(SCIMUserBean scIM : a_scpfbAdmin){
			a_tAdmin.add(scIM.getId());
		}

		scgbData.setAdminUserIds(a_tAdmin);

		request.setData(scgbData);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).EditGroup2(request);
	}


	/**
	 * Sends the caller's group bean unchanged through EditGroup2, with only the session fields
	 * added around it.
	 */
	public static Single<SCEditGroup2Response> EditGroup(SCGroupBean scgbData){

		SCEditGroup2Request request = new SCEditGroup2Request();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		request.setData(scgbData);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).EditGroup2(request);
	}
	/**
	 * Creates a group of type 1 carrying an enterprise info bean. The group's GroupInfo is set to
	 * tCompanyInfo, and the enterprise's short name comes from tEasyName. As in CreatePublicGroup,
	 * the current identity is prepended to both the member and the admin lists.
	 */
	public static Single<SCEditGroup2Response> CreatePrivateGroup(String tParentID, String tName, String tEasyName, String tNumber, ArrayList<SCIMUserBean> a_scpfbMember, ArrayList<SCIMUserBean> a_scpfbAdmin, String tSocial, String tAddress, Double dLongitude, Double dLatitude, String tTel, String tLinkMan, String tLinkManNumber, String tCellPhone, String tQQ, String tWeixin, String tWeb, String tCompanyEmail, String tCompanyInfo, String tCompanyWeixin, String tCompanyAlipay, String tCompanyBankAccount, String tCompanyBankName, String tCompanyAddress, String tImages, String tGroupHead, String tRegion, Integer nProvinceID, Integer nCityID, Integer nDistrictID, String tStreet, boolean bCanFind, boolean bAdminSay){

		SCEditGroup2Request request = new SCEditGroup2Request();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());



		SCGroupBean scgb = new SCGroupBean();
		scgb.setGroupHeadImg(tGroupHead);
		scgb.setGroupName(tName);
		scgb.setGroupInfo(tCompanyInfo);
		scgb.setGroupType(1);

		// A non-null parent id marks the new group as a part, with PartType 0 and Part true. With
		// a null parent, neither flag is set and ParentEnterpriseId is sent as null.
		if(tParentID != null){
			scgb.setPartType(0);
			scgb.setPart(true);
		}
		scgb.setGroupNumber(tNumber);
		scgb.setParentEnterpriseId(tParentID);

		SCIMInfoBean scIMInfo = new SCIMInfoBean();
		scIMInfo.setCompanyName(tName);
		scIMInfo.setCompanyShortName(tEasyName);
		scIMInfo.setHeadImgUrl(tGroupHead);
		scIMInfo.setSociologyCredit(tSocial);
		scIMInfo.setPCDName(tRegion);
		scIMInfo.setGPSAddress(tAddress);
		scIMInfo.setAddress(tStreet);
		scIMInfo.setLongitude(dLongitude);
		scIMInfo.setLatitude(dLatitude);
		scIMInfo.setCompanyTel(tTel);
		scIMInfo.setCompanyLinkMan(tLinkMan);
		scIMInfo.setCompanyLinkManCellphone(tCellPhone);
		scIMInfo.setCompanyLinkManQQ(tQQ);
		scIMInfo.setCompanyLinkManWeiXin(tWeixin);
		scIMInfo.setWebSite(tWeb);
		scIMInfo.setCompanyEmail(tCompanyEmail);
		scIMInfo.setCompanyInfo(tCompanyInfo);
		scIMInfo.setCompanyWeiXin(tCompanyWeixin);
		scIMInfo.setCompanyAlipay(tCompanyAlipay);
		scIMInfo.setCompanyBankCardNO(tCompanyBankAccount);
		scIMInfo.setCompanyBankName(tCompanyBankName);
		scIMInfo.setCompanyBank(tCompanyAddress);
		scIMInfo.setImages(tImages);

		scIMInfo.setProvinceId(nProvinceID);
		scIMInfo.setCityId(nCityID);
		scIMInfo.setDistrictId(nDistrictID);
		scIMInfo.setHeadImgUrl(tGroupHead);
		scIMInfo.setCanNotSearch(bCanFind);
		scIMInfo.setAdminSay(bAdminSay);
		scgb.setEnterpriseInfo(scIMInfo);


		ArrayList<String> a_tMember = new ArrayList<String>();
		a_tMember.add(SCAccountManager.GetInstance().GetIdentityID());

		for(SCIMUserBean scIM : a_scpfbMember){
			a_tMember.add(scIM.getId());
		}

		scgb.setMemberIds(a_tMember);



		ArrayList<String> a_tAdmin = new ArrayList<String>();
		a_tAdmin.add(SCAccountManager.GetInstance().GetIdentityID());

		for(SCIMUserBean scIM : a_scpfbAdmin){
			a_tAdmin.add(scIM.getId());
		}

		scgb.setAdminUserIds(a_tAdmin);


		request.setData(scgb);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).EditGroup2(request);
	}


	/**
	 * Edits or creates a type-1 group with enterprise info. One specific id takes a separate
	 * branch that builds a fresh bean. Every other id reuses scgbData, or a new bean when it is
	 * null. In both branches the current identity is prepended to the member and admin lists.
	 */
	public static Single<SCEditGroup2Response> EditPrivateGroup(String CountryName,String carCityName,String carCityId,SCGroupBean scgbData, String tID, String tName, String tEasyName, String tSocial, String tAddress, Double dLongitude, Double dLatitude, String tTel, String tLinkMan, String tLinkManNumber, String tCellPhone, String tQQ, String tWeixin, String tWeb, String tCompanyEmail, String tCompanyInfo, String tCompanyWeixin, String tCompanyAlipay, String tCompanyBankAccount, String tCompanyBankName, String tCompanyAddress, String tImages, String tGroupHead, String tRegion, Integer nProvinceID, Integer nCityID, Integer nDistrictID, String tStreet, ArrayList<SCIMUserBean> a_scpfbMember, ArrayList<SCIMUserBean> a_scpfbAdmin, boolean bCanFind, boolean bAdminSay,Boolean HidePersonInfo,Boolean HideAddressInfo,Boolean HideCompanyInfo,String SuoShuHangYe,String JingYingNeiRong){

		SCEditGroup2Request request = new SCEditGroup2Request();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		// Turning null into "" lets the equals check below run, and means a missing id is sent as
		// an empty Id.
		if(null==tID){
			tID = "";
		}


		// When tID equals this fixed id literal, a new SCGroupBean is built and only NumberString
		// is copied from scgbData. The fixed id, read from scgbData, requires scgbData to be
		// non-null on this path. Other fields of the caller's bean are not sent.
		if("1ec452fa-f746-4630-94f3-0d63c4e756e7".equals(tID)){
			SCGroupBean tempData = new SCGroupBean();
			tempData.setId(tID);
			tempData.setGroupName(tName);
			tempData.setGroupHeadImg(tGroupHead);
			tempData.setGroupInfo(tCompanyInfo);
			tempData.setNumberString(scgbData.getNumberString());
			tempData.setGroupType(1);

			SCIMInfoBean scIMInfo = new SCIMInfoBean();
			scIMInfo.setCompanyName(tName);
			scIMInfo.setCountryName(CountryName);
			scIMInfo.setOutletName(carCityName);
			scIMInfo.setOutletId(carCityId);
            scIMInfo.setJingYingNeiRong(JingYingNeiRong);
            scIMInfo.setSuoShuHangYe(SuoShuHangYe);

			scIMInfo.setHideAddressInfo(HideAddressInfo);
			scIMInfo.setHidePersonInfo(HidePersonInfo);
			scIMInfo.setHideCompanyInfo(HideCompanyInfo);

			scIMInfo.setCompanyShortName(tEasyName);
			scIMInfo.setHeadImgUrl(tGroupHead);
			scIMInfo.setSociologyCredit(tSocial);
			scIMInfo.setPCDName(tRegion);
			scIMInfo.setGPSAddress(tAddress);
			scIMInfo.setAddress(tStreet);
			scIMInfo.setLongitude(dLongitude);
			scIMInfo.setLatitude(dLatitude);
			scIMInfo.setCompanyTel(tTel);
			scIMInfo.setCompanyLinkMan(tLinkMan);
			scIMInfo.setCompanyLinkManCellphone(tCellPhone);
			scIMInfo.setCompanyLinkManQQ(tQQ);
			scIMInfo.setCompanyLinkManWeiXin(tWeixin);
			scIMInfo.setWebSite(tWeb);
			scIMInfo.setCompanyEmail(tCompanyEmail);
			scIMInfo.setCompanyInfo(tCompanyInfo);
			scIMInfo.setCompanyWeiXin(tCompanyWeixin);
			scIMInfo.setCompanyAlipay(tCompanyAlipay);
			scIMInfo.setCompanyBankCardNO(tCompanyBankAccount);
			scIMInfo.setCompanyBankName(tCompanyBankName);
			scIMInfo.setCompanyBank(tCompanyAddress);
			scIMInfo.setImages(tImages);

			scIMInfo.setProvinceId(nProvinceID);
			scIMInfo.setCityId(nCityID);
			scIMInfo.setDistrictId(nDistrictID);
			scIMInfo.setHeadImgUrl(tGroupHead);
			scIMInfo.setCanNotSearch(bCanFind);
			scIMInfo.setAdminSay(bAdminSay);
			tempData.setEnterpriseInfo(scIMInfo);


			ArrayList<String> a_tMember = new ArrayList<String>();
			a_tMember.add(SCAccountManager.GetInstance().GetIdentityID());

			for(SCIMUserBean scIM : a_scpfbMember){
				a_tMember.add(scIM.getId());
			}

			// This sets the member list on the caller's scgbData as well, although tempData is the
			// bean that is sent. The list object is shared by both.
			scgbData.setMemberIds(a_tMember);



			ArrayList<String> a_tAdmin = new ArrayList<String>();
			a_tAdmin.add(SCAccountManager.GetInstance().GetIdentityID());

			for(SCIMUserBean scIM : a_scpfbAdmin){
				a_tAdmin.add(scIM.getId());
			}

			tempData.setMemberIds(a_tMember);
			tempData.setAdminUserIds(a_tAdmin);




			request.setData(tempData);
		}else{

			// For any other id, the caller's bean is reused. When it is null, a new type-1 bean is
			// created so the update can proceed as a create-like edit.
			if(scgbData == null){

				scgbData = new SCGroupBean();
				scgbData.setGroupType(1);
			}

			scgbData.setId(tID);
			scgbData.setGroupName(tName);
			scgbData.setGroupHeadImg(tGroupHead);
			scgbData.setGroupInfo(tCompanyInfo);

			// Reuses the existing enterprise info when present, so fields not overwritten below
			// keep the values the caller's bean already held.
			SCIMInfoBean scIMInfo = scgbData.getEnterpriseInfo();
			if(scIMInfo == null){
				scIMInfo = new SCIMInfoBean();
			}

			scIMInfo.setJingYingNeiRong(JingYingNeiRong);
			scIMInfo.setSuoShuHangYe(SuoShuHangYe);

			scIMInfo.setHideAddressInfo(HideAddressInfo);
			scIMInfo.setHidePersonInfo(HidePersonInfo);
			scIMInfo.setHideCompanyInfo(HideCompanyInfo);
			scIMInfo.setCountryName(CountryName);
			scIMInfo.setOutletName(carCityName);
			scIMInfo.setOutletId(carCityId);
			scIMInfo.setCompanyName(tName);
			scIMInfo.setCompanyShortName(tEasyName);
			scIMInfo.setHeadImgUrl(tGroupHead);
			scIMInfo.setSociologyCredit(tSocial);
			scIMInfo.setPCDName(tRegion);
			scIMInfo.setGPSAddress(tAddress);
			scIMInfo.setAddress(tStreet);
			scIMInfo.setLongitude(dLongitude);
			scIMInfo.setLatitude(dLatitude);
			scIMInfo.setCompanyTel(tTel);
			scIMInfo.setCompanyLinkMan(tLinkMan);
			scIMInfo.setCompanyLinkManCellphone(tCellPhone);
			scIMInfo.setCompanyLinkManQQ(tQQ);
			scIMInfo.setCompanyLinkManWeiXin(tWeixin);
			scIMInfo.setWebSite(tWeb);
			scIMInfo.setCompanyEmail(tCompanyEmail);
			scIMInfo.setCompanyInfo(tCompanyInfo);
			scIMInfo.setCompanyWeiXin(tCompanyWeixin);
			scIMInfo.setCompanyAlipay(tCompanyAlipay);
			scIMInfo.setCompanyBankCardNO(tCompanyBankAccount);
			scIMInfo.setCompanyBankName(tCompanyBankName);
			scIMInfo.setCompanyBank(tCompanyAddress);
			scIMInfo.setImages(tImages);

			scIMInfo.setProvinceId(nProvinceID);
			scIMInfo.setCityId(nCityID);
			scIMInfo.setDistrictId(nDistrictID);
			scIMInfo.setHeadImgUrl(tGroupHead);
			scIMInfo.setCanNotSearch(bCanFind);
			scIMInfo.setAdminSay(bAdminSay);
			scgbData.setEnterpriseInfo(scIMInfo);


			ArrayList<String> a_tMember = new ArrayList<String>();
			a_tMember.add(SCAccountManager.GetInstance().GetIdentityID());

			for(SCIMUserBean scIM : a_scpfbMember){
				a_tMember.add(scIM.getId());
			}

			scgbData.setMemberIds(a_tMember);



			ArrayList<String> a_tAdmin = new ArrayList<String>();
			a_tAdmin.add(SCAccountManager.GetInstance().GetIdentityID());

			for(SCIMUserBean scIM : a_scpfbAdmin){
				a_tAdmin.add(scIM.getId());
			}

			scgbData.setAdminUserIds(a_tAdmin);

			request.setData(scgbData);

		}

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).EditGroup2(request);
	}


	/**
	 * Builds a minimal type-1 group: the name serves as both group name and company name, the
	 * company contact cellphone comes from the account, and the current identity is the sole
	 * member and admin. No Id is set. It returns a Call from CallEditGroup2.
	 */
	public static Call<SCEditGroup2Response> CallEditPrivateGroup(String name){

		SCEditGroup2Request request = new SCEditGroup2Request();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCGroupBean tempData = new SCGroupBean();
		tempData.setGroupName(name);


		SCIMInfoBean scIMInfo = new SCIMInfoBean();
		scIMInfo.setCompanyName(name);
		scIMInfo.setCompanyLinkManCellphone(SCAccountManager.GetInstance().getCellphone());

		tempData.setEnterpriseInfo(scIMInfo);

		tempData.setGroupType(1);

		ArrayList<String> a_tMember = new ArrayList<String>();
		a_tMember.add(SCAccountManager.GetInstance().GetIdentityID());

		tempData.setMemberIds(a_tMember);



		ArrayList<String> a_tAdmin = new ArrayList<String>();
		a_tAdmin.add(SCAccountManager.GetInstance().GetIdentityID());

		tempData.setAdminUserIds(a_tAdmin);

		request.setData(tempData);


		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).CallEditGroup2(request);
	}

	/**
	 * Sends the caller's group bean unchanged through EditGroup2, with the session fields
	 * attached.
	 */
	public static Single<SCEditGroup2Response> EditPrivateGroup(SCGroupBean scGroupBean){
		SCEditGroup2Request request = new SCEditGroup2Request();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		request.setData(scGroupBean);

		Gson gson = new Gson();
		gson.toJson(request);
		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).EditGroup2(request);
	}

	/**
	 * Same flow as EditPrivateGroup, with an added ParentID. On the fixed-id branch the parent id
	 * and part flags are applied to the fresh bean. On the other branch they are applied only when
	 * scgbData is null, so an existing bean keeps its own parent settings.
	 */
	public static Single<SCEditGroup2Response> EditPrivateGroup1(String CountryName,String carCityName,String carCityId,SCGroupBean scgbData, String tID, String ParentID, String tName, String tEasyName, String tSocial, String tAddress, Double dLongitude, Double dLatitude, String tTel, String tLinkMan, String tLinkManNumber, String tCellPhone, String tQQ, String tWeixin, String tWeb, String tCompanyEmail, String tCompanyInfo, String tCompanyWeixin, String tCompanyAlipay, String tCompanyBankAccount, String tCompanyBankName, String tCompanyAddress, String tImages, String tGroupHead, String tRegion, Integer nProvinceID, Integer nCityID, Integer nDistrictID, String tStreet, ArrayList<SCIMUserBean> a_scpfbMember, ArrayList<SCIMUserBean> a_scpfbAdmin, boolean bCanFind, boolean bAdminSay,Boolean HidePersonInfo,Boolean HideAddressInfo,Boolean HideCompanyInfo,String SuoShuHangYe,String JingYingNeiRong){

		SCEditGroup2Request request = new SCEditGroup2Request();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		if(null==tID){
			tID = "";
		}


		// The same fixed-id special case as in EditPrivateGroup. It needs a non-null scgbData for
		// getNumberString().
		if("1ec452fa-f746-4630-94f3-0d63c4e756e7".equals(tID)){
			SCGroupBean tempData = new SCGroupBean();
			tempData.setId(tID);
			tempData.setGroupName(tName);
			tempData.setGroupHeadImg(tGroupHead);
			tempData.setGroupInfo(tCompanyInfo);
			tempData.setNumberString(scgbData.getNumberString());
			tempData.setGroupType(1);
			tempData.setParentEnterpriseId(ParentID);

			// A non-null ParentID sets PartType 0 and Part true. A null ParentID leaves both unset
			// while ParentEnterpriseId is still written as null.
			if(ParentID != null){
				tempData.setPartType(0);
				tempData.setPart(true);
			}

			SCIMInfoBean scIMInfo = new SCIMInfoBean();
			scIMInfo.setCompanyName(tName);
			scIMInfo.setCountryName(CountryName);
			scIMInfo.setOutletName(carCityName);
			scIMInfo.setOutletId(carCityId);
			scIMInfo.setCompanyShortName(tEasyName);
			scIMInfo.setHeadImgUrl(tGroupHead);
			scIMInfo.setSociologyCredit(tSocial);
			scIMInfo.setPCDName(tRegion);
			scIMInfo.setGPSAddress(tAddress);
			scIMInfo.setAddress(tStreet);
			scIMInfo.setLongitude(dLongitude);
			scIMInfo.setLatitude(dLatitude);
			scIMInfo.setCompanyTel(tTel);
			scIMInfo.setCompanyLinkMan(tLinkMan);
			scIMInfo.setCompanyLinkManCellphone(tCellPhone);
			scIMInfo.setCompanyLinkManQQ(tQQ);
			scIMInfo.setCompanyLinkManWeiXin(tWeixin);
			scIMInfo.setWebSite(tWeb);
			scIMInfo.setCompanyEmail(tCompanyEmail);
			scIMInfo.setCompanyInfo(tCompanyInfo);
			scIMInfo.setCompanyWeiXin(tCompanyWeixin);
			scIMInfo.setCompanyAlipay(tCompanyAlipay);
			scIMInfo.setCompanyBankCardNO(tCompanyBankAccount);
			scIMInfo.setCompanyBankName(tCompanyBankName);
			scIMInfo.setCompanyBank(tCompanyAddress);
			scIMInfo.setImages(tImages);

			scIMInfo.setProvinceId(nProvinceID);
			scIMInfo.setCityId(nCityID);
			scIMInfo.setDistrictId(nDistrictID);
			scIMInfo.setHeadImgUrl(tGroupHead);
			scIMInfo.setCanNotSearch(bCanFind);
			scIMInfo.setAdminSay(bAdminSay);
			scIMInfo.setJingYingNeiRong(JingYingNeiRong);
			scIMInfo.setSuoShuHangYe(SuoShuHangYe);

			scIMInfo.setHideAddressInfo(HideAddressInfo);
			scIMInfo.setHidePersonInfo(HidePersonInfo);
			scIMInfo.setHideCompanyInfo(HideCompanyInfo);
			tempData.setEnterpriseInfo(scIMInfo);


			ArrayList<String> a_tMember = new ArrayList<String>();
			a_tMember.add(SCAccountManager.GetInstance().GetIdentityID());

			for(SCIMUserBean scIM : a_scpfbMember){
				a_tMember.add(scIM.getId());
			}

			scgbData.setMemberIds(a_tMember);



			ArrayList<String> a_tAdmin = new ArrayList<String>();
			a_tAdmin.add(SCAccountManager.GetInstance().GetIdentityID());

			for(SCIMUserBean scIM : a_scpfbAdmin){
				a_tAdmin.add(scIM.getId());
			}

			tempData.setMemberIds(a_tMember);
			tempData.setAdminUserIds(a_tAdmin);




			request.setData(tempData);
		}else{

			// Parent id and part flags are set only on a newly created bean. A bean passed in by
			// the caller keeps whatever parent fields it already has.
			if(scgbData == null){

				scgbData = new SCGroupBean();
				scgbData.setGroupType(1);
				scgbData.setParentEnterpriseId(ParentID);
				if(ParentID != null){
					scgbData.setPartType(0);
					scgbData.setPart(true);
				}
			}

			scgbData.setId(tID);
			scgbData.setGroupName(tName);
			scgbData.setGroupHeadImg(tGroupHead);
			scgbData.setGroupInfo(tCompanyInfo);

			// As in EditPrivateGroup, the existing enterprise info is reused, and only the fields
			// set below are overwritten.
			SCIMInfoBean scIMInfo = scgbData.getEnterpriseInfo();
			if(scIMInfo == null){
				scIMInfo = new SCIMInfoBean();
			}
			scIMInfo.setCountryName(CountryName);
			scIMInfo.setOutletName(carCityName);
			scIMInfo.setOutletId(carCityId);
			scIMInfo.setCompanyName(tName);
			scIMInfo.setCompanyShortName(tEasyName);
			scIMInfo.setHeadImgUrl(tGroupHead);
			scIMInfo.setSociologyCredit(tSocial);
			scIMInfo.setPCDName(tRegion);
			scIMInfo.setGPSAddress(tAddress);
			scIMInfo.setAddress(tStreet);
			scIMInfo.setLongitude(dLongitude);
			scIMInfo.setLatitude(dLatitude);
			scIMInfo.setCompanyTel(tTel);
			scIMInfo.setCompanyLinkMan(tLinkMan);
			scIMInfo.setCompanyLinkManCellphone(tCellPhone);
			scIMInfo.setCompanyLinkManQQ(tQQ);
			scIMInfo.setCompanyLinkManWeiXin(tWeixin);
			scIMInfo.setWebSite(tWeb);
			scIMInfo.setCompanyEmail(tCompanyEmail);
			scIMInfo.setCompanyInfo(tCompanyInfo);
			scIMInfo.setCompanyWeiXin(tCompanyWeixin);
			scIMInfo.setCompanyAlipay(tCompanyAlipay);
			scIMInfo.setCompanyBankCardNO(tCompanyBankAccount);
			scIMInfo.setCompanyBankName(tCompanyBankName);
			scIMInfo.setCompanyBank(tCompanyAddress);
			scIMInfo.setImages(tImages);

			scIMInfo.setProvinceId(nProvinceID);
			scIMInfo.setCityId(nCityID);
			scIMInfo.setDistrictId(nDistrictID);
			scIMInfo.setHeadImgUrl(tGroupHead);
			scIMInfo.setCanNotSearch(bCanFind);
			scIMInfo.setAdminSay(bAdminSay);
			scIMInfo.setJingYingNeiRong(JingYingNeiRong);
			scIMInfo.setSuoShuHangYe(SuoShuHangYe);
			scIMInfo.setHideAddressInfo(HideAddressInfo);
			scIMInfo.setHidePersonInfo(HidePersonInfo);
			scIMInfo.setHideCompanyInfo(HideCompanyInfo);
			scgbData.setEnterpriseInfo(scIMInfo);


			ArrayList<String> a_tMember = new ArrayList<String>();
			a_tMember.add(SCAccountManager.GetInstance().GetIdentityID());

			for(SCIMUserBean scIM : a_scpfbMember){
				a_tMember.add(scIM.getId());
			}

			scgbData.setMemberIds(a_tMember);



			ArrayList<String> a_tAdmin = new ArrayList<String>();
			a_tAdmin.add(SCAccountManager.GetInstance().GetIdentityID());

			for(SCIMUserBean scIM : a_scpfbAdmin){
				a_tAdmin.add(scIM.getId());
			}

			scgbData.setAdminUserIds(a_tAdmin);

			request.setData(scgbData);

		}

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).EditGroup2(request);
	}


	/**
	 * Replaces the Id, member ids and admin ids on the caller's bean without prepending the
	 * current identity. It then clears Children so that nested groups are not included in the
	 * payload. The clearing also affects the caller's object, since the bean is mutated in place.
	 */
	public static Single<SCEditGroup2Response> EditPrivateGroup1(SCGroupBean scgbData, String tID, ArrayList<SCIMUserBean> a_scpfbMember, ArrayList<SCIMUserBean> a_scpfbAdmin){

		SCEditGroup2Request request = new SCEditGroup2Request();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		scgbData.setId(tID);



		ArrayList<String> a_tMember = new ArrayList<String>();
		for(SCIMUserBean scIM : a_scpfbMember){
			a_tMember.add(scIM.getId());
		}

		scgbData.setMemberIds(a_tMember);


		ArrayList<String> a_tAdmin = new ArrayList<String>();
		for(SCIMUserBean scIM : a_scpfbAdmin){
			a_tAdmin.add(scIM.getId());
		}

		scgbData.setAdminUserIds(a_tAdmin);

		scgbData.setChildren(null);

		request.setData(scgbData);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).EditGroup2(request);
	}

	/**
	 * Answers a friend or group application by its id. bAgree decides acceptance, and no other
	 * application fields are sent.
	 */
	public static Single<SCBaseResponse> ProcessApply(boolean bAgree, String tID){

		SCProcessFriendApplyRequest request = new SCProcessFriendApplyRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCFriendApplyBean scFriendApply = new SCFriendApplyBean();
		scFriendApply.setAgree(bAgree);
		scFriendApply.setId(tID);

		request.setData(scFriendApply);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).ProcessFriendApply(request);
	}

	/**
	 * ApplyType 0 is used for person-to-person applications, and ApplyGroup uses 1. The sender
	 * side is filled from the account: MemberIDFrom is the user id and FromBelongEnterprise is the
	 * identity id.
	 */
	public static Single<SCAddFriendApplyResponse> ApplyFriend(String tMemberIDTo, String tToBelongEnterprise, String tContent){

		SCAddFriendApplyRequest request = new SCAddFriendApplyRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCFriendApplyBean scFriendApply = new SCFriendApplyBean();
		scFriendApply.setMemberIDTo(tMemberIDTo);
		scFriendApply.setToBelongEnterprise(tToBelongEnterprise);
		scFriendApply.setMemberIDFrom(SCAccountManager.GetInstance().GetUserID());
		scFriendApply.setFromBelongEnterprise(SCAccountManager.GetInstance().GetIdentityID());
		scFriendApply.setApplyType(0);
		scFriendApply.setApplyContent(tContent);

		request.setData(scFriendApply);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).AddFriendApply(request);
	}

	/**
	 * One application is built per contact that passes the filter, targeting the contact's bind
	 * user id as both MemberIDTo and ToBelongEnterprise. No ApplyContent is set for these. An
	 * empty result still sends an empty list.
	 */
	public static Single<SCAddFriendApplysResponse> ApplyFriends(ArrayList<SCContactBean> a_sccbContact){

		SCAddFriendApplysRequest request = new SCAddFriendApplysRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		ArrayList<SCFriendApplyBean> a_scFriendApply = new ArrayList<>();
		for(SCContactBean scContact : a_sccbContact){
			//不是已经注册还存在通讯录中
			if(scContact.getBindUserId() == null || scContact.getContactType() == -1){
				continue;
			}

			SCFriendApplyBean scFriendApply = new SCFriendApplyBean();
			scFriendApply.setMemberIDTo(scContact.getBindUserId());
			scFriendApply.setToBelongEnterprise(scContact.getBindUserId());
			scFriendApply.setMemberIDFrom(SCAccountManager.GetInstance().GetUserID());
			scFriendApply.setFromBelongEnterprise(SCAccountManager.GetInstance().GetIdentityID());
			scFriendApply.setApplyType(0);

			a_scFriendApply.add(scFriendApply);
		}

		request.setData(a_scFriendApply);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).AddFriendApplys(request);
	}

	/**
	 * ApplyType is 1 here. The group id fills MemberIDTo, ToBelongEnterprise and GroupID alike,
	 * and the request goes to the same AddFriendApply endpoint as ApplyFriend.
	 */
	public static Single<SCAddFriendApplyResponse> ApplyGroup(String tGroupID, String tContent){

		SCAddFriendApplyRequest request = new SCAddFriendApplyRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCFriendApplyBean scFriendApply = new SCFriendApplyBean();
		scFriendApply.setMemberIDFrom(SCAccountManager.GetInstance().GetUserID());
		scFriendApply.setMemberIDTo(tGroupID);
		scFriendApply.setFromBelongEnterprise(SCAccountManager.GetInstance().GetIdentityID());
		scFriendApply.setToBelongEnterprise(tGroupID);
		scFriendApply.setGroupID(tGroupID);
		scFriendApply.setApplyContent(tContent);
		scFriendApply.setApplyType(1);
		request.setData(scFriendApply);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).AddFriendApply(request);
	}




	/**
	 * Adds one contact by bind user id and contact enterprise. Only those two fields are set on
	 * the SCContactBean.
	 */
	public static Single<SCAddUAUserContactResponse> AddNormal(String tID, String tContactEnterprise){

		SCAddUAUserContactRequest request = new SCAddUAUserContactRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCContactBean scContact = new SCContactBean();
		scContact.setBindUserId(tID);
		scContact.setContactEnterprise(tContactEnterprise);

		request.setData(scContact);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).AddUAUserContact(request);
	}

	/**
	 * Forwards the caller's beans as they are, skipping any with contact type -1. Bind ids are not
	 * checked here.
	 */
	public static Single<SCAddUAUserContactsResponse> AddNormals(ArrayList<SCContactBean> a_sccbData){

		SCAddUAUserContactsRequest request = new SCAddUAUserContactsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		ArrayList<SCContactBean> a_scbList = new ArrayList<>();
		for(SCContactBean scContact : a_sccbData){
			//不是已经注册还存在通讯录中
			if(scContact.getContactType() == -1){
				continue;
			}

			a_scbList.add(scContact);
		}

		request.setData(a_scbList);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).AddUAUserContacts(request);
	}


	/**
	 * A text message. The content is wrapped in SCTxtMsgRequest and serialized to a JSON string as
	 * the message body. MessageType is 0 and SendType 3. Target and TargetId both get tTargetId,
	 * and FromId uses GetID() rather than the GetUserID() value placed in the request header.
	 */
	public static Single<SCSendMsgResponse> SendMessage(int nTargetType, String tTargetId, String tTargetEnterpriseId, String tContent){

		SCSendMsgRequest request = new SCSendMsgRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCTxtMsgRequest scFriendApply = new SCTxtMsgRequest();
		scFriendApply.setContent(tContent);

		com.talnelio.base.db.entity.SCMessage scMessage = new com.talnelio.base.db.entity.SCMessage();
		scMessage.setFromId(SCAccountManager.GetInstance().GetID());
		scMessage.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
		scMessage.setTarget(tTargetId);
		scMessage.setTargetId(tTargetId);
		scMessage.setTargetType(nTargetType);
		scMessage.setMessageType(0);
		scMessage.setBody(JKJsonSerialization.GetString(scFriendApply));

		scMessage.setSendType(3);
		request.setData(scMessage);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SendMsg(request);
	}


	/**
	 * Identical to SendMessage except that MessageType is 7. The body is still the JSON of an
	 * SCTxtMsgRequest holding tContent.
	 */
	public static Single<SCSendMsgResponse> SendTransferMessage(int nTargetType, String tTargetId, String tTargetEnterpriseId, String tContent){

		SCSendMsgRequest request = new SCSendMsgRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCTxtMsgRequest scFriendApply = new SCTxtMsgRequest();
		scFriendApply.setContent(tContent);

		com.talnelio.base.db.entity.SCMessage scMessage = new com.talnelio.base.db.entity.SCMessage();
		scMessage.setFromId(SCAccountManager.GetInstance().GetID());
		scMessage.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
		scMessage.setTarget(tTargetId);
		scMessage.setTargetId(tTargetId);
		scMessage.setTargetType(nTargetType);
		scMessage.setMessageType(7);
		scMessage.setBody(JKJsonSerialization.GetString(scFriendApply));

		scMessage.setSendType(3);
		request.setData(scMessage);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SendMsg(request);
	}



	/**
	 * MessageType 6. tContent is placed in the body as is, without the SCTxtMsgRequest wrapper, so
	 * the caller must supply the body in its final form.
	 */
	public static Single<SCSendMsgResponse> SendMessage1(int nTargetType, String tTargetId, String tTargetEnterpriseId, String tContent){

		SCSendMsgRequest request = new SCSendMsgRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		com.talnelio.base.db.entity.SCMessage scMessage = new com.talnelio.base.db.entity.SCMessage();
		scMessage.setFromId(SCAccountManager.GetInstance().GetID());
		scMessage.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
		scMessage.setTarget(tTargetId);
		scMessage.setTargetId(tTargetId);
		scMessage.setTargetType(nTargetType);
		scMessage.setMessageType(6);
		scMessage.setBody(tContent);
		scMessage.setSendType(3);
		request.setData(scMessage);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SendMsg(request);
	}

	/**
	 * MessageType 1. tPath is sent as the image URI inside the JSON body. No file is uploaded
	 * here, so the path must already be a value the receiver can resolve.
	 */
	public static Single<SCSendMsgResponse> SendImage(int nTargetType, String tTargetId, String tTargetEnterpriseId, String tPath){

		SCSendMsgRequest request = new SCSendMsgRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCImgMsgRequest scFriendApply = new SCImgMsgRequest();
		scFriendApply.setImageUri(tPath);

		com.talnelio.base.db.entity.SCMessage scMessage = new com.talnelio.base.db.entity.SCMessage();
		scMessage.setFromId(SCAccountManager.GetInstance().GetID());
		scMessage.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
		scMessage.setTarget(tTargetId);
		scMessage.setTargetId(tTargetId);
		scMessage.setMessageType(1);
		scMessage.setTargetType(nTargetType);
		scMessage.setBody(JKJsonSerialization.GetString(scFriendApply));

		scMessage.setSendType(3);
		request.setData(scMessage);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SendMsg(request);
	}


	/**
	 * MessageType 3. The whole audio file is read into memory and Base64-encoded into the body, so
	 * the request grows with the file size.
	 */
	public static Single<SCSendMsgResponse> SendVoice(int nTargetType, String tTargetId, String tPath, long lDuration){

		SCSendMsgRequest request = new SCSendMsgRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCVcMsgRequest scVcSend = new SCVcMsgRequest();
		scVcSend.setContent(JKConvert.toString(JKEncryption.Base64Encryptor(JKFile.ReadBytes(tPath))));
		// Integer division turns milliseconds into whole seconds, truncating. For example, 2999
		// becomes "2" and 999 becomes "0".
		scVcSend.setDuration(JKConvert.toString(lDuration/1000));

		com.talnelio.base.db.entity.SCMessage scMessage = new com.talnelio.base.db.entity.SCMessage();
		scMessage.setFromId(SCAccountManager.GetInstance().GetID());
		scMessage.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
		scMessage.setTarget(tTargetId);
		scMessage.setTargetId(tTargetId);
		scMessage.setTargetType(nTargetType);
		scMessage.setMessageType(3);
		scMessage.setBody(JKJsonSerialization.GetString(scVcSend));

		scMessage.setSendType(3);
		request.setData(scMessage);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SendMsg(request);
	}


	/**
	 * MessageType 5, the same code SendGPS uses. The coordinates and poi are serialized as an
	 * SCLBSMsgRequest body.
	 */
	public static Single<SCSendMsgResponse> SendLocation1(int nTargetType, String tTargetId, String tTargetEnterpriseId, double dLongitude, double dLatitude, String poi){

		SCSendMsgRequest request = new SCSendMsgRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCLBSMsgRequest scv = new SCLBSMsgRequest();
		scv.setLongitude(dLongitude);
		scv.setLatitude(dLatitude);
		scv.setPoi(poi);

		com.talnelio.base.db.entity.SCMessage scMessage = new com.talnelio.base.db.entity.SCMessage();
		scMessage.setFromId(SCAccountManager.GetInstance().GetID());
		scMessage.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
		scMessage.setTarget(tTargetId);
		scMessage.setTargetId(tTargetId);
		scMessage.setTargetType(nTargetType);
		scMessage.setMessageType(5);
		scMessage.setBody(JKJsonSerialization.GetString(scv));

		scMessage.setSendType(3);
		request.setData(scMessage);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SendMsg(request);
	}


	/**
	 * MessageType 4, unlike SendLocation1 and SendGPS, which use 5. The adress argument is stored
	 * as the poi.
	 */
	public static Single<SCSendMsgResponse> SendLocation(int nTargetType, String tTargetId, String tTargetEnterpriseId, double dLongitude, double dLatitude, String adress){

		SCSendMsgRequest request = new SCSendMsgRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCLBSMsgRequest scv = new SCLBSMsgRequest();
		scv.setLongitude(dLongitude);
		scv.setLatitude(dLatitude);
		scv.setPoi(adress);

		com.talnelio.base.db.entity.SCMessage scMessage = new com.talnelio.base.db.entity.SCMessage();
		scMessage.setFromId(SCAccountManager.GetInstance().GetID());
		scMessage.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
		scMessage.setTarget(tTargetId);
		scMessage.setTargetId(tTargetId);
		scMessage.setTargetType(nTargetType);
		scMessage.setMessageType(4);
		scMessage.setBody(JKJsonSerialization.GetString(scv));

		scMessage.setSendType(3);
		request.setData(scMessage);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SendMsg(request);
	}


	/**
	 * Builds the same message as SendLocation1: MessageType 5, with adress stored as the poi.
	 */
	public static Single<SCSendMsgResponse> SendGPS(int nTargetType, String tTargetId, String tTargetEnterpriseId, double dLongitude, double dLatitude, String adress){

		SCSendMsgRequest request = new SCSendMsgRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCLBSMsgRequest scv = new SCLBSMsgRequest();
		scv.setLongitude(dLongitude);
		scv.setLatitude(dLatitude);
		scv.setPoi(adress);

		com.talnelio.base.db.entity.SCMessage scMessage = new com.talnelio.base.db.entity.SCMessage();
		scMessage.setFromId(SCAccountManager.GetInstance().GetID());
		scMessage.setFromCertifyId(SCAccountManager.GetInstance().GetIdentityID());
		scMessage.setTarget(tTargetId);
		scMessage.setTargetId(tTargetId);
		scMessage.setTargetType(nTargetType);
		scMessage.setMessageType(5);
		scMessage.setBody(JKJsonSerialization.GetString(scv));

		scMessage.setSendType(3);
		request.setData(scMessage);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SendMsg(request);
	}

	/**
	 * Looks up a group by id placed in Data, returned as a deferred Single from GetGroupById.
	 */
	public static Single<SCGetGroupByIdResponse> GetTargetGroupInfo(String tID){

		SCGetGroupByIdRequest request = new SCGetGroupByIdRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(tID);
		Gson gson = new Gson();
		gson.toJson(request);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetGroupById(request);
	}

	/**
	 * The same request as GetTargetGroupInfo, returned as a Call through GetGroupById1.
	 */
	public static Call<SCGetGroupByIdResponse> GetTargetGroupInfo1(String tID){

		SCGetGroupByIdRequest request = new SCGetGroupByIdRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(tID);
		Gson gson = new Gson();
		gson.toJson(request);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetGroupById1(request);
	}

	/**
	 * The same request again, returned as a Call through GetGroupById2.
	 */
	public static Call<SCGetGroupByIdResponse> GetTargetGroupInfo2(String tID){

		SCGetGroupByIdRequest request = new SCGetGroupByIdRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(tID);
		Gson gson = new Gson();
		gson.toJson(request);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetGroupById2(request);
	}


	/**
	 * Sends the same GetGroupById request as GetTargetGroupInfo, so callers receive the
	 * group-by-id response for tID.
	 */
	public static Single<SCGetGroupByIdResponse> SearchChildContact(String tID){

		SCGetGroupByIdRequest request = new SCGetGroupByIdRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(tID);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetGroupById(request);
	}


	/**
	 * Leaves a group. The group id is carried in Data and the caller's session fields identify who
	 * leaves.
	 */
	public static Single<SCBaseResponse> ExitGroup(String tID){

		SCQuitGroup2Request request = new SCQuitGroup2Request();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(tID);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).QuitGroup2(request);
	}


	/**
	 * Deletes a group by its id in Data through the DeleteGroup endpoint.
	 */
	public static Single<SCBaseResponse> DissmissGroup(String tID){

		SCDeleteGroupRequest request = new SCDeleteGroupRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setData(tID);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).DeleteGroup(request);
	}

	/**
	 * The group id goes in the request Id and the members' ids in Data. Only getId() of each
	 * SCIMUserBean is sent, and an empty list sends an empty Data list.
	 */
	public static Single<SCBaseResponse> AddMemberGroup(String tID, ArrayList<SCIMUserBean> a_sccbContact){

		SCAddGroupMembersRequest request = new SCAddGroupMembersRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		ArrayList<String> a_scbList = new ArrayList<>();
		for(SCIMUserBean scContact : a_sccbContact){
			a_scbList.add(scContact.getId());
		}

		request.setId(tID);
		request.setData(a_scbList);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).AddGroupMembers(request);
	}


	/**
	 * Mirrors AddMemberGroup: group id in Id, ids to remove in Data, sent to DeleteGroupMembers.
	 */
	public static Single<SCBaseResponse> RemoveMemberGroup(String tID, ArrayList<SCIMUserBean> a_sccbContact){

		SCDeleteGroupMembersRequest request = new SCDeleteGroupMembersRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		ArrayList<String> a_scbList = new ArrayList<>();
		for(SCIMUserBean scContact : a_sccbContact){
			a_scbList.add(scContact.getId());
		}

		request.setId(tID);
		request.setData(a_scbList);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).DeleteGroupMembers(request);
	}

	/**
	 * Same shape as AddMemberGroup: group id in Id and the ids to promote in Data, sent to
	 * AddGroupAdmins.
	 */
	public static Single<SCBaseResponse> AddAdminGroup(String tID, ArrayList<SCIMUserBean> a_sccbContact){

		SCAddGroupAdminsRequest request = new SCAddGroupAdminsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		ArrayList<String> a_scbList = new ArrayList<>();
		for(SCIMUserBean scContact : a_sccbContact){
			a_scbList.add(scContact.getId());
		}

		request.setId(tID);
		request.setData(a_scbList);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).AddGroupAdmins(request);
	}



	/**
	 * Same shape again, sent to DeleteGroupAdmins to remove the given ids from the admins.
	 */
	public static Single<SCBaseResponse> RemoveAdminGroup(String tID, ArrayList<SCIMUserBean> a_sccbContact){

		SCDeleteGroupAdminsRequest request = new SCDeleteGroupAdminsRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		ArrayList<String> a_scbList = new ArrayList<>();
		for(SCIMUserBean scContact : a_sccbContact){
			a_scbList.add(scContact.getId());
		}

		request.setId(tID);
		request.setData(a_scbList);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).DeleteGroupAdmins(request);
	}

	/**
	 * Queries by a Conversation entity holding only fromId, targetId and type. The response is
	 * returned as a deferred Single.
	 */
	public static Single<SCFindConversationResponse> FindConversation(String tFromId, String tTargetId, int nType){

		SCFindConversationRequest request = new SCFindConversationRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		Conversation conversation = new Conversation();
		conversation.setFromId(tFromId);
		conversation.setTargetId(tTargetId);
		conversation.setType(nType);
		request.setData(conversation);

		Gson gson = new Gson();
		gson.toJson(request);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).FindConversation(request);
	}


	/**
	 * The same lookup as FindConversation, returned as a Call through FindConversation1.
	 */
	public static Call<SCFindConversationResponse> FindConversation1(String tFromId, String tTargetId, int nType){

		SCFindConversationRequest request = new SCFindConversationRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		Conversation conversation = new Conversation();
		conversation.setFromId(tFromId);
		conversation.setTargetId(tTargetId);
		conversation.setType(nType);
		request.setData(conversation);

		Gson gson = new Gson();
		gson.toJson(request);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).FindConversation1(request);
	}

	/**
	 * An instance method, reached through getDefault(). It bypasses Retrofit and posts the request
	 * through post(), so the result arrives on callBack rather than through a Single.
	 */
	public void FindConversation(String tFromId, String tTargetId, int nType,SCNetCallBack<SCFindConversationResponse> callBack){

		SCFindConversationRequest request = new SCFindConversationRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		Conversation conversation = new Conversation();
		conversation.setFromId(tFromId);
		conversation.setTargetId(tTargetId);
		conversation.setType(nType);
		request.setData(conversation);

		// The action name becomes the URL path. With a host ending in "/", this posts to the host
		// followed by "FindConversation".
		post("FindConversation", request, callBack);
	}

	<T> void post(String action, BaseRequest baseRequest, NetCallBack<T> netCallBack){
		// The URL is built by concatenation, not by Retrofit. The request is serialized to a JSON
		// string by a new Gson and handed to the OkhttpClient product from HttpFactory together
		// with the callback.
		String url = GetHost() + action;

		HttpFactory.getDefault().createProduct(OkhttpClient.class).post(url
				, new Gson().toJson(baseRequest), netCallBack);
	}


	/**
	 * The same Conversation-shaped query as FindConversation, sent to the FindMsg endpoint.
	 */
	public static Single<SCFindMsgResponse> FindMsg(String tFromId, String tTargetId, int nType){

		SCFindMsgRequest request = new SCFindMsgRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		Conversation conversation = new Conversation();
		conversation.setFromId(tFromId);
		conversation.setTargetId(tTargetId);
		conversation.setType(nType);
		request.setData(conversation);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).FindMsg(request);
	}

	/**
	 * The group id goes in the request Id and the mute flag itself is the Data.
	 */
	public static Single<SCSlientGroupMsgResponse> SlientGroupMsg(String tGroupId, boolean bSlient){

		SCSlientGroupMsgRequest request = new SCSlientGroupMsgRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


		request.setData(bSlient);
		request.setId(tGroupId);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SlientGroupMsg(request);
	}

	/**
	 * Sends the invitee's name and cellphone as an SCContactBean. No bind id is set.
	 */
	public static Single<SCInviteRegisterResponse> InviteRegister(String tName, String tCellPhone){

		SCInviteRegisterRequest request = new SCInviteRegisterRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		SCContactBean scContact = new SCContactBean();
		scContact.setName(tName);
		scContact.setCellphone(tCellPhone);

		request.setData(scContact);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).InviteRegister(request);
	}


	/**
	 * Requests a single page of up to 10000 contacts, page index 1. ContactType is left at the
	 * request bean's default, and any contacts beyond 10000 are not returned by this call.
	 */
	public static Single<SCSearchContactResponse> SearchAllFriend(String tKeyword){

		SCSearchContactRequest request = new SCSearchContactRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
		request.setKeyword(tKeyword);
		request.setPageIndex(1);
		request.setPageSize(10000);

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).SearchContact(request);
	}

	/**
	 * The only request that uses a fixed base URL instead of GetHost(). It also adds a Gson
	 * converter factory to the builder before building.
	 */
	public static Single<DYCompareAnalyze> Compare(){

		SCBaseRequest request = new SCBaseRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl("https://www.compare-service.example:8080/").addConverterFactory(GsonConverterFactory.create()).build().create(SCNetInterface.class).Compare(request);
	}

	/**
	 * Carries the full set of session fields and adds a Gson converter factory before building the
	 * Retrofit.
	 */
	public static Single<SCKeyResponse> RongCloudAPPKey(){

		SCBaseRequest request = new SCBaseRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());

		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).addConverterFactory(GsonConverterFactory.create()).build().create(SCNetInterface.class).RongCloudAPPKey(request);
	}

	/**
	 * Sends a plain SCBaseRequest with the session fields. CertificateId is written twice with the
	 * same identity id.
	 */
	public static Single<SCMyGroupsResponse> MyManagedGroups(){

		SCBaseRequest request = new SCBaseRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());

		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).addConverterFactory(GsonConverterFactory.create()).build().create(SCNetInterface.class).MyManagedGroups(request);
	}

	/**
	 * Add, update and delete of contact remarks share this request and response type. Only the
	 * endpoint differs. The ContactRemark is attached as Data before the session fields are
	 * filled.
	 */
	public static Single<SCAddContactRemarkResponse> AddContactRemark(ContactRemark contactRemark){

		SCAddContactRemarkRequest request = new SCAddContactRemarkRequest();
		request.setData(contactRemark);
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		Gson gson = new Gson();
		gson.toJson(request);
		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).addConverterFactory(GsonConverterFactory.create()).build().create(SCNetInterface.class).AddContactRemark(request);
	}

	/**
	 * Same request as AddContactRemark, sent to UpdateContactRemark.
	 */
	public static Single<SCAddContactRemarkResponse> UpdateContactRemark(ContactRemark contactRemark){

		SCAddContactRemarkRequest request = new SCAddContactRemarkRequest();
		request.setData(contactRemark);
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		Gson gson = new Gson();
		gson.toJson(request);
		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).addConverterFactory(GsonConverterFactory.create()).build().create(SCNetInterface.class).UpdateContactRemark(request);
	}


	/**
	 * Same request as AddContactRemark, sent to DelContactRemark.
	 */
	public static Single<SCAddContactRemarkResponse> DelContactRemark(ContactRemark contactRemark){

		SCAddContactRemarkRequest request = new SCAddContactRemarkRequest();
		request.setData(contactRemark);
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());

		Gson gson = new Gson();
		gson.toJson(request);
		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).addConverterFactory(GsonConverterFactory.create()).build().create(SCNetInterface.class).DelContactRemark(request);
	}

	/**
	 * Returns a Call whose body is a generic BaseNetResponse wrapping GetMyScoreBean. The caller
	 * executes or enqueues it.
	 */
	public static Call<BaseNetResponse<GetMyScoreBean>> GetMyScore(){

		SCBaseRequest request = new SCBaseRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetMyScore(request);
	}
	public static Call<BaseNetResponse<GetMyScoreBean>> SearchNumber(){

		SCBaseRequest request = new SCBaseRequest();
		request.setClientId(SCAccountManager.GetInstance().GetClientID());
		request.setUserID(SCAccountManager.GetInstance().GetUserID());
		request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
		request.setDeviceToken(SCAccountManager.GetInstance().GetToken());


		return JKHttpRetrofit.GetRetrofitBuilder().baseUrl(GetHost()).build().create(SCNetInterface.class).GetMyScore(request);
	}
}
