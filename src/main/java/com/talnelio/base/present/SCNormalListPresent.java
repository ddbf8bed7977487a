/*
 * Loads a keyword-filtered contact list from the network page by page into a model, drives an
 * INormalListView, and blacklists or deletes single contacts. LoadList resets the model's page
 * counter to 1 and replaces the list; LoadNextPage requests the current page and appends to it.
 * Both advance the counter only on a successful response. Requests run on the IO scheduler and
 * results arrive on the Android main thread, so the shared model list is only changed there,
 * before the view is told to redraw. AddBlack and Delete lock the view, unlock it in both
 * callbacks, and on success ask the view to auto-refresh.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.model.SCNormalListModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCDelContactResponse;
import com.talnelio.base.data.response.SCSearchContactResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.INormalListView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/*
名片列表的公共基本功能presenter的实现
 */
public class SCNormalListPresent
{
    /**
     * Receives list updates, paging state and lock/unlock calls; set once by the constructor.
     */
    private INormalListView mView;//view接口
    /**
     * Holds the contact list and the next page number to request; LoadModel replaces it as a
     * whole.
     */
    private SCNormalListModel mModel;//模型

    public SCNormalListPresent(INormalListView inlvView)
    {
        mView=inlvView;
        // Starts with a freshly constructed model until LoadModel supplies another.
        mModel=new SCNormalListModel();
    }

    /*
    加载模型
     */
    public void LoadModel(SCNormalListModel sccModel)
    {
        // Restores a saved model and hands its list object to the view, so later in-place changes
        // to that list are what the view shows.
        mModel=sccModel;
        mView.SetList(mModel.getList());
    }

    /*
    保存模型
     */
    public SCNormalListModel SaveModel()
    {
        // Returns the model field itself, not a copy, so the list and page counter stay live in
        // the caller's hands.
        return mModel;
    }

    /*
    首次加载名片列表
     */
    public void LoadList()
    {
        // The page is reset before the request so this call always fetches page 1, and that same
        // value is read straight back as the request argument.
        mModel.setPage(1);
        SCNetSend.SearchContact(mView.GetKeyword(),1,mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchContactResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCSearchContactResponse scscrResponse)
            {
                if (scscrResponse.getSucceed())
                {
                    // Clearing and refilling the same list object keeps valid the reference the
                    // view got from SetList.
                    mModel.getList().clear();
                    mModel.getList().addAll(scscrResponse.getResult());
                    mView.UpdateList();
                    // After a successful first load the page goes from 1 to 2, so the next
                    // LoadNextPage asks for page 2.
                    mModel.setPage(mModel.getPage()+1);
                    // A page counts as full at 50 items: 50 results pass true to LoadMoreComplete,
                    // while 30 results pass false.
                    if (scscrResponse.getResult().size()<50)
                    {
                        mView.LoadMoreComplete(false);
                    }else
                    {
                        mView.LoadMoreComplete(true);
                    }
                }else
                {
                    // On an unsuccessful response the list and page counter stay as they were and
                    // the server's message is shown.
                    JKToast.Show(scscrResponse.getMessage(),1);
                }
                // The refresh indicator is ended on both the success and failure branches.
                mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                // 处理可避免错误信息
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                }
                else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                }else if (e instanceof CancellationException) {

                }
                else {
                    JKToast.Show("数据异常",1);
                }
                mView.RefreshComplate();
            }
        });
    }

    public void LoadNextPage()
    {
        // Uses the page left by the last successful load without resetting it; since a failure
        // does not advance the counter, a retry asks for the same page again.
        SCNetSend.SearchContact(mView.GetKeyword(),1,mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchContactResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCSearchContactResponse scscrResponse)
            {
                if (scscrResponse.getSucceed())
                {
                    // Appends rather than replaces, so earlier pages stay in the list.
                    mModel.getList().addAll(scscrResponse.getResult());
                    mView.UpdateList();
                    mModel.setPage(mModel.getPage()+1);
                    if (scscrResponse.getResult().size()<50)
                    {
                        mView.LoadMoreComplete(false);
                    }else
                    {
                        mView.LoadMoreComplete(true);
                    }
                }else {
                    // Failures here go to the view's load-more error state instead of a toast.
                    mView.LoadMoreError(scscrResponse.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                // 处理可避免错误信息
                if (e instanceof HttpException) {
                    mView.LoadMoreError("网络异常");
                }
                else if (e instanceof UnknownHostException) {
                    mView.LoadMoreError("网络异常");
                }else if (e instanceof CancellationException) {
                    // Unlike LoadList, a cancellation is also reported to the view here.
                    mView.LoadMoreError("未知错误");
                }
                else {
                    mView.LoadMoreError("数据异常");
                }
            }
        });
    }

    /*
    获取名片列表
     */
    public ArrayList<SCContactBean> GetList()
    {
        return mModel.getList();
    }

    /*
    刷新列表
     */
    public void Refresh()
    {
        mView.AutoRefresh();
    }

    /*
    添加名片
     */
    public void AddFriend()
    {
        mView.AddFriend();
    }

    /*
    加入黑名单
     */
    public void AddBlack(final SCContactBean sccbContact)
    {
        // The screen is locked before the request, and both callbacks unlock it before anything
        // else.
        mView.LockScreen("正在处理...");
        // The contact is identified by its bound user id together with its getContactEnterprise
        // value.
        SCNetSend.AddBlackContact(sccbContact.getBindUserId(),sccbContact.getContactEnterprise()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCBaseResponse scscrResponse)
            {
                mView.UnlockScreen();
                if (scscrResponse.getSucceed())
                {
                    // Success does not edit the local list; it asks the view to auto-refresh
                    // instead.
                    Refresh();
                    JKToast.Show("处理成功",1);
                }else
                {
                    JKToast.Show(scscrResponse.getMessage(),1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                mView.UnlockScreen();
                // 处理可避免错误信息
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                }
                else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                }else if (e instanceof CancellationException) {
                }
                else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /*
    解除绑定
     */
    public void Delete(SCContactBean sccbContact)
    {
        mView.LockScreen("正在处理...");
        // Unlike AddBlack, deletion identifies the contact by its own id alone.
        SCNetSend.DeleteContact(sccbContact.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCDelContactResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCDelContactResponse scscrResponse)
            {
                mView.UnlockScreen();
                if (scscrResponse.getSucceed())
                {
                    Refresh();
                    JKToast.Show("处理成功",1);
                }else
                {
                    JKToast.Show(scscrResponse.getMessage(),1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                mView.UnlockScreen();
                // 处理可避免错误信息
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",1);
                }
                else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",1);
                }else if (e instanceof CancellationException) {
                }
                else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }
}
