/*
 * Builds ready-to-run Retrofit calls for wallet work: balances, payment passwords, real-name and
 * phone binding, bank cards, withdrawals, deposits, transfers, credit purchases, enterprise setup
 * and receipts, record searches, payment status and file upload. Most methods fill a request
 * object with their own arguments, then stamp it with the client id, user id, identity id and
 * device token read from the SCAccountManager singleton. Each method then builds a fresh Retrofit
 * instance against the static baseUrl and returns the unsent call; UploadFile instead returns an
 * RxJava Single. Several operations come in pairs, where one method requests an SMS code or order
 * and a second submits it. Identity fields are read when a call is built, so a call carries
 * whatever SCAccountManager returned at that moment.
 */
package com.talnelio.base.net;

import com.google.gson.Gson;
import com.dalbeto.callback.JKUploadProgressListener;
import com.dalbeto.net.JKHttpRetrofit;
import com.dalbeto.net.JKRequestBody;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.EnterpriseReceiveMoneyBean;
import com.talnelio.base.data.bean.SetRealNameBean;
import com.talnelio.base.data.request.BindBankCardRequest;
import com.talnelio.base.data.request.BindPhoneRequest;
import com.talnelio.base.data.request.BuyCreditBySMSRequest;
import com.talnelio.base.data.request.CheckPayStatusRequest;
import com.talnelio.base.data.request.DepositApplyRequest;
import com.talnelio.base.data.request.EnterpriseReceiveMoneyRequest;
import com.talnelio.base.data.request.GetBuyCreditSmsCodeRequest;
import com.talnelio.base.data.request.GetSetEnterpriseSMSRequest;
import com.talnelio.base.data.request.GetToUserInfoRequest;
import com.talnelio.base.data.request.MyWalletRequest;
import com.talnelio.base.data.request.PayCreditByScanRequest;
import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.data.request.SearchCreditInOutRequest;
import com.talnelio.base.data.request.SearchPayInOutRequest;
import com.talnelio.base.data.request.SearchPayRequest;
import com.talnelio.base.data.request.SendVerificationCodeRequest;
import com.talnelio.base.data.request.SetEnterpriseInfoRequest;
import com.talnelio.base.data.request.SetRealNameRequest;
import com.talnelio.base.data.request.TransferRequest;
import com.talnelio.base.data.request.WalletGetXTTPayPwdSMSRequest;
import com.talnelio.base.data.request.WalletSetXTTPayPwdRequest;
import com.talnelio.base.data.request.WithdrawApplyRequest;
import com.talnelio.base.data.response.BaseNetResponse;
import com.talnelio.base.data.response.CheckPayStatusResponse;
import com.talnelio.base.data.response.EnterpriseReceiveMoneyResponse;
import com.talnelio.base.data.response.GetBuyCreditSmsCodeResponse;
import com.talnelio.base.data.response.GetSetEnterpriseSMSResponse;
import com.talnelio.base.data.response.GetToUserInfoResponse;
import com.talnelio.base.data.response.MyCreditResponse;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.PayCreditByScanResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCRequestCodeResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.data.response.SearchCreditInOutResponse;
import com.talnelio.base.data.response.SearchPayInOutResponse;
import com.talnelio.base.data.response.SearchPayResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.v.bean.GetTransferSmsCodeResponse;
import com.talnelio.base.v.bean.TransferBySMSRequest;
import com.talnelio.shared.util.NetUtilKt;

import io.reactivex.Single;

import java.io.File;
import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Holds only static members and no instance state. Every method is independent, and the only
 * shared state is the four public, non-final URL strings.
 */
public class WalletNetSend {
    /**
     * Used only to build the two photo prefixes below; no request in this class is sent to it. The
     * prefixes are computed once when the class is initialized, so reassigning this field later
     * does not change them.
     */
    public static String url = NetUtilKt.INSTANCE.baseUrlKt();
    /**
     * The address every request here goes to, including the upload. Each method reads it when the
     * call is built, so reassigning it affects later calls, while calls already returned keep the
     * address they were built with.
     */
    public static String baseUrl = NetUtilKt.INSTANCE.walletUrlKt();

