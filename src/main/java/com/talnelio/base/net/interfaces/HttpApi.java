/*
 * Operations a network client offers: a post with a parameter string, a file upload and a file
 * download. Each ends in a NetCallBack<String>, and the last two also report progress.
 */
package com.talnelio.base.net.interfaces;

import com.talnelio.base.net.callback.NetCallBack;

public interface HttpApi<T> extends Api{

     void post(String api, String parm, NetCallBack<String> netCallBack);
     void uploadFile(String api, String filePath, String tag, final ProgressListener progressListener, NetCallBack<String> netCallBack);
     void downloadFile(String api, String fileName, String fileType,  final ProgressListener progressListener, NetCallBack<String> netCallBack);


}
