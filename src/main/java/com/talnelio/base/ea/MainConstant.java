/*
 * Shared keys and codes for handing picture lists and a chosen image between screens.
 */
package com.talnelio.base.ea;

public class MainConstant {

    public final static String upload_LIST = "upload_list";//上传的照片
    public final static String IMG_LIST = "img_list";//网络图片或者本地照片
    public final static String PIC_PATH = "pic_path";//点击的图片地址
    public final static String POSITION = "position";//位置
    /**
     * Caps how many pictures may be selected for upload.
     */
    public final static int MAX_SELECT_PIC_NUM = 4;//最多上传个数

    public final static int REQUEST_CODE_MAIN = 10;
    public final static int RESULT_CODE_VIEW_IMG = 11;

}