    /**
     * Plain concatenation with no separator, so the prefix is a valid path only if url ends with a
     * slash; a url of "A/" gives "A/files/temp/".
     */
    public static String photoTempBaseUrl = url + "files/temp/";
    /**
     * Built the same way as the temp prefix, giving "A/files/Images/" for a url of "A/".
     */
    public static String photoBaseUrl = url+"files/Images/";

    /**
     * 得到钱包信息
     */
    public static Call<MyWalletResponse> MyWallet (){
        // The wallet query carries nothing but the identity envelope. Like every method up to
        // UnBindBankCard, it leaves MemberID unset.
        MyWalletRequest request=new MyWalletRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        // CertificateId is the account's identity id, not its user id; the two come from separate
        // SCAccountManager getters. MyCredit(String) is the one method that replaces this value
        // with one from the caller.
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        // A new Retrofit instance and interface proxy are built from JKHttpRetrofit's shared
        // builder on every call. Nothing is cached here, which is why a change to baseUrl takes
        // effect on the next call.
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        // Retrofit only creates the Call here; nothing goes over the network until the caller
        // executes or enqueues it. A Call can run only once, so a retry needs a clone or a fresh
        // call from this method.
        return net.MyWallet(request);
    }
    /**
     * 获取设置小透通支付密码短信验证码
     */
    public static Call<SCRequestCodeResponse> GetXTTPayPwdSMS (String cellphone){
        WalletGetXTTPayPwdSMSRequest request=new WalletGetXTTPayPwdSMSRequest();
        // The phone number is passed as given, with no format check. The code sent to it is what
        // SetXTTPayPwd later takes as AuthorizationCode.
        request.setCellphone(cellphone);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.GetXTTPayPwdSMS(request);
    }
    /**
     * 设置小透通支付密码
     * @param AuthorizationCode 短信验证码 getXTTPayPwdSMS中获取
     * @param Password 支付密码，需要加密 SCAccountManager中获取
     * @param RndCode 加密Key SCAccountManager中获取
     */
    public static Call<SCBaseResponse> SetXTTPayPwd (String AuthorizationCode,String Password,String RndCode){
        WalletSetXTTPayPwdRequest request=new WalletSetXTTPayPwdRequest();
        // No encryption happens in this method: Password and RndCode are copied verbatim.
        // Preparing and pairing them correctly is left entirely to the caller.
        request.setPassword(Password);
        request.setRndCode(RndCode);
        request.setAuthorizationCode(AuthorizationCode);

        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.SetXTTPayPwd(request);
    }

    /**
     * 设置实名信息
     */
    public static Call<SCBaseResponse> SetRealName (String TrueName,String IdentityNo){
        SetRealNameRequest request=new SetRealNameRequest();
        // Name and ID number travel nested in a SetRealNameBean under the request's data field,
        // not as top-level fields like the envelope.
        SetRealNameBean bean=new SetRealNameBean();
        bean.setTrueName(TrueName);
        bean.setIdentityNo(IdentityNo);
        request.setData(bean);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.SetRealName(request);
    }
    /**
     * 绑定或解绑手机号
     */
    public static Call<SCBaseResponse> BindPhone (String Cellphone, String AuthorizationCode, boolean isBind){
        BindPhoneRequest request=new BindPhoneRequest();
        // One request shape serves both directions and is filled identically whatever isBind is.
        request.setCellphone(Cellphone);
        request.setAuthorizationCode(AuthorizationCode);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        // isBind only picks the endpoint. true calls BindPhone; false calls UnBindPhone with the
        // same cellphone and code fields, so an unbind request carries them too.
        if (isBind){
            return net.BindPhone(request);
        } else{
            return net.UnBindPhone(request);
        }
    }


