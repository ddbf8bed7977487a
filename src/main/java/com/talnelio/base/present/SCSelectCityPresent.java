/*
 * Runs a city picker for one province. LoadData fetches that province's cities into the
 * SCSelectCityModel, tells the ISelectCityView which row holds the current city and refreshes the
 * list, and SelectItem marks and reports the user's choice. The view reads the same city list
 * through GetAdapterData, so it changes whenever a load succeeds. Only the province name is saved
 * from the view; LoadModel redraws from the restored model's city list without requesting it
 * again.
 */
package com.talnelio.base.present;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCCityBean;
import com.talnelio.base.data.bean.SCProvinceBean;
import com.talnelio.base.data.model.SCSelectCityModel;
import com.talnelio.base.data.response.SCGetCitysResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.ISelectCityView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCSelectCityPresent {
    //<editor-fold desc="变量">

    //声明View
    private ISelectCityView mView;
    //声明Model
    private SCSelectCityModel mModel;

    //</editor-fold>

    //<editor-fold desc="重写Present">

    /**
     * 函数功能：构造函数，替代构造函数初始化
     *
     * @param view：使用该Present的view层
     */
    public SCSelectCityPresent(ISelectCityView view) {
        mView = view;
        mModel = new SCSelectCityModel();
    }

    /**
     * 函数功能：初始化model，当view被打断时，调用该函数重新加载模型内容
     *
     * @param model：需要加载的model类
     */
    public void LoadModel(SCSelectCityModel model) {
        //初始化数据
        mModel = model;

        //初始化界面
        mView.SetProvince(model.getProvince());
        // No request is made here; the list shown is whatever cities the restored model holds.
        mView.UpdateList();
    }

    /**
     * 函数功能：保存数据，当view可能会被打断时，调用该函数保存数据
     *
     * @return 数据模型内容
     */
    public SCSelectCityModel SaveModel() {
        //提取数据
        mModel.setProvince(mView.GetProvince());

        return mModel;
    }
    //</editor-fold>

    //<editor-fold desc="公开函数">

    /**
     * 函数功能：获取适配器数据
     *
     * @return 服务器返回的城市列表
     */
    public ArrayList<SCCityBean> GetAdapterData(){
        // Returns the model's own list, which LoadData clears and refills, so callers holding it
        // see the new cities after UpdateList.
        return mModel.getCitys();
    }

    /**
     * 函数功能：加载指定省的城市
     *
     * @param scpbData：指定省
     * @param nCurrentCityID：如果要初始化当前城市，则传入，否则传null
     */
    public void LoadData(SCProvinceBean scpbData, final Integer nCurrentCityID){
        // The province name is shown before the request, so it appears even if loading its cities
        // fails.
        mView.SetProvince(scpbData.getProvinceName());

        //加载指定省的城市
        mView.LockScreen("正在加载...");
        SCNetSend.GetCitys(scpbData.getProvinceID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetCitysResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetCitysResponse scprResponse) {
                        if (scprResponse.getSucceed()){
                            //请求成功
                            mModel.getCitys().clear();
                            // The old cities are replaced only after a successful reply, so a
                            // failed request leaves the previous list in place.
                            mModel.getCitys().addAll(scprResponse.getCitys());

                            // A null id skips preselection; otherwise each city whose id matches
                            // goes to UpdateSelect, and since the loop does not stop, a repeated
                            // id ends with the last match selected.
                            if (nCurrentCityID != null){
                                //初始化当前选择
                                for (int i = 0;i < mModel.getCitys().size();i++){
                                    // Values are compared through intValue because == on two
                                    // Integer objects compares references, not numbers.
                                    if (mModel.getCitys().get(i).getCityID().intValue() == nCurrentCityID.intValue()){
                                        mView.UpdateSelect(i);
                                    }
                                }
                            }

                            mView.UpdateList();
                        }else{
                            //请求失败
                            JKToast.Show(scprResponse.getMessage(),1);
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

    /**
     * 函数功能：选择城市
     *
     * @param sccbData：城市数据
     */
    public void SelectItem(SCCityBean sccbData){
        for (int i = 0;i < mModel.getCitys().size();i++){
           // Same by-value id match as in LoadData: the chosen city's list index is marked, and if
           // no city matches, nothing is marked but SelectCity still receives the bean.
           if (mModel.getCitys().get(i).getCityID().intValue() == sccbData.getCityID().intValue()) {
               mView.UpdateSelect(i);
           }
        }

        mView.SelectCity(sccbData);
    }
    //</editor-fold>
}
