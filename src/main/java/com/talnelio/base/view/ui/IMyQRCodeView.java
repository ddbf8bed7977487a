/*
 * Extends IBaseView with setters only: three strings, and an Android Bitmap passed to SetQRCode.
 */
package com.talnelio.base.view.ui;

import android.graphics.Bitmap;

import com.talnelio.base.view.IBaseView;

public interface IMyQRCodeView extends IBaseView {

    void SetName(String name);
    void SetNumber(String number);
    void SetPhone(String phone);
    void SetQRCode(Bitmap bitmap);
}
