package com.talnelio.base.present;

import com.talnelio.base.data.model.SCContactsModel;
import com.talnelio.base.view.ui.IContactsView;

public class SCContactsPresent {
    //<editor-fold desc="变量">
    private IContactsView mView;
    //定义Model
    private SCContactsModel mModel;
    //</editor-fold>

    //<editor-fold desc="重写Present">

    /**
     * 函数功能：构造函数，替代构造函数初始化
     *
     * @param view：使用该Present的view层
     */
    public SCContactsPresent(IContactsView view) {
        mView = view;
        mModel = new SCContactsModel();
    }

    /**
     * 函数功能：初始化model，当view被打断时，调用该函数重新加载模型内容
     *
     * @param model：需要加载的model类
     */
    public void LoadModel(SCContactsModel model) {
        //初始化数据
        mModel = model;

        //初始化界面
        mView.Select(mModel.getIndex());
    }

    /**
     * 函数功能：保存数据，当view可能会被打断时，调用该函数保存数据
     *
     * @return 数据模型内容
     */
    public SCContactsModel SaveModel() {
        return mModel;
    }
    //</editor-fold>

    //<editor-fold desc="公开函数">

    /**
     * 函数功能：选择指定项目
     */
    public void Select(int nSelect){
        // Stored in the model first, so a view recreated through SaveModel and LoadModel reselects
        // the same item.
        mModel.setIndex(nSelect);
        mView.Select(nSelect);
    }
    //</editor-fold>
}