    /**
     * 发送短信验证码
     * @param authType 短信验证码类型
     * 1=绑定手机
     * 2=绑定银行卡
     * 3=设置小透通支付密码
     * 4=修改小透通支付密码
     * 5=忘记小透通支付密码
     * 6=企业申请发送短信验证码
     * 7=企业法人变更短信验证码
     */
    public static Call<SCBaseResponse> SendVerificationCode (String Cellphone,int authType){
        SendVerificationCodeRequest request=new SendVerificationCodeRequest();
        request.setCellphone(Cellphone);
        // authType is copied as a plain int with no range check, so a value outside the documented
        // list is still sent.
        request.setAuthorizationType(authType);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.SendVerificationCode(request);
    }

    /**
     * 绑定银行卡
     * @param BankNumber 卡号
     * @param AuthorizationCode 短信验证码
     */
    public static Call<BaseNetResponse<BankBean>> BindBankCard (String Cellphone, String BankNumber, String AuthorizationCode, String TranceNum,String cardId){
        BindBankCardRequest request=new BindBankCardRequest();
        // Card details go in a nested BankBean. cardId fills the bean's Id, the same field
        // UnBindBankCard uses to name a card.
        BankBean bean = new BankBean();
        bean.setBankNumber(BankNumber);
        bean.setAuthorizationCode(AuthorizationCode);
        // TranceNum is forwarded untouched alongside the SMS code; none of the five arguments is
        // validated here.
        bean.setTranceNum(TranceNum);
        bean.setCellphone(Cellphone);
        bean.setId(cardId);
        request.setData(bean);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.BindBankCard(request);
    }

    public static Call<BaseNetResponse<String>> SignContract (){
        // Reuses BindBankCardRequest but never calls setData, so only the identity envelope is
        // sent and the answer comes back as a string in BaseNetResponse.
        BindBankCardRequest request=new BindBankCardRequest();
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.SignContract(request);
    }


    /**
     * 解绑银行卡
     * @param Id 银行Id
     *
     */
    public static Call<SCBaseResponse> UnBindBankCard (String Id){
        BindBankCardRequest request=new BindBankCardRequest();
        BankBean bean = new BankBean();
        // Only the card Id is set on the bean; number, phone and code are left unset.
        bean.setId(Id);
        request.setData(bean);
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.UnBindBankCard(request);
    }

    /**
     * 提现申请
     * @param ToBankId 目标银行Id
     * @param Amount 提现金额
     *
     */
    public static Call<SCBaseResponse> WithdrawApply (String ToBankId, BigDecimal Amount ){
        WithdrawApplyRequest request=new WithdrawApplyRequest();
        // FromId is always the current identity id, so the caller chooses only the destination
        // card and the amount.
        request.setFromId(SCAccountManager.GetInstance().GetIdentityID());
        request.setToBankId(ToBankId);
        // Amount is a BigDecimal passed through with no rounding or sign check. 100.50 goes out as
        // 100.50, and a zero or negative value is not rejected here.
        request.setAmount(Amount);
        // From this method onward, every request that carries an envelope also sets MemberID,
        // always to the same user id as UserID.
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.WithdrawApply(request);
    }


