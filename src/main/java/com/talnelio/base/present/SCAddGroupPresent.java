/*
 * Runs a paged group search limited by a stored ID and the view's keyword, and keeps the results
 * in a model that can be saved and restored. LoadList resets the page counter to 1 and replaces
 * the result list. LoadNextPage requests the page the counter holds and appends to the list. Each
 * successful page advances the counter and leaves load-more on only when it returned 50 items.
 * Init or LoadIDList should set the ID first, since both searches read it from the model.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.model.SCAddGroupModel;
import com.talnelio.base.data.response.SCSearchGroupsResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IAddGroupView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCAddGroupPresent {
    private IAddGroupView mView;
    private SCAddGroupModel mModel;

    public SCAddGroupPresent(IAddGroupView a_rivView) {
        mView = a_rivView;
        mModel = new SCAddGroupModel();
    }

    /**
     * Swapping the model rebinds the view to the new model's result list, because the old list
     * reference belongs to the replaced model.
     */
    public void LoadModel(SCAddGroupModel a_smaiModelI) {
        mModel = a_smaiModelI;
        mView.SetList(mModel.getList());
    }

    /**
     * Returns the live model, not a copy.
     */
    public SCAddGroupModel SaveModel() {
        return mModel;
    }

    /**
     * Stores the ID and asks the view to start its refresh; Init stores it without triggering
     * anything.
     */
    public void LoadIDList(String a_tID) {
        mModel.setId(a_tID);
        mView.AutoRefresh();
    }

    public void Init(String a_tID) {
        mModel.setId(a_tID);
    }

    /**
     * Reloads from page 1; a null result counts as an empty page and clears the list.
     */
    public void LoadList() {
        mModel.setPage(1);

        SCNetSend.SearchGroup(mView.GetKeyword(), mModel.getId(), mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchGroupsResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSearchGroupsResponse a_scspgResponse) {
                if (a_scspgResponse.getSucceed()) {
                    // 成功

                    mModel.getList().clear();
                    mModel.getList().addAll(Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<SCGroupBean>()));
                    mView.UpdateList();
                    // For example, a first page of 50 groups moves the counter to 2 and keeps
                    // load-more on, while 12 groups turn it off.
                    mModel.setPage(mModel.getPage() + 1);
                    //---------------------------------------------------------加载更多的关键代码------------------
                    if (Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<SCGroupBean>()).size() < 50) {
                        mView.LoadMoreComplete(false);
                    } else {
                        mView.LoadMoreComplete(true);
                    }
                    //----------------------------------------------------------------------------------------
                } else {
                    JKToast.Show(a_scspgResponse.getMessage(), 1);
                }

                // Runs after success and after a server failure; the error handler calls it as
                // well.
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else {
                    if (!(e instanceof CancellationException)) {
                        JKToast.Show("数据异常", 1);
                    }
                }

                mView.RefreshComplate();
            }
        });
    }

    public void LoadNextPage() {
        // Appends without resetting; since the counter advances only on success, a failed page is
        // retried with the same number.
        SCNetSend.SearchGroup(mView.GetKeyword(), mModel.getId(), mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchGroupsResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSearchGroupsResponse a_scspgResponse) {
                if (a_scspgResponse.getSucceed()) {
                    // 成功

                    mModel.getList().addAll(Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<SCGroupBean>()));
                    mView.UpdateList();
                    mModel.setPage(mModel.getPage() + 1);

                    if (Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<SCGroupBean>()).size() < 50) {
                        mView.LoadMoreComplete(false);
                    } else {
                        mView.LoadMoreComplete(true);
                    }
                } else {
                    mView.LoadMoreError(a_scspgResponse.getMessage());
                }
            }

            // Every failure, cancellation included, ends in LoadMoreError rather than a toast, and
            // no refresh-complete call is made.
            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof HttpException) {
                    mView.LoadMoreError("网络异常");
                } else if (e instanceof UnknownHostException) {
                    mView.LoadMoreError("网络异常");
                } else {
                    if (!(e instanceof CancellationException)) {
                        mView.LoadMoreError("数据异常");
                    } else {
                        mView.LoadMoreError("未知错误");
                    }
                }
            }
        });
    }

    /**
     * Returns the model's own list, so the caller sees later appends.
     */
    public ArrayList<SCGroupBean> GetList() {
        return mModel.getList();
    }

    /**
     * Only asks the view to start its refresh; no request is made here.
     */
    public void Refresh() {
        mView.AutoRefresh();
    }

    /**
     * Passes the chosen group straight to the view without changing the model.
     */
    public void AddGroup(SCGroupBean a_scgbData) {
        mView.AddGroup(a_scgbData);
    }
}
