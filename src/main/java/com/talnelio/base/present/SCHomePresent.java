/*
 * Pairs a home-screen view with its model and only lets callers swap that model in and out through
 * LoadModel and SaveModel.
 */
package com.talnelio.base.present;

import com.talnelio.base.data.model.SCHomeModel;
import com.talnelio.base.view.ui.IHomeView;

//主页
public class SCHomePresent {
    private SCHomeModel mModel;
    private IHomeView mView;
    public SCHomePresent(IHomeView mView){
        this.mView = mView;
        mModel = new SCHomeModel();
    }
    public void LoadModel(SCHomeModel _Model){
        mModel = _Model;
    }
    public SCHomeModel SaveModel(){
        return mModel;
    }
}
