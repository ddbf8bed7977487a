/*
 * Shows a group's details in a view and runs group actions: fetch info, open a conversation,
 * dissolve, leave and mute. The model is the shared state. InitData fills it from the server reply
 * and then pushes every field to the view, LoadModel pushes a restored model to the view, and
 * SaveModel reads the view's current values back into the model before returning it. Each network
 * call subscribes on the io scheduler and handles its result on the Android main thread. Every
 * call except SlientGroup locks the screen first and unlocks it in both callbacks. Apply and
 * GoQRCode read fields that InitData or LoadModel set earlier.
 */
package com.talnelio.base.present;

import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCShowPublicGroupModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.IShowPublicGroupView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCShowPublicGroupPresent {
    private IShowPublicGroupView mView;
    private SCShowPublicGroupModel mModel;

    public SCShowPublicGroupPresent(IShowPublicGroupView a_view) {
        mView = a_view;
        mModel = new SCShowPublicGroupModel();
    }

    /**
     * Pushes the same fields that InitData shows after a successful reply. The member count is the
     * member list's size, so getMemberList must not return null here.
     */
    public void LoadModel(SCShowPublicGroupModel a_model) {
        mModel = a_model;
        mView.SetName(mModel.getName());
        mView.SetEasyName(mModel.getEasyName());
        mView.SetNumber(mModel.getNumber());
        mView.ShowMember(mModel.isShowMember());
        mView.SetMemberNum(mModel.getMemberList().size());
        mView.SetAllowMemberInvite(mModel.isAllowMemberInvite());
        mView.SetAllowJoinFree(mModel.isAllowJoinFree());
        mView.SetCanNotSearch(mModel.isCanNotSearch());
        mView.SetAllowSay(mModel.isAllowSay());
        mView.SetSilence(mModel.isSlience());
        // A head image path starting with "/", for example "/a/b.png", goes to the view as is. Any
        // other value, such as "a/b.png", is first expanded by SCAlgorithm.GetFullPath. A null
        // path leaves the view's head image unchanged.
        if (mModel.getHeadImage() != null) {
            if (mModel.getHeadImage().startsWith("/")) {
                mView.SetHead(mModel.getHeadImage());
            } else {
                mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
            }
        }
    }

    /**
     * Copies the view's current name, text and switch states into the model so that edits made on
     * screen are included. The member and admin lists, head image, raw data and show-member flag
     * keep their last set values.
     */
    public SCShowPublicGroupModel SaveModel() {
        mModel.setName(mView.GetName());
        mModel.setEasyName(mView.GetEasyName());
        mModel.setNumber(mView.GetNumber());
        mModel.setAllowMemberInvite(mView.GetAllowMemberInvite());
        mModel.setAllowJoinFree(mView.GetAllowJoinFree());
        mModel.setCanNotSearch(mView.GetCanNotSearch());
        mModel.setAllowSay(mView.GetAllowSay());
        mModel.setSlience(mView.GetSilence());
        return mModel;
    }

    /**
     * Stores the given lists in the model without touching the view, so the displayed member count
     * changes only on the next LoadModel or InitData.
     */
    public void UpdateList(ArrayList<SCIMUserBean> a_scgbList, ArrayList<SCIMUserBean> a_sccbAdminList) {
        mModel.setMemberList(a_scgbList);
        mModel.setAdminList(a_sccbAdminList);
    }

    public ArrayList<SCIMUserBean> GetMemberList() {
        return mModel.getMemberList();
    }

    public ArrayList<SCIMUserBean> GetAdminList() {
        return mModel.getAdminList();
    }

    /**
     * The reply handlers run on the main thread because of observeOn, so they may update the model
     * and the view directly.
     */
    public void InitData(final String a_sGroupID) {
        mView.LockScreen("正在获取公司信息...");
        SCNetSend.GetTargetGroupInfo(a_sGroupID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                        if (scguiResponse.getSucceed()) {
                            // With a null result the model keeps its previous values, yet the view
                            // is still refreshed from it below.
                            if(scguiResponse.getResult()!=null) {
                                mModel.setData(scguiResponse.getResult());
                                // Members are shown when the current user has any one of the six
                                // relations; for example, being only a parent owner is enough.
                                mModel.setShowMember(scguiResponse.getResult().getRelation().getMember()||
                                        scguiResponse.getResult().getRelation().getAdmin()||
                                        scguiResponse.getResult().getRelation().getOwner()||
                                        scguiResponse.getResult().getRelation().getParentAdmin()||
                                        scguiResponse.getResult().getRelation().getParentOwner()||
                                        scguiResponse.getResult().getRelation().getManaged());
                                mModel.setName(scguiResponse.getResult().getGroupName());
                                mModel.setNumber(scguiResponse.getResult().getNumberString());
                                mModel.setHeadImage(scguiResponse.getResult().getGroupHeadImg());
                                mModel.setEasyName(scguiResponse.getResult().getGroupInfo());
                                // Null member or admin lists from the server become empty lists,
                                // so SetMemberNum later reads size 0 instead of failing.
                                mModel.setMemberList(Optional.fromNullable(scguiResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                                mModel.setAdminList(Optional.fromNullable(scguiResponse.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));
                                mModel.setAllowMemberInvite(scguiResponse.getResult().getNotAllowMemberInvite());
                                mModel.setAllowJoinFree(scguiResponse.getResult().getNotAllowJoinFree());
                                mModel.setCanNotSearch(scguiResponse.getResult().getCanNotSearch());
                                mModel.setAllowSay(scguiResponse.getResult().getNotAllowSay());
                                // Silence is true only when the current identity ID from
                                // SCAccountManager appears in the group's silenced user IDs. The
                                // loop stops at the first match, and a null list or no match
                                // leaves it false.
                                boolean bSilence = false;
                                if(scguiResponse.getResult().getSilenceUserIds()!=null) {
                                    for (String UserID : scguiResponse.getResult().getSilenceUserIds()) {
                                        if( UserID.equals(SCAccountManager.GetInstance().GetIdentityID() )) {
                                            bSilence = true;
                                            break;
                                        }
                                    }
                                }
                                mModel.setSlience(bSilence);
                            }
                            // The view is refreshed from the model rather than from the reply, so
                            // the same steps serve both a freshly filled model and an unchanged
                            // one.
                            mView.ShowMember(mModel.isShowMember());
                            mView.SetName(mModel.getName());
                            mView.SetEasyName(mModel.getEasyName());
                            mView.SetNumber(mModel.getNumber());
                            mView.SetMemberNum(mModel.getMemberList().size());
                            mView.SetAllowMemberInvite(mModel.isAllowMemberInvite());
                            mView.SetAllowJoinFree(mModel.isAllowJoinFree());
                            mView.SetCanNotSearch(mModel.isCanNotSearch());
                            mView.SetAllowSay(mModel.isAllowSay());
                            mView.SetSilence(mModel.isSlience());
                            if (mModel.getHeadImage() != null) {
                                if (mModel.getHeadImage().startsWith("/")) {
                                    mView.SetHead(mModel.getHeadImage());
                                } else {
                                    mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
                                }
                            }
                        } else {
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }
                        mView.UnlockScreen();
                    }

                    // Unlocks before choosing a toast. Cancellation gets no message.
                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (!(e instanceof CancellationException)) {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    public void GoMemberManager() {
        mView.GoMemberManager();
    }

    /**
     * Looks up the conversation between the current identity and the group, then opens it with the
     * other party's ID and name.
     */
    public void TalkFriend(String a_sGroupID) {
        mView.LockScreen("获取会话信息...");
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), a_sGroupID, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse scguiResponse) {
                        if (scguiResponse.getSucceed()) {
                            // If the conversation's target is the current identity, the other side
                            // is the "from" party and its ID and name are used; otherwise the
                            // target's are. For example, with own ID "u1", a result whose target
                            // is "u1" and whose from ID is "g1" opens the talk with "g1".
                            if(scguiResponse.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())){
                                mView.GotoTalk(scguiResponse.getResult().getId(),scguiResponse.getResult().getFromId(),scguiResponse.getResult().getFromName());
                            }else {
                                mView.GotoTalk(scguiResponse.getResult().getId(), scguiResponse.getResult().getTargetId(), scguiResponse.getResult().getTargetName());
                            }
                        } else {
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
                        } else if (!(e instanceof CancellationException)) {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * On success the view goes back before the toast appears, and the screen is unlocked last. On
     * a failed reply only the server message is shown and the view stays.
     */
    public void DeleteGroup(String a_sGroupID) {
        mView.LockScreen("正在提交请求...");
        SCNetSend.DissmissGroup(a_sGroupID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCBaseResponse scbrResponse) {
                        if (scbrResponse.getSucceed()) {
                            mView.GoBack();
                            JKToast.Show("删除成功",1);
                        } else {
                            JKToast.Show(scbrResponse.getMessage(), 1);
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
                        } else if (!(e instanceof CancellationException)) {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Same flow as DeleteGroup, with a different request and a different success toast.
     */
    public void ExitGroup(String a_sGroupID) {
        mView.LockScreen("正在提交请求...");
        SCNetSend.ExitGroup(a_sGroupID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCBaseResponse scbrResponse) {
                        if (scbrResponse.getSucceed()) {
                            mView.GoBack();
                            JKToast.Show("退出成功",1);
                        } else {
                            JKToast.Show(scbrResponse.getMessage(), 1);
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
                        } else if (!(e instanceof CancellationException)) {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * Sends the mute setting without locking the screen. Both callbacks are empty, so neither
     * success nor failure reaches the view or a toast.
     */
    public void SlientGroup(String a_sGroupID, boolean a_bSlient) {
        SCNetSend.SlientGroupMsg(a_sGroupID, a_bSlient).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCBaseResponse scbrResponse) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Passes the raw group data stored by InitData. Before a successful InitData or LoadModel,
     * this is whatever the new model holds.
     */
    public void Apply(){
        mView.Apply(mModel.getData());
    }

    /**
     * Uses the group number and name last stored in the model, with an empty string as the third
     * argument.
     */
    public void GoQRCode(String a_sGroupID){
        mView.GoQRCode(a_sGroupID,mModel.getNumber(),"",mModel.getName());
    }
}
