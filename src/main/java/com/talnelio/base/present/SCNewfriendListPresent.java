/*
 * Drives the new-friends screen: it pages friend applications from the server by the view's
 * keyword, lets the user accept or reject one, and opens a friend or group page. The model holds
 * the accumulated list and the next page number; LoadList restarts from page 1 and replaces the
 * list, LoadNextPage appends the page the model points to, and each success advances the page.
 * Accepting or rejecting locks the screen and on success asks the view to refresh. Requests run on
 * the IO scheduler and report on the Android main thread.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCFriendApplyBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCNewfriendListModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCSearchFriendApplyResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.INewfriendListView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCNewfriendListPresent {
    private INewfriendListView mView;

    /**
     * Holds the list and the page counter shared by LoadList and LoadNextPage; LoadModel swaps it
     * for a saved one.
     */
    private SCNewfriendListModel mModel;

    public SCNewfriendListPresent(INewfriendListView a_cView) {
        mView = a_cView;
        mModel = new SCNewfriendListModel();
    }

    public void LoadModel(SCNewfriendListModel a_Model) {
        mModel = a_Model;
        mView.SetList(mModel.getList());
    }

    public SCNewfriendListModel SaveModel() {
        return mModel;
    }

    public void LoadList() {
        // Reset before the request so a refresh always asks for page 1, whatever paging went
        // before.
        mModel.setPage(1);
        SCNetSend.SearchNewFriend(mView.GetKeyword(), mModel.getPage())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchFriendApplyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchFriendApplyResponse scscrResponse) {
                        if (scscrResponse.getSucceed()) {
                            // Replaces the list; a null result counts as empty.
                            mModel.getList().clear();
                            mModel.getList().addAll(Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCFriendApplyBean>()));
                            mView.UpdateList();

                            // Advances only on success, so after a refresh the model points at
                            // page 2 for LoadNextPage.
                            mModel.setPage(mModel.getPage() + 1);
                            // Fewer than 50 items ends paging: 50 means more may follow, 30 means
                            // done.
                            if (Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCFriendApplyBean>()).size() < 50) {
                                mView.LoadMoreComplete(false);
                            } else {
                                mView.LoadMoreComplete(true);
                            }
                        } else {
                            JKToast.Show(scscrResponse.getMessage(), 1);
                        }
                        mView.RefreshComplate();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                        // Cancellation is silent here, but the refresh indicator is still stopped.
                        mView.RefreshComplate();
                    }
                });
    }

    /**
     * Uses the page left by the last success: after LoadList the page is 2, so this fetches page
     * 2, appends it and sets page 3. A failure leaves the page unchanged, so the next attempt asks
     * for the same page. It neither resets nor checks the page itself.
     */
    public void LoadNextPage() {
        SCNetSend.SearchNewFriend(mView.GetKeyword(), mModel.getPage())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchFriendApplyResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchFriendApplyResponse scscrResponse) {
                        if (scscrResponse.getSucceed()) {
                            // Appends after the existing items; entries the server returns again
                            // are not removed.
                            mModel.getList().addAll(Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCFriendApplyBean>()));
                            mView.UpdateList();

                            mModel.setPage(mModel.getPage() + 1);

                            if (Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCFriendApplyBean>()).size() < 50) {
                                mView.LoadMoreComplete(false);
                            } else {
                                mView.LoadMoreComplete(true);
                            }
                        } else {
                            // Failures go to the view's load-more footer instead of a toast, and
                            // RefreshComplate is not called on this path.
                            mView.LoadMoreError(scscrResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            mView.LoadMoreError("网络异常");
                        } else if (e instanceof UnknownHostException) {
                            mView.LoadMoreError("网络异常");
                        } else if (e instanceof CancellationException) {
                            // Unlike the other handlers, a cancellation is reported here too, as
                            // an unknown error.
                            mView.LoadMoreError("未知错误");
                        } else {
                            mView.LoadMoreError("数据异常");
                        }
                    }
                });
    }

    public ArrayList<SCFriendApplyBean> GetList() {
        return mModel.getList();
    }

    public void Refresh() {
        mView.AutoRefresh();
    }

    /**
     * bArgee chooses accept or reject and is sent with the application's id; the list is not
     * edited locally, and on success Refresh asks the view to refresh.
     */
    public void Apply(final SCFriendApplyBean scfabData, final boolean bArgee) {
        mView.LockScreen("正在处理...");
        SCNetSend.ProcessApply(bArgee, scfabData.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCBaseResponse scscrResponse) {
                        // Unlocks first on both paths, before any toast or refresh.
                        mView.UnlockScreen();
                        if (scscrResponse.getSucceed()) {
                            JKToast.Show("处理成功", 1);
                            Refresh();
                        } else {
                            JKToast.Show(scscrResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Only forwards to the view; no request is sent.
     */
    public void AddFriend() {
        mView.AddFriend();
    }

    /**
     * Type 1 entries are groups, whose info is fetched to choose a page; any other type opens the
     * friend page by id with no request.
     */
    public void ShowFriend(final SCIMUserBean scfbData) {
        if (scfbData.getType() == 1) {
            mView.LockScreen("正在获取公司信息...");
            SCNetSend.GetTargetGroupInfo(scfbData.getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                            if (scguiResponse.getSucceed()) {
                                // A succeeded response with no result opens nothing but still
                                // unlocks.
                                if (scguiResponse.getResult() != null) {
                                    // Managed groups open an editor, others a read-only page;
                                    // within each, group type 2 picks the public page, otherwise
                                    // the part flag picks the child page over the plain group
                                    // page. Example: managed, type 1, part true opens
                                    // EditChildGroup.
                                    if (scguiResponse.getResult().getRelation().getManaged()) {
                                        if (scguiResponse.getResult().getGroupType() == 2) {
                                            mView.EditPublicGroup(scfbData.getId());
                                        } else {
                                            if (scguiResponse.getResult().getPart()) {
                                                mView.EditChildGroup(scfbData.getId());
                                            } else {
                                                mView.EditGroup(scfbData.getId());
                                            }
                                        }
                                    } else {
                                        if (scguiResponse.getResult().getGroupType() == 2) {
                                            mView.ShowPublicGroup(scfbData.getId());
                                        } else {
                                            if (scguiResponse.getResult().getPart()) {
                                                mView.ShowChildGroup(scfbData.getId());
                                            } else {
                                                mView.ShowGroup(scfbData.getId());
                                            }
                                        }
                                    }
                                }
                            } else {
                                JKToast.Show(scguiResponse.getMessage(), 1);
                            }
                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unlocks before choosing the toast, so the screen is freed even when
                            // the request is cancelled.
                            mView.UnlockScreen();

                            if (e instanceof HttpException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            } else if (e instanceof CancellationException) {

                            } else {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    });
        } else {
            mView.ShowFriend(scfbData.getId());
        }
    }
}
