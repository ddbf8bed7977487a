/*
 * Runs share requests whose platform work is left to subclasses. Each public Add* method passes
 * the same one-shot guard on bCallBack and then asks IsShareAuth whether authorization is cached.
 * If it is, the data and listener go straight to the matching *Interface method. Otherwise
 * ShareAuth runs first, and the share continues only on code 0. An auth failure is reported to the
 * listener here as FinishShare(1, message, 0).
 */
package com.dalbeto.baseshare;

import com.dalbeto.baseshare.bean.BaseShareAuthData;
import com.dalbeto.baseshare.bean.BaseSharePictureData;
import com.dalbeto.baseshare.bean.BaseSharePictureTextData;
import com.dalbeto.baseshare.bean.BaseSharePictureUrlData;
import com.dalbeto.baseshare.bean.BaseShareTextData;
import com.dalbeto.baseshare.callback.BaseShareAuthListener;
import com.dalbeto.baseshare.callback.BaseShareListener;

/**
 * bCallBack starts true, and every Add* method clears it before anything else. Nothing in this
 * class sets it back, so on one instance only the first Add* call proceeds unless a subclass
 * resets the protected flag.
 */
public abstract class BaseShare {
    //只能使用一次回调
    protected boolean bCallBack = true;
    //文本
    public final void AddText(final BaseShareListener bslListener, final BaseShareTextData bstData, final BaseShareAuthData bsadData){
        // A rejected call returns silently, without calling the listener.
        if (!bCallBack){
            return;
        }
        // The flag is cleared before the auth check, so a second call made while ShareAuth is
        // still pending is rejected too.
        bCallBack = false;
        // With cached authorization, the listener is handed to the subclass unchanged, even when
        // it is null.
        if (IsShareAuth()){
            AddTextInterface(bstData,bslListener);
        }else {
            ShareAuth(new BaseShareAuthListener() {
                @Override
                public void FinishAuth(int nCode, String strMessage) {
                    // Only auth code 0 counts as success. Any other code, for example -1, reaches
                    // the listener as share code 1 and type 0, with the auth message.
                    if (nCode== 0){
                        AddTextInterface(bstData,bslListener);
                    }else {
                        if (bslListener != null){
                            // With a null listener, an auth failure is dropped without any notice.
                            bslListener.FinishShare(1,strMessage,0);
                        }
                    }
                }
            },bsadData);
        }
    }
    //图文
    public final void AddPictureText(final BaseShareListener bslListener, final BaseSharePictureTextData bsptData, final BaseShareAuthData bsadData){
        // Same guard and authorization sequence as AddText, ending in AddPictureTextInterface.
        if (!bCallBack){
            return;
        }
        bCallBack = false;
        if (IsShareAuth()){
            AddPictureTextInterface(bsptData,bslListener);
        }else {
            ShareAuth(new BaseShareAuthListener() {
                @Override
                public void FinishAuth(int nCode, String strMessage) {
                    if (nCode== 0){
                        AddPictureTextInterface(bsptData,bslListener);
                    }else {
                        if (bslListener != null){
                            bslListener.FinishShare(1,strMessage,0);
                        }
                    }
                }
            },bsadData);
        }
    }
    //图片
    public final void AddPicture(final BaseShareListener bslListener, final BaseSharePictureData bspData, final BaseShareAuthData bsadData){
        // Same sequence again, ending in AddPictureInterface.
        if (!bCallBack){
            return;
        }
        bCallBack = false;
        if (IsShareAuth()){
            AddPictureInterface(bspData,bslListener);
        }else {
            ShareAuth(new BaseShareAuthListener() {
                @Override
                public void FinishAuth(int nCode, String strMessage) {
                    if (nCode== 0){
                        AddPictureInterface(bspData,bslListener);
                    }else {
                        if (bslListener != null){
                            bslListener.FinishShare(1,strMessage,0);
                        }
                    }
                }
            },bsadData);
        }
    }
    //图片链接
    public final void AddPictureUrl(final BaseShareListener bslListener, final BaseSharePictureUrlData bspuData, final BaseShareAuthData bsadData){
        // Same sequence again, ending in AddPictureUrlInterface with the URL share data.
        if (!bCallBack){
            return;
        }
        bCallBack = false;
        if (IsShareAuth()){
            AddPictureUrlInterface(bspuData,bslListener);
        }else {
            ShareAuth(new BaseShareAuthListener() {
                @Override
                public void FinishAuth(int nCode, String strMessage) {
                    if (nCode == 0){
                        AddPictureUrlInterface(bspuData,bslListener);
                    }else {
                        if (bslListener != null){
                            bslListener.FinishShare(1,strMessage,0);
                        }
                    }
                }
            },bsadData);
        }
    }
    //是否存在授权缓存
    protected abstract boolean IsShareAuth();
    //授权认证方法
    protected abstract void ShareAuth(BaseShareAuthListener bsalListener,BaseShareAuthData bsadData);
    //文本实现方法
    protected abstract void AddTextInterface(BaseShareTextData bstData,BaseShareListener bslListener);
    //图文实现方法
    protected abstract void AddPictureTextInterface(BaseSharePictureTextData bsptData,BaseShareListener bslListener);
    //图片实现方法
    protected abstract void AddPictureInterface(BaseSharePictureData bspData,BaseShareListener bslListener);
    //图片链接方法
    protected abstract void AddPictureUrlInterface(BaseSharePictureUrlData bspuData, BaseShareListener bslListener);
}
