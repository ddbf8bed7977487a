/*
 * Keeps the selected index in an SCContactsModel and passes every change to the view. LoadModel
 * swaps in a saved model and reselects its index, and SaveModel returns that same instance.
 */
package com.talnelio.base.v.p;

import com.talnelio.base.data.model.SCContactsModel;
import com.talnelio.base.view.ui.IContactsView;

public class TransferContactsPresent {
    private IContactsView mView;
    private SCContactsModel mModel;

    public TransferContactsPresent(IContactsView view) {
        mView = view;
        mModel = new SCContactsModel();
    }

    public void LoadModel(SCContactsModel model) {
        mModel = model;

        mView.Select(mModel.getIndex());
    }

    public SCContactsModel SaveModel() {
        return mModel;
    }

    public void Select(int index) {
        mModel.setIndex(index);
        mView.Select(index);
    }
}
