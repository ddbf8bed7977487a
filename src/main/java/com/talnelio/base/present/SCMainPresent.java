/*
 * Keeps the main screen's selected index in SCMainModel and mirrors it to IMainView; Select
 * updates model and view together, and LoadModel re-applies a restored index to the view.
 */
package com.talnelio.base.present;

import com.talnelio.base.data.model.SCMainModel;
import com.talnelio.base.view.ui.IMainView;

public class SCMainPresent {
    /**
     * 主界面的View
     */
    private IMainView mView;
    /**
     * 主界面的Model
     */
    private SCMainModel mModel;

    public SCMainPresent(IMainView view) {
        mView = view;
        mModel = new SCMainModel();
    }

    /**
     * 加载Model
     */
    public void LoadModel(SCMainModel model) {
        mModel = model;

        mView.Select(mModel.getIndex());
    }

    /**
     * 存储Model
     */
    public SCMainModel SaveModel() {
        return mModel;
    }

    /**
     * 选中
     */
    public void Select(int index) {
        mModel.setIndex(index);
        mView.Select(index);
    }
}
