/*
 * Turns a raw string reply into a typed SCBaseResponse. onSuccess parses the JSON and checks
 * Succeed, then passes a good result to setData or the message to onFailure.
 */
package com.talnelio.base.net.callback;

import com.google.gson.Gson;
import java.lang.reflect.ParameterizedType;
import com.talnelio.base.data.response.SCBaseResponse;

public abstract class SCNetCallBack <T  extends SCBaseResponse> extends NetCallBack<String> {

    @Override
    public void onSuccess(String response, boolean idShowMsg) {
        try {
            // T is read from this object's direct generic superclass, so the concrete class must
            // extend SCNetCallBack<Foo> directly, as an anonymous subclass does. Otherwise the
            // cast fails and the exception goes to onFailure.
            T baseResponse = new Gson().fromJson(response,
                    ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            if (baseResponse==null){
                onFailure("解析数据为空！");
                return;
            }
            if (baseResponse.Succeed == null) {
                onFailure(baseResponse.Message);
                return;
            }
            if (!baseResponse.Succeed) {
                onFailure(baseResponse.Message);
                return;
            }
           setData(baseResponse);
        }catch (Exception e){
          onFailure(e);
        }finally {
          // Runs on every path above, the early returns included, as after a failed transport.
          onFinally();
        }
    }

    protected abstract void setData(T response);

    @Override
    public void onFailure(Object msg){
        super.onFailure(msg);
    }
}
