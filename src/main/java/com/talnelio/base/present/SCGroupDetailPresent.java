/*
 * Backs a group details screen. It fetches the group, derives a type code from it, records the
 * admin list, and uses both to decide whether a QR code is shown and which screen opens next.
 * GotoDetail reads the admin list and type, which are filled in only by a successful Init reply or
 * by LoadModel. Leave and dissolve requests send the view back on success. Network work runs on
 * the IO scheduler, with results delivered on the main thread.
 */
package com.talnelio.base.present;

import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCGroupDetailModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IGroupDetailView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCGroupDetailPresent {
    //region [ 参数 ]
    /**
     * 接口
     */
    private IGroupDetailView mView;
    /**
     * model
     */
    private SCGroupDetailModel mModel;
    //endregion

    //region [ 初始化 ]

    /**
     * 构造方法
     *
     * @param view 接口
     */
    public SCGroupDetailPresent(IGroupDetailView view) {
        mView = view;
        mModel = new SCGroupDetailModel();
    }
    //endregion

    //region [ 加载Model及获取Model ]

    /**
     * 加载Model
     *
     * @param model model
     */
    public void LoadModel(SCGroupDetailModel model) {
        // Restoring a model also restores QR visibility, which is shown only for type 0.
        mModel = model;

        mView.ShowQRCode(mModel.getType() == 0);
    }

    /**
     * 获取Model
     *
     * @return model
     */
    public SCGroupDetailModel SaveModel() {
        // Returns the model as it is; no view state is copied into it.
        return mModel;
    }
    //endregion

    //region [ 进入群组详情 ]

    /**
     * 进入群组详情
     */
    public void GotoDetail() {
        // The flag stays 0 unless the signed-in identity ID matches an admin's ID; the loop stops
        // at the first match.
        int nIdentityType = 0;

        for (SCIMUserBean bean : mModel.getAdmins()) {
            if (bean.getId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                nIdentityType = 1;
                break;
            }
        }

        // Admins go to the edit screen and everyone else goes to the read-only show screen; both
        // receive the group's type code.
        if (nIdentityType != 0) {
            mView.GotoEditGroup(mModel.getType());
        } else {
            mView.GotoShowGroup(mModel.getType());
        }
    }
    //endregion

    //region [ 退出群聊 ]

    /**
     * 退出群聊
     */
    public void ExitGroup(String strID) {
        // There is no screen lock here, unlike Init. A successful leave closes this screen through
        // GoBack, and a rejection shows the server's message.
        SCNetSend.ExitGroup(strID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse scspgResponse) {
                        if (scspgResponse.getSucceed()) {
                            mView.GoBack();
                        } else {
                            JKToast.Show(scspgResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * 解散群聊
     */
    public void DissmissGroup(String strID) {
        // Follows the same flow as ExitGroup, but dissolves the group: no lock, and GoBack on
        // success.
        SCNetSend.DissmissGroup(strID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse scspgResponse) {
                        if (scspgResponse.getSucceed()) {
                            mView.GoBack();
                        } else {
                            JKToast.Show(scspgResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }
    //endregion

    //region [ 初始化 ]

    /**
     * 初始化
     *
     * @param strTargetID : 群组ID
     */
    public void Init(String strTargetID) {
        // The lock is released on both the success and the error path; on success this happens
        // after the model is updated.
        mView.LockScreen("正在获取群组信息...");
        SCNetSend.GetTargetGroupInfo(strTargetID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                        if (scguiResponse.getSucceed()) {
                            // The type is derived in priority order: a group type of 2 maps to 0
                            // regardless of getPart; otherwise getPart true maps to 2 and false
                            // maps to 1. For example, group type 1 with getPart true gives 2, and
                            // the QR code stays hidden.
                            if (scguiResponse.getResult().getGroupType() == 2) {
                                mModel.setType(0);
                            } else if (scguiResponse.getResult().getPart()) {
                                mModel.setType(2);
                            } else {
                                mModel.setType(1);
                            }

                            // A missing admin list from the server becomes an empty list, so
                            // GotoDetail can loop over it without a null check and will send the
                            // user to the show screen.
                            mModel.setAdmins(Optional.fromNullable(scguiResponse.getResult().getAdminUsers()).or(new ArrayList<>()));

                            // QR visibility is set again here because the fetched type may differ
                            // from what LoadModel applied.
                            mView.ShowQRCode(mModel.getType() == 0);
                        } else {
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }

                        // Also runs after a server rejection, in which case the model keeps its
                        // earlier type and admins.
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

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }
    //endregion

    //region [ 二维码 ]

    /**
     * 二维码
     *
     * @param strTargeID : 群组ID
     */
    public void GoQRCode(String strTargeID) {
        // Only the group ID is supplied; the other three arguments are passed as empty strings.
        mView.GoQRCode(strTargeID, "", "", "");
    }
    //endregion
}
