/*
 * Handles Retrofit list responses by calling setData only when the body reports success, and shows
 * a toast otherwise. A null response and a null body both show the same no-data toast.
 */
package com.talnelio.base.callbacks;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.response.BaseNetListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description: 用于简化Retrofit列表接口的回调，统一处理空响应和失败消息
 *
 */

public abstract  class BaseListCallBack<T> implements Callback<BaseNetListResponse<T>> {


    @Override
    public void onResponse(Call<BaseNetListResponse<T>> call, Response<BaseNetListResponse<T>> response) {
        if (response != null) {
            BaseNetListResponse<T> body = response.body();
            if(body != null){
                if(body.getSucceed() != null && body.getSucceed()) {
                    setData(body);
                }else{
                    // Concatenating with an empty string makes a null message show as the text
                    // null.
                    JKToast.Show("" + body.getMessage(), 0);
                }
            }else {
                JKToast.Show("没有数据", 0);
            }
        } else {
            JKToast.Show("没有数据", 0);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Shows the throwable's string form.
        JKToast.Show("" + t, 0);
    }

    public abstract void setData(BaseNetListResponse<T> response);
}
