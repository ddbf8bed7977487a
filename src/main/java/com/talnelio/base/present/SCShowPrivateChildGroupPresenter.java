/*
 * Presents one group's enterprise profile and mediates between an IShowPrivateChildGroupView and
 * an SCEditPrivateGroupModel that holds every field shown on the form. InitData fetches the group
 * by id, fills the model from the result and pushes each field to the view, while LoadModel and
 * SaveModel copy the same fields between model and view in either direction. The image pickers
 * record which slot is being chosen (0 to 3 for licences, 99 for the head) in the model so that a
 * finished pick lands in the right place. EditGroup collects images that are still local files and
 * UploadFile sends them one after another, writing the server's saved names back into the model.
 * The remaining methods send relationship requests, open conversations or leave the group; each
 * network call runs on the io scheduler, delivers on the Android main thread, and is wrapped in a
 * LockScreen and UnlockScreen pair on the view.
 */
package com.talnelio.base.present;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.google.common.base.Optional;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.dalbeto.serialization.JKJsonSerialization;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.SCLicenceBean;
import com.talnelio.base.data.model.SCEditPrivateGroupModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCDelContactResponse;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.IShowPrivateChildGroupView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * Keeps one view and one model for its lifetime. Every asynchronous callback writes to the mModel
 * field rather than to a captured model, so if LoadModel swaps the model while a request is
 * pending, the late response lands in the new model.
 */
public class SCShowPrivateChildGroupPresenter
{
    /**
     * Receives every display update and every lock and unlock call; no method checks it for null,
     * so it must be valid before any method is called.
     */
    protected IShowPrivateChildGroupView mView;
    /**
     * Replaced outright by LoadModel and changed in place by every other method; SaveModel returns
     * this same reference.
     */
    protected SCEditPrivateGroupModel mModel;

    /**
     * Starts with a fresh, empty model so that InitData can read getSelectAction before any server
     * data exists.
     */
    public SCShowPrivateChildGroupPresenter(IShowPrivateChildGroupView a_iView)
    {
        mView = a_iView;
        mModel = new SCEditPrivateGroupModel();
    }

