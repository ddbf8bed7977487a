/*
 * Lets the user pick people to add to a group, either by browsing them grouped into sections or by
 * a paged keyword search. LoadList chooses one of four request paths from two tests: whether the
 * account's identity ID equals its user ID, and whether the view's keyword is empty. Browsing
 * fills the model's group list and ends with UpdateList1 and RefreshComplate1. Searching fills the
 * model's flat list and ends with UpdateList2 and RefreshComplate2. The model's page counter is
 * shared: LoadList resets it to 1, each successful search page advances it, and LoadNextPage
 * requests whatever number it holds. Submit uses the model's selection list, which Init seeds.
 */
package com.talnelio.base.present;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.common.base.Optional;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCAddGroupMemberModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCMyEnterprisesResponse;
import com.talnelio.base.data.response.SCSearchContactResponse;
import com.talnelio.base.data.response.SCSearchUserResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ui.IAddGroupMemberView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * Writes network results into the model, then tells the view to redraw from it; it keeps no other
 * state of its own.
 */
public class SCAddGroupMemberPresent {
    /**
     * Supplies the keyword that every request reads, and receives list updates, refresh and
     * load-more completion calls, and lock/unlock requests.
     */
    private IAddGroupMemberView mView;
    /**
     * LoadModel can replace this wholesale, so any list the view holds must be rebound after a
     * swap.
     */
    private SCAddGroupMemberModel mModel;

    /**
     * Starts with an empty model; LoadModel can later swap in saved state.
     */
    public SCAddGroupMemberPresent(IAddGroupMemberView a_rivView) {
        mView = a_rivView;
        mModel = new SCAddGroupMemberModel();
    }

    /**
     * Hands the view the new model's flat list, because the list the view held before belongs to
     * the replaced model.
     */
    public void LoadModel(SCAddGroupMemberModel a_smaiModelI) {
        mModel = a_smaiModelI;
        mView.SetList(mModel.getList());
    }

    /**
     * Returns the live model, not a copy, so later requests keep changing the object the caller
     * holds.
     */
    public SCAddGroupMemberModel SaveModel() {
        return mModel;
    }

    /**
     * Seeds the selection with users chosen earlier; Submit later sends or returns this same list.
     */
    public void Init(ArrayList<SCIMUserBean> a_scgbList) {
        mModel.setSelectList(a_scgbList);
    }

