/*
 * Fetches the identities available for a target ID, shows them in a view, and keeps a single
 * selected index in a model. Init loads the list on the io scheduler and handles the reply on the
 * main thread, where it replaces the model list in place and selects index 0. SelectIdentity keeps
 * the model and view in step, and Submit hands the selected bean to the view. LoadModel restores a
 * saved model by pushing both its list and its selection to the view.
 */
package com.talnelio.base.present;

import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCEnterpriseBean;
import com.talnelio.base.data.model.SCSelectTargetIdentityModel;
import com.talnelio.base.data.response.SCGetTargetIdentityResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.ISelectTargetIdentityView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCSelectTargetIdentityPresent {
    private ISelectTargetIdentityView mView;
    private SCSelectTargetIdentityModel mModel;

    public SCSelectTargetIdentityPresent(ISelectTargetIdentityView a_view) {
        mView = a_view;
        mModel = new SCSelectTargetIdentityModel();
    }

    public void LoadModel(SCSelectTargetIdentityModel a_model) {
        mModel = a_model;
        mView.SetList(a_model.getList());
        mView.UpdateSelect(a_model.getSelect());
    }

    public SCSelectTargetIdentityModel SaveModel(){
        return mModel;
    }

    public ArrayList<SCEnterpriseBean> GetList(){
        return mModel.getList();
    }

    /**
     * The screen stays locked from the request until onSuccess or onError runs, and each of them
     * unlocks it.
     */
    public void Init(String a_sTargetID) {
        mView.LockScreen("正在获取身份信息...");
        SCNetSend.GetTargetIdentity(a_sTargetID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetTargetIdentityResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCGetTargetIdentityResponse scgirResponse) {
                        if (scgirResponse.getSucceed()) {
                            mModel.getList().clear();
                            // A null result becomes an empty list, so addAll never receives null.
                            // A failed reply skips this block and leaves the old list and
                            // selection untouched.
                            mModel.getList().addAll(Optional.fromNullable(scgirResponse.getResult())
                                    .or(new ArrayList<SCEnterpriseBean>()));
                           // Index 0 is selected even when the list came back empty. Submit then
                           // finds 0 >= size 0 and returns without calling the view.
                           SelectIdentity(0);
                        } else {
                            JKToast.Show(scgirResponse.getMessage(), 1);
                        }
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        // HTTP and unknown-host failures share one toast, cancellation is silent,
                        // and anything else gets a second toast.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (!(e instanceof CancellationException)) {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * The index is not range-checked here, so any value is stored and shown as is. Only Submit
     * filters out indexes outside the list.
     */
    public void SelectIdentity(int a_nIndex) {
        mModel.setSelect(a_nIndex);
        mView.UpdateSelect(a_nIndex);
    }

    /**
     * Submit reads the element at the stored index, and does nothing when the list is empty or
     * the selection is outside its bounds.
     */
    public void Submit() {
        if (mModel.getSelect() < 0 || mModel.getSelect() >= mModel.getList().size()) {
            return;
        }
        mView.SelectIdentity(mModel.getList().get(mModel.getSelect()));
    }
}
