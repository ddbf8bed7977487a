/*
 * Searches users and groups by the view's keyword within an ID held in SCAddFriendModel, and pages
 * the results into the model's list. LoadList restarts at page 1 and replaces the list, while
 * LoadNextPage appends the page the model points at. Both advance the page after a success and
 * tell the view whether more may follow. The remaining methods route a chosen entry to the view
 * or, for type 0, send an add request.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCAddFriendModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCSearchUserResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IAddFriendView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCAddFriendPresent
{
	private IAddFriendView mView;
	private SCAddFriendModel mModel;
	public SCAddFriendPresent(IAddFriendView a_Iview)
	{
		mView = a_Iview;
		mModel = new SCAddFriendModel();
	}

	public void LoadModel(SCAddFriendModel a_Model)
	{
		mModel = a_Model;
		mView.SetList(mModel.getList());
	}

	public SCAddFriendModel SaveModel()
	{
		return mModel;
	}

	/**
	 * Stores the ID before loading so the search is scoped to it.
	 */
	public void LoadIDList(String a_ID)
	{
		mModel.setID(a_ID);
		LoadList();
	}

	public void LoadList()
	{
		mView.LockScreen("正在加载...");
		// The page counter names the next page to fetch: 1 here, and 2 after a successful first
		// load.
		mModel.setPage(1);
		SCNetSend.SearchGroupFriend(mView.GetKeyword(), mModel.getID(), mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchUserResponse>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {}

			@Override
			public void onSuccess(@NonNull SCSearchUserResponse a_scspgResponse) {
				if (a_scspgResponse.getSucceed())
				{
					mModel.getList().clear();
					// A null result is treated as an empty list.
					mModel.getList().addAll(Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<>()));
					mView.UpdateList();
					mModel.setPage(mModel.getPage() + 1);
					// A full page of 50 means more may exist. Example: 50 results leave the
					// counter at page 2 and allow loading more, while 30 results end paging.
					if (Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<>()).size() < 50)
						mView.LoadMoreComplete(false);
					else
						mView.LoadMoreComplete(true);
				} else
					JKToast.Show(a_scspgResponse.getMessage(), 1);
				mView.UnlockScreen();
			}

			@Override
			public void onError(@NonNull Throwable e) {
				// Throwables that are Exceptions are replaced by their cause before being
				// classified; a null cause matches none of the checks below, so the data-error
				// toast shows.
				if (e instanceof Exception)
					e = e.getCause();
				
				if (e instanceof HttpException)
					JKToast.Show("网络异常", 1);
				else if (e instanceof UnknownHostException)
					JKToast.Show("网络异常", 1);
				else if (!(e instanceof CancellationException))
					JKToast.Show("数据异常", 1);
				mView.UnlockScreen();
			}
		});
	}
	
	public void LoadNextPage()
	{
		// No screen lock here: outcomes go to the view's load-more calls, and the list is appended
		// to, not cleared.
		SCNetSend.SearchGroupFriend(mView.GetKeyword(), mModel.getID(), mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchUserResponse>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {}

			@Override
			public void onSuccess(@NonNull SCSearchUserResponse a_scspgResponse) {
				if (a_scspgResponse.getSucceed())
				{
					mModel.getList().addAll(Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<>()));
					mView.UpdateList();
					mModel.setPage(mModel.getPage() + 1);
					if (Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<>()).size() < 50)
						mView.LoadMoreComplete(false);
					else
						mView.LoadMoreComplete(true);
				} else
					mView.LoadMoreError(a_scspgResponse.getMessage());
			}

			@Override
			public void onError(@NonNull Throwable e) {
				// Here e is classified without unwrapping its cause, and a cancellation reports
				// the unknown-error message.
				if (e instanceof HttpException)
					mView.LoadMoreError("网络异常");
				else if (e instanceof UnknownHostException)
					mView.LoadMoreError("网络异常");
				else if (!(e instanceof CancellationException))
					mView.LoadMoreError("数据异常");
				else
					mView.LoadMoreError("未知错误");
			}
		});
	}
	public ArrayList<SCIMUserBean> GetList()
	{
		return mModel.getList();
	}

	public void Refresh()
	{
		mView.AutoRefresh();
	}

    public void AddFriend(SCIMUserBean a_Index)
    {
        mView.AddFriend(a_Index);
    }

    /**
     * Type 1 entries open as a group; every other type opens as a friend.
     */
    public void ShowFriend(final SCIMUserBean a_Index)
    {
        if (a_Index.getType()==1)
            mView.ShowGroup(a_Index.getId());
        else
            mView.ShowFriend(a_Index.getId());
    }

    public void AddNormal(SCIMUserBean a_Index)
    {
        // Only type 0 entries send a request, with the entry's id filling both arguments. A
        // success gives no feedback, while a failure toasts the server message.
        if (a_Index.getType()==0) {
            SCNetSend.AddNormal(a_Index.getId(), a_Index.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onSuccess(@NonNull SCBaseResponse a_scspgResponse) {
                    if (!a_scspgResponse.getSucceed()) {
                        JKToast.Show(a_scspgResponse.getMessage(), 1);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (e instanceof HttpException)
                        JKToast.Show("网络异常", 1);
                    else if (e instanceof UnknownHostException)
                        JKToast.Show("网络异常", 1);
                    else if (!(e instanceof CancellationException))
                        JKToast.Show("数据异常", 1);
                }
            });
        }
    }

}
