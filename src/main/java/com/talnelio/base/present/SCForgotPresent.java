/*
 * Drives a reset-password screen. It moves form fields between a view and a model, asks the server
 * to send a verification code, and submits the new password together with that code. RequsetCode
 * stores the server's random code in the model on success, and Forgot later sends that stored
 * value alongside the code the user typed, so a successful code request is expected before
 * submitting. Both network calls run on the IO scheduler, deliver results on the Android main
 * thread, and keep the screen locked between LockScreen and UnlockScreen.
 */
package com.talnelio.base.present;

import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.model.SCForgotModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCResetCodeResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IForgotView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCForgotPresent {

    //region [ 参数 ]
    /**
     * 接口
     */
    private IForgotView mView;
    /**
     * model
     */
    private SCForgotModel mModel;
    //endregion

    //region [ 初始化 ]

    /**
     * 构造函数
     */
    public SCForgotPresent(IForgotView view) {
        mView = view;
        mModel = new SCForgotModel();
    }
    //endregion

    //region [ 加载Model ]

    /**
     * 加载Model
     */
    public void LoadModel(SCForgotModel model) {
        // Replaces the model outright, then pushes its four text fields into the view so the form
        // shows the restored state; the random code is not shown and stays only in the model.
        mModel = model;

        mView.SetAccount(mModel.getAccount());
        mView.SetPassword(mModel.getPassword());
        mView.SetConfirmPassword(mModel.getConfirmPassword());
        mView.SetCode(mModel.getCode());
    }

    /**
     * 获取Model
     *
     * @return model
     */
    public SCForgotModel SaveModel() {
        // Copies the current view contents back into the same model instance before returning it,
        // so the random code from an earlier code request survives the save.
        mModel.setAccount(mView.GetAccount());
        mModel.setPassword(mView.GetPassword());
        mModel.setConfirmPassword(mView.GetConfirmPassword());
        mModel.setCode(mView.GetCode());

        return mModel;
    }
    //endregion

    //region [ 忘记密码 ]

    /**
     * 忘记密码
     */
    public void Forgot() {
        // Checks run in a fixed order, and the first failure shows a toast and returns before any
        // request: empty phone number, empty password, passwords not matching, empty code. For
        // example, password "a1" with confirmation "a2" stops at the mismatch even if the code
        // field is also empty.
        if (mView.GetAccount().length() == 0) {
            JKToast.Show("手机号不能为空", 1);
            return;
        }

        if (mView.GetPassword().length() == 0) {
            JKToast.Show("密码不能为空", 1);
            return;
        }

        if (!mView.GetPassword().equals(mView.GetConfirmPassword())) {
            JKToast.Show("两次密码输入不一致", 1);
            return;
        }

        if (mView.GetCode().length() == 0) {
            JKToast.Show("验证码不能为空", 1);
            return;
        }

        // The password is sent as a lowercased MD5_32 digest rather than as typed; the
        // confirmation field is only compared, never sent.
        String strPass = JKEncryption.MD5_32(mView.GetPassword()).toLowerCase();
        mView.LockScreen("正在找回密码...");
        // The random code comes from the model, not the view, and holds whatever RequsetCode last
        // stored or LoadModel restored.
        SCNetSend.ResetPassword(mView.GetAccount(), strPass, mModel.getRndCode(), mView.GetCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse scbrBaseResponse) {
                        // A reply with getSucceed false is a server-side rejection, shown with the
                        // server's own message; the screen is unlocked in both cases.
                        if (scbrBaseResponse.getSucceed()) {
                            mView.ResetSuccess();
                        } else {
                            JKToast.Show(scbrBaseResponse.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlocking comes before classifying the error, so the screen is released
                        // even when nothing is shown. HTTP status failures and unresolved hosts
                        // both report a network error, a cancellation stays silent, and anything
                        // else reports a data error.
                        mView.UnlockScreen();

                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }
    //endregion

    //region [ 请求验证码 ]

    /**
     * 请求验证码
     */
    public void RequsetCode() {
        // Only the phone number is required to request a code; no other field is checked.
        if (mView.GetAccount().length() == 0) {
            JKToast.Show("手机号不能为空", 1);
            return;
        }

        mView.LockScreen("正在获取...");
        SCNetSend.ResetCode(mView.GetAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCResetCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCResetCodeResponse scRequestCodeResponse) {
                        if (scRequestCodeResponse.getSucceed()) {
                            JKToast.Show("发送成功！", 0);
                            // Storing the random code here gives the later Forgot call its token;
                            // a failed reply leaves the previous value in place.
                            mModel.setRndCode(scRequestCodeResponse.getRndCode());
                        } else {
                            JKToast.Show(scRequestCodeResponse.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();

                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }
    //endregion
}
