/*
 * Drives a paged friend list. It loads contacts matching the view's keyword page by page, keeps
 * them in a model list, and runs blacklist and delete actions on single contacts. LoadList
 * restarts from page 1 with an emptied list, while LoadNextPage appends the model's current page;
 * both advance the page only after a successful reply, and a page shorter than 50 entries tells
 * the view there is nothing more to load. Blacklist and delete lock the screen during the request
 * and, on success, ask the view to refresh instead of editing the list locally. Requests run on
 * the IO scheduler and report on the main thread.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.model.SCFriendListModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCDelContactResponse;
import com.talnelio.base.data.response.SCSearchContactResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IFriendListView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCFriendListPresent {
    //region [ 参数 ]
    /**
     * 接口
     */
    private IFriendListView mView;
    /**
     * model
     */
    private SCFriendListModel mModel;
    //endregion

    //region [ 初始化 ]

    /**
     * 构造函数
     */
    public SCFriendListPresent(IFriendListView view) {
        mView = view;
        mModel = new SCFriendListModel();
    }
    //endregion

    //region [ 加载Model及获取Model ]

    /**
     * 加载数据模型
     *
     * @param model : 数据模型
     */
    public void LoadModel(SCFriendListModel model) {
        // Adopts the given model and hands its list to the view; later loads add to the model's
        // list and only call UpdateList, without passing a list.
        mModel = model;
        mView.SetList(mModel.getList());
    }

    /**
     * 保存数据模型
     *
     * @return : 数据模型
     */
    public SCFriendListModel SaveModel() {
        // Returns the model unchanged; nothing is read back from the view.
        return mModel;
    }
    //endregion

    //region [ 获取列表 ]

    /**
     * 获取好友列表
     */
    public void LoadList() {
        // The page is reset and the list cleared before the request starts, so the list is empty
        // while the request runs and stays empty if it fails.
        mModel.setPage(1);
        mModel.getList().clear();
        // The keyword is read from the view at call time; the second argument is the fixed value 2
        // in both LoadList and LoadNextPage.
        SCNetSend.SearchContact(mView.GetKeyword(), 2, mModel.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchContactResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchContactResponse scscrResponse) {
                        if (scscrResponse.getSucceed()) {
                            mModel.getList().addAll(scscrResponse.getResult());
                            mView.UpdateList();
                            // The page number advances only here, after the results are stored, so
                            // it names the next page to fetch. For example, after a first page of
                            // 50 entries the page becomes 2, and LoadNextPage will ask for page 2.
                            mModel.setPage(mModel.getPage() + 1);

                            // A count of 50 is treated as a full page: a reply with 50 entries
                            // leaves loading more enabled, while 37 entries disables it. When the
                            // last page holds exactly 50 entries, one more request follows and
                            // returns fewer.
                            if (scscrResponse.getResult().size() < 50) {
                                mView.LoadMoreComplete(false);
                            } else {
                                mView.LoadMoreComplete(true);
                            }
                        } else {
                            mView.error(scscrResponse.getMessage());
                        }

                        // The refresh indicator is ended on every success path, including server
                        // rejections.
                        mView.RefreshComplate();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The raw exception text goes to the view's error handler before a toast
                        // is chosen. HTTP failures and unknown hosts show a network error, a
                        // cancellation shows nothing, and anything else shows a data error.
                        mView.error(e.toString());
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }

                        mView.RefreshComplate();
                    }
                });
    }

    /**
     * 获取下一页好友列表
     */
    public void LoadNextPage() {
        // Unlike LoadList, this neither resets the page nor clears the list; it fetches the stored
        // page and appends to what is already there.
        SCNetSend.SearchContact(mView.GetKeyword(), 2, mModel.getPage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchContactResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchContactResponse scscrResponse) {
                        if (scscrResponse.getSucceed()) {
                            mModel.getList().addAll(scscrResponse.getResult());
                            mView.UpdateList();
                            mModel.setPage(mModel.getPage() + 1);
                            if (scscrResponse.getResult().size() < 50) {
                                mView.LoadMoreComplete(false);
                            } else {
                                mView.LoadMoreComplete(true);
                            }
                        } else {
                            // Failures here go to LoadMoreError instead of toasts, so the
                            // load-more footer carries the message. The page is not advanced, so a
                            // retry asks for the same page.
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
                            // Unlike the other handlers, a cancellation is reported here, as an
                            // unknown error.
                            mView.LoadMoreError("未知错误");
                        } else {
                            mView.LoadMoreError("数据异常");
                        }
                    }
                });
    }
    //endregion

    //region [ 获取列表 ]

    /**
     * 获取列表
     *
     * @return 列表
     */
    public ArrayList<SCContactBean> GetList() {
        // Returns the model's list object, the same one that LoadList clears and both loaders
        // append to.
        return mModel.getList();
    }
    //endregion

    //region [ 刷新 ]

    /**
     * 刷新
     */
    public void Refresh() {
        // Delegates to the view, which decides how the refresh is triggered.
        mView.AutoRefresh();
    }
    //endregion

    //region [ 添加好友 ]

    /**
     * 添加好友
     */
    public void AddFriend() {
        // Only forwards to the view; no request is made here.
        mView.AddFriend();
    }
    //endregion

    //region [ 加入黑名单 ]

    /**
     * 加入黑名单
     *
     * @param data 好友
     */
    public void AddBlack(SCContactBean data) {
        // The screen stays locked until a callback runs, and both callbacks unlock it as their
        // first step.
        mView.LockScreen("正在处理...");
        // The contact is identified by its bound user ID and enterprise, whereas Delete uses the
        // contact record's own ID.
        SCNetSend.AddBlackContact(data.getBindUserId(), data.getContactEnterprise())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCBaseResponse scscrResponse) {
                        mView.UnlockScreen();

                        if (scscrResponse.getSucceed()) {
                            // On success the list is refreshed through the view instead of having
                            // the entry removed locally.
                            Refresh();
                            JKToast.Show("处理成功", 1);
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
    //endregion

    //region [ 删除好友 ]

    /**
     * 删除好友
     *
     * @param data 好友
     */
    public void Delete(SCContactBean data) {
        mView.LockScreen("正在处理...");
        // Deletes by the contact record's ID; the response type differs from AddBlack, but only
        // its success flag and message are read.
        SCNetSend.DeleteContact(data.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCDelContactResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCDelContactResponse scscrResponse) {
                        mView.UnlockScreen();

                        if (scscrResponse.getSucceed()) {
                            Refresh();
                            JKToast.Show("处理成功", 1);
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
    //endregion
}
