/*
 * Loads the province list from the network into a model, shows it in a view, and tracks which row
 * is selected. LoadData locks the screen, fetches on the io scheduler and handles the reply on the
 * Android main thread. On a successful reply it refills the model's list in place, marks the row
 * matching a given ID and refreshes the view. LoadModel and SaveModel hand the same model object
 * in and out so a caller can store and restore it.
 */
package com.talnelio.base.present;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCProvinceBean;
import com.talnelio.base.data.model.SCSelectProvinceModel;
import com.talnelio.base.data.response.SCGetProvincesResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.ISelectProvinceView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class  SCSelectProvincePresent {
    private ISelectProvinceView mView;
    private SCSelectProvinceModel mModel;

    public SCSelectProvincePresent(ISelectProvinceView a_view) {
        mView = a_view;
        mModel = new SCSelectProvinceModel();
    }

    public void LoadModel(SCSelectProvinceModel a_model) {
        mModel = a_model;
        mView.UpdateList();
    }

    public SCSelectProvinceModel SaveModel(){
        return mModel;
    }

    public ArrayList<SCProvinceBean> GetAdapterData(){
        return mModel.getProvinces();
    }

    /**
     * nCurrentProvinceID may be null, and then no row is marked. Otherwise each row whose ID
     * equals it gets UpdateSelect. The IDs are compared by intValue, so two distinct Integer
     * objects holding the same value still match.
     */
    public void LoadData(final Integer nCurrentProvinceID) {
        mView.LockScreen("正在加载...");
        SCNetSend.GetProvinces().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetProvincesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCGetProvincesResponse scprResponse) {
                        if (scprResponse.getSucceed()) {
                            // The list is cleared and refilled in place rather than replaced, so a
                            // reference returned earlier by GetAdapterData sees the new provinces.
                            mModel.getProvinces().clear();
                            mModel.getProvinces().addAll(scprResponse.getProvinces());
                            if (nCurrentProvinceID != null) {
                                for (int i = 0; i < mModel.getProvinces().size(); i++) {
                                    if (mModel.getProvinces().get(i).getProvinceID().intValue() == nCurrentProvinceID.intValue()) {
                                        mView.UpdateSelect(i);
                                    }
                                }
                            }
                            mView.UpdateList();
                        } else {
                            JKToast.Show(scprResponse.getMessage(), 1);
                        }
                        // Runs on both the succeeded and the failed-reply branches; onError
                        // instead unlocks first and then chooses a toast.
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        // HTTP and unknown-host failures share one message, any other error gets a
                        // second one, and a CancellationException shows nothing.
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
     * UpdateSelect is called once per row whose province ID equals the chosen one, or not at all
     * if none matches. The bean itself is always passed to SelectProvince afterwards, even when it
     * is not in the list.
     */
    public void SelectItem(SCProvinceBean a_scpbData) {
        for (int i = 0; i < mModel.getProvinces().size(); i++) {
            if (mModel.getProvinces().get(i).getProvinceID().intValue() == a_scpbData.getProvinceID().intValue()) {
                mView.UpdateSelect(i);
            }
        }
        mView.SelectProvince(a_scpbData);
    }
}
