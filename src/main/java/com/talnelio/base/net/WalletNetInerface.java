package com.talnelio.base.net;

import com.talnelio.base.data.bean.BankBean;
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
import com.talnelio.base.data.response.SearchCreditInOutResponse;
import com.talnelio.base.data.response.SearchPayInOutResponse;
import com.talnelio.base.data.response.SearchPayResponse;
import com.talnelio.base.v.bean.GetTransferSmsCodeResponse;
import com.talnelio.base.v.bean.TransferBySMSRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 钱包相关网络请求
 *
 */

public interface WalletNetInerface {


    /**
     * 我的钱包
     * @param param
     * @return
     */
    @POST("MyWallet")
    Call<MyWalletResponse> MyWallet(@Body MyWalletRequest param);

    /**
     * 设置支付密码
     * @param param
     * @return
     */
    @POST("SetPayPwd")
    Call<BaseNetResponse<String>> SetPayPwd(@Body SCBaseRequest param);

    /**
     * 申请取现
     * @param param
     * @return
     */
    @POST("WithdrawApply")
    Call<SCBaseResponse> WithdrawApply(@Body WithdrawApplyRequest param);
    /**
     * 查询交易明细
     * @param param
     * @return
     */
    @POST("SearchPayRequest")
    Call<SearchPayResponse> SearchPayRequest(@Body SearchPayRequest param);

    /**
     * 转账
     * @param param
     * @return
     */
    @POST("Transfer")
    Call<BaseNetResponse<String>> Transfer(@Body TransferRequest param);

    /**
     * 申请绑定银行卡 获取短信验证码
     * @param param
     * @return
     */
    @POST("ApplyBindBankCard")
    Call<BaseNetResponse<BankBean>> ApplyBindBankCard(@Body BindBankCardRequest param);

    /**
     * 绑定银行卡 进行短信验证
     * @param param
     * @return
     */
    @POST("BindBankCard")
    Call<BaseNetResponse<BankBean>> BindBankCard(@Body BindBankCardRequest param);
    /**
     * 解除绑定银行卡
     * @param param
     * @return
     */
    @POST("UnBindBankCard")
    Call<SCBaseResponse> UnBindBankCard(@Body BindBankCardRequest param);

    /**
     * 申请充值
     * @param param
     * @return
     */
    @POST("DepositApply")
    Call<SCBaseResponse> DepositApply(@Body DepositApplyRequest param);

    /**
     * 企业己方订单收款
     * @param param
     * @return
     */
    @POST("EnterpriseReceiveMoney")
    Call<EnterpriseReceiveMoneyResponse> EnterpriseReceiveMoney(@Body EnterpriseReceiveMoneyRequest param);

    /**
     * 签定合同
     * @param param
     * @return
     */
    @POST("SignContract")
    Call<BaseNetResponse<String>> SignContract(@Body SCBaseRequest param);


    /**
     * 查询收支明细
     * @param param
     * @return
     */
    @POST("SearchPayInOut")
    Call<SearchPayInOutResponse> SearchPayInOut(@Body SearchPayInOutRequest param);

    /**
     * 查询额度收支明细
     * @param param
     * @return
     */
    @POST("SearchCreditInOut")
    Call<SearchCreditInOutResponse> SearchCreditInOut(@Body SearchCreditInOutRequest param);
    /**
     * 查询我的额度
     * @param param
     * @return
     */
    @POST("MyCredit")
    Call<MyCreditResponse> MyCredit(@Body SCBaseRequest param);

    /**
     * 透过扫描支付额度
     * @param param
     * @return
     */
    @POST("PayCreditByScan")
    Call<PayCreditByScanResponse> PayCreditByScan(@Body PayCreditByScanRequest param);

    /**
     * 透过短信购买额度
     * @param param
     * @return
     */
    @POST("BuyCreditBySMS")
    Call<SCBaseResponse> BuyCreditBySMS(@Body BuyCreditBySMSRequest param);


    /**
     * 获取共同短信验证码
     *
     * @param param
     * @return
     */
    @POST("SendVerificationCode")
    Call<SCBaseResponse> SendVerificationCode(@Body SendVerificationCodeRequest param);

    /**
     * 绑定手机
     *
     * @param param
     * @return
     */
    @POST("BindPhone")
    Call<SCBaseResponse> BindPhone(@Body BindPhoneRequest param);


    /**
     * 解绑手机
     *
     * @param param
     * @return
     */
    @POST("UnBindPhone")
    Call<SCBaseResponse> UnBindPhone(@Body BindPhoneRequest param);

    /**
     * 检测支付状态
     *
     * @param param
     * @return
     */
    @POST("CheckPayStatus")
    Call<CheckPayStatusResponse> CheckPayStatus(@Body CheckPayStatusRequest param);

    /**
     * 设置企业信息（认证）
     *
     * @param param
     * @return
     */
    @POST("SetEnterpriseInfo")
    Call<SCBaseResponse> SetEnterpriseInfo(@Body SetEnterpriseInfoRequest param);

    /**
     * 透过手机号查询对方用户信息
     *
     * @param param
     * @return
     */
    @POST("GetToUserInfo")
    Call<GetToUserInfoResponse> GetToUserInfo(@Body GetToUserInfoRequest param);

    /**
     * 获取企业认证（设置企业信息）短信验证码
     *
     * @param param
     * @return
     */
    @POST("GetSetEnterpriseSMS")
    Call<GetSetEnterpriseSMSResponse> GetSetEnterpriseSMS(@Body GetSetEnterpriseSMSRequest param);

    /**
     * 设置用户实名信息
     *
     * @param param
     * @return
     */
    @POST("SetRealName")
    Call<SCBaseResponse> SetRealName(@Body SetRealNameRequest param);
    /**
     * 企业转账
     * 步骤1-获取短信验证码
     *
     * @param param
     * @return
     */
    @POST("GetTransferSmsCode")
    Call<GetTransferSmsCodeResponse> GetTransferSmsCode(@Body TransferRequest param);

    /**
     * 企业转账
     * 步骤2-短信转账
     *
     * @param param
     * @return
     */
    @POST("TransferBySMS")
    Call<SCBaseResponse> TransferBySMS(@Body TransferBySMSRequest param);
    /**
     * 获取额度购买短信验证码
     *
     * @param param
     * @return
     */
    @POST("GetBuyCreditSmsCode")
    Call<GetBuyCreditSmsCodeResponse> GetBuyCreditSmsCode(@Body GetBuyCreditSmsCodeRequest param);
    /**
     * 获取资金池密码短信验证码
     *
     * @param param
     * @return
     */
    @POST("GetXTTPayPwdSMS")
    Call<SCRequestCodeResponse> GetXTTPayPwdSMS(@Body WalletGetXTTPayPwdSMSRequest param);

    /**
     * 设置资金池密码
     *
     * @param param
     * @return
     */
    @POST("SetXTTPayPwd")
    Call<SCBaseResponse> SetXTTPayPwd(@Body WalletSetXTTPayPwdRequest param);

}
