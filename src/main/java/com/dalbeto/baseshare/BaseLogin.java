/*
 * Runs an authorization login whose platform steps come from subclasses. LoginAuth asks
 * IsLoginAuth for the cache state and then either answers at once with GetLoginAuthCache, starts a
 * fresh login through LoginAuthInterface, or refreshes through RefreshAuth. The fresh and refresh
 * paths wrap the caller's listener. Login data passes through only for code 0 (success) or -1
 * (cancel), and any other code sends null data.
 */
package com.dalbeto.baseshare;

import com.dalbeto.baseshare.bean.BaseLoginAuthData;
import com.dalbeto.baseshare.bean.BaseLoginData;
import com.dalbeto.baseshare.callback.BaseLoginAuthListener;

public abstract class BaseLogin {
    //只能使用一次回调
    protected boolean bCallBack = false;
    //授权登录
    public final void LoginAuth(final BaseLoginAuthListener blalListener, final BaseLoginAuthData bladData){
        bCallBack = false;
        // IsLoginAuth is evaluated again in each else-if, so an answer that changes between calls
        // can skip branches. A value other than 0, 1 or 2 matches no branch, and the listener is
        // never called.
        if (IsLoginAuth()== 1){
            //已经登录
            if (blalListener != null){
                // Reports success (0) with the cached data.
                blalListener.FinishAuth(0,"登录成功",GetLoginAuthCache());
            }
        }else if (IsLoginAuth()== 0){
            //没有登录
            LoginAuthInterface(new BaseLoginAuthListener() {
                @Override
                public void FinishAuth(int nCode, String strMessage, BaseLoginData bldData) {
                    // For example, code 3 reaches the listener with its message but with null
                    // data.
                    if ((nCode== 0)||(nCode== -1)){
                        if (blalListener != null){
                            blalListener.FinishAuth(nCode,strMessage,bldData);
                        }
                    }else {
                        if (blalListener != null){
                            blalListener.FinishAuth(nCode,strMessage,null);
                        }
                    }
                }
            },bladData);
        }else if (IsLoginAuth()== 2){
            //传入了错误数据
            RefreshAuth(new BaseLoginAuthListener() {
                @Override
                public void FinishAuth(int nCode, String strMessage, BaseLoginData bldData) {
                    // Applies the same code filter as the fresh-login path, here to the refresh
                    // result.
                    if ((nCode== 0)||(nCode== -1)){
                        if (blalListener != null){
                            blalListener.FinishAuth(nCode,strMessage,bldData);
                        }
                    }else {
                        if (blalListener != null){
                            blalListener.FinishAuth(nCode,strMessage,null);
                        }
                    }
                }
            },bladData);
        }
    }
    //刷新授权
    protected abstract void RefreshAuth(BaseLoginAuthListener blalListener,BaseLoginAuthData blaData);
    //退出授权登录
    public abstract void ExitLoginAuth();
    //授权登录接口实现 nCode 0表示成功 -1表示取消
    protected abstract void LoginAuthInterface(BaseLoginAuthListener blalListener,BaseLoginAuthData blaData);
    //获得缓存
    protected abstract BaseLoginData GetLoginAuthCache();
    //是否存在授权登录缓存 返回0表示没有登录，返回1表示已经登录,返回2表示传入了错误数据
    protected abstract int IsLoginAuth();
}
