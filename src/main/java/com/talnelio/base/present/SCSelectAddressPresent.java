/*
 * Relays map camera moves and the loading animation to an ISelectAddressView and keeps route,
 * street and coordinates in a SCSelectAddressModel. SaveModel and LoadModel copy route and street
 * between view and model, while the coordinates are only read from the model when Submit runs.
 */
package com.talnelio.base.present;

import com.talnelio.base.data.model.SCSelectAddressModel;
import com.talnelio.base.view.ui.ISelectAddressView;

public class SCSelectAddressPresent {
    //<editor-fold desc="变量">
    private ISelectAddressView mView;
    //定义Model
    private SCSelectAddressModel mModel;
    //</editor-fold>

    //<editor-fold desc="重写Present">

    public SCSelectAddressModel getmModel() {
        // Returns the live model, so a caller can read or change its coordinates before Submit
        // reads them.
        return mModel;
    }

    /**
     * 函数功能：构造函数，替代构造函数初始化
     *
     * @param view：使用该Present的view层
     */
    public SCSelectAddressPresent(ISelectAddressView view) {
        mView = view;
        mModel = new SCSelectAddressModel();
    }

    /**
     * 函数功能：初始化model，当view被打断时，调用该函数重新加载模型内容
     *
     * @param model：需要加载的model类
     */
    public void LoadModel(SCSelectAddressModel model) {
        //初始化数据
        mModel = model;

        //初始化界面
        mView.SetRoute(mModel.getRoute());
        mView.SetStreet(mModel.getStreet());
    }

    /**
     * 函数功能：保存数据，当view可能会被打断时，调用该函数保存数据
     *
     * @return 数据模型内容
     */
    public SCSelectAddressModel SaveModel() {
        // Only route and street are copied back from the view; the coordinates already live in the
        // model.
        mModel.setRoute(mView.GetRoute());
        mModel.setStreet(mView.GetStreet());

        return mModel;
    }
    //</editor-fold>

    //<editor-fold desc="公开函数">

    /**
     * 函数功能：移动地图到指定位置
     */
    public void MoveCamera(double dLongitude,double dLatitude,int nZoom){
        mView.MoveCamera(dLongitude,dLatitude,nZoom);
    }

    /**
     * 函数功能：移动地图到指定位置
     */
    public void MoveCamera(double dLongitude,double dLatitude){
        mView.MoveCamera(dLongitude,dLatitude);
    }

    /**
     * 函数功能：移动地图到指定位置
     */
    public void MoveCamera(int nZoom){
        mView.MoveCamera(nZoom);
    }

    /**
     * 函数功能：激活加载动画
     */
    public void StartLoading(){
        mView.ChangeLoading();
    }

    /**
     * 函数功能：提交地址
     */
    public void Submit(){
        // The street comes from the view's current text, while longitude and latitude come from
        // the model.
        mView.SelectAddress(
                mView.GetStreet(),
                mModel.getLongitude(),
                mModel.getLatitude()
                );
    }
    //</editor-fold>
}
