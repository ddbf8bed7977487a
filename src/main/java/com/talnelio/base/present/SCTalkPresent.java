/*
 * Drives a conversation-list screen. It asks SCNetSend for keyword-filtered pages of conversations
 * on the io scheduler and hands the results to the ITalkView on the Android main thread. LoadList
 * fetches page 1 and resets the page counter. LoadNextPage fetches the page after the stored one,
 * appends it to the model list and advances the counter only when the response succeeds. The
 * SCTalkModel is the shared state, holding the list and the current page, so LoadModel must run
 * before any method that reads it.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.model.SCTalkModel;
import com.talnelio.base.data.response.SCConversationsResponse;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.ITalkView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCTalkPresent
{
    /**
     * Holds the loaded conversation list and the last page number fetched; it stays null until
     * LoadModel is called.
     */
    private SCTalkModel mModel;
    private ITalkView mView;

    public SCTalkPresent(ITalkView iTalkView)
    {
        mView = iTalkView;
    }

    /**
     * Adopts a model passed in from outside and at once pushes its list to the view, so earlier
     * items show without a new request.
     */
    public void LoadModel(SCTalkModel sctmModel)
    {
        mModel = sctmModel;
        mView.SetList(mModel.getList());
    }

    /**
     * Hands back the same model object, so a caller can keep it and later pass it to LoadModel
     * again.
     */
    public SCTalkModel SaveModel()
    {
        return mModel;
    }

    /**
     * Requests page 1 with the view's current keyword. The page number is reset only on success,
     * so a failed refresh keeps the old page count.
     */
    public void LoadList()
    {
        SCNetSend.SearchTalkList(mView.GetKeyword(), 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCConversationsResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCConversationsResponse scscrResponse)
            {
                // getSucceed returns a Boolean, so it is checked for null before it is unboxed. A
                // missing flag or a missing result falls through to the server-message toast.
                if(scscrResponse.getSucceed()!=null&&scscrResponse.getSucceed()&&scscrResponse.getResult()!=null)
                {
                    mModel.setPage(1);
                    mView.UpList(scscrResponse.getResult());
                    mView.SaveList(scscrResponse.getResult());
                }
                else
                {
                    JKToast.Show(scscrResponse.getMessage(),1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                // HTTP status errors and DNS failures get the same network message, while a
                // cancellation is dropped with no toast.
                if(e instanceof HttpException)
                {
                    JKToast.Show("网络异常",1);
                }
                else if(e instanceof UnknownHostException)
                {
                    JKToast.Show("网络异常",1);
                }
                else if(e instanceof CancellationException)
                {

                }
                else
                {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /**
     * Asks for the stored page plus one. For example, with page 3 stored it requests page 4 and
     * stores 4 only after that response succeeds.
     */
    public void LoadNextPage()
    {
        // doOnSuccess comes before subscribeOn and observeOn, so this callback runs on the io
        // scheduler ahead of onSuccess, and it passes only a non-empty page to SaveList.
        SCNetSend.SearchTalkList(mView.GetKeyword(), mModel.getPage() + 1).doOnSuccess(new Consumer<SCConversationsResponse>()
        {
            @Override
            public void accept(SCConversationsResponse scConversationsResponse) throws Exception
            {
                if(scConversationsResponse!=null&&scConversationsResponse.getSucceed()&&scConversationsResponse.getResult()!=null&&scConversationsResponse.getResult().size()!=0)
                {
                    mView.SaveList(scConversationsResponse.getResult());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCConversationsResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCConversationsResponse scscrResponse)
            {
                if(scscrResponse.getSucceed())
                {
                    // New items are appended to the model's own list, and then the view is told to
                    // redraw.
                    mModel.getList().addAll(scscrResponse.getResult());
                    mView.UpdateList();

                    mModel.setPage(mModel.getPage() + 1);

                    // 50 is taken as a full page. A page of 50 items reports that more may follow,
                    // while a page of 37 marks the end.
                    if(scscrResponse.getResult().size()<50)
                    {
                        mView.LoadMoreComplete(false);
                    }
                    else
                    {
                        mView.LoadMoreComplete(true);
                    }
                }
                else
                {
                    mView.LoadMoreError(scscrResponse.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                if(e instanceof HttpException)
                {
                    mView.LoadMoreError("网络异常");
                }
                else if(e instanceof UnknownHostException)
                {
                    mView.LoadMoreError("网络异常");
                }
                else if(e instanceof CancellationException)
                {
                    mView.LoadMoreError("未知错误");
                }
                else
                {
                    mView.LoadMoreError("数据异常");
                }
            }
        });
    }

    public ArrayList<Conversation> GetList()
    {
        return mModel.getList();
    }

    /**
     * Only asks the view to start its own refresh; no request is made here.
     */
    public void Refresh()
    {
        mView.AutoRefresh();
    }
}