    /**
     * Adopts the caller's model by reference and pushes each of its fields to the view. The model
     * must already carry data with a relation, plus non-null member and licence lists, because
     * those are dereferenced without the null checks that InitData's success path uses.
     */
    public void LoadModel(SCEditPrivateGroupModel a_mModel)
    {
        mModel = a_mModel;

        mView.SetName(mModel.getName());
        mView.SetEasyName(mModel.getEasyName());
        // The participant suffix is added only to the displayed text: number "1001" with member
        // true is shown as "1001(参与者)", otherwise as "1001" alone.
        String tNumber = mModel.getNumber() + (mModel.getData().getRelation().getMember() ? "(参与者)" : "");
        mView.SetNumber(tNumber);
        mView.SetRegion(mModel.getRegion());
        mView.SetAddress(mModel.getAddress());
        mView.SetSocial(mModel.getSocial());
        mView.SetStreet(mModel.getStreet());
        mView.SetTel(mModel.getTel());
        mView.SetContactName(mModel.getContact());
        mView.SetContactNumber(mModel.getContactNumber());
        mView.SetContactPhone(mModel.getContactPhone());
        mView.SetContactQQ(mModel.getContactQQ());
        mView.SetContactWeixin(mModel.getContactWeixin());
        mView.SetCompanyWeb(mModel.getCompanyWeb());
        mView.SetCompanyEmail(mModel.getCompanyEmail());
        mView.SetCompanyIntroduce(mModel.getCompanyIntroduce());
        mView.SetCompanyWeixin(mModel.getCompanyWeixin());
        mView.SetCompanyAlipay(mModel.getCompanyAlipay());
        mView.SetCompanyBankAccount(mModel.getCompanyAccount());
        mView.SetCompanyBankAccountName(mModel.getCompanyAccountName());
        mView.SetCompanyBankAddress(mModel.getCompanyAddress());
        mView.SetMemberNum(mModel.getMemberList().size());
        mView.Select(mModel.getSelectAction());
        mView.ShowTalk(mModel.isShowTalk());
        mView.SetCanFind(mModel.isCanFind());
        mView.SetAdminSay(mModel.isAdminSay());

        // Every licence slot, including empty ones, is passed through GetThumbPath before being
        // shown.
        for(int i = 0;i < mModel.getLicenceList().length;i++)
        {
            mView.SetLicence(i, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
        }

        // A head value that starts with "/" is a file on the device and is shown as is. Any other
        // value is a server file name and is expanded by GetFullPath, so "/sdcard/h.jpg" is shown
        // directly while "h.jpg" is expanded first.
        if(mModel.getHeadImage() != null)
        {
            if(mModel.getHeadImage().startsWith("/") == true)
            {
                mView.SetHead(mModel.getHeadImage());
            }
            else
            {
                mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
            }
        }
    }

    /**
     * Copies the editable form fields back into the same model instance and returns it. Fields the
     * form does not edit, such as ids, coordinates, images, data and the member lists, keep their
     * current values, so passing the result to LoadModel restores the whole screen.
     */
    public SCEditPrivateGroupModel SaveModel()
    {
        mModel.setName(mView.GetName());
        mModel.setEasyName(mView.GetEasyName());
        mModel.setNumber(mView.GetNumber());
        mModel.setRegion(mView.GetRegion());
        mModel.setAddress(mView.GetAddress());
        mModel.setSocial(mView.GetSocial());
        mModel.setStreet(mView.GetStreet());
        mModel.setTel(mView.GetTel());
        mModel.setContact(mView.GetContactName());
        mModel.setContactNumber(mView.GetContactNumber());
        mModel.setContactPhone(mView.GetContactPhone());
        mModel.setContactQQ(mView.GetContactQQ());
        mModel.setContactWeixin(mView.GetContactWeixin());
        mModel.setCompanyWeb(mView.GetCompanyWeb());
        mModel.setCompanyEmail(mView.GetCompanyEmail());
        mModel.setCompanyIntroduce(mView.GetCompanyIntroduce());
        mModel.setCompanyWeixin(mView.GetCompanyWeixin());
        mModel.setCompanyAlipay(mView.GetCompanyAlipay());
        mModel.setCompanyAccount(mView.GetCompanyBankAccount());
        mModel.setCompanyAccountName(mView.GetCompanyBankAccountName());
        mModel.setCompanyAddress(mView.GetCompanyBankAddress());
        mModel.setSelectAction(mView.GetSelect());
        mModel.setCanFind(mView.GetCanFind());
        mModel.setAdminSay(mView.GetAdminSay());

        return mModel;
    }

    /**
     * Applies JKFile.GetLastChoice to the slot recorded in selectImage. Because FinishChoice
     * resets that marker to -1, this only does anything while a pick has been started but its
     * callback has not yet run. Slots 0 to 3 are licences, 99 is the head, and any other value,
     * including -1, changes nothing.
     */
    public void ReloadImageData()
    {
        int nSelect = mModel.getSelectImage();
        String tPath = JKFile.GetLastChoice();

        if(nSelect == 0 || nSelect == 1 || nSelect == 2 || nSelect == 3)
        {
            // GetLastChoice must return a non-null path here, or the startsWith call below throws
            // NullPointerException. Unlike FinishChoice, this path is stored without going through
            // ZipPicture.
            mModel.getLicenceList()[nSelect] = tPath;

            // A local path is shown directly, while a server name is shown through its thumbnail
            // path.
            if(mModel.getLicenceList()[nSelect].startsWith("/") == true)
            {
                mView.SetLicence(nSelect, mModel.getLicenceList()[nSelect]);
            }
            else
            {
                mView.SetLicence(nSelect, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nSelect]));
            }
        }

