/*
 * Implements a feature whose execute, for the action "Login", sends the request built by
 * SCNetSend.Logout and reports the outcome with toasts. The request runs on an IO thread and its
 * result is observed on the Android main thread, so toasts are shown from the UI thread. The last
 * webview passed in is kept in a static field, and execute returns null at once, before any
 * response arrives.
 */
package com.zenveRex.xttQPYTL.home;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.net.SCNetSend;

import io.dcloud.common.DHInterface.AbsMgr;
import io.dcloud.common.DHInterface.IFeature;
import io.dcloud.common.DHInterface.IWebview;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * Handles the "Login" action from uni; failures are reported through toasts.
 */
public class Login implements IFeature {

	/**
	 * Overwritten on every execute call, whatever the action, so it holds the most recent webview.
	 */
	public static IWebview iWebview;

	@Override
	public String execute(IWebview pWebview, String action, String[] params) {
		iWebview = pWebview;
		// 处理uni传来的action
		if("Login".equals(action)){
			SCNetSend.Logout()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SingleObserver<SCBaseResponse>() {
						@Override
						public void onSubscribe(Disposable d) {
						}

						@Override
						public void onSuccess(SCBaseResponse value) {
							if (value.getSucceed()) {
								// Reads params[0], so a successful response needs params to hold
								// at least one element.
								String callback = params[0];
							} else {
								JKToast.Show(value.getMessage(), 1);
							}
						}

						@Override
						public void onError(Throwable e) {
							if (e instanceof HttpException) {
								// 网络异常
								JKToast.Show("网络异常", 1);

							} else if (e instanceof UnknownHostException) {
								// 网络异常
								JKToast.Show("网络异常", 1);
							} else if (e instanceof CancellationException) {
								// A cancelled request is ignored and shows no toast.
								return;
							} else {//其它异常
								// 数据异常
								JKToast.Show("数据异常", 1);
							}
						}
					});
		}
		return null;
	}

	@Override
	public void init(AbsMgr obj, String str) {

	}

	@Override
	public void dispose(String obj) {
	}

}
