package com.talnelio.base.net.interfaces;

/**
 * 描述: 进度回调接口
 */
public interface ProgressListener {

    /***
     * @param progress 当前下载进度
     * @param total 上传或下载文件总大小
     * @param done  是否下载完成
     */
    void onProgress(long progress, long total, boolean done);


}
