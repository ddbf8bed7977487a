/*
 * Drives the my-contacts screen: it reads the device phonebook, sends it with the view's keyword
 * to the server, and keeps the returned contacts in the model for the view to show and select. The
 * model holds three lists: the full server result, the shown list that Search filters locally from
 * it, and the selection that SelectAll and CleanSelect rewrite. DoAction sends the selection with
 * the relation picked through SelectAction and, on success, tells the view which contact tab to
 * open. Network calls run on the IO scheduler and report on the Android main thread, so every view
 * call happens on the main thread.
 */
package com.talnelio.base.present;

import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.dalbeto.smsshare.algorithm.SMSContacts;
import com.dalbeto.smsshare.bean.SMSContactsData;
import com.dalbeto.smsshare.bean.SMSMergeContactsData;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.model.SCMyContactModel;
import com.talnelio.base.data.response.SCAddFriendApplysResponse;
import com.talnelio.base.data.response.SCAddToBlacklistsResponse;
import com.talnelio.base.data.response.SCAddUAUserContactsResponse;
import com.talnelio.base.data.response.SCDelContactsResponse;
import com.talnelio.base.data.response.SCUploadPhonebookResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IMyContactView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCMyContactPresent {
    private IMyContactView mView;

    /**
     * Holds all list and selection state; LoadModel swaps in a whole saved model, so list
     * references handed out earlier by GetList or GetSelectList belong to the previous model.
     */
    private SCMyContactModel mModel;

    public SCMyContactPresent(IMyContactView a_cView) {
        mView = a_cView;
        mModel = new SCMyContactModel();
    }

    /**
     * Restores a saved model and hands its shown list to the view. The view is not told to refresh
     * here.
     */
    public void LoadModel(SCMyContactModel a_Model) {
        mModel = a_Model;
        mView.SetList(mModel.getShowList());
    }

    public SCMyContactModel SaveModel() {
        return mModel;
    }

    /**
     * Refresh path: the phonebook callback supplies the device contacts, and only that list, not
     * the merged list, is uploaded together with the current keyword.
     */
    public void LoadList() {
        SMSContacts.RequestContacts(new SMSContacts.SMSContactsListener() {
            @Override
            public void LoadContacts(ArrayList<SMSContactsData> a_scdData, ArrayList<SMSMergeContactsData> a_smcdMerge) {
                SCNetSend.SearchMyContact(a_scdData, mView.GetKeyword())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCUploadPhonebookResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCUploadPhonebookResponse scscrResponse) {
                                if (scscrResponse.getSucceed()) {
                                    // A succeeded response replaces rather than appends: the full
                                    // list and then the shown list are rebuilt, so any local
                                    // Search filter is dropped until Search runs again. A null
                                    // result is treated as an empty list.
                                    mModel.getList().clear();
                                    mModel.getList().addAll(Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCContactBean>()));

                                    mModel.getShowList().clear();
                                    mModel.getShowList().addAll(mModel.getList());
                                    mView.UpdateList();

                                    // Fewer than 50 entries tells the view there is nothing more
                                    // to load; for example 50 or 120 contacts give true, 49 gives
                                    // false.
                                    if (Optional.fromNullable(scscrResponse.getResult()).or(new ArrayList<SCContactBean>()).size() < 50) {
                                        mView.LoadMoreComplete(false);
                                    } else {
                                        mView.LoadMoreComplete(true);
                                    }
                                } else {
                                    JKToast.Show(scscrResponse.getMessage(), 1);
                                }
                                // Reached after both the success and the failure branch, so the
                                // view's refresh indicator stops either way.
                                mView.RefreshComplate();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // HTTP errors and unknown-host failures show the same network
                                // toast, a CancellationException shows nothing, and anything else
                                // shows the data toast; RefreshComplate follows in every case.
                                if (e instanceof HttpException) {
                                    JKToast.Show("网络异常", 1);
                                } else if (e instanceof UnknownHostException) {
                                    JKToast.Show("网络异常", 1);
                                } else if (e instanceof CancellationException) {

                                } else {
                                    JKToast.Show("数据异常", 1);
                                }
                                mView.RefreshComplate();
                            }
                        });
            }
        });
    }

    /**
     * Returns the shown (filtered) list, the same list LoadModel hands to the view.
     */
    public ArrayList<SCContactBean> GetList() {
        return mModel.getShowList();
    }

    /**
     * Only asks the view to start its refresh; no request is sent from here.
     */
    public void Refresh() {
        mView.AutoRefresh();
    }

    /**
     * Requires a relation chosen through SelectAction; -1 means none and stops with a toast before
     * the screen is locked.
     */
    public void DoAction() {
        if (mModel.getSelectAction() == -1) {
            JKToast.Show("请选择联系人关系", 1);
            return;
        }

        // Locked before the switch; each request's observer unlocks on both success and error.
        mView.LockScreen("正在发送请求...");

        // Action codes map to requests and tabs: 0 sends friend applications and opens tab 0, 1
        // adds normal contacts and opens tab 1, 2 adds to the blacklist and opens tab 3, 3 deletes
        // and opens tab 0.
        switch (mModel.getSelectAction()) {
            case 0:
                // Every case sends the same selection list; only the endpoint and the tab passed
                // to GoContact differ.
                SCNetSend.ApplyFriends(mModel.getSelectList())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddFriendApplysResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddFriendApplysResponse scspgResponse) {
                                if (scspgResponse.getSucceed()) {
                                    mView.GoContact(0);
                                } else {
                                    JKToast.Show(scspgResponse.getMessage(), 1);
                                }
                                mView.UnlockScreen();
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
                                mView.UnlockScreen();
                            }
                        });
                break;
            case 1:
                SCNetSend.AddNormals(mModel.getSelectList())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddUAUserContactsResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddUAUserContactsResponse scspgResponse) {
                                if (scspgResponse.getSucceed()) {
                                    mView.GoContact(1);
                                } else {
                                    JKToast.Show(scspgResponse.getMessage(), 1);
                                }
                                mView.UnlockScreen();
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
                                mView.UnlockScreen();
                            }
                        });
                break;
            case 2:
                SCNetSend.AddBlackContacts(mModel.getSelectList())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddToBlacklistsResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddToBlacklistsResponse scspgResponse) {
                                if (scspgResponse.getSucceed()) {
                                    mView.GoContact(3);
                                } else {
                                    JKToast.Show(scspgResponse.getMessage(), 1);
                                }
                                mView.UnlockScreen();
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
                                mView.UnlockScreen();
                            }
                        });
                break;
            case 3:
                SCNetSend.DeleteContacts(mModel.getSelectList())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCDelContactsResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCDelContactsResponse scspgResponse) {
                                if (scspgResponse.getSucceed()) {
                                    mView.GoContact(0);
                                } else {
                                    JKToast.Show(scspgResponse.getMessage(), 1);
                                }
                                mView.UnlockScreen();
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
                                mView.UnlockScreen();
                            }
                        });
                break;
        }
    }

    /**
     * Exposes the selection that DoAction sends and that SelectAll and CleanSelect rewrite.
     */
    public ArrayList<SCContactBean> GetSelectList() {
        return mModel.getSelectList();
    }

    /**
     * Stores the chosen relation for DoAction and lets the view mark it.
     */
    public void SelectAction(int a_nIndex) {
        mModel.setSelectAction(a_nIndex);
        mView.Select(a_nIndex);
    }

    /**
     * Selects from the full list, not the filtered shown list, so contacts hidden by Search are
     * selected too.
     */
    public void SelectAll() {
        mModel.getSelectList().clear();
        mModel.getSelectList().addAll(mModel.getList());
        mView.UpdateSelect();
    }

    public void CleanSelect() {
        mModel.getSelectList().clear();
        mView.UpdateSelect();
    }

    /**
     * Filters locally without a request: a contact stays when its cellphone or name contains the
     * keyword as a case-sensitive substring. Contacts lacking either field are dropped even if the
     * other matches. An empty keyword matches every contact with both fields, so 10 contacts of
     * which 2 lack a name show 8.
     */
    public void Search() {
        String sKeyword = mView.GetKeyword();
        mModel.getShowList().clear();
        for (SCContactBean scfbBean : mModel.getList()) {
            if (scfbBean.getCellphone() == null || scfbBean.getName() == null) {
                continue;
            }

            if (scfbBean.getCellphone().contains(sKeyword) || scfbBean.getName().contains(sKeyword)) {
                mModel.getShowList().add(scfbBean);
            }
        }
        mView.UpdateList();
    }
}
