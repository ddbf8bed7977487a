/*
 * Fills in a user-center screen for one SCGroupBean, which stands either for the signed-in user's
 * own account or for a company group. LoadData sets the title text and the password option at
 * once, locks the screen, and then requests either the user's own info or the group's info by id.
 * That request runs on the io scheduler, and its result is applied on the main thread. Both the
 * success and the error callbacks unlock the screen. GoUserInfo picks the next screen: the
 * own-account editor, the editable group info for admins, or the read-only group info for everyone
 * else.
 */
package com.talnelio.base.present;

import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.model.SCUserCenterModel;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.IUserCenterView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCUserCenterPresent
{
    private IUserCenterView mView;
    /**
     * Created in the constructor; it receives the group from a successful group lookup.
     */
    private SCUserCenterModel mModel;

    public SCUserCenterPresent(IUserCenterView iUserCenterView)
    {
        mView = iUserCenterView;
        mModel = new SCUserCenterModel();
    }

    /**
     * The title and the password option are set before any request, so they already show while the
     * screen is locked.
     */
    public void LoadData(SCGroupBean scebData)
    {
        //-1为本人帐号，其余为公司群组，并区分是否子公司
        if(scebData.getGroupType()==-1)
        {
            // Only the own-account case offers a password change.
            mView.ShowReplacePassword(true);
            mView. SetManagerName("本人帐号管理");
        }
        else
        {
            mView.ShowReplacePassword(false);
            if(scebData.getPart())
            {
                mView.SetManagerName("子公司帐号管理");
            }
            else
            {
                mView.SetManagerName("公司帐号管理");
            }
        }

        // The lock is taken before either request starts, and every callback below releases it,
        // whatever the outcome.
        mView.LockScreen("正在获取信息...");

        if (scebData.getGroupType()==-1)
        {
            // The own-account branch takes no id; the group branch below passes the bean's id
            // instead.
            SCNetSend.GetUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>()
            {
                @Override
                public void onSubscribe(Disposable d)
                {

                }

                @Override
                public void onSuccess(SCGetUserByIdResponse scguiResponse)
                {
                    if (scguiResponse.getSucceed())
                    {
                        // The head image and name are set only when business info is present;
                        // without it the screen is just unlocked and these fields are left
                        // untouched.
                        if(scguiResponse.getResult().getBusiness()!=null)
                        {
                            mView.SetHead(SCAlgorithm.GetFullPath(scguiResponse.getResult().getBusiness().getIMInfo().getHeadImgUrl()));
                            mView.SetNickName(scguiResponse.getResult().getDisplayName());
                        }
                    }
                    else
                    {
                        JKToast.Show(scguiResponse.getMessage(), 1);
                    }
                    mView.UnlockScreen();
                }

                @Override
                public void onError(Throwable e)
                {
                    // The screen is unlocked before the error is sorted, and cancellation is the
                    // one case that shows no toast.
                    mView.UnlockScreen();
                    if (e instanceof HttpException)
                    {
                        JKToast.Show("网络异常", 1);
                    }
                    else if (e instanceof UnknownHostException)
                    {
                        JKToast.Show("网络异常", 1);
                    }
                    else if (e instanceof CancellationException)
                    {

                    }
                    else
                    {
                        JKToast.Show("数据异常", 1);
                    }
                }
            });
        }
        else
        {
            SCNetSend.GetTargetGroupInfo(scebData.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>()
            {
                @Override
                public void onSubscribe(Disposable d)
                {

                }

                @Override
                public void onSuccess(SCGetGroupByIdResponse scguiResponse)
                {
                    if (scguiResponse.getSucceed())
                    {
                        // The group is stored on every successful response. The name is always
                        // set, but the head image only when enterprise info exists.
                        mModel.setGroup(scguiResponse.getResult());
                        if(scguiResponse.getResult().getEnterpriseInfo()!=null)
                        {
                            mView.SetHead(SCAlgorithm.GetFullPath(scguiResponse.getResult().getEnterpriseInfo().getHeadImgUrl()));
                        }
                        mView.SetNickName(scguiResponse.getResult().getGroupName());
                    }
                    else
                    {
                        JKToast.Show(scguiResponse.getMessage(), 1);
                    }
                    mView.UnlockScreen();
                }

                @Override
                public void onError(Throwable e)
                {
                    // Same error handling as the own-account branch: unlock first, then the same
                    // message for HTTP and host errors, and silence on cancellation.
                    mView.UnlockScreen();
                    if (e instanceof HttpException)
                    {
                        JKToast.Show("网络异常", 1);
                    }
                    else if (e instanceof UnknownHostException)
                    {
                        JKToast.Show("网络异常", 1);
                    }
                    else if (e instanceof CancellationException)
                    {

                    }
                    else
                    {
                        JKToast.Show("数据异常", 1);
                    }
                }
            });
        }
    }

    /**
     * The own account always opens the user editor. For a group, admin status chooses between the
     * editable and the read-only screen, and both receive getPart to tell a subsidiary from a
     * parent company.
     */
    public void GoUserInfo(SCGroupBean scebData, boolean isAdmin)
    {
        if(scebData.getGroupType()==-1)
        {
            mView.EditUserInfo();
        }
        else
        {
            // The rights found by the identity list (owner or admin) count; otherwise the current
            // user ID is compared with each admin ID using equals, and the loop stops at the first
            // match.
            boolean fIsAdmin=isAdmin;
            // The passed-in flag can only be widened here, never cleared. For example, with admin
            // ids [a, b] and current user b, the flag is set on the second check.
            for(String sAdmin:scebData.getAdminUserIds())
            {
                if(sAdmin.equals(SCAccountManager.GetInstance().GetUserID()))
                {
                    fIsAdmin=true;
                    break;
                }
            }
            // A non-admin on a subsidiary group still gets the read-only screen, with getPart
            // passed through unchanged.
            if(fIsAdmin)
            {
                mView.EditGroupInfo(scebData.getPart());
            }
            else
            {
                mView.ShowGroupInfo(scebData.getPart());
            }
        }
    }
}