        if(nSelect == 99)
        {
            mModel.setHeadImage(tPath);
            mView.SetHead(tPath);
        }
    }

    /**
     * Opens the picker when the slot is null or empty, and otherwise previews the stored image at
     * full size. nSelect must be a valid index into the licence list, since it is used directly as
     * an array index.
     */
    public void SelectLicence(Activity a_aContext, final int nSelect)
    {
        String tPath = mModel.getLicenceList()[nSelect];

        if(TextUtils.isEmpty(tPath) == true)
        {
            // The index of the chosen entry goes straight to JKFile.ChoicePicture as its mode, so
            // this order (album first, camera second) must match what ChoicePicture expects for
            // index 0 and index 1.
            String[] a_tLL = {"从相册选择", "拍照"};
            JKMessagebox.Selectbox(a_aContext, null, a_tLL, new MaterialDialog.ListCallback(){
                @Override
                public void onSelection(MaterialDialog a_dDialog, View a_vView, int a_nIndex, CharSequence a_tText) {
                    // The slot is recorded before the chooser opens, so ReloadImageData knows
                    // where a pending result belongs.
                    mModel.setSelectImage(nSelect);
                    JKFile.ChoicePicture(a_nIndex, new JKFile.JKChoiceListener(){
                        @Override
                        public void FinishChoice(String a_tPath) {
                            // The marker is cleared first, even when the pick was cancelled and
                            // the path is null, so a later ReloadImageData cannot apply a stale
                            // result.
                            mModel.setSelectImage(-1);

                            if(a_tPath != null)
                            {
                                // The compressed file's path replaces the raw pick in both the
                                // model and the view. EditGroup later uploads it if that path
                                // starts with "/".
                                a_tPath = SCAlgorithm.ZipPicture(a_tPath);

                                mModel.getLicenceList()[nSelect] = a_tPath;

                                mView.SetLicence(nSelect, a_tPath);
                            }
                        }
                    });
                }
            });
        }
        else
        {
            // A local path is previewed directly; a server name is first expanded to a full path.
            if(tPath.startsWith("/") == true)
            {
                mView.PreviewImage(tPath);
            }
            else
            {
                mView.PreviewImage(SCAlgorithm.GetFullPath(tPath));
            }
        }
    }

    /**
     * Sets the slot to an empty string rather than null. EditGroup therefore skips it for upload,
     * while UploadFile's final licence list still keeps the slot, because its name is non-null.
     */
    public void DeleteLicence(int nSelect)
    {
        mModel.getLicenceList()[nSelect] = "";
        mView.SetLicence(nSelect, "");
    }

    /**
     * Stores the three ids together with their label, so the next SelectRegion opens the picker at
     * these ids.
     */
    public void UpdateRegion(int a_nProvinceID, int a_nCityID, int a_nDistrictID, String a_tRegion)
    {
        mModel.setProvinceID(a_nProvinceID);
        mModel.setCityID(a_nCityID);
        mModel.setDistrictID(a_nDistrictID);
        mModel.setRegion(a_tRegion);

        mView.SetRegion(a_tRegion);
    }

    /**
     * The ids come from InitData's enterprise info or from the last UpdateRegion call.
     */
    public void SelectRegion()
    {
        mView.SelectRegion(mModel.getProvinceID(), mModel.getCityID(), mModel.getDistrictID());
    }

    /**
     * Does nothing when the address is null or empty, since StringUtils.isEmpty treats null as
     * empty. The coordinates come from InitData or from UpdateAddress.
     */
    public void ShowAddress()
    {
        if(StringUtils.isEmpty(mModel.getAddress()) == false)
        {
            mView.ShowAddress(mModel.getLongitude(), mModel.getLatitude(), mModel.getAddress());
        }
    }

    /**
     * Stores the text together with its coordinates, so ShowAddress later opens the map at the
     * matching point.
     */
    public void UpdateAddress(String a_tAddr, double a_dLongitude, double a_dLatitude)
    {
        mModel.setAddress(a_tAddr);
        mModel.setLongitude(a_dLongitude);
        mModel.setLatitude(a_dLatitude);

        mView.SetAddress(a_tAddr);
    }

    /**
     * Gathers the files to upload as two parallel lists, one of tags and one of paths. With
     * licence slots ["/a.jpg", "s.png", "", null] and head "/h.jpg", the tags become ["image1",
     * "head"] and the paths ["/a.jpg", "/h.jpg"].
     */
    public void EditGroup(final String a_tID)
    {
        mModel.setID(a_tID);

        final ArrayList<String> a_tFile = new ArrayList<>();
        final ArrayList<String> a_tPath = new ArrayList<>();

        for(int i = 0;i < mModel.getLicenceList().length;i++)
        {
            // A null slot becomes "", so the length and prefix checks below never see null.
            String tItem = Optional.fromNullable(mModel.getLicenceList()[i]).or("");

            // Only paths that start with "/" are local files needing upload. The tag uses i + 1,
            // so slot 0 becomes "image1", matching the cases in UploadFile's switch.
            if(tItem.length() > 0 && tItem.startsWith("/") == true)
            {
                a_tFile.add("image" + (i + 1));
                a_tPath.add(tItem);
            }
        }

        // The head image, if it is local, is always added after the licences, so it is uploaded
        // last.
        if(mModel.getHeadImage() != null && mModel.getHeadImage().startsWith("/") == true)
        {
            a_tFile.add("head");
            a_tPath.add(mModel.getHeadImage());
        }

        // The screen is locked once for the whole chain; UploadFile's failure and error paths
        // unlock it.
        mView.LockScreen("正在提交...");
        // Starting at index 0; an empty list goes straight to UploadFile's final branch without
        // any upload.
        UploadFile(a_tFile, a_tPath, 0);
    }

    /**
     * Uploads the file at nIndex, and each success calls this method again with nIndex + 1, so
     * uploads run strictly one after another. The two lists must be the same length and aligned by
     * index. The chain stops at the first failure: files uploaded before it already have server
     * names in the model, while later ones keep their local paths.
     */
    private void UploadFile(final ArrayList<String> a_tFile, final ArrayList<String> a_tPath, final int nIndex)
    {
        // Reached once every file has been uploaded, or at once when none were local.
        if(nIndex >= a_tPath.size())
        {
            ArrayList<SCLicenceBean> a_sLicence = new ArrayList<>();

            // Always walks four slots, so the licence list must hold at least four entries or the
            // array access throws. Titles run from "执照图片1" to "执照图片4"; null names are dropped,
            // while empty strings are kept.
            for(int i = 0;i < 4;i++)
            {
                SCLicenceBean sBean = new SCLicenceBean();
                sBean.setTitle("执照图片" + (i + 1));
                sBean.setName(mModel.getLicenceList()[i]);

                if(sBean.getName() != null)
                {
                    a_sLicence.add(sBean);
                }
            }

            JKJsonSerialization.GetString(a_sLicence);
        }
        else
        {
            // The request is subscribed on the io scheduler and observed on the Android main
            // thread, so every view and model write in the observer runs on the UI thread.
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
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(SCUploadFileResponse scufrResponse) {
                    // The tag at this index decides which model field receives the server's saved
                    // file name: "head" goes to the head image, and "imageN" goes to licence slot
                    // N - 1.
                    if(scufrResponse.getSucceed() == true)
                    {
                        switch(a_tFile.get(nIndex))
                        {
                            case "head":
                            {
                                mModel.setHeadImage(scufrResponse.getSavedFileName());
                            }
                            break;
                            case "image1":
                            {
                                mModel.getLicenceList()[0] = scufrResponse.getSavedFileName();
                            }
                            break;
                            case "image2":
                            {
                                mModel.getLicenceList()[1] = scufrResponse.getSavedFileName();
                            }
                            break;
                            case "image3":
                            {
                                mModel.getLicenceList()[2] = scufrResponse.getSavedFileName();
                            }
                            break;
                            case "image4":
                            {
                                mModel.getLicenceList()[3] = scufrResponse.getSavedFileName();
                            }
                            break;
                        }

                        // Recurses for the next file only after this one has been stored, which
                        // keeps the upload order equal to the list order.
                        UploadFile(a_tFile, a_tPath, nIndex + 1);
                    }
                    else
                    {
                        // On a server-side failure the chain ends here, the lock is released and
                        // the server's message is shown.
                        mView.UnlockScreen();

                        JKToast.Show(scufrResponse.getMessage(), 1);
                    }
                }

                // The screen is unlocked first in every case. HttpException and
                // UnknownHostException show "网络异常", a CancellationException shows nothing, and any
                // other error shows "数据异常". The other observers in this class map errors the same
                // way.
                @Override
                public void onError(Throwable e) {
                    mView.UnlockScreen();

                    if(e instanceof HttpException)
                    {
                        JKToast.Show("网络异常", 1);
                    }
                    else if(e instanceof UnknownHostException)
                    {
                        JKToast.Show("网络异常", 1);
                    }
                    else if(e instanceof CancellationException)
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

    public void GoMemberManager()
    {
        mView.GoMemberManager();
    }

    /**
     * Works like SelectLicence but with slot marker 99, and always opens the picker, because there
     * is no preview branch for the head.
     */
    public void SelectHead(Activity a_aContext)
    {
        String[] a_tLL = {"从相册选择", "拍照"};
        JKMessagebox.Selectbox(a_aContext, null, a_tLL, new MaterialDialog.ListCallback(){
            @Override
            public void onSelection(MaterialDialog a_dDialog, View a_vView, int a_nIndex, CharSequence a_tText) {
                // Marker 99 is the value that ReloadImageData treats as the head image.
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(a_nIndex, new JKFile.JKChoiceListener(){
                    @Override
                    public void FinishChoice(String a_tPath) {
                        mModel.setSelectImage(-1);

                        if(a_tPath != null)
                        {
                            a_tPath = SCAlgorithm.ZipPicture(a_tPath);

                            mModel.setHeadImage(a_tPath);

                            mView.SetHead(a_tPath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Before the request, re-applies the model's current selection so the view matches it, and
     * stores and shows the talk flag. The screen then stays locked until the group fetch either
     * succeeds or fails.
     */
    public void InitData(String a_tID, boolean a_bShowTalk)
    {
        SelectAction(mModel.getSelectAction());

        mModel.setShowTalk(a_bShowTalk);
        mView.ShowTalk(a_bShowTalk);

        mView.LockScreen("正在获取资料...");

        SCNetSend.GetTargetGroupInfo(a_tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                if(scguiResponse.getSucceed() == true)
                {
                    if(scguiResponse.getResult() != null)
                    {
                        SCGroupBean sBean = scguiResponse.getResult();

                        // The member section is shown when any one of the six relation flags is
                        // true.
                        mView.ShowMember(sBean.getRelation().getMember() || sBean.getRelation().getAdmin() ||
                                sBean.getRelation().getOwner() || sBean.getRelation().getParentAdmin() || sBean.getRelation().getParentOwner() ||
                                sBean.getRelation().getManaged());

                        // For non-members, the first true flag picks the preset action: friend
                        // gives 0, then contact gives 1, then blacklist gives 2. If none of them
                        // is true, the earlier selection stays.
                        if(sBean.getRelation().getMember() == false)
                        {
                            if(sBean.getRelation().getFriend() == true)
                            {
                                SelectAction(0);
                            }
                            else if(sBean.getRelation().getContact() == true)
                            {
                                SelectAction(1);
                            }
                            else if(sBean.getRelation().getInBlacklist() == true)
                            {
                                SelectAction(2);
                            }
                        }

                        // The data is stored before the view refresh below, which reads its
                        // relation to decide the participant suffix.
                        mModel.setData(scguiResponse.getResult());
                        mModel.setParentID(scguiResponse.getResult().getParentEnterpriseId());
                        mModel.setNumber(scguiResponse.getResult().getNumberString());

                        // Enterprise info is optional. Without it, the name, address and image
                        // fields keep their previous model values, and the refresh below still
                        // shows those values.
                        if(scguiResponse.getResult().getEnterpriseInfo() != null)
                        {
                            mModel.setProvinceID(scguiResponse.getResult().getEnterpriseInfo().getProvinceId());
                            mModel.setCityID(scguiResponse.getResult().getEnterpriseInfo().getCityId());
                            mModel.setDistrictID(scguiResponse.getResult().getEnterpriseInfo().getDistrictId());
                            mModel.setLongitude(scguiResponse.getResult().getEnterpriseInfo().getLongitude());
                            mModel.setLatitude(scguiResponse.getResult().getEnterpriseInfo().getLatitude());
                            mModel.setName(scguiResponse.getResult().getEnterpriseInfo().getCompanyName());
                            mModel.setEasyName(scguiResponse.getResult().getEnterpriseInfo().getCompanyShortName());
                            mModel.setRegion(scguiResponse.getResult().getEnterpriseInfo().getPCDName());
                            mModel.setAddress(scguiResponse.getResult().getEnterpriseInfo().getGPSAddress());
                            mModel.setSocial(scguiResponse.getResult().getEnterpriseInfo().getSociologyCredit());
                            mModel.setStreet(scguiResponse.getResult().getEnterpriseInfo().getAddress());
                            mModel.setTel(scguiResponse.getResult().getEnterpriseInfo().getCompanyTel());
                            mModel.setContact(scguiResponse.getResult().getEnterpriseInfo().getCompanyLinkMan());
                            mModel.setContactPhone(scguiResponse.getResult().getEnterpriseInfo().getCompanyLinkManCellphone());
                            mModel.setContactQQ(scguiResponse.getResult().getEnterpriseInfo().getCompanyLinkManQQ());
                            mModel.setContactWeixin(scguiResponse.getResult().getEnterpriseInfo().getCompanyLinkManWeiXin());
                            mModel.setCompanyWeb(scguiResponse.getResult().getEnterpriseInfo().getWebSite());
                            mModel.setCompanyEmail(scguiResponse.getResult().getEnterpriseInfo().getCompanyEmail());
                            mModel.setCompanyIntroduce(scguiResponse.getResult().getEnterpriseInfo().getCompanyInfo());
                            mModel.setCompanyWeixin(scguiResponse.getResult().getEnterpriseInfo().getCompanyWeiXin());
                            mModel.setCompanyAlipay(scguiResponse.getResult().getEnterpriseInfo().getCompanyAlipay());
                            mModel.setCompanyAccount(scguiResponse.getResult().getEnterpriseInfo().getCompanyBankCardNO());
                            mModel.setCompanyAccountName(scguiResponse.getResult().getEnterpriseInfo().getCompanyBankName());
                            mModel.setCompanyAddress(scguiResponse.getResult().getEnterpriseInfo().getCompanyBank());
                            mModel.setCanFind(scguiResponse.getResult().getEnterpriseInfo().isCanNotSearch());
                            mModel.setAdminSay(scguiResponse.getResult().getEnterpriseInfo().isAdminSay());
                            mView.SetCountryName(scguiResponse.getResult().getEnterpriseInfo().getCountryName());
                            mView.SetOutletName(scguiResponse.getResult().getEnterpriseInfo().getOutletName());
                            mView.SetHideCompanyInfo(scguiResponse.getResult().getEnterpriseInfo().getHideCompanyInfo());
                            mView.SetHidePersonInfo(scguiResponse.getResult().getEnterpriseInfo().getHidePersonInfo());
                            mView.SetHideAddressInfo(scguiResponse.getResult().getEnterpriseInfo().getHideAddressInfo());
                            mView.SetJingYingNeiRong(scguiResponse.getResult().getEnterpriseInfo().getJingYingNeiRong());
                            mView.SetSuoShuHangYe(scguiResponse.getResult().getEnterpriseInfo().getSuoShuHangYe());

                            // The images field is parsed as a JSON array of licence beans. Slots
                            // past the end of the array, or all four when parsing yields null, are
                            // cleared to "". For example, two beans fill slots 0 and 1 and empty
                            // slots 2 and 3.
                            SCLicenceBean[] a_sLicenceBean = JKJsonSerialization.LoadString(scguiResponse.getResult().getEnterpriseInfo().getImages(), SCLicenceBean[].class);

                            for(int i = 0;i < mModel.getLicenceList().length;i++)
                            {
                                if(a_sLicenceBean != null && a_sLicenceBean.length > i)
                                {
                                    mView.SetLicence(i, SCAlgorithm.GetThumbPath(a_sLicenceBean[i].getName()));

                                    mModel.getLicenceList()[i] = a_sLicenceBean[i].getName();
                                }
                                else
                                {
                                    mView.SetLicence(i, "");

                                    mModel.getLicenceList()[i] = "";
                                }
                            }

                            mModel.setHeadImage(scguiResponse.getResult().getEnterpriseInfo().getHeadImgUrl());
                        }

                        // A null member or admin list is replaced with an empty list, so the size
                        // call below and GetMemberList and GetAdminList never return null after
                        // this point.
                        mModel.setMemberList(Optional.fromNullable(scguiResponse.getResult().getMembers()).or(new ArrayList<>()));
                        mModel.setAdminList(Optional.fromNullable(scguiResponse.getResult().getAdminUsers()).or(new ArrayList<>()));
                    }

                    // This refresh runs whenever the response succeeded, even when the result was
                    // null. In that case it shows the model's existing values, and the getData
                    // null check guards the participant suffix.
                    mView.SetName(mModel.getName());
                    mView.SetEasyName(mModel.getEasyName());
                    mView.SetNumber(mModel.getNumber() + (mModel.getData() != null && mModel.getData().getRelation().getMember() ? "(参与者)" : ""));
                    mView.SetRegion(mModel.getRegion());
                    mView.SetAddress(mModel.getAddress());
                    mView.SetSocial(mModel.getSocial());
                    mView.SetStreet(mModel.getStreet());
                    mView.SetTel(mModel.getTel());
                    mView.SetContactName(mModel.getContact());
                    mView.SetContactNumber(mModel.getContactNumber());
                    mView.SetContactPhone(mModel.getContactPhone());
                    mView.SetContactQQ(mModel.getContactQQ());
                    mView.SetContactWeixin(mModel.getContactWeixin());
                    mView.SetCompanyWeb(mModel.getCompanyWeb());
                    mView.SetCompanyEmail(mModel.getCompanyEmail());
                    mView.SetCompanyIntroduce(mModel.getCompanyIntroduce());
                    mView.SetCompanyWeixin(mModel.getCompanyWeixin());
                    mView.SetCompanyAlipay(mModel.getCompanyAlipay());
                    mView.SetCompanyBankAccount(mModel.getCompanyAccount());
                    mView.SetCompanyBankAccountName(mModel.getCompanyAccountName());
                    mView.SetCompanyBankAddress(mModel.getCompanyAddress());
                    mView.SetMemberNum(mModel.getMemberList().size());
                    mView.SetCanFind(mModel.isCanFind());
                    mView.SetAdminSay(mModel.isAdminSay());

                    for(int i = 0;i < mModel.getLicenceList().length;i++)
                    {
                        mView.SetLicence(i, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
                    }

                    if(mModel.getHeadImage() != null)
                    {
                        // The head value is passed to the view as stored, without the "/" check
                        // that LoadModel applies.
                        mView.SetHead(mModel.getHeadImage());
                    }
                }
                else
                {
                    // On a server-side failure, only the server message is shown; the model stays
                    // unchanged and the screen is unlocked just below.
                    JKToast.Show(scguiResponse.getMessage(), 1);
                }

                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();

                if(e instanceof HttpException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if(e instanceof UnknownHostException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if(e instanceof CancellationException)
                {

                }
                else
                {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * After a successful InitData this never returns null, because null lists are replaced with
     * empty ones there.
     */
    public ArrayList<SCIMUserBean> GetMemberList()
    {
        return mModel.getMemberList();
    }

    /**
     * Likewise never null after a successful InitData, thanks to the same replacement.
     */
    public ArrayList<SCIMUserBean> GetAdminList()
    {
        return mModel.getAdminList();
    }

    /**
     * Sends the request that matches the selected action: 0 applies as friend, 1 adds a normal
     * contact, 2 blacklists and 3 deletes the contact. A value of -1 means nothing is selected, so
     * only a prompt is shown. Values outside -1 to 3 match no case and send no request.
     */
    public void DoAction(final String a_tID)
    {
        if(mModel.getSelectAction() == -1)
        {
            JKToast.Show("请选择联系人关系", 1);
        }
        else
        {
            // The lock is taken before the switch, so each case's observer is responsible for
            // releasing it.
            mView.LockScreen("正在发送请求...");

            switch (mModel.getSelectAction())
            {
                case 0:
                {
                    // On success the view moves to its contact page with code 0. In these handlers
                    // the unlock follows the toast, and since both run on the main thread, the
                    // order has no visible effect.
                    SCNetSend.ApplyFriend(a_tID, a_tID, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCBaseResponse scspgResponse) {
                            if(scspgResponse.getSucceed() == true)
                            {
                                mView.GoContact(0);
                            }
                            else
                            {
                                JKToast.Show(scspgResponse.getMessage(), 1);
                            }

                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(e instanceof HttpException)
                            {
                                JKToast.Show("网络异常", 1);
                            }
                            else if(e instanceof UnknownHostException)
                            {
                                JKToast.Show("网络异常", 1);
                            }
                            else if(e instanceof CancellationException)
                            {

                            }
                            else
                            {
                                JKToast.Show("数据异常", 1);
                            }

                            mView.UnlockScreen();
                        }
                    });
                }
                break;
                case 1:
                {
                    // On success the view moves to its contact page with code 1.
                    SCNetSend.AddNormal(a_tID, a_tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCBaseResponse scspgResponse) {
                            if(scspgResponse.getSucceed() == true)
                            {
                                mView.GoContact(1);
                            }
                            else
                            {
                                JKToast.Show(scspgResponse.getMessage(), 1);
                            }

                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(e instanceof HttpException)
                            {
                                JKToast.Show("网络异常", 1);
                            }
                            else if(e instanceof UnknownHostException)
                            {
                                JKToast.Show("网络异常", 1);
                            }
                            else if(e instanceof CancellationException)
                            {

                            }
                            else
                            {
                                JKToast.Show("数据异常", 1);
                            }

                            mView.UnlockScreen();
                        }
                    });
                }
                break;
                case 2:
                {
                    // On success the view is given code 3 rather than the action code 2, so the
                    // view's page codes do not follow the action numbering.
                    SCNetSend.AddBlackContact(a_tID, a_tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCBaseResponse scspgResponse) {
                            if(scspgResponse.getSucceed() == true)
                            {
                                mView.GoContact(3);
                            }
                            else
                            {
                                JKToast.Show(scspgResponse.getMessage(), 1);
                            }

                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(e instanceof HttpException)
                            {
                                JKToast.Show("网络异常", 1);
                            }
                            else if(e instanceof UnknownHostException)
                            {
                                JKToast.Show("网络异常", 1);
                            }
                            else if(e instanceof CancellationException)
                            {

                            }
                            else
                            {
                                JKToast.Show("数据异常", 1);
                            }

                            mView.UnlockScreen();
                        }
                    });
                }
                break;
                case 3:
                {
                    // This call uses a different response type, and on success leaves the screen
                    // through GoBack instead of opening a contact page.
                    SCNetSend.DeleteContact(a_tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCDelContactResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCDelContactResponse scspgResponse) {
                            if(scspgResponse.getSucceed() == true)
                            {
                                mView.GoBack();
                            }
                            else
                            {
                                JKToast.Show(scspgResponse.getMessage(), 1);
                            }

                            mView.UnlockScreen();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(e instanceof HttpException)
                            {
                                JKToast.Show("网络异常", 1);
                            }
                            else if(e instanceof UnknownHostException)
                            {
                                JKToast.Show("网络异常", 1);
                            }
                            else if(e instanceof CancellationException)
                            {

                            }
                            else
                            {
                                JKToast.Show("数据异常", 1);
                            }

                            mView.UnlockScreen();
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Keeps the model and view selection in step; DoAction reads only the model's value.
     */
    public void SelectAction(int a_nAction)
    {
        mModel.setSelectAction(a_nAction);

        mView.Select(a_nAction);
    }

    /**
     * Looks up the one-to-one conversation (type 0) between the current identity and the given id.
     * The response can name the current user on either side: if its target is the current user,
     * the other party is the from side. For example, if the target is "me" and the from side is
     * "u2", the chat opens with "u2" and that user's name.
     */
    public void TalkFriend(String a_tID)
    {
        mView.LockScreen("获取会话信息...");

        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), a_tID, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCFindConversationResponse scguiResponse) {
                if(scguiResponse.getSucceed() == true)
                {
                    // getResult() is used without a null check, so a successful response must
                    // carry a result.
                    if(scguiResponse.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID()))
                    {
                        mView.GotoTalk(scguiResponse.getResult().getId(), scguiResponse.getResult().getFromId(), 0, scguiResponse.getResult().getFromName());
                    }
                    else
                    {
                        mView.GotoTalk(scguiResponse.getResult().getId(), scguiResponse.getResult().getTargetId(), 0, scguiResponse.getResult().getTargetName());
                    }
                }
                else
                {
                    JKToast.Show(scguiResponse.getMessage(), 1);
                }

                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();

                if(e instanceof HttpException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if(e instanceof UnknownHostException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if(e instanceof CancellationException)
                {

                }
                else
                {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Works the same way as TalkFriend but asks for a group conversation (type 1), and passes 1 on
     * to GotoTalk.
     */
    public void TalkGroup(String a_tID)
    {
        mView.LockScreen("获取会话信息...");

        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), a_tID, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCFindConversationResponse scguiResponse) {
                if(scguiResponse.getSucceed() == true)
                {
                    if(scguiResponse.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID()))
                    {
                        mView.GotoTalk(scguiResponse.getResult().getId(), scguiResponse.getResult().getFromId(), 1, scguiResponse.getResult().getFromName());
                    }
                    else
                    {
                        mView.GotoTalk(scguiResponse.getResult().getId(), scguiResponse.getResult().getTargetId(), 1, scguiResponse.getResult().getTargetName());
                    }
                }
                else
                {
                    JKToast.Show(scguiResponse.getMessage(), 1);
                }

                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();

                if(e instanceof HttpException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if(e instanceof UnknownHostException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if(e instanceof CancellationException)
                {

                }
                else
                {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * On success the view goes back first and then shows "退出成功"; in every outcome the screen is
     * unlocked once.
     */
    public void ExitGroup(String a_tID)
    {
        mView.LockScreen("正在提交请求...");

        SCNetSend.ExitGroup(a_tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCBaseResponse scbrResponse) {
                if(scbrResponse.getSucceed() == true)
                {
                    mView.GoBack();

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

                if(e instanceof HttpException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if(e instanceof UnknownHostException)
                {
                    JKToast.Show("网络异常", 1);
                }
                else if(e instanceof CancellationException)
                {

                }
                else
                {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Passes the model's current values, so it reflects whichever of InitData, LoadModel or
     * SaveModel last changed them.
     */
    public void GoQRCode(String a_tID)
    {
        mView.GoQRCode(a_tID, mModel.getNumber(), mModel.getContactPhone(), mModel.getName());
    }
}
