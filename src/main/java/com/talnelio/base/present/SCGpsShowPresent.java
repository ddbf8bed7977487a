package com.talnelio.base.present;

import android.content.Context;

import com.talnelio.base.data.model.SCGpsShowModel;
import com.talnelio.base.view.ui.IGpsShowView;

/**
 * Presenter for the map screen. It forwards camera and loading requests to the view and keeps
 * route and street in the model.
 */
public class SCGpsShowPresent {
    //region [ 参数 ]
    /**
     * 接口
     */
    private IGpsShowView mView;
    /**
     * model
     */
    private SCGpsShowModel mModel;
    //endregion

    //region [ 初始化 ]

    /**
     * 构造函数
     */
    public SCGpsShowPresent(IGpsShowView view) {
        mView = view;
        mModel = new SCGpsShowModel();
    }
    //endregion

    //region [ 加载Model ]

    /**
     * 加载Model
     */
    public void LoadModel(SCGpsShowModel model) {
        mModel = model;

        // This replaces the held model and shows its route and street.
        mView.SetRoute(mModel.getRoute());
        mView.SetStreet(mModel.getStreet());
    }

    /**
     * 获取Model
     *
     * @return model
     */
    public SCGpsShowModel SaveModel() {
        // Route and street are read back from the view so the returned model matches what is on
        // screen.
        mModel.setRoute(mView.GetRoute());
        mModel.setStreet(mView.GetStreet());

        return mModel;
    }
    //endregion

    //region [ 移动地图 ]

    /**
     * 移动地图
     *
     * @param nZoom 放大等级
     */
    public void MoveCamera(double dLongitude, double dLatitude, int nZoom) {
        // Moves the camera with an explicit zoom level.
        mView.MoveCamera(dLongitude, dLatitude, nZoom);
    }

    /**
     * This overload passes no zoom, so zoom handling is left to the view.
     */
    public void MoveCamera(double dLongitude, double dLatitude) {
        mView.MoveCamera(dLongitude, dLatitude);
    }
    //endregion

    //region [ 修改放大等级 ]

    /**
     * 修改放大等级
     */
    public void MoveCamera(int nZoom) {
        // Changes only the zoom level, without giving a position.
        mView.MoveCamera(nZoom);
    }
    //endregion

    //region [ 地图 ]

    /**
     * 初始化地图
     */
    public void InitMap(Context conContext) {

    }

    /**
     * 定位
     */
    public void UpdateLocation(double dLongitude, double dLatitude) {

    }
    //endregion

    //region [ 切换开启定位 ]

    /**
     * 切换开启定位
     */
    public void StartLoading() {
        // Despite the name, this forwards to ChangeLoading, which switches the location loading
        // state.
        mView.ChangeLoading();
    }
    //endregion
}
