/*
 * Manages a list of people and the subset picked from it for removal as admins. Init or LoadModel
 * fills the view's list. Submit either sends the selection to the server with RemoveAdminGroup and
 * reports it back through SelectDelFriend on success, or hands the selection back without a
 * request. The model is the only state, and SaveModel returns that same instance.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCDelAdminMemberModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IDelAdminMemberView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCDelAdminMemberPresent {
    private IDelAdminMemberView mView;
    private SCDelAdminMemberModel mModel;

    public SCDelAdminMemberPresent(IDelAdminMemberView a_scevView) {
        mView = a_scevView;
        mModel = new SCDelAdminMemberModel();
    }

    /**
     * Only the full list is pushed to the view, and the selection list arrives inside the restored
     * model.
     */
    public void LoadModel(SCDelAdminMemberModel a_scceModel) {
        mModel = a_scceModel;
        mView.SetList(mModel.getList());
    }

    public SCDelAdminMemberModel SaveModel() {
        return mModel;
    }

    /**
     * Starts a new, empty selection each time it runs, so any earlier picks are dropped.
     */
    public void Init(ArrayList<SCIMUserBean> a_scgbList) {
        mModel.setList(a_scgbList);
        mModel.setSelectList(new ArrayList<SCIMUserBean>());
        mView.SetList(a_scgbList);
    }

    public ArrayList<SCIMUserBean> GetList() {
        return mModel.getList();
    }

    public ArrayList<SCIMUserBean> GetSelectList() {
        return mModel.getSelectList();
    }

    /**
     * When bSubmit is true, the screen is locked and the selection is sent for group tID. When it
     * is false, the selection goes straight to the view and no request is made.
     */
    public void Submit(boolean bSubmit, String tID) {
        if(bSubmit) {
            mView.LockScreen("正在提交...");
            SCNetSend.RemoveAdminGroup(tID, mModel.getSelectList())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCBaseResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(@NonNull SCBaseResponse scspgResponse) {
                            // The view hears about the removal only on server success, while the
                            // screen is unlocked either way.
                            if (scspgResponse.getSucceed()) {
                                mView.SelectDelFriend(mModel.getSelectList());
                            } else {
                                JKToast.Show(scspgResponse.getMessage(), 1);
                            }
                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // CancellationException is silent, and the two network exception types
                            // share one message. The unlock comes after the toast.
                            if (e instanceof HttpException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            } else if (!(e instanceof CancellationException)) {
                                JKToast.Show("数据异常", 1);
                            }
                            mView.UnlockScreen();
                        }
                    });
        } else {
            // Returns the current selection unchanged, with no lock or unlock.
            mView.SelectDelFriend(mModel.getSelectList());
        }
    }
}
