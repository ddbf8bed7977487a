/*
 * Connects an edit-group screen, reached through IEditPublicGroupView, with an
 * SCEditPublicGroupModel that holds the working copy of a group's fields, member and admin lists
 * and head image. InitData fetches the group from the server, fills the model and pushes each
 * field to the view. LoadModel and SaveModel copy fields between model and view without any
 * network call. EditGroup first uploads a locally chosen head image through the recursive
 * UploadFile chain, then sends the edit request. Each network call subscribes on the io scheduler
 * and observes on the Android main thread; every call except SlientGroup locks the screen first
 * and unlocks it on each path that ends the operation.
 */
package com.talnelio.base.present;

import android.app.Activity;
import android.view.View;

import com.google.common.base.Optional;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCEditPublicGroupModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.IEditPublicGroupView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * Holds one view and one model at a time; every callback below reads and writes mModel on the main
 * thread, so a later LoadModel or InitData replaces the state that pending callbacks will see.
 */
public class SCEditPublicGroupPresent {
    /**
     * Screen callbacks; set once in the constructor and never replaced.
     */
    private IEditPublicGroupView mView;
    /**
     * Working copy of the group being edited; swapped wholesale by LoadModel, filled field by
     * field by InitData, UpdateList and the head-image paths.
     */
    private SCEditPublicGroupModel mModel;

    public SCEditPublicGroupPresent(IEditPublicGroupView a_tView)
    {
        // The view is kept as given; every later method calls into it without a null check.
        mView = a_tView;
        // An empty model is created up front so methods that read mModel before LoadModel or
        // InitData still have an object to work on.
        mModel = new SCEditPublicGroupModel();
    }

    //加载数据
    public void LoadModel(SCEditPublicGroupModel a_tModel)
    {
        // The caller's model object itself is kept, not a copy, so later edits here also change
        // the caller's instance.
        mModel = a_tModel;
        //数据变动
        mView.SetName(mModel.getName());
        mView.SetEasyName(mModel.getEasyName());
        mView.SetNumber(mModel.getNumber());
        // Assumes the incoming model's member list is non-null; InitData guarantees this for
        // server data by substituting an empty list.
        mView.SetMemberNum(mModel.getMemberList().size());
        mView.SetAllowMemberInvite(mModel.isAllowMemberInvite());
        mView.SetAllowJoinFree(mModel.isAllowJoinFree());
        mView.SetCanNotSearch(mModel.isCanNotSearch());
        mView.SetAllowSay(mModel.isAllowSay());
        mView.SetSilence(mModel.isSlience());
        if(mModel.getHeadImage()!=null)
        {
            // A head image starting with "/" is handed to the view unchanged, while any other
            // value goes through SCAlgorithm.GetFullPath; EditGroup uses the same "/" test to
            // decide the image still needs uploading.
            if(mModel.getHeadImage().startsWith("/"))
            {
                mView.SetHead(mModel.getHeadImage());
            }
            else
            {
                mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
            }
        }
    }

