/*
 * Mediates between a location screen (ILocationView) and an SCLocationModel holding one group. It
 * forwards camera moves to the view, fetches a group's details over the network and stores them in
 * the model, and opens a chat only when the signed-in user is among that group's members. The
 * constructor starts with an empty model, which LoadModel replaces wholesale or Init fills from
 * the network result, and SaveModel hands the same instance back for state saving. Init locks the
 * view while the request is in flight, and both the success and error callbacks unlock it.
 */
package com.talnelio.base.present;

import android.content.Context;

import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCLocationModel;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.ILocationView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCLocationPresent {
    /**
     * 地图显示的View
     */
    private ILocationView mView;
    /**
     * 地图展示的Model
     */
    private SCLocationModel mModel;

    public SCLocationPresent(ILocationView view) {
        mView = view;
        mModel = new SCLocationModel();
    }

    /**
     * 加载Model
     */
    public void LoadModel(SCLocationModel model) {
        mModel = model;

        // Requires model.getGroup() to be non-null, and refreshes the view's name right after a
        // restore so the title matches the model.
        mView.SetName(mModel.getGroup().getGroupName());
    }

    /**
     * 存储Model
     */
    public SCLocationModel SaveModel() {
        return mModel;
    }

    /**
     * 移动摄像头
     */
    public void MoveCamera(double dVale1, double dVale2, int nZoom) {
        mView.MoveCamera(dVale1, dVale2, nZoom);
    }

    /**
     * 移动摄像头
     */
    public void MoveCamera(double dVale1, double dVale2) {
        mView.MoveCamera(dVale1, dVale2);
    }

    /**
     * 移动摄像头
     */
    public void MoveCamera(int nZoom) {
        mView.MoveCamera(nZoom);
    }

    public void Init(String tID) {
        mView.LockScreen("正在获取详细信息...");
        // The request runs on the RxJava io scheduler and results arrive on the Android main
        // thread, so the callbacks below can touch the view directly.
        SCNetSend.GetTargetGroupInfo(tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse response)
            {
                // Only a successful response overwrites the model's group; on failure the previous
                // group stays and the server's message is toasted.
                if( response.getSucceed() )
                {
                    mModel.setGroup(response.getResult());

                    mView.SetName(response.getResult().getGroupName());
                }
                else
                {
                    JKToast.Show(response.getMessage(), 1);
                }

                // Runs after either branch so the screen is unlocked whatever the reply said.
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e)
            {
                mView.UnlockScreen();

                // HTTP errors and unknown-host failures share the network message, a
                // CancellationException is ignored without a toast, and every other error gets the
                // data message.
                if (e instanceof HttpException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof UnknownHostException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof CancellationException) {

                } else
                    JKToast.Show("数据异常", 1);
            }
        });
    }

    /**
     * 初始化地图
     */
    public void InitMap(Context context)
    {
    }

    /**
     * 发起会话
     */
    public void SendTalk()
    {
        // A null member list becomes an empty list through Guava's Optional, so the loop simply
        // finds no match instead of throwing.
        ArrayList<SCIMUserBean> users = Optional.fromNullable(mModel.getGroup().getMembers()).or(new ArrayList<SCIMUserBean>());

        boolean bIs = false;

        for( int i = 0 ; i < users.size(); i ++ )
        {
            // Compares each member's id to the signed-in account's identity id; the first match
            // ends the search.
            if( users.get(i).getId().equals(SCAccountManager.GetInstance().GetIdentityID()) )
            {
                bIs = true;

                break;
            }
        }

        // When the current user is not a member, nothing happens and no message is shown.
        if( bIs )
        {
            mView.GotoTalk(mModel.getGroup().getId(), mModel.getGroup().getId(), mModel.getGroup().getGroupName());
        }
    }
}
