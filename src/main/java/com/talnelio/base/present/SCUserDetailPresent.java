/*
 * Drives a user detail screen: it keeps one SCUserDetailModel and fills the view's avatar and name
 * from it. The data comes either from a model passed to LoadModel or from a server fetch in Init.
 * Network calls run on the io scheduler and report back on the Android main thread. Each call
 * locks the view with a message first and unlocks it in both onSuccess and onError. GotoDetail,
 * SendTalk and Apply all read mModel.getUser(), so they depend on LoadModel or a successful Init
 * having set the user. SaveModel returns the same model instance, not a copy.
 */
package com.talnelio.base.present;

import android.text.TextUtils;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.model.SCUserDetailModel;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.IUserDetailView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

//关于详情
public class SCUserDetailPresent {
    /**
     * View callbacks; every screen update and navigation step goes through this.
     */
    private IUserDetailView mView;
    /**
     * Starts as an empty model from the constructor, is replaced by LoadModel, and is filled in
     * place by Init.
     */
    private SCUserDetailModel mModel;

    public SCUserDetailPresent(IUserDetailView v) {
        mView = v;
        mModel = new SCUserDetailModel();
    }

    //加载数据
    public void LoadModel(SCUserDetailModel model)
    {
        mModel = model;

        String strName = model.getUser().getUserName();

        if(model.getUser().getBusiness() != null)
        {
            // The avatar is set only when business info exists; otherwise SetHead is not called
            // and the view keeps its current head image.
            mView.SetHead(SCAlgorithm.GetFullPath(model.getUser().getBusiness().getIMInfo().getHeadImgUrl()));
        }

        if(TextUtils.isEmpty(strName))
            strName = model.getUser().getUserName();

        mView.SetName(strName);
    }

    //保存用户数据
    public SCUserDetailModel SaveModel()
    {
        return mModel;
    }

    //初始化用户数据
    public void Init(String strID) {
        // The lock is released in both onSuccess and onError, so every outcome of the request
        // leaves the screen usable.
        mView.LockScreen("正在获取个人信息...");

        SCNetSend.GetTargetUserInfo(strID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetUserByIdResponse scguiResponse) {
                        if(scguiResponse.getSucceed())
                        {
                            // Sets the user on the existing mModel, so a model handed in through
                            // LoadModel is updated rather than replaced.
                            mModel.setUser(scguiResponse.getResult());

                            String strName = mModel.getUser().getUserName();

                            if(mModel.getUser().getBusiness() != null)
                            {
                                mView.SetHead(SCAlgorithm.GetFullPath(mModel.getUser().getBusiness().getIMInfo().getHeadImgUrl()));
                            }

                            if(TextUtils.isEmpty(strName))
                                strName = mModel.getUser().getUserName();

                            mView.SetName(strName);
                        }
                        else
                        {
                            // A server-side failure only shows its message; the name and head stay
                            // unchanged, and the screen is still unlocked below.
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlocks before classifying the error, so the screen is freed whatever
                        // the error type.
                        mView.UnlockScreen();

                        // HttpException and UnknownHostException show the same network message,
                        // CancellationException shows nothing, and any other error shows the data
                        // message.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                            //已取消，不提示
                        } else {
                            //其他错误
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    //去详情
    public void GotoDetail() {
        mView.GotoUserInfo(mModel.getUser());
    }

    //去聊天
    public void SendTalk() {
        mView.LockScreen("获取会话信息...");

        // Looks up the conversation between the logged-in identity and the shown user; the third
        // argument is passed as 0.
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), mModel.getUser().getId(),0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse scguiResponse) {
                        if(scguiResponse.getSucceed())
                        {
                            if(scguiResponse.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID()))
                                mView.GotoTalk(scguiResponse.getResult().getId(),scguiResponse.getResult().getFromId(),mModel.getUser().getDisplayName());
                            else
                                mView.GotoTalk(scguiResponse.getResult().getId(),scguiResponse.getResult().getTargetId(),mModel.getUser().getDisplayName());
                        }
                        else
                        {
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();

                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                            //已取消，不提示
                        } else {
                            //其他错误
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    //申请添加
    public void Apply(String strUserID) {
        // The given id is passed on as is, next to the stored user; it is not checked against
        // mModel.
        mView.GotoApply(strUserID, mModel.getUser());
    }


}