    /**
     * 查找充值和提现记录
     * @param StartDateTime 开始日期 格式yyyy-MM-dd HH:mm:ss 例如：传入 2016-06-14 00:00:00 则为 2016-06-14 00:00:00至23:59:59
     * @param EndDateTime 结束日期 格式yyyy-MM-dd HH:mm:ss 例如：传入 2016-06-14 00:00:00 则为 2016-06-14 00:00:00至23:59:59
     * @param Type 充值或提现记录 1充值 2提现
     */
    public static Call<SearchPayInOutResponse> SearchPayInOut (Integer Type,String StartDateTime, String EndDateTime ){
        SearchPayInOutRequest request = new SearchPayInOutRequest();
        // The date strings are not parsed or checked; the caller must produce the documented
        // format.
        request.setStartDateTime(StartDateTime);
        request.setEndDateTime(EndDateTime);
        // This variant never sets PageIndex or PageSize, so paging stays at whatever the request
        // object holds by default. SearchPayInOut1 is the paged form of the same endpoint.
        request.setType(Type);
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.SearchPayInOut(request);
    }
    /**
     * 查找充值和提现记录
     * @param PageIndex 翻页索引，用于分页读取
     * @param PageSize 每页条数，用于分页读取
     * @param StartDateTime 开始日期 格式yyyy-MM-dd HH:mm:ss 例如：传入 2016-06-14 00:00:00 则为 2016-06-14 00:00:00至23:59:59
     * @param EndDateTime 结束日期 格式yyyy-MM-dd HH:mm:ss 例如：传入 2016-06-14 00:00:00 则为 2016-06-14 00:00:00至23:59:59
     * @param Type 充值或提现记录 1充值 2提现
     */
    public static Call<SearchPayInOutResponse> SearchPayInOut1 (Integer PageIndex,Integer PageSize,Integer Type,
                                                                String StartDateTime, String EndDateTime ){
        SearchPayInOutRequest request = new SearchPayInOutRequest();
        // Same request type and endpoint as SearchPayInOut; the only difference is the two paging
        // fields set here.
        request.setPageIndex(PageIndex);
        request.setPageSize(PageSize);
        request.setStartDateTime(StartDateTime);
        request.setEndDateTime(EndDateTime);
        request.setType(Type);
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.SearchPayInOut(request);
    }
    /**
     * 设置支付密码
     */
    public static Call<BaseNetResponse<String>> SetPayPwd (){
        // Takes no password argument: the request is a bare SCBaseRequest holding just the
        // envelope, and the result is typed as a string in BaseNetResponse.
        SCBaseRequest request = new SCBaseRequest();
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.SetPayPwd(request);
    }

    /**
     * 申请绑定银行卡 返回Key
     * @param Cellphone 手机号
     * @param BankNumber 卡号
     */
    public static Call<BaseNetResponse<BankBean>> ApplyBindBankCard (String Cellphone, String BankNumber){
        BindBankCardRequest request=new BindBankCardRequest();
        BankBean bean = new BankBean();
        // Only card number and phone go in the bean. The SMS code, TranceNum and Id are not set
        // here; BindBankCard is the method that sends them.
        bean.setBankNumber(BankNumber);
        bean.setCellphone(Cellphone);
        request.setData(bean);
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        new Gson().toJson(request);
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.ApplyBindBankCard(request);
    }

    /**
     * 充值
     * @param ToBankId 目标银行Id
     * @param Amount 充值金额
     * @param PayPwd 支付密码，需要加密 SCAccountManager中获取
     */
    public static Call<SCBaseResponse> DepositApply (String ToBankId, BigDecimal Amount, String PayPwd){
        DepositApplyRequest request=new DepositApplyRequest();
        request.setPayPwd(PayPwd);
        // FromId is the current identity id, as in WithdrawApply and Transfer; the caller supplies
        // only the card, the amount and the already-prepared password.
        request.setFromId(SCAccountManager.GetInstance().GetIdentityID());
        request.setFromBankId(ToBankId);//目标银行卡ID
        request.setAmount(Amount);
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.DepositApply(request);
    }

    /**
     * 转帐
     * @param ToId 目标账户Id 需要解密 调用GetToUserInfo
     * @param ToName 目标账户名称 需要解密 调用GetToUserInfo
     * @param Amount 转账金额
     * @param Remark 备注信息
     * @param PayPwd 支付密码 需要加密
     */
    public static Call<BaseNetResponse<String>> Transfer (String ToId, BigDecimal Amount, String ToName
            , String Remark, String PayPwd,String BankID){
        TransferRequest request=new TransferRequest();
        // No field is transformed in this method. The password, and the ToId and ToName obtained
        // through GetToUserInfo, go out exactly as passed.
        request.setPayPwd(PayPwd);
        request.setBankID(BankID);
        request.setAmount(Amount);
        request.setRemark(Remark);
        // The sender is always the current identity; the receiver comes entirely from ToId and
        // ToName.
        request.setFromId(SCAccountManager.GetInstance().GetIdentityID());
        request.setToId(ToId);
        request.setToName(ToName);
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.Transfer(request);
    }


