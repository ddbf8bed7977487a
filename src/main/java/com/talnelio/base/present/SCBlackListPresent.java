/*
 * Shows a paged, keyword-filtered blacklist and removes entries from it. The rows and the next
 * page number live in the model; SaveModel hands the model out and LoadModel takes one back, so
 * the list can outlive a rebuilt view. LoadList resets the page to 1 and replaces the rows,
 * LoadNextPage appends the page the model points at, and each successful load moves the page on by
 * one. Network calls run on the io scheduler and their callbacks touch the view on the main
 * thread. Delete locks the screen, removes one entry on the server and, on success, asks the view
 * to refresh.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCBlacklistBean;
import com.talnelio.base.data.model.SCBlackListModel;
import com.talnelio.base.data.response.SCRemoveBlacklistResponse;
import com.talnelio.base.data.response.SCSearchBlackListResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IBlackListView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/*
黑名单列表presenter的实现
 */
public class SCBlackListPresent
{
    private IBlackListView mView;//view接口
    private SCBlackListModel mModel;//模型

    /**
     * Starts with an empty model until LoadModel supplies a saved one.
     */
    public SCBlackListPresent(IBlackListView iblvView)
    {
        mView=iblvView;
        mModel=new SCBlackListModel();
    }

    /*
    加载模型
     */
    public void LoadModel(SCBlackListModel scblModel)
    {
        // The view gets the model's own list instance, so later additions followed by UpdateList
        // show up without another SetList.
        mModel=scblModel;
        mView.SetList(mModel.getList());
    }

    /*
    保存模型
     */
    public SCBlackListModel SaveModel()
    {
        return mModel;
    }

    /*
    首次加载黑名单
     */
    public void LoadList()
    {
        // Forces page 1 so a fresh load never continues from the page an earlier load reached.
        mModel.setPage(1);
        Load(true);
    }

    public void LoadNextPage()
    {
        Load(false);
    }

    /*
    加载一页：首页替换列表并结束刷新，后续页追加，失败报给加载更多
     */
    void Load(final boolean bFirst)
    {
        // The keyword is read from the view on every call, so a next-page request uses whatever
        // keyword is typed at that moment.
        SCNetSend.SearchBlackList(mView.GetKeyword(),mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchBlackListResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCSearchBlackListResponse scsblrResponse)
            {
                if (scsblrResponse.getSucceed())
                {
                    // Clearing only on the first page is what makes the first load a replace and
                    // later loads an append.
                    if (bFirst)
                        mModel.getList().clear();
                    mModel.getList().addAll(scsblrResponse.getResult());
                    mView.UpdateList();
                    // The page advances only on success, so a failed next page is asked for again
                    // with the same number.
                    mModel.setPage(mModel.getPage()+1);
                    // Passes true when the page held 50 or more rows: 50 rows gives true, 12 gives
                    // false.
                    mView.LoadMoreComplete(scsblrResponse.getResult().size()>=50);
                }else if (bFirst)
                {
                    JKToast.Show(scsblrResponse.getMessage(),1);
                }else
                {
                    mView.LoadMoreError(scsblrResponse.getMessage());
                }
                // Runs after either branch, so the first load always ends its refresh whether the
                // server succeeded or not.
                if (bFirst)
                    mView.RefreshComplate();
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                String tError = ErrorText(e);
                // A load-more failure must always give LoadMoreError a message, so a null
                // (cancelled) result becomes a generic text here.
                if (!bFirst)
                {
                    mView.LoadMoreError(tError == null ? "未知错误" : tError);
                    return;
                }
                // On the first load a cancellation shows no toast but still ends the refresh.
                if (tError != null)
                    JKToast.Show(tError,1);
                mView.RefreshComplate();
            }
        });
    }

    // 处理可避免错误信息，取消时不提示
    static String ErrorText(Throwable e)
    {
        // An HTTP error status or an unresolved host gives the network text; a
        // CancellationException gives null, meaning stay silent; any other throwable gives the
        // data text.
        if (e instanceof HttpException || e instanceof UnknownHostException)
            return "网络异常";
        return e instanceof CancellationException ? null : "数据异常";
    }

    /*
    获取黑名单列表
     */
    public ArrayList<SCBlacklistBean> GetList()
    {
        // Returns the model's live list, not a copy.
        return mModel.getList();
    }

    /*
    刷新列表
     */
    public void Refresh()
    {
        // Refreshing is left to the view, which is expected to start its own reload.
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
    移出黑名单
     */
    public void Delete(SCBlacklistBean scblbData)
    {
        // Locked before the request; both callbacks unlock first.
        mView.LockScreen("正在处理...");
        SCNetSend.DeleteBlackContact(scblbData.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCRemoveBlacklistResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCRemoveBlacklistResponse scrbrResponse)
            {
                mView.UnlockScreen();
                if (scrbrResponse.getSucceed())
                {
                    // On success the list is reloaded from the server rather than edited locally.
                    Refresh();
                    JKToast.Show("处理成功",1);
                }else
                {
                    JKToast.Show(scrbrResponse.getMessage(),1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                mView.UnlockScreen();
                String tError = ErrorText(e);
                if (tError != null)
                    JKToast.Show(tError,1);
            }
        });
    }
}
