/*
 * Lets a QR view pick an album image, decodes the QR code in it and passes the text back to the
 * view. A model flag marks a pending pick, so that after an interruption the view can restore the
 * model through LoadModel and call ReloadImageData to rescan the last chosen image.
 */
package com.talnelio.base.present;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.qrcodere.QRCode;
import com.talnelio.base.data.model.SCQRCodeModel;
import com.talnelio.base.view.ui.IQRCodeView;

public class SCQRCodePresent {
    //<editor-fold desc="变量">
    private IQRCodeView mView;
    //定义Model
    private SCQRCodeModel mModel;
    //</editor-fold>

    //<editor-fold desc="重写Present">

    /**
     * 函数功能：构造函数，替代构造函数初始化
     *
     * @param view：使用该Present的view层
     */
    public SCQRCodePresent(IQRCodeView view) {
        mView = view;
        mModel = new SCQRCodeModel();
    }

    /**
     * 函数功能：初始化model，当view被打断时，调用该函数重新加载模型内容
     *
     * @param model：需要加载的model类
     */
    public void LoadModel(SCQRCodeModel model) {
        //初始化数据
        mModel = model;
    }

    /**
     * 函数功能：保存数据，当view可能会被打断时，调用该函数保存数据
     *
     * @return 数据模型内容
     */
    public SCQRCodeModel SaveModel() {
        return mModel;
    }
    //</editor-fold>

    //<editor-fold desc="公开函数">

    /**
     * 函数功能：选择相册照片
     */
    public void SelectAlbum(){
        // 0 means a pick is under way; the callback resets it to -1, so a 0 that is still there
        // means the result never arrived.
        mModel.setSelectImage(0);
        JKFile.ChoicePicture(0, new JKFile.JKChoiceListener() {
            @Override
            public void FinishChoice(String tPath) {
                mModel.setSelectImage(-1);

                // A null path means nothing was chosen, and the view gets no callback.
                if (tPath != null){
                    //识别图像里的二维码
                    String strResult = QRCode.ScanImage(tPath);

                    //返回二维码
                    mView.QRCodeBack(strResult);
                }
            }
        });
    }

    /**
     * 函数功能：重新加载图片数据
     */
    public void ReloadImageData(){
        int nImageData = mModel.getSelectImage();
        String tImage = JKFile.GetLastChoice();

        // Only a pick that was cut off before its callback ran is rescanned; -1 or any other value
        // does nothing.
        if (nImageData == 0) {
            //识别最后一次选择的图像里的二维码并返回
            if (tImage != null) {
                mView.QRCodeBack(QRCode.ScanImage(tImage));
            }
        }
    }
    //</editor-fold>
}
