/*
 * Presenter that sits between an IShowPrivateGroupView screen and an SCEditPrivateGroupModel and
 * moves group profile fields in both directions. InitData fetches the group by id and fills the
 * model from the response's enterprise info and licence image list, then repaints the view.
 * LoadModel repaints from a model that is already built, and SaveModel pulls the user's edits back
 * into it. The image pickers write local paths into the model's licence array or head image.
 * EditGroup then uploads those local files one at a time through UploadFile, replacing each path
 * with the server's saved name. Requests run on the io scheduler and report on the Android main
 * thread, so their callbacks touch mView and mModel directly.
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
import com.talnelio.base.view.ui.IShowPrivateGroupView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class SCShowPrivateGroupPresenter {

    /**
     * Screen driven by the presenter; every field read, field write, lock, unlock and navigation
     * goes through it.
     */
    protected IShowPrivateGroupView mView;
    /**
     * Working copy of the group's data plus transient selection state: the chosen relation action
     * and the image slot being picked. LoadModel replaces it by reference and SaveModel hands that
     * same reference out.
     */
    protected SCEditPrivateGroupModel mModel;

    /**
     * Starts with a fresh empty model, so InitData and the pickers have an object to write into
     * before any LoadModel call.
     */
    public SCShowPrivateGroupPresenter(IShowPrivateGroupView a_viewParam)
    {
        mView = a_viewParam;
        mModel = new SCEditPrivateGroupModel();
    }

    /**
     * Adopts the given model as the working model by reference, with no copy, and repaints every
     * view field from it. The view then mirrors that instance until another LoadModel or InitData
     * changes it.
     */
    public void LoadModel(SCEditPrivateGroupModel a_modelParam)
    {
        mModel = a_modelParam;

        mView.SetName(a_modelParam.getName());
        mView.SetEasyName(a_modelParam.getEasyName());
        // getData().getRelation() is dereferenced here, so the loaded model must already carry
        // group data. The suffix marks members: number 1001 with getMember() true shows as
        // 1001(参与者).
        mView.SetNumber(a_modelParam.getNumber() + (a_modelParam.getData().getRelation().getMember() ? "(参与者)" : ""));
        mView.SetRegion(a_modelParam.getRegion());
        mView.SetAddress(a_modelParam.getAddress());
        mView.SetSocial(a_modelParam.getSocial());
        mView.SetStreet(a_modelParam.getStreet());
        mView.SetTel(a_modelParam.getTel());
        mView.SetContactName(a_modelParam.getContact());
        mView.SetContactNumber(a_modelParam.getContactNumber());
        mView.SetContactPhone(a_modelParam.getContactPhone());
        mView.SetContactQQ(a_modelParam.getContactQQ());
        mView.SetContactWeixin(a_modelParam.getContactWeixin());
        mView.SetCompanyWeb(a_modelParam.getCompanyWeb());
        mView.SetCompanyEmail(a_modelParam.getCompanyEmail());
        mView.SetCompanyIntroduce(a_modelParam.getCompanyIntroduce());
        mView.SetCompanyWeixin(a_modelParam.getCompanyWeixin());
        mView.SetCompanyAlipay(a_modelParam.getCompanyAlipay());
        mView.SetCompanyBankAccount(a_modelParam.getCompanyAccount());
        mView.SetCompanyBankAccountName(a_modelParam.getCompanyAccountName());
        mView.SetCompanyBankAddress(a_modelParam.getCompanyAddress());
        mView.SetMemberNum(a_modelParam.getMemberList().size());
        mView.SetChildGroupNum(a_modelParam.getGroupList().size());
        mView.Select(a_modelParam.getSelectAction());
        mView.ShowTalk(a_modelParam.isShowTalk());
        mView.SetCanFind(a_modelParam.isCanFind());
        mView.SetAdminSay(a_modelParam.isAdminSay());

        // One view slot per licence array entry, each shown as the thumbnail GetThumbPath derives
        // from the stored name, so view slot i always mirrors model index i.
        for(int i=0;i<a_modelParam.getLicenceList().length;i++)
        {
            mView.SetLicence(i, SCAlgorithm.GetThumbPath(a_modelParam.getLicenceList()[i]));
        }

        if(a_modelParam.getHeadImage() != null)
        {
            // A leading '/' marks a local file that has not been uploaded yet, the same test
            // EditGroup uses. Anything else is a server-side name that needs GetFullPath before it
            // can be shown.
            if(a_modelParam.getHeadImage().startsWith("/"))
            {
                mView.SetHead(a_modelParam.getHeadImage());
            }
            else
            {
                mView.SetHead(SCAlgorithm.GetFullPath(a_modelParam.getHeadImage()));
            }
        }
    }

    /**
     * Copies the user's edits from the view into the working model and returns that same instance,
     * which the caller then shares with the presenter. Region ids, coordinates, licence paths,
     * head image and the member lists are not read from the view. They keep whatever InitData, the
     * pickers, UpdateRegion or UpdateAddress set.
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
     * Reads the slot marker that SelectLicence or SelectHead writes before a pick. FinishChoice
     * resets that marker to -1, so a marker still set here means that callback has not cleared it
     * yet. In that case the last path JKFile recorded is applied to that slot.
     */
    public void ReloadImageData()
    {
        int nSelectImage = mModel.getSelectImage();
        String tNewPath = JKFile.GetLastChoice();

        // Markers 0 to 3 address licence slots and 99 the head image; -1 or any other value
        // changes nothing. For example, marker 2 with a last choice of /sdcard/a.jpg stores it at
        // licence index 2 and shows it unchanged, since it starts with '/'.
        if(nSelectImage == 0 || nSelectImage == 1 || nSelectImage == 2 || nSelectImage == 3)
        {
            // Stores the raw chosen path, with no ZipPicture step as in the FinishChoice route.
            // The path must be non-null, because startsWith is called on it right after.
            mModel.getLicenceList()[nSelectImage] = tNewPath;
            if(mModel.getLicenceList()[nSelectImage].startsWith("/"))
            {
                mView.SetLicence(nSelectImage, mModel.getLicenceList()[nSelectImage]);
            }
            else
            {
                mView.SetLicence(nSelectImage, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nSelectImage]));
            }
        }
        else if(nSelectImage == 99)
        {
            mModel.setHeadImage(tNewPath);
            mView.SetHead(tNewPath);
        }
    }

    /**
     * Tapping a licence slot either starts a pick when the slot is empty or previews the stored
     * image when it is filled. nSelect indexes the licence array directly, so it must be a valid
     * index into that array.
     */
    public void SelectLicence(Activity a_activityParam, final int nSelect)
    {
        String tCurrentPath = mModel.getLicenceList()[nSelect];

        // Null and empty both count as an empty slot, which matches DeleteLicence clearing a slot
        // to an empty string.
        if(TextUtils.isEmpty(tCurrentPath))
        {
            // The dialog item's position is passed straight to JKFile.ChoicePicture as the picture
            // source.
            JKMessagebox.Selectbox(a_activityParam, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                    // Records which slot the pick is for before launching it, so ReloadImageData
                    // can still place the result if it is recovered through JKFile.GetLastChoice.
                    mModel.setSelectImage(nSelect);
                    JKFile.ChoicePicture(position, new JKFile.JKChoiceListener() {
                        @Override
                        public void FinishChoice(String tPath) {
                            // Cleared first, even when the pick returns a null path, so a later
                            // ReloadImageData does not apply a stale choice to this slot.
                            mModel.setSelectImage(-1);
                            if(tPath != null)
                            {
                                // The path returned by ZipPicture, not the original pick, is
                                // stored and shown. EditGroup queues it for upload only if it
                                // starts with '/'.
                                String tZipPath = SCAlgorithm.ZipPicture(tPath);
                                mModel.getLicenceList()[nSelect] = tZipPath;
                                mView.SetLicence(nSelect, tZipPath);
                            }
                        }
                    });
                }
            });
        }
        else
        {
            // Local paths are previewed directly; stored server names are expanded with
            // GetFullPath first.
            if(tCurrentPath.startsWith("/"))
            {
                mView.PreviewImage(tCurrentPath);
            }
            else
            {
                mView.PreviewImage(SCAlgorithm.GetFullPath(tCurrentPath));
            }
        }
    }

    /**
     * Clears one slot to an empty string in both model and view. An empty string passes
     * UploadFile's null check, so a cleared slot still yields a licence bean with an empty name.
     */
    public void DeleteLicence(final int nSelect)
    {
        mModel.getLicenceList()[nSelect] = "";
        mView.SetLicence(nSelect, "");
    }

    /**
     * Takes the result of the region picker opened by SelectRegion. The three ids go to the model
     * only, while the display text goes to both model and view.
     */
    public void UpdateRegion(int nProvinceID, int nCityID, int nDistrictID, String tRegion)
    {
        mModel.setProvinceID(nProvinceID);
        mModel.setCityID(nCityID);
        mModel.setDistrictID(nDistrictID);
        mModel.setRegion(tRegion);
        mView.SetRegion(tRegion);
    }

    /**
     * Opens the picker preselected with the model's current ids, which come from InitData's
     * enterprise info or the last UpdateRegion.
     */
    public void SelectRegion()
    {
        mView.SelectRegion(mModel.getProvinceID(), mModel.getCityID(), mModel.getDistrictID());
    }

    /**
     * Stores a picked address with its coordinates; ShowAddress later uses all three together. A
     * later SaveModel overwrites the address text with whatever the view holds, but leaves the
     * coordinates.
     */
    public void UpdateAddress(String tAddress, double dLongitude, double dLatitude)
    {
        mModel.setAddress(tAddress);
        mModel.setLongitude(dLongitude);
        mModel.setLatitude(dLatitude);
        mView.SetAddress(tAddress);
    }

    /**
     * Starts a save: collects every local image path and pairs it with a tag naming its
     * destination, then locks the screen and uploads the files in sequence from index 0. The two
     * lists stay index-aligned so UploadFile can route each response. For example, licences
     * [/a.jpg, srv1.png, "", null] plus head /h.jpg give tags [image1, head] and paths [/a.jpg,
     * /h.jpg].
     */
    public void EditGroup(String tID)
    {
        mModel.setID(tID);

        ArrayList<String> a_tFile = new ArrayList<>();
        ArrayList<String> a_tPath = new ArrayList<>();

        for(int i=0;i<mModel.getLicenceList().length;i++)
        {
            // Null slots become empty strings, so startsWith never sees null. Only paths beginning
            // with '/' are queued; server names are left as they are.
            String tPath = Optional.fromNullable(mModel.getLicenceList()[i]).or("");
            if(tPath.length() > 0 && tPath.startsWith("/"))
            {
                // The tag number is the slot index plus one, so index 2 becomes image3, which
                // UploadFile maps back to index 2.
                a_tFile.add("image" + (i+1));
                a_tPath.add(tPath);
            }
        }

        // The head image is queued last and only when it is a local path; a null head is skipped
        // by the first test.
        if(mModel.getHeadImage() != null && mModel.getHeadImage().startsWith("/"))
        {
            a_tFile.add("head");
            a_tPath.add(mModel.getHeadImage());
        }

        // UploadFile's failed-response and error paths release this lock.
        mView.LockScreen("正在提交...");
        // With no local images both lists are empty, and UploadFile goes straight to its
        // completion branch.
        UploadFile(a_tFile, a_tPath, 0);
    }

    /**
     * Uploads a_tPath at nIndex. On a successful response it writes the server's saved file name
     * into the model slot named by a_tFile at nIndex, then recurses with nIndex + 1. Each upload
     * starts only after the previous response, so the files go out in list order. A failed
     * response or an error stops the chain: slots uploaded so far then hold server names and the
     * rest still hold local paths.
     */
    private void UploadFile(final ArrayList<String> a_tFile, final ArrayList<String> a_tPath, final int nIndex)
    {
        // Completion: reached once nIndex passes the last path. After a full run, every queued
        // local path in the model has been replaced by its saved name.
        if(nIndex >= a_tPath.size())//全部图片已上传完毕
        {
            ArrayList<SCLicenceBean> a_tBeanList = new ArrayList<>();
            // Fixed at four slots, so the licence array must have at least four entries. Null
            // names are skipped, while empty strings from cleared slots are kept.
            for(int i=0;i<4;i++)
            {
                SCLicenceBean tBean = new SCLicenceBean();
                tBean.setTitle("执照图片" + (i+1));
                tBean.setName(mModel.getLicenceList()[i]);
                if(tBean.getName() != null)
                {
                    a_tBeanList.add(tBean);
                }
            }

            JKJsonSerialization.GetString(a_tBeanList);

            return;
        }

        // The upload listener's callbacks are empty; the outcome is handled entirely by the
        // Single's observer below.
        SCNetSend.UploadFile(a_tPath.get(nIndex), new JKUploadListener() {
            @Override
            public void ReceiveOK(Map<String, String> h_tHeaders, String tBody, byte[] a_byBody) {

            }

            @Override
            public void ReceiveProgress(long lCurrentSize, long lTotalSize) {

            }

            @Override
            public void ReceiveStatus(int nCode) {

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
                            // Routes the saved name by tag. A tag outside these five cases moves
                            // on without storing anything.
                            switch (a_tFile.get(nIndex)) {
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
                                case "head":
                                    mModel.setHeadImage(scufrResponse.getSavedFileName());
                                    break;
                            }
                            // The next file is sent only after this one succeeded, so uploads
                            // never overlap.
                            UploadFile(a_tFile, a_tPath, nIndex + 1);
                        }
                        else
                        {
                            // On a failed upload response the screen locked by EditGroup is
                            // released and a toast is shown.
                            mView.UnlockScreen();
                            JKToast.Show(scufrResponse.getMessage(), 1);
                        }
                    }

                    // Unlocks, then toasts by error type. HTTP and unknown-host errors share one
                    // message, cancellation shows nothing, and every other error shows a second
                    // message.
                    @Override
                    public void onError(Throwable e){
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
     * Navigation is left entirely to the view; the presenter keeps no state for it.
     */
    public void GoMemberManager()
    {
        mView.GoMemberManager();
    }

    public void GoChildGroup()
    {
        mView.GoChildGroup();
    }

    /**
     * Same pick flow as SelectLicence's empty-slot branch, but with no preview branch. Marker 99
     * tells ReloadImageData that the head image is being picked, and the zipped result replaces
     * the head image in model and view.
     */
    public void SelectHead(Activity a_activityParam)
    {
        JKMessagebox.Selectbox(a_activityParam, null, new String[] { "从相册选择", "拍照" }, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(position, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        mModel.setSelectImage(-1);
                        if(tPath != null)
                        {
                            String tZipPath = SCAlgorithm.ZipPicture(tPath);

                            mModel.setHeadImage(tZipPath);
                            mView.SetHead(tZipPath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the group identified by tID and fills model and view from it. On a successful response
     * with a result, it shows or hides the member list from the relation flags and presets the
     * action selector for non-members. It also posts the relation on EventBus and copies
     * enterprise info into the model when present, then repaints every field.
     */
    public void InitData(final String tID, final boolean bTalk)
    {
        // Re-pushes the model's current action, so a selection restored through LoadModel is
        // visible while the request runs; the response may override it.
        SelectAction(mModel.getSelectAction());
        // The talk flag is stored in the model as well as shown, so a later LoadModel of this
        // model restores it.
        mModel.setShowTalk(bTalk);
        mView.ShowTalk(bTalk);

        mView.LockScreen("正在获取资料...");
        SCNetSend.GetTargetGroupInfo(tID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                        if(scguiResponse.getSucceed())
                        {
                            if(scguiResponse.getResult() != null)
                            {
                                SCGroupBean pGroupBean = scguiResponse.getResult();
                                // The member list is shown when any of the six relation flags is
                                // true. For example, a parent-group admin who is not a member
                                // still sees it.
                                mView.ShowMember(pGroupBean.getRelation().getMember() || pGroupBean.getRelation().getAdmin() || pGroupBean.getRelation().getOwner() || pGroupBean.getRelation().getParentAdmin() || pGroupBean.getRelation().getParentOwner() || pGroupBean.getRelation().getManaged());

                                // Non-members only: presets action 0, 1 or 2 from the first true
                                // flag, checked in the order friend, contact, blacklist. If none
                                // is true the existing selection stays, and members keep whatever
                                // was selected.
                                if(!pGroupBean.getRelation().getMember())
                                {
                                    if(pGroupBean.getRelation().getFriend())
                                    {
                                        SelectAction(0);
                                    }
                                    else if(pGroupBean.getRelation().getContact())
                                    {
                                        SelectAction(1);
                                    }
                                    else if(pGroupBean.getRelation().getInBlacklist())
                                    {
                                        SelectAction(2);
                                    }
                                }

                                if(scguiResponse.getResult().getRelation() != null)
                                {
                                    // Posts the relation object on the default EventBus for any
                                    // subscribers.
                                    EventBus.getDefault().post(scguiResponse.getResult().getRelation());
                                }

                                // The whole group is stored as the model's data; LoadModel and the
                                // repaint below read its relation for the member suffix.
                                mModel.setData(scguiResponse.getResult());
                                mModel.setNumber(scguiResponse.getResult().getNumberString());
                                // Without enterprise info, the profile fields, ids, coordinates,
                                // licences and head image keep their previous model values. Only
                                // the data, number and lists change in that case.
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

                                    // These values go to the view only and are not kept in the
                                    // model, so LoadModel does not repaint them.
                                    mView.SetCountryName(scguiResponse.getResult().getEnterpriseInfo().getCountryName());
                                    mView.SetOutletName(scguiResponse.getResult().getEnterpriseInfo().getOutletName(), scguiResponse.getResult().getEnterpriseInfo().getOutletId());
                                    mView.SetHideCompanyInfo(scguiResponse.getResult().getEnterpriseInfo().getHideCompanyInfo());
                                    mView.SetHidePersonInfo(scguiResponse.getResult().getEnterpriseInfo().getHidePersonInfo());
                                    mView.SetHideAddressInfo(scguiResponse.getResult().getEnterpriseInfo().getHideAddressInfo());

                                    mView.SetJingYingNeiRong(scguiResponse.getResult().getEnterpriseInfo().getJingYingNeiRong());
                                    mView.SetSuoShuHangYe(scguiResponse.getResult().getEnterpriseInfo().getSuoShuHangYe());
                                    mView.SetGPS(scguiResponse.getResult().getEnterpriseInfo().getLatitude(), scguiResponse.getResult().getEnterpriseInfo().getLongitude());
                                    mView.SetPCDID(scguiResponse.getResult().getEnterpriseInfo().getProvinceId(), scguiResponse.getResult().getEnterpriseInfo().getCityId(), scguiResponse.getResult().getEnterpriseInfo().getDistrictId());

                                    // Images arrive as a JSON array of licence beans, and slot i
                                    // takes the name of element i. Slots past the array's end are
                                    // cleared to empty strings, and so are all slots when parsing
                                    // yields null. For example, two beans with four slots fill
                                    // indexes 0 and 1 and clear 2 and 3.
                                    SCLicenceBean[] pLicence = JKJsonSerialization.LoadString(scguiResponse.getResult().getEnterpriseInfo().getImages(), SCLicenceBean[].class);
                                    for(int i=0;i<mModel.getLicenceList().length;i++)
                                    {
                                        if(pLicence == null || pLicence.length <= i)
                                        {
                                            mView.SetLicence(i, "");
                                            mModel.getLicenceList()[i] = "";
                                        }
                                        else
                                        {
                                            mView.SetLicence(i, SCAlgorithm.GetThumbPath(pLicence[i].getName()));
                                            mModel.getLicenceList()[i] = pLicence[i].getName();
                                        }
                                    }

                                    mModel.setHeadImage(scguiResponse.getResult().getEnterpriseInfo().getHeadImgUrl());
                                }

                                // Missing lists become empty lists, so the size calls in the
                                // repaint below never see null.
                                mModel.setMemberList(Optional.fromNullable(scguiResponse.getResult().getMembers()).or(new ArrayList()));
                                mModel.setAdminList(Optional.fromNullable(scguiResponse.getResult().getAdminUsers()).or(new ArrayList()));
                                mModel.setGroupList(Optional.fromNullable(scguiResponse.getResult().getChildren()).or(new ArrayList()));
                            }
                            else
                            {
                                // A successful response with no result only unlocks and returns,
                                // leaving model and view untouched.
                                mView.UnlockScreen();
                                return;
                            }

                            // This refresh runs only when a result was returned, so group data
                            // has been set.
                            mView.SetName(mModel.getName());
                            mView.SetEasyName(mModel.getEasyName());
                            mView.SetNumber(mModel.getNumber() + (mModel.getData().getRelation().getMember() ? "(参与者)" : ""));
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
                            mView.SetChildGroupNum(mModel.getGroupList().size());
                            mView.SetCanFind(mModel.isCanFind());
                            mView.SetAdminSay(mModel.isAdminSay());

                            // Remarks go to the view only and are not stored in the model.
                            mView.SetRemarks(scguiResponse.getResult().getContactRemarks());

                            // Licences are repainted from the model through GetThumbPath, the same
                            // way LoadModel does it.
                            for(int i=0;i<mModel.getLicenceList().length;i++)
                            {
                                mView.SetLicence(i, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
                            }

                            if(mModel.getHeadImage() != null)
                            {
                                mView.SetHead(mModel.getHeadImage());
                            }
                        }
                        else
                        {
                            // Unsuccessful response: the server message is toasted, the model is
                            // not changed, and the unlock below still runs.
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e){
                        // Unlocks first, then toasts by error type as UploadFile does.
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
     * Returns the model's own list, so changes made by the caller affect the presenter's data.
     * After a successful InitData with a result it is non-null.
     */
    public ArrayList<SCIMUserBean> GetMemberList()
    {
        return mModel.getMemberList();
    }

    /**
     * Also the model's own list, filled from getAdminUsers or an empty list by InitData.
     */
    public ArrayList<SCIMUserBean> GetAdminList()
    {
        return mModel.getAdminList();
    }

    /**
     * Sends the request for the selected relation action on tID: 0 calls ApplyFriend, 1 AddNormal,
     * 2 AddBlackContact and 3 DeleteContact. -1 means no choice has been made, so only a toast is
     * shown and no lock is taken.
     */
    public void DoAction(final String tID)
    {
        if(mModel.getSelectAction() == -1)
        {
            JKToast.Show("请选择联系人关系", 1);
            return;
        }

        mView.LockScreen("正在发送请求...");
        switch (mModel.getSelectAction())
        {
            case 0:
                // tID is passed for both id parameters, and the extra text argument is empty.
                SCNetSend.ApplyFriend(tID, tID, "").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCBaseResponse scspgResponse) {
                                if(scspgResponse.getSucceed())
                                {
                                    // On success the view navigates with argument 0, and the
                                    // unlock below follows in both branches.
                                    mView.GoContact(0);
                                }
                                else
                                {
                                    JKToast.Show(scspgResponse.getMessage(), 1);
                                }

                                mView.UnlockScreen();
                            }

                            @Override
                            public void onError(Throwable e){
                                // Here the toast comes before the unlock, the reverse of
                                // InitData's order; the screen still ends unlocked.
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

                                mView.UnlockScreen();
                            }
                        });
                break;
            case 1:
                SCNetSend.AddNormal(tID, tID).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCBaseResponse scspgResponse) {
                                // Success neither navigates nor toasts; only the unlock follows.
                                if(!scspgResponse.getSucceed())
                                {
                                    JKToast.Show(scspgResponse.getMessage(), 1);
                                }

                                mView.UnlockScreen();
                            }

                            @Override
                            public void onError(Throwable e){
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

                                mView.UnlockScreen();
                            }
                        });
                break;
            case 2:
                SCNetSend.AddBlackContact(tID, tID).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCBaseResponse scspgResponse) {
                                if(scspgResponse.getSucceed())
                                {
                                    // On success the view navigates with argument 3.
                                    mView.GoContact(3);
                                }
                                else
                                {
                                    JKToast.Show(scspgResponse.getMessage(), 1);
                                }

                                mView.UnlockScreen();
                            }

                            @Override
                            public void onError(Throwable e){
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

                                mView.UnlockScreen();
                            }
                        });
                break;
            case 3:
                SCNetSend.DeleteContact(tID).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCDelContactResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCDelContactResponse scspgResponse) {
                                if(scspgResponse.getSucceed())
                                {
                                    // A successful delete leaves the screen through GoBack.
                                    mView.GoBack();
                                }
                                else
                                {
                                    JKToast.Show(scspgResponse.getMessage(), 1);
                                }

                                mView.UnlockScreen();
                            }

                            @Override
                            public void onError(Throwable e){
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

                                mView.UnlockScreen();
                            }
                        });
                break;
        }
    }

    /**
     * Single entry point for changing the selected action; it keeps model and view in step, and
     * DoAction reads the model value.
     */
    public void SelectAction(int nIndex)
    {
        mModel.setSelectAction(nIndex);
        mView.Select(nIndex);
    }

    /**
     * Looks up the conversation of type 0 between the signed-in identity and tID, then opens it.
     * The peer is whichever side of the result is not the current identity.
     */
    public void TalkFriend(final String tID)
    {
        mView.LockScreen("获取会话信息...");

        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), tID, 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse scguiResponse) {
                        if(scguiResponse.getSucceed())
                        {
                            // For example, with current identity u1 and a result from u2 to u1,
                            // targetId u1 matches, so GotoTalk gets u2's fromId and fromName. If
                            // targetId differs, the target side is used instead.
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
                    public void onError(Throwable e){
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
     * Same flow as TalkFriend, with conversation type 1 passed to both FindConversation and
     * GotoTalk.
     */
    public void TalkGroup(final String tID)
    {
        mView.LockScreen("获取会话信息...");

        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), tID, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse scguiResponse) {
                        if(scguiResponse.getSucceed())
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
                    public void onError(Throwable e){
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
     * On success the view goes back and a confirmation toast follows; on failure the server
     * message is toasted. The unlock runs in both callbacks.
     */
    public void ExitGroup(final String tID)
    {
        mView.LockScreen("正在提交请求...");
        SCNetSend.ExitGroup(tID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCBaseResponse scbrResponse) {
                        if(scbrResponse.getSucceed())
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
                    public void onError(Throwable e){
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
     * Opens the map only when address text exists; StringUtils.isEmpty skips both null and empty.
     * The coordinates come from InitData or UpdateAddress.
     */
    public void ShowAddress()
    {
        if(!StringUtils.isEmpty(mModel.getAddress()))
        {
            mView.ShowAddress(mModel.getLongitude(), mModel.getLatitude(), mModel.getAddress());
        }
    }

    /**
     * Passes the values currently in the model, so edits not yet pulled in by SaveModel are not
     * included.
     */
    public void GoQRCode(final String tID)
    {
        mView.GoQRCode(tID, mModel.getNumber(), mModel.getContactPhone(), mModel.getName());
    }
}
