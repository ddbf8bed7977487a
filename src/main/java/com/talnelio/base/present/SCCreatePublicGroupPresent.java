/*
 * Holds the state of a create-public-group form and turns it into a create request. LoadModel
 * copies a stored SCCreatePublicGroupModel into the view, and SaveModel copies the view back into
 * it. CreateGroup locks the screen and starts UploadFile, which uploads a local head picture
 * first, if there is one, and then sends the create request. SelectHead and ReloadImageData both
 * write the chosen picture path into the model and the view. The model also holds the member and
 * admin lists that UpdateList replaces and the request sends.
 */
package com.talnelio.base.present;

import android.app.Activity;
import android.view.View;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCCreatePublicGroupModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.ICreatePublicGroupView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCCreatePublicGroupPresent {
    private ICreatePublicGroupView mView;
    /**
     * Replaced by LoadModel, so callers who keep an earlier SaveModel result share this same
     * instance until the next LoadModel.
     */
    private SCCreatePublicGroupModel mModel;

    public SCCreatePublicGroupPresent(ICreatePublicGroupView a_scevView) {
        mView = a_scevView;
        mModel = new SCCreatePublicGroupModel();
    }

    public void LoadModel(SCCreatePublicGroupModel a_scceModel) {
        mModel = a_scceModel;
        mView.SetName(mModel.getName());
        mView.SetEasyName(mModel.getEasyName());
        mView.SetNumber(mModel.getNumber());
        mView.SetAllowMemberInvite(mModel.isAllowMemberInvite());
        mView.SetAllowJoinFree(mModel.isAllowJoinFree());
        mView.SetCanNotSearch(mModel.isCanNotSearch());
        mView.SetAllowSay(mModel.isAllowSay());
        mView.SetSilence(mModel.isSlience());
        // A null head leaves the view's picture as it was. A path starting with "/" is shown as
        // is, and any other value is passed through SCAlgorithm.GetFullPath first.
        if(mModel.getHeadImage() != null) {
            if(mModel.getHeadImage().startsWith("/")) {
                mView.SetHead(mModel.getHeadImage());
            } else {
                mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
            }
        }
    }

    /**
     * Returns the same model instance after overwriting its fields from the view. The head image,
     * the lists and the selection flag are left as they are.
     */
    public SCCreatePublicGroupModel SaveModel() {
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
     * Acts only while the flag is still 99, meaning FinishChoice has not reset it. The path from
     * JKFile.GetLastChoice is stored without going through SCAlgorithm.ZipPicture.
     */
    public void ReloadImageData() {
        int nSelect = mModel.getSelectImage();
        String tPath = JKFile.GetLastChoice();
        // 99 marks a head picture selection still in progress
        if(nSelect == 99) {
            mModel.setHeadImage(tPath);
            mView.SetHead(tPath);
        }
    }

    /**
     * a_tFile holds a tag for each upload and a_tPath holds the path at the same index. The two
     * lists must stay the same length, because UploadFile reads both at one index.
     */
    public void CreateGroup(final int nType) {
        ArrayList<String> a_tFile = new ArrayList<>();
        ArrayList<String> a_tPath = new ArrayList<>();
        // Only a head value starting with "/" is uploaded. If the saved file name that replaces it
        // does not start with "/", a later CreateGroup call skips the upload.
        if(mModel.getHeadImage() != null && mModel.getHeadImage().startsWith("/")) {
            a_tFile.add("head");
            a_tPath.add(mModel.getHeadImage());
        }
        // Every path that ends the chain calls UnlockScreen: create success, create failure,
        // create error, and upload failure or error.
        mView.LockScreen("正在提交...");
        UploadFile(a_tFile, a_tPath, 0, nType);
    }

    /**
     * Works recursively through the uploads. Each successful upload calls this method again with
     * nIndex+1, and once the index passes the last path the create request is sent. Example with
     * one head: index 0 uploads, then index 1 >= 1 sends the request. With no head, 0 >= 0 sends
     * it at once.
     */
    public void UploadFile(final ArrayList<String> a_tFile, final ArrayList<String> a_tPath, final int nIndex, final int nType) {
        if(nIndex >= a_tPath.size()) {
            // Name, easy name, number and the flags are read live from the view, so SaveModel need
            // not run first. The lists and the head come from the model, and the head is by now
            // the uploaded name if an upload happened.
            SCNetSend.CreatePublicGroup(SCAccountManager.getCertificateId(), mView.GetName(), mView.GetEasyName(),
                    mView.GetNumber(), mModel.getMemberList(), mModel.getAdminList(), mModel.getHeadImage(),
                    mView.GetAllowMemberInvite(), mView.GetAllowJoinFree(), mView.GetCanNotSearch(),
                    mView.GetAllowSay(), nType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCBaseResponse>() {
                        // The Disposable is not kept, so nothing in this class disposes the
                        // request.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCBaseResponse afLoginResponse) {
                            if (afLoginResponse.getSucceed()) {
                                mView.CreateSuccess(nType);
                            } else {
                                JKToast.Show(afLoginResponse.getMessage(), 1);
                            }
                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A CancellationException shows no toast. HttpException and
                            // UnknownHostException show the same network message, and every other
                            // error shows a data message.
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
            return;
        }
        // The listener callbacks are empty, so the result is taken only from the Single's success
        // or error.
        SCNetSend.UploadFile(a_tPath.get(nIndex), new JKUploadListener() {
            @Override
            public void ReceiveStatus(int nCode) {

            }

            @Override
            public void ReceiveOK(Map<String, String> h_tHeaders, String tBody, byte[] a_byBody) {

            }

            @Override
            public void ReceiveProgress(long lCurrentSize, long lTotalSize) {

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCUploadFileResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCUploadFileResponse scufrResponse) {
                        if (scufrResponse.getSucceed()) {
                            // The tag at nIndex picks which model field gets the saved file name.
                            // A tag other than "head" stores nothing, but the chain still moves
                            // on.
                            switch (a_tFile.get(nIndex)) {
                                case "head":
                                    mModel.setHeadImage(scufrResponse.getSavedFileName());
                                    break;
                            }
                            UploadFile(a_tFile, a_tPath, nIndex+1, nType);
                        } else {
                            // A failed upload stops the chain, so the create request is never
                            // sent.
                            JKToast.Show(scufrResponse.getMessage(), 1);
                            mView.UnlockScreen();
                        }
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

    public void GoMemberManager() {
        mView.GoMemberManager();
    }

    /**
     * Replaces both lists that the create request sends.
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

    public void SelectHead(final Activity activity) {
        // The position of the chosen item, 0 or 1, is passed straight to JKFile.ChoicePicture.
        JKMessagebox.Selectbox(activity, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Sets the flag that ReloadImageData checks, before the picker opens.
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(position, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        // The flag is cleared even when tPath is null. A null path leaves the head
                        // unchanged.
                        mModel.setSelectImage(-1);
                        if (tPath != null) {
                            // The model and the view receive the path returned by
                            // SCAlgorithm.ZipPicture, not the picked one.
                            String tSmallPath = SCAlgorithm.ZipPicture(tPath);
                            mModel.setHeadImage(tSmallPath);
                            mView.SetHead(tSmallPath);
                        }
                    }
                });
            }
        });
    }
}
