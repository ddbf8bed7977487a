/*
 * Reuses the company picker but fills it from SCNetSend.SearchMyPublicGroup, running the request
 * on the io scheduler and handling the answer on the main thread.
 */
package com.talnelio.base.view.activity;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.response.SCMyWildGroupsResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.v.ChoiceCompanyActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 转发到外部群
 */
public class ChoiceOutGroupActivity extends ChoiceCompanyActivity {

    @Override
    protected void LoadList() {
        SCNetSend.SearchMyPublicGroup("", 1, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCMyWildGroupsResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            // Unlocks before branching, so the loading lock is released whatever the answer. A
            // successful response with a null result counts as a failure and shows the server
            // message.
            @Override
            public void onSuccess(SCMyWildGroupsResponse scmwgrResponse) {
                unlock();
                if (scmwgrResponse.getSucceed() && scmwgrResponse.getResult() != null) {
                    SetList(scmwgrResponse.getResult());
                } else {
                    JKToast.Show(scmwgrResponse.getMessage(), 1);
                }
            }

            // Any request failure shows the same "网络异常" toast.
            @Override
            public void onError(Throwable e) {
                unlock();
                JKToast.Show("网络异常", 1);
            }
        });
    }
}
