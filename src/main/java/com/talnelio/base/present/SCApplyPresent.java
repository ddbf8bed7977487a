/*
 * Drives the screen for a friend request or a group join request. Init or LoadModel fills an
 * SCApplyModel and Show copies it into the view, while SaveModel reads the typed text back. Apply
 * sends the request on an IO thread and reports the answer on the main thread. The model's type
 * chooses the endpoint: 1 means a group, anything else a friend.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCApplyModel;
import com.talnelio.base.data.response.SCAddFriendApplyResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.IApplyView;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/*
好友申请、入群申请presenter的实现
 */
public class SCApplyPresent
{
    private IApplyView mView;//view接口
    private SCApplyModel mModel;//模型

    /**
     * Starts with an empty model, so SaveModel and Apply have a model even before Init or
     * LoadModel runs.
     */
    public SCApplyPresent(IApplyView iavView)
    {
        mView=iavView;
        mModel=new SCApplyModel();
    }

    /*
    加载模型
     */
    public void LoadModel(SCApplyModel scaModel)
    {
        // The passed model replaces the current one outright and is shown at once.
        mModel=scaModel;
        Show();
    }

    /*
    保存模型
     */
    public SCApplyModel SaveModel()
    {
        // Only the content is refreshed from the view; the other fields keep what Init or
        // LoadModel set.
        mModel.setContent(mView.GetContent());
        return mModel;
    }

    /*
    初始化：有群组数据时是入群申请，否则是好友申请
     */
    public void Init(int nType, SCIMUserBean scimubUser, SCGroupBean scgbGroup)
    {
        // nType stands only when both beans are null. A group forces type 1 and a user forces type
        // 0, so Init(0, user, group) still builds a group request.
        mModel.setType(nType);
        if(scgbGroup!=null)
        {
            mModel.setType(1);
            mModel.setId(scgbGroup.getId());
            mModel.setHeadImage(SCAlgorithm.GetFullPath(scgbGroup.getGroupHeadImg()));
            mModel.setInfo1(scgbGroup.getNumberString());
            mModel.setInfo2(scgbGroup.getGroupName());
            mModel.setInfo3(scgbGroup.getGroupInfo());
        }
        else if(scimubUser!=null)
        {
            mModel.setType(0);
            mModel.setId(scimubUser.getId());
            // Without business or IM info the head image is left as it was, not cleared.
            if(scimubUser.getBusiness()!=null && scimubUser.getBusiness().getIMInfo()!=null)
                mModel.setHeadImage(SCAlgorithm.GetFullPath(scimubUser.getBusiness().getIMInfo().getHeadImgUrl()));
            mModel.setInfo1(scimubUser.getNumberString());
            mModel.setInfo2(scimubUser.getUserName());
            mModel.setInfo3(scimubUser.getDisplayName());
        }
        Show();
    }

    void Show()
    {
        mView.SetHeadImage(mModel.getHeadImage());
        mView.SetMemberId(mModel.getInfo1());
        mView.SetUserName(mModel.getInfo2());
        mView.SetNickName(mModel.getInfo3());
        mView.SetContent(mModel.getContent());
    }

    /*
    发送申请
     */
    public void Apply()
    {
        mView.LockScreen("正在发送申请...");
        // The text is read from the view at send time, so anything typed after SaveModel is still
        // sent.
        Single<SCAddFriendApplyResponse> send = mModel.getType()==1 ? SCNetSend.ApplyGroup(mModel.getId(),mView.GetContent()) : SCNetSend.ApplyFriend(mModel.getId(),mModel.getId(),mView.GetContent());
        send.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddFriendApplyResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onSuccess(@NonNull SCAddFriendApplyResponse scafarResponse)
            {
                mView.UnlockScreen();
                // On success the view goes back; otherwise the server's message is shown and the
                // user stays on the screen to retry.
                if (scafarResponse.getSucceed())
                {
                    JKToast.Show("申请已发送",1);
                    mView.GoBack();
                }else
                {
                    JKToast.Show(scafarResponse.getMessage(),1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                // Unlocking comes first so the screen is freed on every error. HTTP and
                // unknown-host errors show the network toast, cancellation shows nothing, and any
                // other error shows the data toast.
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
