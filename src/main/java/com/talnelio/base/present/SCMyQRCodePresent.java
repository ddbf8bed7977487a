/*
 * Shows the user's QR code with a number, phone and name, keeping only the encoded content in the
 * model.
 */
package com.talnelio.base.present;

import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.qrcodere.QRCode;
import com.talnelio.base.data.model.SCMyQRCodeModel;
import com.talnelio.base.view.ui.IMyQRCodeView;

public class SCMyQRCodePresent {
    private IMyQRCodeView mView;

    private SCMyQRCodeModel mModel;

    public SCMyQRCodePresent(IMyQRCodeView a_cView) {
        mView = a_cView;
        mModel = new SCMyQRCodeModel();
    }

    public void LoadModel(SCMyQRCodeModel a_Model) {
        mModel = a_Model;
        // The image is rebuilt from the saved content as a 200 dp square; Init stored only the
        // content, so number, phone and name are not restored here.
        mView.SetQRCode(QRCode.BuildImage(mModel.getContent(), JKConvert.DipToPx(200), JKConvert.DipToPx(200)));
    }

    public SCMyQRCodeModel SaveModel() {
        return mModel;
    }

    public void Init(String a_sContent, String a_sNumber, String a_sPhone, String a_sName) {
        mModel.setContent(a_sContent);
        mView.SetQRCode(QRCode.BuildImage(a_sContent, JKConvert.DipToPx(200), JKConvert.DipToPx(200)));
        mView.SetNumber(a_sNumber);
        mView.SetPhone(a_sPhone);
        mView.SetName(a_sName);
    }
}
