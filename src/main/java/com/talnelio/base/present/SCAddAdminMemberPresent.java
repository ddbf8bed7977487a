/*
 * Keeps the member list and the chosen admins in an SCAddAdminMemberModel and mirrors them to the
 * view. Init fills both model and view, and LoadModel and SaveModel swap the model in and out.
 * Submit either sends the selection to the server before confirming it, or confirms it at once.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCAddAdminMemberModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IAddAdminMemberView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCAddAdminMemberPresent
{
	private IAddAdminMemberView mView;
	private SCAddAdminMemberModel mModel;
	public SCAddAdminMemberPresent(IAddAdminMemberView a_Iview)
	{
		mView = a_Iview;
		mModel = new SCAddAdminMemberModel();
	}

	/**
	 * Replaces the model and shows its list; the selected list is not pushed to the view here.
	 */
	public void LoadModel(SCAddAdminMemberModel a_Model)
	{
		mModel = a_Model;
		mView.SetList(mModel.getList());
	}

	/**
	 * Returns the live model object itself, so later edits affect what was saved.
	 */
	public SCAddAdminMemberModel SaveModel()
	{
		return mModel;
	}

	public void Init(ArrayList<SCIMUserBean> a_scgbList, ArrayList<SCIMUserBean> a_scgSelectbList)
	{
		mModel.setList(a_scgbList);
		mModel.setSelectList(a_scgSelectbList);
		mView.SetList(a_scgbList);
		mView.SetSelectList(a_scgSelectbList);
	}
	public ArrayList<SCIMUserBean> GetList()
	{
		return mModel.getList();
	}
	public ArrayList<SCIMUserBean> GetSelectList()
	{
		return mModel.getSelectList();
	}

	public void Submit(boolean a_bSubmit, String a_ID)
	{
		if (a_bSubmit)
		{
			mView.LockScreen("正在提交...");
			// The request runs on the io scheduler and its result is handled on the main thread,
			// where the view can be touched.
			SCNetSend.AddAdminGroup(a_ID, mModel.getSelectList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
				@Override
				public void onSubscribe(@NonNull Disposable d) {}

				@Override
				public void onSuccess(@NonNull SCBaseResponse a_scspgResponse) {
					if (a_scspgResponse.getSucceed())
						mView.SelectAdmin(mModel.getSelectList());
					else
						JKToast.Show(a_scspgResponse.getMessage(), 1);
					mView.UnlockScreen();
				}

				@Override
				public void onError(@NonNull Throwable e) {
					// HTTP errors and unknown hosts share one network toast, cancellation stays
					// silent, and anything else gets the data-error toast; the screen is unlocked
					// in every case.
					if (e instanceof HttpException)
						JKToast.Show("网络异常", 1);
	            	else if (e instanceof UnknownHostException)
	            		JKToast.Show("网络异常", 1);
	            	else if (!(e instanceof CancellationException))
	            		JKToast.Show("数据异常", 1);
					mView.UnlockScreen();
				}
			});
		} else
		{
			mView.SelectAdmin(mModel.getSelectList());
		}
	}
}