    //保存数据
    public SCEditPublicGroupModel SaveModel()
    {
        //数据变动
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

    //刷新图片数据
    public void ReloadImageData()
    {
        // The select-image flag is 99 only between SelectHead starting a picture choice and
        // FinishChoice resetting it to -1, so the last choice is applied here only while such a
        // choice is pending.
        int nSelect = mModel.getSelectImage();
        String tLastChoice =JKFile.GetLastChoice();
        // Any other flag value, such as -1 after a finished choice, leaves the head image
        // untouched.
        if(nSelect==99)
        {
            mModel.setHeadImage(tLastChoice);
            mView.SetHead(tLastChoice);
        }
    }

    //管理成员
    public void GoMemberManager()
    {
        mView.GoMemberManager();
    }

    //更新成员列表
    public void UpdateList(ArrayList<SCIMUserBean> a_scgbList, ArrayList<SCIMUserBean> a_sccbAdminList)
    {
        mModel.setMemberList(a_scgbList);
        mModel.setAdminList(a_sccbAdminList);
        mView.SetMemberNum(a_scgbList.size());
    }

    //获得全部成员
    public ArrayList<SCIMUserBean> GetMemberList()
    {
        return mModel.getMemberList();
    }

    //获得全部管理员
    public ArrayList<SCIMUserBean> GetAdminList()
    {
        return mModel.getAdminList();
    }

    //跳转二维码页面
    public void GoQRCode(String a_tPhoneNumber)
    {
        mView.GoQRCode(a_tPhoneNumber,mModel.getNumber(),"",mModel.getName());
    }

    //选择头像
    public void SelectHead(Activity a_tActivity)
    {
        // The index of the tapped option is passed straight to JKFile.ChoicePicture as which, so
        // the option order in this array must match what ChoicePicture expects.
        JKMessagebox.Selectbox(a_tActivity, null, new String[]{"从相册选择","拍照"},
                new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Marks a choice as pending before the picker starts, which is the state
                        // ReloadImageData looks for.
                        mModel.setSelectImage(99);
                        JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                            @Override
                            public void FinishChoice(String a_tPath) {
                                // The flag is reset whether or not a picture came back, so a
                                // cancelled choice (null path) leaves the old head image in place.
                                mModel.setSelectImage(-1);
                                //选择完毕
                                if(a_tPath!=null)
                                {
                                    //限定头像最大大小
                                    String tImagePath = SCAlgorithm.ZipPicture(a_tPath);
                                    // The stored value is the path returned by ZipPicture; if that
                                    // path starts with "/", EditGroup will queue it for upload.
                                    mModel.setHeadImage(tImagePath);
                                    mView.SetHead(tImagePath);
                                }
                            }
                        });
                    }
                });
    }

    //初始化数据
    public void InitData(String a_tGroupID)
    {
        // The lock stays until onSuccess or onError calls UnlockScreen below.
        mView.LockScreen("正在获取公司信息...");
        SCNetSend.GetTargetGroupInfo(a_tGroupID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                        // A response that is not marked succeeded only shows its message; the
                        // model and view keep their previous values.
                        if(scguiResponse.getSucceed())
                        {
                            // With a null result the view is still refreshed from whatever the
                            // model already held.
                            if(scguiResponse.getResult()!=null)
                            {
                                // The delete option is only switched on here, when the owner id
                                // equals the signed-in identity; nothing in this method switches
                                // it off.
                                if(scguiResponse.getResult().getOwnerId()!=null && scguiResponse.getResult().getOwnerId().equals(SCAccountManager.GetInstance().GetIdentityID()))
                                {
                                    mView.ShowDelete(true);
                                }
                                // The raw result is kept in the model as data and is later sent
                                // back unchanged as the first argument of EditPublicGroup.
                                mModel.setData(scguiResponse.getResult());
                                mModel.setNumber(scguiResponse.getResult().getNumberString());
                                mModel.setName(scguiResponse.getResult().getGroupName());
                                mModel.setEasyName(scguiResponse.getResult().getGroupInfo());
                                mModel.setHeadImage(scguiResponse.getResult().getGroupHeadImg());
                                // Null member or admin lists become empty lists, so later size()
                                // calls and UpdateList callers never see null from server data.
                                mModel.setMemberList(Optional.fromNullable(scguiResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                                mModel.setAdminList(Optional.fromNullable(scguiResponse.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));
                                mModel.setAllowMemberInvite(scguiResponse.getResult().getNotAllowMemberInvite());
                                mModel.setAllowJoinFree(scguiResponse.getResult().getNotAllowJoinFree());
                                mModel.setCanNotSearch(scguiResponse.getResult().getCanNotSearch());
                                mModel.setAllowSay(scguiResponse.getResult().getNotAllowSay());

                                // The user counts as silenced only if their identity appears in
                                // the silence id list; a missing list or no match both give false.
                                // For example, ids [u1, u2] with identity u2 gives true and the
                                // scan stops at u2.
                                boolean bSlience = false;
                                if(scguiResponse.getResult().getSilenceUserIds()!=null)
                                {
                                    for(String tUserID : scguiResponse.getResult().getSilenceUserIds())
                                    {
                                        if(tUserID.equals(SCAccountManager.GetInstance().GetIdentityID()))
                                        {
                                            bSlience = true;
                                            break;
                                        }
                                    }
                                }
                                mModel.setSlience(bSlience);

                                // The view also receives the whole result object, in addition to
                                // the individual fields pushed below.
                                mView.SetGroupBean(scguiResponse.getResult());
                            }

                            //数据变动
                            mView.SetName(mModel.getName());
                            // Repeats LoadModel's field-to-view push, including the "/" rule for
                            // the head image, so both entry points show the model the same way.
                            mView.SetEasyName(mModel.getEasyName());
                            mView.SetNumber(mModel.getNumber());
                            mView.SetMemberNum(mModel.getMemberList().size());
                            mView.SetAllowMemberInvite(mModel.isAllowMemberInvite());
                            mView.SetAllowJoinFree(mModel.isAllowJoinFree());
                            mView.SetCanNotSearch(mModel.isCanNotSearch());
                            mView.SetAllowSay(mModel.isAllowSay());
                            mView.SetSilence(mModel.isSlience());
                            if(mModel.getHeadImage()!=null)
                            {
                                if(mModel.getHeadImage().startsWith("/"))
                                {
                                    mView.SetHead(mModel.getHeadImage());
                                }
                                else
                                {
                                    mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
                                }
                            }
                        }
                        else
                        {
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }

                        // Unlock runs after both the success and failure branches, so every
                        // response releases the screen.
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlock comes first so the screen is released before any toast.
                        // HttpException and UnknownHostException give the same network toast, a
                        // CancellationException is silent, and any other error gives the data
                        // toast.
                        mView.UnlockScreen();
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        }
                        else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        }
                        else if (e instanceof CancellationException) { }
                        else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    //和好友开始聊天
    public void TalkFriend(String a_tSelfID)
    {
        mView.LockScreen("获取会话信息...");
        // The conversation is looked up between the signed-in identity and the given id, with 1 as
        // the third argument.
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),a_tSelfID,1)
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
                            // The peer is whichever side is not the signed-in user. For example,
                            // if targetId equals identity u1, the chat opens with the from id and
                            // name; otherwise it opens with the target id and name.
                            if(scguiResponse.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID()))
                            {
                                mView.GotoTalk(scguiResponse.getResult().getId(),scguiResponse.getResult().getFromId(),scguiResponse.getResult().getFromName());
                            }
                            else
                            {
                                mView.GotoTalk(scguiResponse.getResult().getId(),scguiResponse.getResult().getTargetId(),scguiResponse.getResult().getTargetName());
                            }
                        }
                        else
                        {
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }

                        // Unlock follows both branches, so a failure message and a successful jump
                        // both release the screen.
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        }
                        else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        }
                        else if (e instanceof CancellationException) { }
                        else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    //上传文件
    public void UploadFile(final ArrayList<String> a_tFile, final ArrayList<String> a_tPath, final int nIndex)
    {
        // Uploads the paths one at a time: each success recurses with nIndex+1, and once nIndex
        // reaches the list size the edit request is sent. With one head path this is upload at 0,
        // then edit at 1; with empty lists the edit is sent at once.
        if(nIndex>=a_tPath.size())
        {
            //全部上传成功
            SCNetSend.EditPublicGroup(mModel.getData(),mModel.getId(),
                    mView.GetName(),mView.GetEasyName(),mView.GetNumber(),mModel.getHeadImage(),
                    mModel.getMemberList(),mModel.getAdminList(),mView.GetAllowMemberInvite(),mView.GetAllowJoinFree(),mView.GetCanNotSearch(),mView.GetAllowSay())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCBaseResponse>() {
                        // The edit request takes name, easy name, number and the four switches
                        // straight from the view, and the head image and member and admin lists
                        // from the model, so SaveModel need not run first.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCBaseResponse afLoginResponse) {
                            // A successful edit is reported to the view before the unlock; a
                            // failure shows the server message.
                            if(afLoginResponse.getSucceed())
                            {
                                //编辑成功
                                mView.EditSuccess();
                            }
                            else
                            {
                                JKToast.Show(afLoginResponse.getMessage(), 1);
                            }
                            // This is the single unlock for the lock taken in EditGroup when every
                            // upload succeeds.
                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any transport error ends the whole chain here, with the same toast
                            // mapping as the other requests.
                            mView.UnlockScreen();
                            if (e instanceof HttpException) {
                                JKToast.Show("网络异常", 1);
                            }
                            else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            }
                            else if (e instanceof CancellationException) { }
                            else {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    });
            // Stops this call after sending the edit request, so no upload is attempted for an
            // index past the end.
            return;
        }

        // a_tPath and a_tFile are parallel lists: the entry at nIndex in a_tFile names what the
        // path at the same index is for.
        String tPath = a_tPath.get(nIndex);
        // The listener methods are empty, so progress, raw reply and status from the upload are
        // ignored; only the Single result below drives the chain.
        SCNetSend.UploadFile(tPath, new JKUploadListener() {
            @Override
            public void ReceiveProgress(long a_lNowSize, long a_lTotalSize) {

            }

            @Override
            public void ReceiveOK(Map<String, String> h_tHeaders, String h_tErrorInfo, byte[] h_byData) {

            }

            @Override
            public void ReceiveStatus(int a_nStatus) {

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCUploadFileResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCUploadFileResponse scufrResponse) {
                        if(scufrResponse.getSucceed())
                        {
                            //正常
                            String tFileType = a_tFile.get(nIndex);
                            // Only the type "head" changes the model: the local path is replaced
                            // by the server's saved file name, so the edit request sends that name
                            // instead of a path starting with "/". Any other type is uploaded but
                            // its result is not stored.
                            switch (tFileType)
                            {
                                case "head":
                                    mModel.setHeadImage(scufrResponse.getSavedFileName());
                                    break;
                            }

                            // The screen stays locked while the chain continues; the next call
                            // either uploads the next path or sends the edit.
                            UploadFile(a_tFile,a_tPath,nIndex+1);
                        }
                        else
                        {
                            //失败
                            mView.UnlockScreen();
                            // A failed upload ends the chain without sending the edit, and the
                            // model keeps the local head path, so a retry through EditGroup
                            // uploads it again.
                            JKToast.Show(scufrResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlocking here releases the lock taken by EditGroup, since a transport
                        // error also ends the chain.
                        mView.UnlockScreen();
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        }
                        else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        }
                        else if (e instanceof CancellationException) { }
                        else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    //提交编辑请求
    public void EditGroup(String a_tGroupID)
    {
        // The group id goes into the model because UploadFile reads it from there when it finally
        // sends the edit.
        mModel.setId(a_tGroupID);

        ArrayList<String> tFileType = new ArrayList<>();
        ArrayList<String> tFilePath = new ArrayList<>();
        // Only a head image starting with "/" is queued for upload; a server-side name or a null
        // image builds empty lists, so UploadFile skips straight to the edit request.
        if(mModel.getHeadImage()!=null && mModel.getHeadImage().startsWith("/"))
        {
            tFileType.add("head");
            tFilePath.add(mModel.getHeadImage());
        }

        // Locked once for the whole upload-and-edit chain; UploadFile unlocks on every path that
        // ends it.
        mView.LockScreen("正在提交...");
        // Starts the chain at the first entry of the two parallel lists.
        UploadFile(tFileType,tFilePath,0);
    }

    //删除群
    public void DeleteGroup(final String a_tGroupID)
    {
        // The group id parameter is final so the observer below can pass it to GoBack.
        mView.LockScreen("正在提交请求...");
        SCNetSend.DissmissGroup(a_tGroupID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse scbrResponse) {
                        if(scbrResponse.getSucceed())
                        {
                            // The view is told to leave with the group id before the success toast
                            // and before the unlock below.
                            mView.GoBack(a_tGroupID);
                            JKToast.Show("删除成功", 1);
                        }
                        else
                        {
                            JKToast.Show(scbrResponse.getMessage(), 1);
                        }

                        // Unlock follows both branches so a refused request also releases the
                        // screen.
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        }
                        else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        }
                        else if (e instanceof CancellationException) { }
                        else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    //退出群
    public void ExitGroup(final String a_tGroupID)
    {
        // Follows the same lock, GoBack, toast and unlock order as DeleteGroup, differing only in
        // the request and the success message.
        mView.LockScreen("正在提交请求...");
        SCNetSend.ExitGroup(a_tGroupID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse scbrResponse) {
                        if(scbrResponse.getSucceed())
                        {
                            // GoBack gets the same group id as DeleteGroup passes, so the view
                            // sees both leave cases alike.
                            mView.GoBack(a_tGroupID);
                            JKToast.Show("退出成功", 1);
                        }
                        else
                        {
                            JKToast.Show(scbrResponse.getMessage(), 1);
                        }
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        }
                        else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        }
                        else if (e instanceof CancellationException) { }
                        else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    //屏蔽/解除屏蔽群消息通知
    public void SlientGroup(String a_tGroupID, boolean a_bIsSlient)
    {
        // Sends the notification switch without locking the screen, and both result and error are
        // ignored, so the view gets no feedback whether the change took effect.
        SCNetSend.SlientGroupMsg(a_tGroupID,a_bIsSlient).subscribeOn(Schedulers.io())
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
}