    /**
     * 获取转账短信验证码
     * @param ToId 目标账户Id 需要解密 调用GetToUserInfo
     * @param ToName 目标账户名称 需要解密 调用GetToUserInfo
     * @param Amount 转账金额
     * @param Remark 备注信息
     */
    public static Call<GetTransferSmsCodeResponse> GetTransferSmsCode (String ToId, BigDecimal Amount, String ToName
            , String Remark, String BankID){
        TransferRequest request=new TransferRequest();
        // Carries the same five transfer details as Transfer but no password. TransferBySMS takes
        // those five again plus the SMS code and a bizOrderId.
        request.setBankID(BankID);
        request.setAmount(Amount);
        request.setFromId(SCAccountManager.GetInstance().GetIdentityID());
        request.setToId(ToId);
        request.setToName(ToName);
        request.setRemark(Remark);
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.GetTransferSmsCode(request);
    }

    /**
     * 短信验证码转账
     * @param ToId 目标账户Id 需要解密 调用GetToUserInfo
     * @param ToName 目标账户名称 需要解密 调用GetToUserInfo
     * @param Amount 转账金额
     * @param Remark 备注信息
     * @param SMSCode 短信验证码
     */
    public static Call<SCBaseResponse> TransferBySMS (String ToId, BigDecimal Amount, String ToName
            , String Remark, String BankID,String SMSCode,String bizOrderId){
        TransferBySMSRequest request=new TransferBySMSRequest();
        // Uses its own request type. SMSCode and bizOrderId are copied unchanged, and nothing in
        // this method links them to an earlier GetTransferSmsCode call, so matching them is up to
        // the caller.
        request.setBankID(BankID);
        request.setRemark(Remark);
        request.setSMSCode(SMSCode);
        request.setBizOrderId(bizOrderId);
        request.setAmount(Amount);
        request.setFromId(SCAccountManager.GetInstance().GetIdentityID());
        request.setToId(ToId);
        request.setToName(ToName);
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.TransferBySMS(request);
    }

