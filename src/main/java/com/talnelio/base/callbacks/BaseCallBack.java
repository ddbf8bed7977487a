package com.talnelio.base.callbacks;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SCBaseResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description: 用于简化Retrofit的回调 , 由于所有的接口都是先判断 response == null 再判断 body() == null,
 * 再判断 body().getMessage().equals("null") 最后再获取Message 统一这里处理就好了，
 *
 */

public abstract  class BaseCallBack<T extends SCBaseResponse> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response != null) {
            T body = response.body();
            if(body != null){
                String message = body.Message;
                // A wallet-agreement message takes priority over success: it posts a
                // MyWalletResponse event, shows the message, calls onFinally and returns before
                // setData.
                if (message != null && message.contains("请先签订钱包支付协议")){
                    EventBus.getDefault().post(new MyWalletResponse());
                    JKToast.Show(message, 0);
                    onFinally();
                    return;
                }
                // getSucceed is a Boolean; null is treated as failure.
                if(body.getSucceed() != null && body.getSucceed()) {
                    setData(body);
                }else{
                    // The literal text "null" is filtered because the server can send it as a
                    // message string.
                    if(body.getMessage() != null && !body.getMessage().equals("null")) {
                        JKToast.Show("" + body.getMessage(), 0);
                    }
                }
            }else{
                if(response.message() != null && !response.message().equals("null")) {
                    JKToast.Show(response.message(), 0);
                }
            }
        } else {
            JKToast.Show("没有数据", 0);
        }
        // Runs after every path; the wallet-agreement early return above calls it itself.
        onFinally();
    }


    @Override
    public void onFailure(Call call, Throwable t) {
        // Shows the throwable's toString, which includes its class name and message.
        JKToast.Show("" + t, 0);
        onFinally();
    }

    public void onFinally(){

    }

    public abstract void setData(T response);
}
