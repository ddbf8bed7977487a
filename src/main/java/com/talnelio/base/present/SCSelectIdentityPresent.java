package com.talnelio.base.present;

import com.blankj.utilcode.util.ToastUtils;
import com.google.common.base.Optional;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKToast;
import com.talnelio.base.data.bean.SCBusinessInfoWrapBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMInfoBaseBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCSelectIdentityModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.data.response.SCMyEnterprisesResponse;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.ui.ISelectIdentityView;
import com.talnelio.shared.util.DataManagerInterface;
import com.talnelio.shared.util.DataManagerUtilKt;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCSelectIdentityPresent {
    public int unReadCount = 0;
    private ISelectIdentityView mView;
    private SCSelectIdentityModel mModel;

    public SCSelectIdentityPresent(ISelectIdentityView cView) {
        mView = cView;

        mModel = new SCSelectIdentityModel();
    }

    public void LoadModel(SCSelectIdentityModel scsimData) {
        mModel = scsimData;

        mView.SetList(mModel.getList());
        mView.UpdateSelect(mModel.getSelect());
    }

    public SCSelectIdentityModel SaveModel() {
        return mModel;
    }

    public ArrayList<SCGroupBean> GetList() {
        return mModel.getList();
    }

    /**
     * Rebuilds the identity list: the user's own entry first, then each enterprise followed by its
     * children; the list is cleared before the request, so it stays empty until the response
     * arrives.
     */
    public void Init() {
        mModel.getList().clear();

        // This block runs on the io thread before the main-thread observer, so the model list and
        // unReadCount are ready by the time onSuccess reads them.
        SCNetSend.GetIdentity().doOnSuccess(new Consumer<SCMyEnterprisesResponse>() {
            @Override
            public void accept(SCMyEnterprisesResponse scMyEnterprisesResponse) throws Exception {
                if (scMyEnterprisesResponse == null) {
                    return;
                }
                if (scMyEnterprisesResponse.getSucceed()) {
                    SCGroupBean sceb = new SCGroupBean();

                    sceb.setId(SCAccountManager.GetInstance().GetUserID());
                    sceb.setNumberString(SCAccountManager.GetInstance().GetNumberString());
                    sceb.setGroupName(SCAccountManager.GetInstance().GetDisplayName());
                    SCIMInfoBean ibib = new SCIMInfoBean();
                    ibib.setCompanyLinkManCellphone(SCAccountManager.GetInstance().getCellphone());
                    ibib.setHeadImgUrl(SCAccountManager.GetInstance().GetHeadImageUrl());
                    sceb.setEnterpriseInfo(ibib);
                    // Group type -1 marks the user's personal identity, which GotoUserCenter
                    // handles separately from groups.
                    sceb.setGroupType(-1);

                    mModel.getList().add(sceb);

                    ArrayList<String> asIdentity = new ArrayList<>();
                    asIdentity.add(SCAccountManager.GetInstance().GetUserID());

                    // The personal entry is added even when the user belongs to no enterprise, so
                    // a list of size 1 means no groups.
                    if (scMyEnterprisesResponse.getResult() != null && scMyEnterprisesResponse.getResult().size() > 0) {
                        List<ImgData> asData = new ArrayList<>();
                        String isEncode = SCBaseActivity.getZXX();

                        for (SCGroupBean Data : scMyEnterprisesResponse.getResult()) {
                            // Entries without an ID are skipped entirely, both from the list and
                            // from the saved images.
                            if (Data.getId() == null) continue;
                            mModel.getList().add(Data);
                            asIdentity.add(Data.getId());
                            // Children are appended straight after their parent, with a missing
                            // child list treated as empty; unlike the loop below, null children or
                            // children without an ID are still added here.
                            mModel.getList().addAll(Optional.fromNullable(Data.getChildren()).or(new ArrayList<SCGroupBean>()));

                            if (Data.getId() != null) {
                                ImgData imgData = new ImgData();
                                imgData.setId(Data.getId());
                                // Group names and image URLs are encoded with the key from getZXX
                                // before they are handed to saveImg.
                                imgData.setName(DesUtils.encode(Data.getGroupName(), isEncode));
                                imgData.setUrl(DesUtils.encode(Data.getGroupHeadImg(), isEncode));
                                asData.add(imgData);

                                if (Data.getChildren() != null) {
                                    for (SCGroupBean it : Data.getChildren()) {
                                        if (it == null || it.getId() == null) {
                                            continue;
                                        }
                                        asIdentity.add(it.getId());

                                        ImgData itImgData = new ImgData();
                                        itImgData.setId(it.getId());
                                        itImgData.setName(DesUtils.encode(it.getGroupName(), isEncode));
                                        itImgData.setUrl(DesUtils.encode(it.getGroupHeadImg(), isEncode));
                                        asData.add(itImgData);
                                    }
                                }
                            }
                        }

                        mView.saveImg(asData.toArray(new ImgData[0]));
                    }
                    // The user ID and every enterprise and child ID, in list order, are stored as
                    // the identity list.
                    SCAccountManager.GetInstance().UpdateIdentityList(asIdentity);
                }
                // Sum the stored unread message counts of the user and all its groups
                JKConfig config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                int total = 0;
                try {
                    // A missing or non-numeric count for the user leaves the total at 0.
                    total = Integer.parseInt(config.Get(SCAccountManager.GetInstance().GetUserID()));
                } catch (Exception e) {
                }
                // unReadCount is only updated when there is at least one enterprise; otherwise it
                // keeps its previous value.
                if (scMyEnterprisesResponse.getResult() != null && scMyEnterprisesResponse.getResult().size() != 0) {
                    for (SCGroupBean it : scMyEnterprisesResponse.getResult()) {
                        if (it != null) {
                            String strCount = config.Get(it.getId());
                            // Empty or unparsable counts add nothing, e.g. stored values "2", ""
                            // and "x" give a total of 2.
                            if (strCount != null && strCount.length() > 0) {
                                try {
                                    int count = Integer.parseInt(strCount);
                                    total += count;
                                } catch (Exception ignored) {
                                }
                            }
                            if (it.getChildren() != null && it.getChildren().size() > 0) {
                                for (SCGroupBean it1 : it.getChildren()) {
                                    if (it1 != null) {
                                        String strCount1 = config.Get(it1.getId());
                                        if (strCount1 != null && strCount1.length() > 0) {
                                            try {
                                                int count = Integer.parseInt(strCount1);
                                                total += count;
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    unReadCount = total;
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCMyEnterprisesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCMyEnterprisesResponse scgirResponse) {
                        if (scgirResponse.getSucceed()) {
                            mView.SetList(mModel.getList());
                            // More than one entry means at least one group exists beyond the
                            // personal identity, so the explanation is hidden.
                            if (mModel.getList() != null && mModel.getList().size() > 1) {
                                mView.HideExplain();
                            } else {
                                mView.ShowExplain();
                            }
                        } else {
                            mView.error(scgirResponse.getMessage());
                        }

                        mView.UnlockScreen();
                        mView.UnReadCount(unReadCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        mView.error(e.toString());
                        // When the list is still empty the error is reported with a single generic
                        // toast instead of the type-specific one.
                        if (GetList().size() == 0) {
                            ToastUtils.showShort("获取失败！");
                            return;
                        }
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
        // The user info request runs alongside the identity request, and its errors are ignored.
        SCNetSend.GetUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetUserByIdResponse scguiResponse) {
                        if (scguiResponse.getSucceed()) {
                            SCAccountManager.GetInstance().UpdateUser(scguiResponse.getResult());
                            String isEncode = SCBaseActivity.getZXX();
                            // The head image falls back to an empty string when any part of the
                            // business info is missing.
                            String headImageUrl = scguiResponse.getResult() != null &&
                                    scguiResponse.getResult().getBusiness() != null &&
                                    scguiResponse.getResult().getBusiness().getIMInfo() != null ?
                                    scguiResponse.getResult().getBusiness().getIMInfo().getHeadImgUrl() : "";
                            ImgData imgData = new ImgData();
                            imgData.setId(scguiResponse.getUserID());
                            imgData.setUrl(DesUtils.encode(headImageUrl, isEncode));
                            mView.saveImg(imgData);
                            SCIMUserBean result = scguiResponse.getResult();
                            if (result == null) {
                                return;
                            }
                            // The phone to save is the first non-empty one of cellphone, display
                            // tel and company link-man cellphone; if all are empty nothing is
                            // saved.
                            String string = result.getCellphone();
                            if (string == null || string.length() == 0) {
                                string = result.getDisplayTel();
                                if (string == null || string.length() == 0) {
                                    SCBusinessInfoWrapBean business = result.getBusiness();
                                    if (business == null) {
                                        return;
                                    }
                                    SCIMInfoBean iMInfo = business.getIMInfo();
                                    if (iMInfo == null) {
                                        return;
                                    }
                                    string = iMInfo.getCompanyLinkManCellphone();
                                    if (string == null || string.length() == 0) {
                                        return;
                                    }
                                }
                            }
                            SCAccountManager.GetInstance().save("Phone", string);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void SelectIdentity(int nID) {
        mModel.setSelect(nID);
        mView.UpdateSelect(nID);
    }

    public void Submit() {
        // A negative selection means nothing was chosen yet; a non-negative one is used as an
        // index into the list.
        if (mModel.getSelect() >= 0) {
            SCGroupBean sceb = mModel.getList().get(mModel.getSelect());
            if (sceb != null) {
                String id = sceb.getId();
                String groupName = sceb.getGroupName();
                String accountName = sceb.getNumberString();
                DataManagerInterface dmi = DataManagerUtilKt.INSTANCE.get();
                dmi.save("CertificateId", id);
                dmi.save("CertificateName", groupName);
                // The number string is stored under a key made from the identity ID, e.g.
                // "42-NumberString".
                dmi.save(id + "-NumberString", accountName);
                SCIMInfoBaseBean scimInfoBaseBean = sceb.getEnterpriseInfo();
                dmi.save("CertificateHeadImgUrl", scimInfoBaseBean != null ? scimInfoBaseBean.getHeadImgUrl() : null);
                SCAccountManager.GetInstance().SelectIdentityID(sceb.getId());
                SCAccountManager.GetInstance().SelectIdentityName(sceb.getGroupName());
                SCAccountManager.GetInstance().saveMemberNo(sceb.getNumberString());
                SCIMInfoBean enterpriseInfo = sceb.getEnterpriseInfo();
                if (enterpriseInfo != null) {
                    String phone = enterpriseInfo.getCompanyLinkManCellphone();
                    dmi.save("CertificatePhone", phone);
                    // An empty phone is stored as null in the account manager, although the raw
                    // value is still written as CertificatePhone.
                    if (phone != null && phone.length() > 0) {
                        SCAccountManager.GetInstance().saveIdentityCellPhone(sceb.getEnterpriseInfo().getCompanyLinkManCellphone());
                    } else {
                        SCAccountManager.GetInstance().saveIdentityCellPhone(null);
                    }
                } else {
                    SCAccountManager.GetInstance().saveIdentityCellPhone(null);
                }
                if (sceb.getId() != null) {
                    // The personal identity uses the account's own head image, while a group uses
                    // its enterprise image, or "" when that is missing.
                    if (sceb.getId().equals(SCAccountManager.GetInstance().GetUserID())) {
                        SCAccountManager.headimg = SCAccountManager.GetInstance().GetHeadImageUrl();
                        SCAccountManager.GetInstance().SelectIdentityHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
                        mView.SelectIdentity(SCAccountManager.GetInstance().GetHeadImageUrl());
                    } else {
                        SCAccountManager.headimg = sceb.getEnterpriseInfo() != null ? sceb.getEnterpriseInfo().getHeadImgUrl() : "";
                        SCAccountManager.GetInstance().SelectIdentityHeadImg(sceb.getEnterpriseInfo() != null ? sceb.getEnterpriseInfo().getHeadImgUrl() : "");
                        mView.SelectIdentity(sceb.getEnterpriseInfo() != null ? sceb.getEnterpriseInfo().getHeadImgUrl() : "");
                    }
                }
            }
        } else {
            JKToast.Show("请先选择一个身份", 1);
        }
    }

    public void GotoUserCenter(final SCGroupBean scebData) {
        // Group type -1 is the personal identity, which opens the user center instead of group
        // info.
        if (scebData.getGroupType() == -1) {
            mView.GotoUserCenter(scebData, false);
        } else {
            // Without a logged-in user ID nothing happens.
            if (SCAccountManager.GetInstance().GetUserID() != null) {
                // The owner and the admins may edit the group info
                boolean isG = scebData.getOwner() != null &&
                        scebData.getOwner().getId() != null &&
                        scebData.getOwner().getId().equals(SCAccountManager.GetInstance().GetUserID());
                if (!isG && scebData.getAdminUserIds() != null) {
                    for (String s : scebData.getAdminUserIds()) {
                        if (s.equals(SCAccountManager.GetInstance().GetUserID())) {
                            isG = true;
                            break;
                        }
                    }
                }
                if (isG) {
                    // A null part flag is treated as false.
                    mView.EditGroupInfo(scebData, scebData.getPart() != null ? scebData.getPart() : false);
                } else {
                    mView.ShowGroupInfo(scebData, scebData.getPart() != null ? scebData.getPart() : false);
                }
            }
        }
    }

    public void Logout() {
        ServerLogout();
        // The view logs out right away without waiting for the server response; errors from the
        // request only show a toast.
        mView.Logout();
    }

    /** The server's logout, which the user centre's logout uses too. */
    public static void ServerLogout() {
        SCNetSend.Logout().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCBaseResponse scgirResponse) {
                        if (!scgirResponse.getSucceed()) {
                            JKToast.Show(scgirResponse.getMessage(), 1);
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
}
