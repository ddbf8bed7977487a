/*
 * Presents a city's districts for the user to choose one. LoadData shows the city name, locks the
 * view, fetches that city's districts on an IO thread and handles the reply on the Android main
 * thread, refilling the model's list and preselecting a known district. The model holds the
 * district list that GetAdapterData hands to the view's list, plus the chosen district. SelectItem
 * and LoadData set that choice, and Submit passes it to the view. LoadModel and SaveModel move the
 * model in and out together with the shown city name.
 */
package com.talnelio.base.present;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCCityBean;
import com.talnelio.base.data.bean.SCDistrictBean;
import com.talnelio.base.data.model.SCSelectDistrictModel;
import com.talnelio.base.data.response.SCGetDistrictsResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.ISelectDistrictView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCSelectDistrictPresent {
    private ISelectDistrictView mView;
    private SCSelectDistrictModel mModel;

    public SCSelectDistrictPresent(ISelectDistrictView cView) {
        mView = cView;

        mModel = new SCSelectDistrictModel();
    }

    /**
     * Replaces the whole model, then redraws the city name and list from it.
     */
    public void LoadModel(SCSelectDistrictModel scsdmModel) {
        mModel = scsdmModel;

        mView.SetCity(mModel.getCity());

        mView.UpdateList();
    }

    /**
     * Copies the city text currently shown back into the model before returning it, so a later
     * LoadModel restores the same name.
     */
    public SCSelectDistrictModel SaveModel() {
        mModel.setCity(mView.GetCity());

        return mModel;
    }

    /**
     * Hands out whatever getDistricts returns; LoadData refills through the same getter and then
     * calls UpdateList.
     */
    public ArrayList<SCDistrictBean> GetAdapterData() {
        return mModel.getDistricts();
    }

    /**
     * nCurrentDistrict may be null, which skips preselection.
     */
    public void LoadData(SCCityBean sccbData, final Integer nCurrentDistrict) {
        mView.SetCity(sccbData.getCityName());

        // The lock is released only in onSuccess or onError.
        mView.LockScreen("正在加载...");

        SCNetSend.GetDistricts(sccbData.getCityID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetDistrictsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetDistrictsResponse scprResponse) {
                        if (scprResponse.getSucceed()) {
                            // Clearing before addAll makes each load replace the list rather than
                            // append to it.
                            mModel.getDistricts().clear();
                            mModel.getDistricts().addAll(scprResponse.getDistricts());

                            if (nCurrentDistrict != null) {
                                // The loop does not stop at a match, so with duplicate IDs the
                                // last wins: IDs [3,5,5] and current 5 call UpdateSelect(1), then
                                // UpdateSelect(2), and the model keeps index 2.
                                for (int i = 0; i < mModel.getDistricts().size(); i++) {
                                    if (mModel.getDistricts().get(i).getDistrictID().intValue() == nCurrentDistrict.intValue()) {
                                        mView.UpdateSelect(i);

                                        mModel.setSelectData(mModel.getDistricts().get(i));
                                    }
                                }
                            }

                            mView.UpdateList();
                        } else {
                            JKToast.Show(scprResponse.getMessage(), 1);
                        }
                        // Runs on both the success and refused branches.
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        // HTTP and unknown-host failures share one message, cancellation shows
                        // nothing, and any other error gets a separate message.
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

    /**
     * Matches by ID value, not by object, so a bean with an equal ID selects the list's own entry;
     * with no match the previous selection is kept.
     */
    public void SelectItem(SCDistrictBean Data) {
        for (int i = 0; i < mModel.getDistricts().size(); i++) {
            if (mModel.getDistricts().get(i).getDistrictID().intValue() == Data.getDistrictID().intValue()) {
                mView.UpdateSelect(i);

                mModel.setSelectData(mModel.getDistricts().get(i));
            }
        }
    }

    /**
     * Submits the last choice stored by SelectItem or LoadData.
     */
    public void Submit() {
        mView.SubmitDistrict(mModel.getSelectData());
    }
}