    /**
     * Reloads from the first page; the browse paths send no page, while the search paths send page
     * 1.
     */
    public void LoadList(int a_nType, String a_tID) {
        mModel.setPage(1);

        // When the identity ID equals the user ID, browsing lists the account's enterprise groups;
        // otherwise it lists its contacts. The search branch is the same in both cases.
        if (SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID())) {
            // An empty or null keyword browses the grouped list and a non-empty one runs the paged
            // search; Refresh applies the same test to pick the view's refresh.
            if (StringUtils.isEmpty(mView.GetKeyword())) {
                mView.ShowSearch(false);
                SCNetSend.GetIdentity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCMyEnterprisesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCMyEnterprisesResponse a_scgirResponse) {
                        // A successful response with a null or empty result is treated as a
                        // failure: the server message is toasted, and the old group list stays
                        // because the clear only runs here.
                        if (a_scgirResponse.getSucceed() && a_scgirResponse.getResult() != null && a_scgirResponse.getResult().size() > 0) {
                            // 成功
                            mModel.getGroupList().clear();
                            // Flattens the tree one level deep: each top-level group becomes a
                            // header, followed by one header per direct child group; deeper levels
                            // are not visited. For example, group A with children B and C yields
                            // A, B, C in that order. A group with a null or empty id is skipped
                            // along with its children.
                            for (SCGroupBean tempItem : a_scgirResponse.getResult()) {
                                if (tempItem != null && tempItem.getId() != null && tempItem.getId().length() != 0) {
                                    SCIMUserBean tempGroup = new SCIMUserBean();
                                    tempGroup.setDisplayName(tempItem.getGroupName());
                                    ArrayList<SCIMUserBean> scgbTempNext = new ArrayList<>();
                                    if (tempItem.getMembers() != null && tempItem.getMembers().size() > 0) {
                                        for (SCIMUserBean siubItem : tempItem.getMembers()) {
                                            if (siubItem != null && siubItem.getId() != null && siubItem.getId().length() != 0) {
                                                // Members with a null or empty id are dropped, and
                                                // so is the signed-in user, so the list never offers
                                                // the user to themselves.
                                                if (!siubItem.getId().equals(SCAccountManager.GetInstance().GetUserID())) {
                                                    scgbTempNext.add(siubItem);
                                                }
                                            }
                                        }
                                    }
                                    // A header is added even when no member passes the filter,
                                    // which gives an empty section.
                                    tempGroup.setChildUser(scgbTempNext);
                                    mModel.getGroupList().add(tempGroup);
                                    if (tempItem.getChildren() != null && tempItem.getChildren().size() != 0) {
                                        for (SCGroupBean scgbTemp : tempItem.getChildren()) {
                                            if (scgbTemp != null && scgbTemp.getId() != null && scgbTemp.getId().length() != 0) {
                                                SCIMUserBean tempGroupNext = new SCIMUserBean();
                                                tempGroupNext.setDisplayName(scgbTemp.getGroupName());
                                                ArrayList<SCIMUserBean> scgbTemp2 = new ArrayList<>();
                                                if (scgbTemp.getMembers() != null && scgbTemp.getMembers().size() > 0) {
                                                    for (SCIMUserBean siubItem : scgbTemp.getMembers()) {
                                                        if (siubItem != null && siubItem.getId() != null && siubItem.getId().length() != 0) {
                                                            if (!siubItem.getId().equals(SCAccountManager.GetInstance().GetUserID())) {
                                                                scgbTemp2.add(siubItem);
                                                            }
                                                        }
                                                    }
                                                }
                                                tempGroupNext.setChildUser(scgbTemp2);
                                                mModel.getGroupList().add(tempGroupNext);
                                            }
                                        }
                                    }
                                }
                            }
                            mView.UpdateList1();
                        } else {
                            JKToast.Show(a_scgirResponse.getMessage(), 1);
                        }

                        // Runs after both success and failure, so the browse refresh indicator
                        // always stops.
                        mView.RefreshComplate1();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.RefreshComplate1();
                        // HTTP errors and unresolved hosts share the network-error toast, other
                        // errors get the data-error toast, and a CancellationException is ignored
                        // without a toast.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else {
                            if (!(e instanceof CancellationException)) {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    }
                });
            } else {
                // In search mode the view shows the flat result list instead of the grouped one.
                mView.ShowSearch(true);
                SCNetSend.SearchGroupFriend(mView.GetKeyword(), null, mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchUserResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchUserResponse a_scspgResponse) {
                        if (a_scspgResponse.getSucceed()) {
                            // 成功

                            mModel.getList().clear();
                            // A null result counts as an empty page, so the list is cleared and
                            // stays empty instead of failing.
                            mModel.getList().addAll(Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<SCIMUserBean>()));
                            mView.UpdateList2();
                            // After the first page the counter reads 2, which LoadNextPage then
                            // requests. A page of 50 results leaves load-more on; 37 results mean
                            // this was the last page, so LoadMoreComplete(false) turns it off.
                            mModel.setPage(mModel.getPage() + 1);
                            //---------------------------------------------------------加载更多的关键代码------------------
                            if (Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<SCIMUserBean>()).size() < 50) {
                                mView.LoadMoreComplete(false);
                            } else {
                                mView.LoadMoreComplete(true);
                            }
                            //----------------------------------------------------------------------------------------
                        } else {
                            JKToast.Show(a_scspgResponse.getMessage(), 1);
                        }

                        // Called after both outcomes so the search refresh indicator stops.
                        mView.RefreshComplate2();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else {
                            if (!(e instanceof CancellationException)) {
                                JKToast.Show("数据异常", 1);
                            }
                        }

                        mView.RefreshComplate2();
                    }
                });
            }
        } else {
            // On the contact path, contacts are split by contact type into two fixed sections.
            if (StringUtils.isEmpty(mView.GetKeyword())) {
                mView.ShowSearch(false);
                // The keyword is empty or null on this branch, so the request carries no search
                // text.
                SCNetSend.SearchAllFriend(mView.GetKeyword()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchContactResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCSearchContactResponse a_scgirResponse) {
                        if (a_scgirResponse.getSucceed()) {
                            mModel.getGroupList().clear();
                            // Each header is added to the list before its children are set; this
                            // works because the list holds the same object that setChildUser fills
                            // later.
                            SCIMUserBean tempGroup = new SCIMUserBean();
                            tempGroup.setDisplayName("好友联系人");
                            mModel.getGroupList().add(tempGroup);
                            ArrayList<SCIMUserBean> scgbTemp1 = new ArrayList<>();
                            // Type 2 contacts go into the first section and type 1 into the
                            // second; any other type is dropped. For example, types [1, 2, 3] put
                            // one entry in each section and drop the third.
                            for (SCContactBean tempItem : a_scgirResponse.getResult()) {
                                if (tempItem.getContactType() == 2) {
                                    scgbTemp1.add(tempItem.getIMUser());
                                }
                            }
                            tempGroup.setChildUser(scgbTemp1);
                            SCIMUserBean tempGroup2 = new SCIMUserBean();
                            tempGroup2.setDisplayName("普通联系人");
                            mModel.getGroupList().add(tempGroup2);
                            ArrayList<SCIMUserBean> scgbTemp2 = new ArrayList<>();
                            for (SCContactBean tempItem : a_scgirResponse.getResult()) {
                                if (tempItem.getContactType() == 1) {
                                    scgbTemp2.add(tempItem.getIMUser());
                                }
                            }
                            tempGroup2.setChildUser(scgbTemp2);
                            mView.UpdateList1();
                        } else {
                            JKToast.Show(a_scgirResponse.getMessage(), 1);
                        }

                        // Called after both success and server failure; the error handler calls it
                        // too.
                        mView.RefreshComplate1();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.RefreshComplate1();
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else {
                            if (!(e instanceof CancellationException)) {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    }
                });
            } else {
                mView.ShowSearch(true);
                // Same keyword search as on the identity path, with the same paging rule of 50 per
                // page.
                SCNetSend.SearchGroupFriend(mView.GetKeyword(), null, mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchUserResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSearchUserResponse a_scspgResponse) {
                        if (a_scspgResponse.getSucceed()) {
                            // 成功

                            mModel.getList().clear();
                            mModel.getList().addAll(Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<SCIMUserBean>()));
                            mView.UpdateList2();
                            mModel.setPage(mModel.getPage() + 1);
                            //---------------------------------------------------------加载更多的关键代码------------------
                            if (Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<SCIMUserBean>()).size() < 50) {
                                mView.LoadMoreComplete(false);
                            } else {
                                mView.LoadMoreComplete(true);
                            }
                            //----------------------------------------------------------------------------------------
                        } else {
                            JKToast.Show(a_scspgResponse.getMessage(), 1);
                        }

                        mView.RefreshComplate2();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else {
                            if (!(e instanceof CancellationException)) {
                                JKToast.Show("数据异常", 1);
                            }
                        }

                        mView.RefreshComplate2();
                    }
                });
            }
        }
    }

    /**
     * Appends the next search page using the counter left by the last successful page; it neither
     * resets the page nor clears the list.
     */
    public void LoadNextPage(int a_nType, String a_tID) {
        SCNetSend.SearchGroupFriend(mView.GetKeyword(), null, mModel.getPage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchUserResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSearchUserResponse a_scspgResponse) {
                // On success the new page is appended, so results build up across pages; a null
                // result adds nothing.
                if (a_scspgResponse.getSucceed()) {
                    // 成功

                    mModel.getList().addAll(Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<SCIMUserBean>()));
                    mView.UpdateList2();
                    // The counter advances only on success, so after a failed page the next
                    // attempt requests the same number again.
                    mModel.setPage(mModel.getPage() + 1);

                    if (Optional.fromNullable(a_scspgResponse.getResult()).or(new ArrayList<SCIMUserBean>()).size() < 50) {
                        mView.LoadMoreComplete(false);
                    } else {
                        mView.LoadMoreComplete(true);
                    }
                } else {
                    // Failures go through LoadMoreError instead of a toast, and this path makes no
                    // refresh-complete call.
                    mView.LoadMoreError(a_scspgResponse.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof HttpException) {
                    mView.LoadMoreError("网络异常");
                } else if (e instanceof UnknownHostException) {
                    mView.LoadMoreError("网络异常");
                } else {
                    // A CancellationException is also reported here, with the unknown-error
                    // message, so every failure reaches LoadMoreError.
                    if (!(e instanceof CancellationException)) {
                        mView.LoadMoreError("数据异常");
                    } else {
                        mView.LoadMoreError("未知错误");
                    }
                }
            }
        });
    }

    /**
     * These getters return the model's own lists, so changes made through them are seen by later
     * requests and by Submit.
     */
    public ArrayList<MultiItemEntity> GetGroupList() {
        return mModel.getGroupList();
    }

    public ArrayList<SCIMUserBean> GetList() {
        return mModel.getList();
    }

    public ArrayList<SCIMUserBean> GetSelectList() {
        return mModel.getSelectList();
    }

    /**
     * Makes no request itself; it only switches the view's mode and asks it to start the matching
     * refresh.
     */
    public void Refresh() {
        if (StringUtils.isEmpty(mView.GetKeyword())) {
            mView.ShowSearch(false);
            mView.AutoRefresh1();
        } else {
            mView.ShowSearch(true);
            mView.AutoRefresh2();
        }
    }

    /**
     * a_bAdd chooses between sending the selection to the server for group a_tID and returning it
     * to the view with no request.
     */
    public void Submit(boolean a_bAdd, String a_tID) {
        if (a_bAdd) {
            // The screen stays locked until a response or error arrives; both handlers unlock it.
            mView.LockScreen("正在提交...");
            SCNetSend.AddMemberGroup(a_tID, mModel.getSelectList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCBaseResponse a_scspgResponse) {
                    if (a_scspgResponse.getSucceed()) {
                        // 成功
                        mView.SelectFriend(mModel.getSelectList());
                    } else {
                        JKToast.Show(a_scspgResponse.getMessage(), 1);
                    }

                    // Unlocks after both a successful add and a server refusal; only success
                    // passes the selection back to the view.
                    mView.UnlockScreen();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (e instanceof HttpException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else {
                        if (!(e instanceof CancellationException)) {
                            JKToast.Show("数据异常", 1);
                        }
                    }

                    mView.UnlockScreen();
                }
            });
        } else {
            // No request is made; the view gets the selection as it stands.
            mView.SelectFriend(mModel.getSelectList());
        }
    }
}
