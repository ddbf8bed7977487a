/*
 * Backs a registration screen: it checks the phone number, password, confirmation and verification
 * code typed into an IRegisterView and sends them to the server. Register sends the random code
 * that the last successful RequsetCode stored in the SCRegisterModel, together with the code the
 * user typed. LoadModel and SaveModel copy the form fields between view and model so they survive
 * an interruption of the view. Network calls run on the io scheduler, their results are handled on
 * the Android main thread, and each locks the screen until it finishes.
 */
package com.talnelio.base.present;

import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.model.SCRegisterModel;
import com.talnelio.base.data.response.SCRegisterResponse;
import com.talnelio.base.data.response.SCRequestCodeResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IRegisterView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCRegisterPresent {
    //<editor-fold desc="变量">

    //定义View
    private IRegisterView mView;
    //定义Model
    private SCRegisterModel mModel;

    //</editor-fold>

    //<editor-fold desc="重写Present">

    /**
     * 函数功能：构造函数，替代构造函数初始化
     *
     * @param view：使用该Present的view层
     */
    public SCRegisterPresent(IRegisterView view) {
        mView = view;
        // A fresh model is created so SaveModel and Register have a model before any LoadModel
        // call.
        mModel = new SCRegisterModel();
    }

    /**
     * 函数功能：初始化model，当view被打断时，调用该函数重新加载模型内容
     *
     * @param model：需要加载的model类
     */
    public void LoadModel(SCRegisterModel model) {
        //初始化数据
        mModel = model;

        //初始化界面
        mView.SetAccount(mModel.getAccount());
        // Each saved form field is written back into the view; the random code is not shown and
        // stays only in the model.
        mView.SetPassword(mModel.getPassword());
        mView.SetConfirmPassword(mModel.getConfirmPassword());
        mView.SetCode(mModel.getCode());
        mView.SetServiceAgreementStatus(mModel.isSelectServiceAgreement());
    }

    /**
     * 函数功能：保存数据，当view可能会被打断时，调用该函数保存数据
     *
     * @return 数据模型内容
     */
    public SCRegisterModel SaveModel() {
        //提取数据
        mModel.setAccount(mView.GetAccount());
        // The current form values are read from the view into the model before it is returned,
        // while the stored random code is left as it was.
        mModel.setPassword(mView.GetPassword());
        mModel.setConfirmPassword(mView.GetConfirmPassword());
        mModel.setCode(mView.GetCode());
        mModel.setSelectServiceAgreement(mView.GetServiceAgreementStatus());

        return mModel;
    }
    //</editor-fold>

    //<editor-fold desc="公开函数">

    /**
     * 函数功能：处理注册函数，内部完成相关判断功能
     */
    public void Register(){
        //检测手机号是否正确输入
        if (mView.GetAccount().length() == 0){
            // Checks run in the order phone, password, matching confirmation, code; the first
            // failure shows its message and stops before any screen lock or request.
            JKToast.Show("手机号不能为空",1);
            return;
        }

        //检测密码是否正确输入
        if (mView.GetPassword().length() == 0){
            JKToast.Show("密码不能为空",1);
            return;
        }

        // The comparison is exact, so a confirmation that differs only in case or spacing is
        // rejected.
        if (!mView.GetPassword().equals(mView.GetConfirmPassword())){
            JKToast.Show("两次密码输入不一致",1);
            return;
        }

        //检测验证码是否正确输入
        if (mView.GetCode().length() == 0){
            JKToast.Show("验证码不能为空",1);
            return;
        }

        // The password is sent as its lowercased MD5 digest from JKEncryption.MD5_32 rather than
        // as typed.
        String strPassword = JKEncryption.MD5_32(mView.GetPassword()).toLowerCase();

        //提交注册
        mView.LockScreen("正在注册...");

        // Account and code are read again from the view at send time, while the random code comes
        // from the model as recorded by RequsetCode.
        SCNetSend.Register(mView.GetAccount(),
                strPassword,
                mModel.getRndCode(),
                mView.GetCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCRegisterResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCRegisterResponse scRegisetResponse) {
                        if (scRegisetResponse.getSucceed()){
                            //注册成功
                            JKToast.Show("注册成功",1);
                            // On success the view is told through RegisterSuccess; a failed reply
                            // only shows the server message.
                            mView.RegisterSuccess();
                        }else{
                            //注册失败
                            JKToast.Show(scRegisetResponse.getMessage(),1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP and unknown-host errors show a network message, cancellation shows
                        // none, and any other error shows a data error message.
                        mView.UnlockScreen();

                        if (e instanceof HttpException){
                            JKToast.Show("网络异常", 1);
                        }else if (e instanceof UnknownHostException){
                            JKToast.Show("网络异常", 1);
                        }else if (e instanceof CancellationException) {
                            //取消异步操作异常
                        }else{
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * 函数功能：请求验证码
     */
    public void RequsetCode(){
        // A verification code can only be requested once a phone number has been entered;
        // otherwise a toast is shown and nothing is sent.
        if (mView.GetAccount().length() == 0){
            JKToast.Show("手机号不能为空",1);
            return;
        }

        //发起验证码请求
        mView.LockScreen("正在获取...");
        SCNetSend.RequestCode(mView.GetAccount()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCRequestCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCRequestCodeResponse scRequestCodeResponse) {
                        // The random code from a successful reply is kept in the model for
                        // Register to send; a failed reply leaves the previous value in place.
                        if (scRequestCodeResponse.getSucceed()){
                            JKToast.Show("发送成功！", 0);
                            //记录生成的随机数
                            mModel.setRndCode(scRequestCodeResponse.getRndCode());
                        }else{
                            JKToast.Show(scRequestCodeResponse.getMessage(),1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();

                        if (e instanceof HttpException){
                            JKToast.Show("网络异常", 1);
                        }else if (e instanceof UnknownHostException){
                            JKToast.Show("网络异常", 1);
                        }else if (e instanceof CancellationException) {
                            //取消异步操作异常
                        }else{
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }
    //</editor-fold>
}
