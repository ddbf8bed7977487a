/*
 * Fetches the user's companies and groups through Retrofit and reports the result to a
 * CallBackListener. getData enqueues an asynchronous call with an empty argument and forwards the
 * response or failure as onGetData or onError. The call is kept so that cancel can abort the
 * request in flight.
 */
package com.talnelio.base.m;

import com.talnelio.base.callbacks.CallBackListener;
import com.talnelio.base.data.response.SCMyEnterprisesResponse;
import com.talnelio.base.net.SCNetSend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择公司 实现类
 */

public class ChoiceCompanyMoudle implements XModle {

    CallBackListener callBackListener;
    /**
     * 请求网络的 call，便于外部取消网络请求用的
     */
    Call call;

    public ChoiceCompanyMoudle(CallBackListener listener) {
        this.callBackListener = listener;
    }

    @Override
    public void getData() {
        // Each getData replaces the stored call, so cancel reaches only the latest request; cancel
        // before any getData does nothing.
        call = SCNetSend.callGetMyCompanyAndGroup("");
        call.enqueue(new Callback<SCMyEnterprisesResponse>() {
            @Override
            public void onResponse(Call<SCMyEnterprisesResponse> call, Response<SCMyEnterprisesResponse> response) {
                if (callBackListener != null && null != response) {
                    if (response.isSuccessful()) {
                        // The body is passed on as received; non-2xx statuses go to onError as an
                        // Exception such as "HTTP 404".
                        callBackListener.onGetData(response.body());
                    } else {
                        callBackListener.onError(new Exception("HTTP " + response.code()));
                    }
                }
            }

            @Override
            public void onFailure(Call<SCMyEnterprisesResponse> call, Throwable t) {
                if (callBackListener != null) {
                    callBackListener.onError(t);
                }
            }
        });
    }

    @Override
    public void cancel() {
        if (null != call) {
            call.cancel();
        }
    }
}
