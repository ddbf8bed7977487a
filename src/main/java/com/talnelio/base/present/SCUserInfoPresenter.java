/*
 * Presenter for a user-profile edit screen that moves data between an IUserInfoView and a
 * SCUserInfoModel and talks to the server through SCNetSend. LoadData fetches the profile and
 * fills both the view and the model. It also keeps the returned SCIMInfoBean, country and outlet
 * values in presenter fields for the later submit. Picked images are held in the model as local
 * paths starting with "/", while server-side images are stored as bare names. UpdateUserInfo first
 * uploads each local file one at a time, swapping its path for the saved server name, and then
 * sends the whole profile. Calling LoadData before UpdateUserInfo lets the submit reuse the loaded
 * bean instead of a blank one.
 */
package com.talnelio.base.present;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.dalbeto.serialization.JKJsonSerialization;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.data.bean.JingYingNeiRongBean;
import com.talnelio.base.data.bean.SCBusinessInfoWrapBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.bean.SCLicenceBean;
import com.talnelio.base.data.bean.SCUserBean;
import com.talnelio.base.data.model.SCUserInfoModel;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.data.response.SCUpdateIMUserInfoResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.IUserInfoView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCUserInfoPresenter {

    /**
     * Supplied by the caller and used for every display, input read, lock and navigation call;
     * never replaced after construction.
     */
    protected IUserInfoView mView;
    /**
     * Holds the state the view does not show as text: licence slots, head image, region IDs,
     * coordinates, GPS address and the pending image slot; LoadModel swaps in a different
     * instance.
     */
    protected SCUserInfoModel mModel;

    public SCUserInfoPresenter(IUserInfoView view) {
        mView = view;
        mModel = new SCUserInfoModel();
    }

    /**
     * Pushes a previously saved model into the view, e.g. one returned by SaveModel. An image
     * value starting with "/" is a local file and is shown as is. Any other value is treated as a
     * server name, so licences go through GetThumbPath and the head through GetFullPath.
     */
    public void LoadModel(SCUserInfoModel model) {
        mModel = model;
        mView.SetMemberID(mModel.getMemberID());
        mView.SetNickName(mModel.getName());
        mView.SetSign(mModel.getSign());
        mView.SetPhone(mModel.getPhone());
        mView.SetTrueName(mModel.getTrueName());
        mView.SetQQ(mModel.getQQ());
        mView.SetWechat(mModel.getWechat());
        mView.SetRegion(mModel.getRegion());
        mView.SetAddress(mModel.getAddress());
        mView.SetAlipay(mModel.getAliPay());
        mView.SetBankAccount(mModel.getBankAccount());
        mView.SetBankAddress(mModel.getBankAddress());
        mView.SetBankName(mModel.getBankName());
        mView.SetScrollY(mModel.getScrollY());
        mView.SetStreet(mModel.getStreet());
        // Each slot is dereferenced with startsWith, so every licence entry must be non-null here;
        // an empty string counts as a server name and is passed to GetThumbPath.
        for (int i = 0; i < mModel.getLicenceList().length; i++) {
            if (mModel.getLicenceList()[i].startsWith("/")) {
                mView.SetLicence(i, mModel.getLicenceList()[i]);
            }
            else {
                mView.SetLicence(i, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
            }
        }
        // A null head leaves whatever head the view already shows.
        if (mModel.getHeadImage() != null) {
            if (mModel.getHeadImage().startsWith("/")) {
                mView.SetHead(mModel.getHeadImage());
            }
            else {
                mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
            }
        }
    }

    /**
     * Reads the text fields back into the same model instance and returns it rather than a copy,
     * so the caller and the presenter share it. Images, region IDs and coordinates are not read
     * from the view because the model already owns them.
     */
    public SCUserInfoModel SaveModel() {
        mModel.setMemberID(mView.GetMemberID());
        mModel.setName(mView.GetNickName());
        mModel.setSign(mView.GetSign());
        mModel.setPhone(mView.GetPhone());
        mModel.setTrueName(mView.GetTrueName());
        mModel.setQQ(mView.GetQQ());
        mModel.setWechat(mView.GetWechat());
        mModel.setRegion(mView.GetRegion());
        mModel.setAddress(mView.GetAddress());
        mModel.setAliPay(mView.GetAlipay());
        mModel.setBankAccount(mView.GetBankAccount());
        mModel.setBankAddress(mView.GetBankAddress());
        mModel.setBankName(mView.GetBankName());
        mModel.setScrollY(mView.GetScrollY());
        mModel.setStreet(mView.GetStreet());
        return mModel;
    }

    /**
     * Puts JKFile.GetLastChoice into the slot recorded by SelectLicence or SelectHead before the
     * picker opened. This lets a choice land even when the picker callback did not clear the
     * marker. With the marker at -1 or any other value, nothing happens. Unlike FinishChoice, this
     * path is stored without ZipPicture.
     */
    public void ReloadImageData() {
        int nSelect = mModel.getSelectImage();
        String tPath = JKFile.GetLastChoice();
        // 0-3 are licence slots, 99 is the head image
        if (nSelect == 0 || nSelect == 1 || nSelect == 2 || nSelect == 3) {
            mModel.getLicenceList()[nSelect] = tPath;
            // Same local-versus-server rule as LoadModel: "/"-prefixed paths are shown directly,
            // anything else as a thumbnail.
            if (mModel.getLicenceList()[nSelect].startsWith("/")) {
                mView.SetLicence(nSelect, mModel.getLicenceList()[nSelect]);
            }
            else {
                mView.SetLicence(nSelect, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nSelect]));
            }
        }
        else if (nSelect == 99) {
            // The head path goes to the view unchanged, with no GetFullPath step.
            mModel.setHeadImage(tPath);
            mView.SetHead(tPath);
        }
    }

    /**
     * Locks the screen and fetches the profile on the io scheduler; callbacks run on the Android
     * main thread. Only a successful response that carries Result, Business and IMInfo changes any
     * state. A successful response missing any of these changes nothing but still unlocks the
     * screen.
     */
    public void LoadData() {
        mView.LockScreen("正在获取个人信息...");
        SCNetSend.GetUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetUserByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetUserByIdResponse sccgrResponse) {
                        // A false Succeed shows the server's message instead of touching any data.
                        if (sccgrResponse.getSucceed()) {
                            if (sccgrResponse.getResult() != null && sccgrResponse.getResult().getBusiness() != null && sccgrResponse.getResult().getBusiness().getIMInfo() != null) {
                                // Kept so UploadFile can send this same bean back. Fields this
                                // screen never sets then keep their server values.
                                scimInfoBean = sccgrResponse.getResult().getBusiness().getIMInfo();
                                mModel.setHeadImage(sccgrResponse.getResult().getBusiness().getIMInfo().getHeadImgUrl());
                                mModel.setLongitude(sccgrResponse.getResult().getBusiness().getIMInfo().getLongitude());
                                mModel.setLatitude(sccgrResponse.getResult().getBusiness().getIMInfo().getLatitude());
                                mModel.setProvinceID(sccgrResponse.getResult().getBusiness().getIMInfo().getProvinceId());
                                mModel.setCityID(sccgrResponse.getResult().getBusiness().getIMInfo().getCityId());
                                mModel.setDistrictID(sccgrResponse.getResult().getBusiness().getIMInfo().getDistrictId());
                                // The model's address is the GPS address used by SelectAddress,
                                // whereas the IMInfo Address field goes to the view's street
                                // field.
                                mModel.setAddress(sccgrResponse.getResult().getBusiness().getIMInfo().getGPSAddress());
                                mView.SetNickName(sccgrResponse.getResult().getBusiness().getIMInfo().getNickName());
                                mView.SetSign(sccgrResponse.getResult().getBusiness().getIMInfo().getPersonRemark());
                                mView.SetTrueName(sccgrResponse.getResult().getBusiness().getIMInfo().getTrueName());
                                mView.SetQQ(sccgrResponse.getResult().getBusiness().getIMInfo().getPersonQQ());
                                mView.SetWechat(sccgrResponse.getResult().getBusiness().getIMInfo().getPersonWeiXin());
                                mView.SetRegion(sccgrResponse.getResult().getBusiness().getIMInfo().getPCDName());
                                mView.SetStreet(sccgrResponse.getResult().getBusiness().getIMInfo().getAddress());
                                mView.SetAddress(sccgrResponse.getResult().getBusiness().getIMInfo().getGPSAddress());
                                mView.SetAlipay(sccgrResponse.getResult().getBusiness().getIMInfo().getPersonAlipay());
                                mView.SetBankAddress(sccgrResponse.getResult().getBusiness().getIMInfo().getPersonBank());
                                mView.SetBankAccount(sccgrResponse.getResult().getBusiness().getIMInfo().getPersonBankCardNo());
                                mView.SetBankName(sccgrResponse.getResult().getBusiness().getIMInfo().getPersonBankName());
                                mView.SetCountryName(sccgrResponse.getResult().getBusiness().getIMInfo().getCountryName());
                                // Also stored in the field the submit reads, so an untouched
                                // country is sent back as loaded.
                                CountryName = sccgrResponse.getResult().getBusiness().getIMInfo().getCountryName();
                                mView.SetOutletName(sccgrResponse.getResult().getBusiness().getIMInfo().getOutletName());
                                mView.SetHidePersonInfo(sccgrResponse.getResult().getBusiness().getIMInfo().getHidePersonInfo());
                                mView.SetWeiXingErWeiMa(sccgrResponse.getResult().getBusiness().getIMInfo().getWeiXingErWeiMa());
                                mView.SetWeiXingShouKuanMa(sccgrResponse.getResult().getBusiness().getIMInfo().getWeiXingShouKuanMa());
                                mView.SetHideAddressInfo(sccgrResponse.getResult().getBusiness().getIMInfo().getHideAddressInfo());
                                mView.SetCanNotSearch(sccgrResponse.getResult().getBusiness().getIMInfo().getCanNotSearch());
                                mView.SetJingYingNeiRong(sccgrResponse.getResult().getBusiness().getIMInfo().getJingYingNeiRong());
                                mView.SetZFBErWeiMa(sccgrResponse.getResult().getBusiness().getIMInfo().getZFBErWeiMa());
                                mView.SetZFBShouKuanMa(sccgrResponse.getResult().getBusiness().getIMInfo().getZFBShouKuanMa());
                                mView.SetSuoShuHangYe(sccgrResponse.getResult().getBusiness().getIMInfo().getSuoShuHangYe());
                                // The outlet pair fills the same fields that UpdateCarCityId
                                // writes and UploadFile sends.
                                carCityId = sccgrResponse.getResult().getBusiness().getIMInfo().getOutletId();
                                carCityName = sccgrResponse.getResult().getBusiness().getIMInfo().getOutletName();
                                // Images is parsed as a JSON array of SCLicenceBean. Any parse
                                // exception is swallowed and leaves null, which empties every slot
                                // below.
                                SCLicenceBean[] tBeanList = null;
                                try {
                                    tBeanList = JKJsonSerialization.LoadString(sccgrResponse.getResult().getBusiness().getIMInfo().getImages(), SCLicenceBean[].class);
                                }
                                catch (Exception e) {

                                }
                                // Every slot is rewritten from the parsed array. With four slots
                                // and two parsed beans, slots 0 and 1 get the server names and
                                // their thumbnails, while slots 2 and 3 are set to "".
                                for (int i = 0; i < mModel.getLicenceList().length; i++) {
                                    if (tBeanList != null && tBeanList.length > i) {
                                        mView.SetLicence(i, SCAlgorithm.GetThumbPath(tBeanList[i].getName()));
                                        mModel.getLicenceList()[i] = tBeanList[i].getName();
                                    }
                                    else {
                                        mView.SetLicence(i, "");
                                        mModel.getLicenceList()[i] = "";
                                    }
                                }
                                mView.SetPhone(sccgrResponse.getResult().getCellphone());
                                // The raw server head value is passed to the view here, unlike
                                // LoadModel, which routes server names through GetFullPath.
                                mView.SetHead(sccgrResponse.getResult().getBusiness().getIMInfo().getHeadImgUrl());
                                mView.SetMemberID(sccgrResponse.getResult().getNumberString());
                                // The account manager receives the whole user result, keeping the
                                // cached account in step with the server.
                                SCAccountManager.GetInstance().UpdateUser(sccgrResponse.getResult());
                            }
                        }
                        else {
                            JKToast.Show(sccgrResponse.getMessage(), 1);
                        }
                        // Reached on both success branches, so the lock from the start of LoadData
                        // is always released when the response arrives.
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
                        else if (e instanceof CancellationException) {

                        }
                        else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * An empty slot opens a two-choice picker, and the chosen list position is passed straight to
     * JKFile.ChoicePicture as its mode. A filled slot is previewed instead: local paths as is,
     * server names through GetFullPath. nSelect must be a valid index into the licence array.
     */
    public void SelectLicence(Activity activity, final int nSelect) {
        String tPath = mModel.getLicenceList()[nSelect];
        if (TextUtils.isEmpty(tPath)) {
            JKMessagebox.Selectbox(activity, null, new String[]{ "从相册选择", "拍照" }, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                    // Records the slot before the picker starts, which is what ReloadImageData
                    // later reads; FinishChoice clears it back to -1.
                    mModel.setSelectImage(nSelect);
                    JKFile.ChoicePicture(position, new JKFile.JKChoiceListener() {
                        @Override
                        public void FinishChoice(String tPath) {
                            mModel.setSelectImage(-1);
                            // A null path, such as a cancelled pick, leaves the slot as it was.
                            // Otherwise the compressed copy from ZipPicture is what the model
                            // stores and the view shows.
                            if (tPath != null) {
                                String tSavePath = SCAlgorithm.ZipPicture(tPath);
                                mModel.getLicenceList()[nSelect] = tSavePath;
                                mView.SetLicence(nSelect, tSavePath);
                            }
                        }
                    });
                }
            });
        }
        else if (tPath.startsWith("/")) {
            mView.PreviewImage(tPath);
        }
        else {
            mView.PreviewImage(SCAlgorithm.GetFullPath(tPath));
        }
    }

    /**
     * Uses "" rather than null for an empty slot. SelectLicence then offers the picker again, and
     * the submit still lists the slot in its images JSON with a blank name.
     */
    public void DeleteLicence(int nSelect) {
        mModel.getLicenceList()[nSelect] = "";
        mView.SetLicence(nSelect, "");
    }

    /**
     * Offers three choices. The third hands the current head to the view's own head selector. The
     * first two run the picker with the marker 99, the value ReloadImageData treats as the head.
     */
    public void SelectHead(Activity activity) {
        JKMessagebox.Selectbox(activity, null, new String[]{ "从相册选择", "拍照", "选择头像" }, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // The third choice opens the preset heads of SCSelectHeadActivity.
                if (position == 2) {
                    mView.SelectHead(mModel.getHeadImage());
                    return;
                }
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(position, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        // As with licences, a null result keeps the old head and a real one is
                        // stored after ZipPicture.
                        mModel.setSelectImage(-1);
                        if (tPath != null) {
                            String tSavePath = SCAlgorithm.ZipPicture(tPath);
                            mModel.setHeadImage(tSavePath);
                            mView.SetHead(tSavePath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores the preset number as text, e.g. 5 becomes "5", while the view gets "HeadImage/5.png".
     * Because "5" has no leading "/", UpdateUserInfo does not upload it and sends "5" as
     * HeadImgUrl.
     */
    public void UpdateHead(int nHead) {
        mModel.setHeadImage(JKConvert.toString(nHead));
        mView.SetHead("HeadImage/" + nHead + ".png");
    }

    /**
     * Receives the result of a region pick. The IDs and name go to the model and the name to the
     * view. On submit the IDs come from the model but PCDName is read back from the view.
     */
    public void UpdateRegion(int nProvinceID, int nCityID, int nDistrictID, String tRegion) {
        mModel.setProvinceID(nProvinceID);
        mModel.setCityID(nCityID);
        mModel.setDistrictID(nDistrictID);
        mModel.setRegion(tRegion);
        mView.SetRegion(tRegion);
    }

    /**
     * Passes the current IDs so the view can preselect them; its result is expected back through
     * UpdateRegion.
     */
    public void SelectRegion() {
        mView.SelectRegion(mModel.getProvinceID(), mModel.getCityID(), mModel.getDistrictID());
    }

    /**
     * Passes the current coordinates and GPS address so the view can open at them; its result is
     * expected back through UpdateAddress.
     */
    public void SelectAddress() {
        mView.SelectAddress(mModel.getLongitude(), mModel.getLatitude(), mModel.getAddress());
    }

    /**
     * The address stored here is the one submitted as GPSAddress, together with these coordinates.
     */
    public void UpdateAddress(String tAddress, double dLongitude, double dLatitude) {
        mModel.setAddress(tAddress);
        mModel.setLongitude(dLongitude);
        mModel.setLatitude(dLatitude);
        mView.SetAddress(tAddress);
    }

    /**
     * Filled from OutletId by LoadData or by UpdateCarCityId, and sent as OutletId on submit; null
     * if neither ran.
     */
    String carCityId;

    /**
     * Paired with carCityId and sent as OutletName.
     */
    String carCityName;

    public void UpdateCarCityId(String carCityId,String carCityName)
    {
        this.carCityId = carCityId;
        this.carCityName = carCityName;
    }

    /**
     * Set by LoadData from the server and by UpdateCountryName. Without either, a null is sent on
     * submit.
     */
    String CountryName;

    public void UpdateCountryName(String CountryName)
    {
        this.CountryName = CountryName;
    }

    /**
     * The IMInfo from the last successful LoadData, or null. UploadFile writes the edits into this
     * same instance before sending, so it holds them even if the request then fails.
     */
    SCIMInfoBean scimInfoBean;

    /**
     * Starts the submit by collecting only local files. A slot at index i is named "image" + (i +
     * 1), and a local head is named "head". For example, slots "/a.jpg", "srv.jpg", "", null with
     * head "/h.jpg" give names image1, head and paths /a.jpg, /h.jpg. The screen stays locked
     * until the upload chain finishes or fails.
     */
    public void UpdateUserInfo() {
        ArrayList<String> aryName = new ArrayList<>();
        ArrayList<String> aryPath = new ArrayList<>();
        for (int i = 0; i < mModel.getLicenceList().length; i++) {
            // A null slot becomes "", so the length and prefix checks cannot throw.
            String tTemp = Optional.fromNullable(mModel.getLicenceList()[i]).or("");
            if (tTemp.length() > 0 && tTemp.startsWith("/")) {
                aryName.add("image" + (i + 1));
                aryPath.add(tTemp);
            }
        }
        // Preset head numbers and server names are already valid on the server and are sent as
        // they are.
        if (mModel.getHeadImage() != null) {
            if (mModel.getHeadImage().startsWith("/")) {
                aryName.add("head");
                aryPath.add(mModel.getHeadImage());
            }
        }
        mView.LockScreen("正在提交...");
        UploadFile(aryName, aryPath, 0);
    }

    /**
     * Uploads the file at nIndex. On success it stores the saved server name in the model and
     * calls itself with nIndex + 1. Once nIndex reaches the list size, it builds and sends the
     * profile. Any failure stops the chain and unlocks. Files uploaded before the failure keep
     * their server names in the model, so a later UpdateUserInfo skips them.
     */
    private void UploadFile(final ArrayList<String> a_tName, final ArrayList<String> a_tPath, final int nIndex) {
        if (nIndex >= a_tPath.size()) {
            ArrayList<SCLicenceBean> aryLicence = new ArrayList<>();
            // Always walks slots 0 to 3, titled by position. Only null names are dropped, so slots
            // cleared to "" are still sent as blank entries.
            for (int i = 0; i < 4; i++) {
                SCLicenceBean tItem = new SCLicenceBean();
                tItem.setTitle("执照图片" + (i + 1));
                tItem.setName(mModel.getLicenceList()[i]);
                if (tItem.getName() != null) {
                    aryLicence.add(tItem);
                }
            }
            // By this point every uploaded slot holds its server name, so the JSON carries no
            // local paths for files that were uploaded.
            String tImages = JKJsonSerialization.GetString(aryLicence);
            // The free text and the selected items are serialized together as one JSON string for
            // the JingYingNeiRong field.
            JingYingNeiRongBean tJingYingNeiRongBean = new JingYingNeiRongBean();
            tJingYingNeiRongBean.InputText = mView.GetJingYingNeiRong();
            tJingYingNeiRongBean.SelectText = mView.GetSelectJingYingNeiRong();
            // Reusing the loaded bean keeps server fields this screen never sets; without a prior
            // LoadData a blank bean is used.
            SCIMInfoBean tInfo = scimInfoBean != null ? scimInfoBean : new SCIMInfoBean();
            tInfo.setHidePersonInfo(mView.GetHidePersonInfo());
            tInfo.setHideAddressInfo(mView.GetHideAddressInfo());
            tInfo.setCanNotSearch(mView.GetCanNotSearch());
            tInfo.setCountryName(CountryName);
            tInfo.setOutletId(carCityId);
            tInfo.setOutletName(carCityName);
            tInfo.setSuoShuHangYe(mView.GetSuoShuHangYe());
            tInfo.setJingYingNeiRong(new Gson().toJson(tJingYingNeiRongBean));
            // After a head upload this is the server name set by the upload step, not the local
            // path.
            tInfo.setHeadImgUrl(mModel.getHeadImage());
            tInfo.setNickName(mView.GetNickName());
            tInfo.setPersonRemark(mView.GetSign());
            tInfo.setTrueName(mView.GetTrueName());
            tInfo.setPersonQQ(mView.GetQQ());
            tInfo.setPersonWeiXin(mView.GetWechat());
            tInfo.setPersonAlipay(mView.GetAlipay());
            tInfo.setPersonBank(mView.GetBankAddress());
            tInfo.setPersonBankCardNo(mView.GetBankAccount());
            tInfo.setPersonBankName(mView.GetBankName());
            tInfo.setImages(tImages);
            tInfo.setAddress(mView.GetStreet());
            tInfo.setProvinceId(mModel.getProvinceID());
            tInfo.setCityId(mModel.getCityID());
            tInfo.setDistrictId(mModel.getDistrictID());
            tInfo.setPCDName(mView.GetRegion());
            tInfo.setLongitude(mModel.getLongitude());
            tInfo.setLatitude(mModel.getLatitude());
            tInfo.setGPSAddress(mModel.getAddress());

            // Sends the assembled bean on the io scheduler with the same main-thread callbacks and
            // error handling as LoadData.
            SCNetSend.UpdateUserInfo(tInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<SCUpdateIMUserInfoResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCUpdateIMUserInfoResponse scuuiResponse) {
                            if (scuuiResponse.getSucceed()) {
                                // The account manager is updated only when Result and Business are
                                // present, yet UpdateBack below runs for any successful response.
                                SCUserBean tUser = scuuiResponse.getResult();
                                if (tUser != null) {
                                    SCBusinessInfoWrapBean tBusiness = tUser.getBusiness();
                                    if (tBusiness != null) {
                                        SCIMInfoBean tIMInfo = tUser.getBusiness().getIMInfo();
                                        // The nickname comes from IMInfo and falls back to the
                                        // member nickname, then to "", when the first is null or
                                        // empty; the cellphone falls back to "" without a member.
                                        String tNickName = tIMInfo == null ? "" : tUser.getBusiness().getIMInfo().getNickName();
                                        if (tNickName == null || tNickName.length() == 0) {
                                            tNickName = tUser.getMember() == null ? "" : tUser.getMember().getNickName();
                                        }
                                        SCAccountManager.GetInstance().UpdateUserInfo(tUser.getNumberString(), tNickName, tUser.getMember() != null ? tUser.getMember().getCellphone() : "", tBusiness);
                                    }
                                }
                                // Returns the final head value, a server name or preset number, to
                                // the view.
                                mView.UpdateBack(mModel.getHeadImage());
                            }
                            else {
                                JKToast.Show(scuuiResponse.getMessage(), 1);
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
                            else if (e instanceof CancellationException) {

                            }
                            else {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    });
        }
        else {
            // The listener callbacks are empty; the outcome is handled only through the returned
            // Single.
            SCNetSend.UploadFile(a_tPath.get(nIndex), new JKUploadListener() {
                @Override
                public void ReceiveStatus(int nCode) {

                }

                @Override
                public void ReceiveProgress(long lCurrentSize, long lTotalSize) {

                }

                @Override
                public void ReceiveOK(Map<String, String> h_tHeaders, String tBody, byte[] a_byBody) {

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
                                // Maps the upload name back to the model slot it came from; image1
                                // to image4 map to slots 0 to 3.
                                switch (a_tName.get(nIndex)) {
                                    case "head":
                                        mModel.setHeadImage(scufrResponse.getSavedFileName());
                                        break;
                                    case "image1":
                                        mModel.getLicenceList()[0] = scufrResponse.getSavedFileName();
                                        break;
                                    case "image2":
                                        mModel.getLicenceList()[1] = scufrResponse.getSavedFileName();
                                        break;
                                    case "image3":
                                        mModel.getLicenceList()[2] = scufrResponse.getSavedFileName();
                                        break;
                                    case "image4":
                                        mModel.getLicenceList()[3] = scufrResponse.getSavedFileName();
                                        break;
                                }
                                // The next upload starts from the main-thread callback, so uploads
                                // run strictly one after another in list order.
                                UploadFile(a_tName, a_tPath, nIndex + 1);
                            }
                            else {
                                // A refused upload stops the chain: the remaining files are not
                                // uploaded and the profile is not sent.
                                JKToast.Show(scufrResponse.getMessage(), 1);
                                mView.UnlockScreen();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same error classification as LoadData; the chain ends here too.
                            mView.UnlockScreen();
                            if (e instanceof HttpException) {
                                JKToast.Show("网络异常", 1);
                            }
                            else if (e instanceof UnknownHostException) {
                                JKToast.Show("网络异常", 1);
                            }
                            else if (e instanceof CancellationException) {

                            }
                            else {
                                JKToast.Show("数据异常", 1);
                            }
                        }
                    });
        }
    }

    /**
     * Delegates entirely to the view, which owns the QR code selection.
     */
    public void SelectQRCode() {
        mView.SelectQRCode();
    }
}