    /**
     * 获取积分额
     */
    public static Call<MyCreditResponse> MyCredit (){
        // Bare SCBaseRequest with the identity envelope. Both MyCredit overloads call the same
        // endpoint and differ only in CertificateId.
        SCBaseRequest request=new SCBaseRequest();
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.MyCredit(request);
    }
    /**
     * 传入用户证书获取积分额
     */
    public static Call<MyCreditResponse> MyCredit (String IdentityID){
        SCBaseRequest request=new SCBaseRequest();
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        // The only place in this class where a caller value replaces the account's identity id.
        // ClientId, UserID, MemberID and the token still come from the current account, so passing
        // another identity id queries credit under that certificate with this account's token.
        request.setCertificateId(IdentityID);
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());

        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.MyCredit(request);
    }

    /**
     * 查询积分兑换/消费记录
     * @param PageIndex 翻页索引，用于分页读取
     * @param PageSize 每页条数，用于分页读取
     * @param StartDateTime 开始日期
     * @param EndDateTime 结束日期
     * @param SearchType 查询类型 1 充值 2 消费
     */
    public static Call<SearchCreditInOutResponse> SearchCreditInOut (int PageIndex, int PageSize, String StartDateTime,String EndDateTime,Integer SearchType ){
        SearchCreditInOutRequest request=new SearchCreditInOutRequest();
        request.setStartDateTime(StartDateTime);
        request.setEndDateTime(EndDateTime);
        request.setSearchType(SearchType);
        // PageIndex and PageSize are primitive ints here, so they can never be null. SearchType is
        // an Integer and so can arrive null.
        request.setPageIndex(PageIndex);
        request.setPageSize(PageSize);
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.SearchCreditInOut(request);
    }

    /**
     * 消费积分获取短信验证码
     * @param SaleCreditId 销售的商品Id,即二维码信息 需要解密
     * @param ToEnterpriseId 对方企业id 需要解密
     * @param ToEnterpriseName 对方企业姓名 需要解密
     * @param ToEnterpriseNumber 对方企业编号 需要解密
     * @param BankID 消费使用银行 解绑银行时，接口：UnBindBankCard 传入Id
     */
    public static Call<GetBuyCreditSmsCodeResponse> GetBuyCreditSmsCode (String SaleCreditId, String ToEnterpriseId
            , String BankID,String ToEnterpriseNumber,String ToEnterpriseName){
        GetBuyCreditSmsCodeRequest request=new GetBuyCreditSmsCodeRequest();
        // The argument order is SaleCreditId, ToEnterpriseId, BankID, ToEnterpriseNumber,
        // ToEnterpriseName, which differs from the order of the doc's params. All five are
        // strings, so swapping two still compiles.
        request.setSaleCreditId(SaleCreditId);
        request.setToEnterpriseId(ToEnterpriseId);
        request.setBankID(BankID);
        request.setToEnterpriseNumber(ToEnterpriseNumber);
        request.setToEnterpriseName(ToEnterpriseName);
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.GetBuyCreditSmsCode(request);
    }

    /**
     * 消费积分-短信验证码
     * @param SaleCreditId 销售的商品Id,即二维码信息 需要解密
     * @param ToEnterpriseId 对方企业id 需要解密
     * @param ToEnterpriseName 对方企业姓名 需要解密
     * @param ToEnterpriseNumber 对方企业编号 需要解密
     * @param BankID 消费使用银行 解绑银行时，接口：UnBindBankCard 传入Id
     * @param SMSCode 短信验证码
     */
    public static Call<SCBaseResponse> BuyCreditBySMS (String SaleCreditId, String ToEnterpriseId
            , String BankID,String ToEnterpriseNumber,String ToEnterpriseName,String SMSCode,String bizOrderId){
        BuyCreditBySMSRequest request=new BuyCreditBySMSRequest();
        // The five purchase fields come in the same order as in GetBuyCreditSmsCode, followed by
        // the SMS code and bizOrderId. All are copied unchanged.
        request.setSaleCreditId(SaleCreditId);
        request.setToEnterpriseId(ToEnterpriseId);
        request.setBankID(BankID);
        request.setToEnterpriseNumber(ToEnterpriseNumber);
        request.setToEnterpriseName(ToEnterpriseName);
        request.setSMSCode(SMSCode);
        request.setBizOrderId(bizOrderId);
        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.BuyCreditBySMS(request);
    }

    /**
     * 设置企业信息
     * @param CompanyName 企业名称
     * @param BusinessLicense 营业执照
     * @param LegalName 法人姓名
     * @param LegalIds 法人证件号
     * @param LegalPhone 法人手机号
     * @param ParentBankName 银行联行号
     * @param AccountNo 账户号
     * @param Company_NameIamge 营业执照
     * @param Company_BankIamge 银行卡图片
     * @param Legal_FaceImage 法人正面
     * @param Legal_BackImage 法人反面
     * @param RndCode 加密Key SCAccountManager中获取
     * @param AuthorizationCode 短信验证码
     */
    public static Call<SCBaseResponse> SetEnterpriseInfo (String CompanyName,
                                                          String BusinessLicense,
                                                          String LegalName,
                                                          String LegalIds,
                                                          String LegalPhone,
                                                          String ParentBankName,
                                                          String AccountNo,
                                                          String Company_NameIamge,
                                                          String Company_BankIamge,
                                                          String Legal_FaceImage,
                                                          String Legal_BackImage,
                                                          String RndCode,
                                                          String AuthorizationCode){

        SetEnterpriseInfoRequest request=new SetEnterpriseInfoRequest();
        // Thirteen string arguments map one-to-one onto request fields, each set exactly once.
        // Because every one is a String, a caller that swaps two, such as the face and back
        // images, compiles fine and sends the wrong data.
        request.setAccountNo(AccountNo);
        request.setBusinessLicense(BusinessLicense);
        // The image fields take strings rather than files; UploadFile is the only method here that
        // sends file bytes.
        request.setCompany_BankIamge(Company_BankIamge);
        request.setCompanyName(CompanyName);
        request.setCompany_NameIamge(Company_NameIamge);
        request.setLegal_BackImage(Legal_BackImage);
        request.setLegalName(LegalName);
        request.setLegalIds(LegalIds);
        request.setLegalPhone(LegalPhone);
        request.setParentBankName(ParentBankName);
        request.setLegal_FaceImage(Legal_FaceImage);
        request.setRndCode(RndCode);
        // GetSetEnterpriseSMS is the method in this class that requests an SMS code for enterprise
        // info.
        request.setAuthorizationCode(AuthorizationCode);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.SetEnterpriseInfo(request);
    }

    /**
     * 获取企业信息的短信验证码
     * @param Cellphone 法人手机号
     */
    public static Call<GetSetEnterpriseSMSResponse> GetSetEnterpriseSMS (String Cellphone){

        GetSetEnterpriseSMSRequest request=new GetSetEnterpriseSMSRequest();
        // Only the phone number is specific to this call; everything else is the shared envelope.
        request.setCellphone(Cellphone);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.GetSetEnterpriseSMS(request);
    }

    /**
     * 企业收款
     */
    public static Call<EnterpriseReceiveMoneyResponse> EnterpriseReceiveMoney (EnterpriseReceiveMoneyBean data){
        EnterpriseReceiveMoneyRequest request=new EnterpriseReceiveMoneyRequest();
        // The caller-built bean is attached as is. This method adds only the envelope, so every
        // receipt detail must already be set on the bean.
        request.setData(data);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.EnterpriseReceiveMoney(request);
    }

    /**
     * 获取缴费记录
     * @param StartDateTime 开始日期 格式yyyy-MM-dd HH:mm:ss 例如：传入 2016-06-14 00:00:00 则为 2016-06-14 00:00:00至23:59:59
     * @param EndDateTime 结束日期 格式yyyy-MM-dd HH:mm:ss 例如：传入 2016-06-14 00:00:00 则为 2016-06-14 00:00:00至23:59:59
     * @param SearchType 查询类型
     */
    public static Call<SearchPayResponse> SearchPayRequest (String StartDateTime,String EndDateTime,Integer SearchType){
        SearchPayRequest request=new SearchPayRequest();
        request.setStartDateTime(StartDateTime);
        request.setEndDateTime(EndDateTime);
        // Unpaged like SearchPayInOut: only the date range and a boxed SearchType are set, and
        // SearchType may be null.
        request.setSearchType(SearchType);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.SearchPayRequest(request);
    }

    /**
     * 获取转账对象
     * @param ToId 被请求方用户证书
     */
    public static Call<GetToUserInfoResponse> GetToUserInfo (String ToId){
        GetToUserInfoRequest request=new GetToUserInfoRequest();
        // ToId goes out as received. The docs on Transfer and the SMS transfer methods point to
        // this call as the source of the ToId and ToName they need.
        request.setToId(ToId);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.GetToUserInfo(request);
    }

    /**
     * 个人购买企业商品，扫描后支付
     * @param PayInType 支付类型
     * @param SaleCreditId 销售的商品Id,即二维码信息 需要解密
     * @param ToEnterpriseId 对方企业id 需要解密
     * @param ToEnterpriseName 对方企业姓名 需要解密
     * @param ToEnterpriseNumber 对方企业编号 需要解密
     */
    public static Call<PayCreditByScanResponse> PayCreditByScan (Integer PayInType,String SaleCreditId,
                                                                 String ToEnterpriseId,String ToEnterpriseName,String ToEnterpriseNumber){
        PayCreditByScanRequest request=new PayCreditByScanRequest();
        request.setPayInType(PayInType);
        request.setSaleCreditId(SaleCreditId);
        // The argument order here is ToEnterpriseId, ToEnterpriseName, ToEnterpriseNumber, whereas
        // GetBuyCreditSmsCode puts the number before the name. Both scan-pay overloads send this
        // request type to the same endpoint, and this one never touches Remark.
        request.setToEnterpriseId(ToEnterpriseId);
        request.setToEnterpriseName(ToEnterpriseName);
        request.setToEnterpriseNumber(ToEnterpriseNumber);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.PayCreditByScan(request);
    }
    /**
     * 个人购买企业商品，扫描后支付
     * @param PayInType 支付类型
     * @param SaleCreditId 销售的商品Id,即二维码信息 需要解密
     * @param ToEnterpriseId 对方企业id 需要解密
     * @param ToEnterpriseName 对方企业姓名 需要解密
     * @param ToEnterpriseNumber 对方企业编号 需要解密
     * @param remark 备注
     */
    public static Call<PayCreditByScanResponse> PayCreditByScan1 (Integer PayInType,String SaleCreditId,
                                                                 String ToEnterpriseId,String ToEnterpriseName,String ToEnterpriseNumber,String remark){
        PayCreditByScanRequest request=new PayCreditByScanRequest();
        request.setPayInType(PayInType);
        request.setSaleCreditId(SaleCreditId);
        request.setToEnterpriseId(ToEnterpriseId);
        request.setToEnterpriseName(ToEnterpriseName);
        request.setToEnterpriseNumber(ToEnterpriseNumber);
        // Remark is written straight to a public field rather than through a setter. It is the
        // only difference from PayCreditByScan.
        request.Remark=remark;

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.PayCreditByScan(request);
    }

    /**
     * 检测支付状态
     * @param BillNo 订单编号
     */
    public static Call<CheckPayStatusResponse> CheckPayStatus (String BillNo){
        CheckPayStatusRequest request=new CheckPayStatusRequest();
        // Only BillNo is specific to this query. Each call is a single query, so checking again
        // means building a new call, because a Retrofit Call runs only once.
        request.setBillNo(BillNo);

        request.setMemberID(SCAccountManager.GetInstance().GetUserID());
        request.setClientId(SCAccountManager.GetInstance().GetClientID());
        request.setUserID(SCAccountManager.GetInstance().GetUserID());
        request.setCertificateId(SCAccountManager.GetInstance().GetIdentityID());
        request.setDeviceToken(SCAccountManager.GetInstance().GetToken());
        WalletNetInerface net = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(WalletNetInerface.class);
        return net.CheckPayStatus(request);
    }

    /**
     * 上传单个文件
     * @param tFilePath 文件路径
     * @param progressListener 进度监听
     */
    public static Single<SCUploadFileResponse> UploadFile (String tFilePath, final JKUploadProgressListener progressListener){
        // Creating the File does not touch the disk. OkHttp reads the file only when the body is
        // written, so a missing or unreadable path fails when the request is sent, not here.
        File file = new File(tFilePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The wrapper reports bytes written against total length as the body streams out; 512 of
        // 2048 bytes, for example, means a quarter is sent.
        JKRequestBody filebody = new JKRequestBody(requestFile,
                new JKRequestBody.ProgressListener() {
                    @Override
                    public void onRequestProgress(long bytesWritten, long contentLength) {
                        // The listener is optional: when it is null, progress updates are dropped.
                        // The listener is captured once, so the same one receives every update for
                        // this upload.
                        if (progressListener != null) {
                            progressListener.ReceiveProgress(bytesWritten, contentLength);
                        }
                    }
                });
        // The part is sent under the form field name "Key", with the file's last path segment as
        // its filename, so the full local path is not sent.
        MultipartBody.Part body = MultipartBody.Part.createFormData("Key", file.getName(), filebody);
        // Unlike every other method, this one builds SCNetInterface rather than WalletNetInerface,
        // though against the same baseUrl. The returned Single sends the upload only when
        // subscribed.
        SCNetInterface apiService = JKHttpRetrofit.GetRetrofitBuilder().baseUrl(baseUrl).build().create(SCNetInterface.class);
        return apiService.UploadFile(body);
    }

}
