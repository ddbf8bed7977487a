/*
 * Lets the user pick a head image: head -1 means keep the image at a given URL, and any other
 * number means the bundled image "HeadImage/<n>.png". Init resets to -1 and SelectHead stores a
 * number. ReloadImage redraws from that state. Submit returns without submitting while the head is
 * still -1.
 */
package com.talnelio.base.present;

import com.talnelio.base.data.model.SCSelectHeadModel;
import com.talnelio.base.view.ui.ISelectHeadView;

public class SCSelectHeadPresent {
    private ISelectHeadView mView;
    private SCSelectHeadModel mModel;

    public SCSelectHeadPresent(ISelectHeadView cView) {
        mView = cView;

        mModel = new SCSelectHeadModel();
    }

    public void LoadModel(SCSelectHeadModel mData) {
        mModel = mData;
    }

    public SCSelectHeadModel SaveModel() {
        return mModel;
    }

    /**
     * For example, SelectHead(3) stores 3 and shows "HeadImage/3.png".
     */
    public void SelectHead(int nNo) {
        mModel.setHead(nNo);
        mView.SetHead("HeadImage/" + nNo + ".png");
    }

    public void Init(String tUrl) {
        mModel.setHead(-1);
        mView.SetHead(tUrl);
    }

    /**
     * Callers must pass the same URL given to Init, since -1 keeps no URL itself.
     */
    public void ReloadImage(String tUrl) {
        if (mModel.getHead() == -1) {
            mView.SetHead(tUrl);
        } else {
            mView.SetHead("HeadImage/" + mModel.getHead() + ".png");
        }
    }

    public void Submit() {
        if (mModel.getHead() == -1) {
            mView.GoBack();
        } else {
            mView.Submit(mModel.getHead());
        }
    }
}
