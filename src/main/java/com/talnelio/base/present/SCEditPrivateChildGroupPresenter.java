/*
 * Backs a screen for editing a child group's company profile by holding an SCEditPrivateGroupModel
 * and copying values between it and an IEditPrivateChildGroupView. InitData fetches the group from
 * the server and fills both the model and the view. LoadModel and SaveModel copy fields in each
 * direction, and the picker methods replace licence and head images. EditGroup collects the
 * locally picked image files, and UploadFile uploads them one at a time, swapping each local path
 * in the model for the server's saved file name before sending the edit request. Each network call
 * runs on the io scheduler, reports on the main thread, and locks the screen before the request,
 * unlocking it on every success and error path.
 */
package com.talnelio.base.present;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.dalbeto.serialization.JKJsonSerialization;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.data.bean.JingYingNeiRongBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.SCLicenceBean;
import com.talnelio.base.data.model.SCEditPrivateGroupModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.IEditPrivateChildGroupView;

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
 * Holds the edit state for one group: the model, the view it drives, and the market and country
 * values that are sent only when the edit is submitted.
 */
public class SCEditPrivateChildGroupPresenter {

    /**
     * Replaced wholesale by LoadModel. UploadFile reads licence indexes 0 to 3 directly, so the
     * licence array must hold at least four entries.
     */
    protected SCEditPrivateGroupModel mModel;

    /**
     * Every method and network callback writes to this view without a null check, so it must stay
     * valid for as long as requests are in flight.
     */
    protected IEditPrivateChildGroupView mView;
    /**
     * 选择的市场名字
     */
    String  carCityName;
    /**
     * 市场ID
     */
    String  carCityId;
    /**
     * 国家名字
     */
    String CountryName;
    /**
     * Starts with an empty model, which InitData or LoadModel fill in later.
     */
    public SCEditPrivateChildGroupPresenter(IEditPrivateChildGroupView a_scViewback) {

        mView = a_scViewback;

        mModel = new SCEditPrivateGroupModel();
    }

    /**
     * Adopts the given model as the presenter's own and pushes every stored field into the view.
     * Region IDs and coordinates are not shown; they stay in the model for SelectRegion and
     * SelectAddress.
     */
    public void LoadModel(SCEditPrivateGroupModel a_sctMode) {

        mModel = a_sctMode;

        mView.SetName(mModel.getName());

        mView.SetEasyName(mModel.getEasyName());

        mView.SetNumber(mModel.getNumber());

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

        // The member list must be non-null here; InitData ensures this by substituting an empty
        // list when the server sends none.
        mView.SetMemberNum(mModel.getMemberList().size());

        mView.ShowTalk(mModel.isShowTalk());

        mView.SetCanFind(mModel.isCanFind());

        mView.SetAdminSay(mModel.isAdminSay());

        // Every licence slot, including empty ones, goes through GetThumbPath before display.
        for (int i = 0; i < mModel.getLicenceList().length; i++) {

            mView.SetLicence(i, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
        }

        // A null head image leaves the view's head untouched. A value starting with "/" is a local
        // file and is shown as is; any other value is a server name, expanded by GetFullPath.
        if (mModel.getHeadImage() != null) {

            if (mModel.getHeadImage().startsWith("/")) {

                mView.SetHead(mModel.getHeadImage());
            } else {

                mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
            }
        }
    }

    /**
     * Copies the editable text and switch values from the view back into the model and returns the
     * same model instance, not a copy. Licences, head image, region IDs and coordinates are not
     * read from the view; they keep whatever the selection methods stored.
     */
    public SCEditPrivateGroupModel SaveModel() {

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

        mModel.setCanFind(mView.GetCanFind());

        mModel.setAdminSay(mView.GetAdminSay());

        return mModel;
    }

    /**
     * Reads the slot recorded by SelectLicence or SelectHead, together with JKFile's last chosen
     * file, and stores that file there. For example, selectImage 2 with a last choice of
     * "/sdcard/a.jpg" writes licence slot 2 and shows the path directly. A value of -1, set once
     * FinishChoice has run, matches no branch, so nothing changes. The file is stored without the
     * ZipPicture step that the picker callbacks apply.
     */
    public void ReloadImageData() {

        int nSelect  = mModel.getSelectImage();
        String tFile = JKFile.GetLastChoice();

        // Values 0 to 3 are licence slots and 99 is the head image; these are the only values
        // SelectLicence and SelectHead record.
        if (nSelect == 0 || nSelect == 1 || nSelect == 2 || nSelect == 3) {

            mModel.getLicenceList()[nSelect] = tFile;

            // A leading "/" means a local file path that can be displayed directly; anything else
            // is treated as a server name and converted to a thumbnail path.
            if (mModel.getLicenceList()[nSelect].startsWith("/")) {

                mView.SetLicence(nSelect, mModel.getLicenceList()[nSelect]);
            } else {

                mView.SetLicence(nSelect, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nSelect]));
            }
        } else if (nSelect == 99) {

            mModel.setHeadImage(tFile);

            mView.SetHead(tFile);
        }
    }

    /**
     * An empty slot opens a source chooser to fill it, while a filled slot only opens a preview.
     * To replace an image, the caller must first clear it with DeleteLicence. nSelect must be a
     * valid index into the licence array.
     */
    public void SelectLicence(Activity h_activity, final int nSelect) {

        String tImagePath = mModel.getLicenceList()[nSelect];

        if (TextUtils.isEmpty(tImagePath)) {

            // The chooser item's index, `which`, is passed unchanged to JKFile.ChoicePicture as
            // the picture source.
            JKMessagebox.Selectbox(h_activity, null, new String[]{"从相册选择", "拍照"},
                    new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                            // Records the slot before the picker opens so that ReloadImageData can
                            // still tell which slot the chosen file belongs to.
                            mModel.setSelectImage(nSelect);

                            JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                                @Override
                                public void FinishChoice(String a_tPath) {

                                    // Clears the recorded slot once the choice arrives, so a later
                                    // ReloadImageData will not write the same file again.
                                    mModel.setSelectImage(-1);
                                    // A null path leaves the slot as it was. Otherwise the
                                    // compressed copy returned by ZipPicture is stored; its path
                                    // is what EditGroup later treats as a local file to upload.
                                    if (a_tPath != null) {
                                        String tNewPath = SCAlgorithm.ZipPicture(a_tPath);

                                        mModel.getLicenceList()[nSelect] = tNewPath;

                                        mView.SetLicence(nSelect, tNewPath);
                                    }
                                }
                            });
                        }
                    });
        } else {

            // Local paths preview directly, while server names are expanded to a full path first.
            if (tImagePath.startsWith("/")) {

                mView.PreviewImage(tImagePath);
            } else {

                mView.PreviewImage(SCAlgorithm.GetFullPath(tImagePath));
            }
        }
    }

    /**
     * Clearing to "" rather than null means EditGroup skips this slot for upload. UploadFile still
     * sends it as a licence entry with an empty name, because it drops only null names.
     */
    public void DeleteLicence(int nSelect) {

        mModel.getLicenceList()[nSelect] = "";

        mView.SetLicence(nSelect, "");
    }

    /**
     * Stores the picked province, city and district IDs with the display name; these IDs are sent
     * with the edit request.
     */
    public void UpdateRegion(int nProvinceID, int nCityID, int nDistrictID, String tRegionName) {

        mModel.setProvinceID(nProvinceID);

        mModel.setCityID(nCityID);

        mModel.setDistrictID(nDistrictID);

        mModel.setRegion(tRegionName);

        mView.SetRegion(tRegionName);
    }

    /**
     * Passes the currently stored IDs so the region picker can open at the existing selection.
     */
    public void SelectRegion() {

        mView.SelectRegion(mModel.getProvinceID(), mModel.getCityID(), mModel.getDistrictID());
    }

    /**
     * Hands the stored coordinates and address to the view's address picker, whose result is
     * expected back through UpdateAddress.
     */
    public void SelectAddress() {

        mView.SelectAddress(mModel.getLongitude(), mModel.getLatitude(), mModel.getAddress());
    }

    /**
     * The address text and coordinates are kept only in the model; EditGroup sends these model
     * values, not anything typed into the view.
     */
    public void UpdateAddress(String a_tAddress, double a_dLongitude, double a_dLatitude) {

        mModel.setAddress(a_tAddress);

        mModel.setLongitude(a_dLongitude);

        mModel.setLatitude(a_dLatitude);

        mView.SetAddress(a_tAddress);
    }

    /**
     * Stores the group and parent IDs, then gathers every local image to upload. For example,
     * licences ["/a.jpg", "s1.jpg", "", "/d.jpg"] with head "/h.jpg" give keys ["image1",
     * "image4", "head"] and paths ["/a.jpg", "/d.jpg", "/h.jpg"]. If nothing is local, UploadFile
     * skips straight to submitting.
     */
    public void EditGroup(String a_tID, String a_tParentID) {

        mModel.setID(a_tID);

        mModel.setParentID(a_tParentID);

        // The two lists are parallel: the key at index n tells UploadFile which model slot
        // receives the upload result for the path at index n.
        ArrayList<String> a_tImg  = new ArrayList<>();
        ArrayList<String> a_tPath = new ArrayList<>();
        for (int i = 0; i < mModel.getLicenceList().length; i++) {

            // A null slot becomes "", so it fails the length test and is skipped along with
            // cleared slots.
            String tPath = Optional.fromNullable(mModel.getLicenceList()[i]).or("");

            if (tPath.length() > 0) {

                if (tPath.startsWith("/")) {

                    // The key is 1-based ("image1" for slot 0) and must match the case labels in
                    // UploadFile's switch.
                    a_tImg.add("image" + (i + 1));

                    a_tPath.add(tPath);
                }
            }
        }

        if (mModel.getHeadImage() != null) {

            if (mModel.getHeadImage().startsWith("/")) {

                a_tImg.add("head");

                a_tPath.add(mModel.getHeadImage());
            }
        }

        // The screen stays locked through the whole upload and submit chain; UploadFile unlocks it
        // on every terminal outcome.
        mView.LockScreen("正在提交...");

        UploadFile(a_tImg, a_tPath, 0);
    }

    /**
     * Uploads the file at nIndex and, on success, calls itself with nIndex + 1, so files go up
     * strictly one after another. Any failure stops the chain without submitting. Slots that were
     * already uploaded keep their server names, so a retried EditGroup uploads only the files that
     * remain.
     */
    private void UploadFile(final ArrayList<String> a_tFile, final ArrayList<String> a_tPath, final int nIndex) {

        // Base case: every local file has been replaced by a server name, so the licence list and
        // head image now hold what the request must send.
        if (nIndex >= a_tPath.size()) {

            // 图片已全部上传，提交资料
            ArrayList<SCLicenceBean> a_sctList = new ArrayList<>();
            // Always builds from four slots. Null names are dropped, while "" from a cleared slot
            // is kept as an entry with an empty name.
            for (int i = 0; i < 4; i++) {

                SCLicenceBean sctLicence = new SCLicenceBean();

                sctLicence.setTitle("执照图片" + (i + 1));

                sctLicence.setName(mModel.getLicenceList()[i]);

                if (sctLicence.getName() != null) {

                    a_sctList.add(sctLicence);
                }
            }

            // The licence beans are sent as one JSON string rather than as separate fields.
            String tLicence = JKJsonSerialization.GetString(a_sctList);

            // Validation runs only after every upload has finished, so rejected input still leaves
            // the uploaded files recorded in the model.
            if (mView.GetName() == null || mView.GetName().length() == 0) {

                JKToast.Show("公司名称不能为空！", Toast.LENGTH_SHORT);

                mView.UnlockScreen();

                return;
            }

            // carCityName is set either by UpdateCarCityName or by InitData from the server's
            // outlet name.
            if (carCityName == null || carCityName.length() == 0) {

                JKToast.Show("请设置所属市场！", Toast.LENGTH_SHORT);

                mView.UnlockScreen();

                return;
            }


            if (carCityName == null || carCityName.length() == 0) {

                JKToast.Show("请设置所属市场！", Toast.LENGTH_SHORT);

                mView.UnlockScreen();

                return;
            }
            // Bundles the free-text and selected values from the view into one bean, which Gson
            // serializes into the request's final argument.
            JingYingNeiRongBean jingYingNeiRongBean = new JingYingNeiRongBean();
            jingYingNeiRongBean.InputText = mView.GetJingYingNeiRong();
            jingYingNeiRongBean.SelectText = mView.GetSelectJingYingNeiRong();
            Gson gson = new Gson();


            // The arguments are positional. Text fields come straight from the view, while
            // address, coordinates, region, licences, head image and member lists come from the
            // model, so they reflect the selection methods and completed uploads rather than
            // SaveModel.
            SCNetSend.EditPrivateGroup1(CountryName,carCityName, carCityId,  mModel.getData(), mModel.getID(), mModel.getParentID(),
                    mView.GetName(),
                    mView.GetEasyName(),
                    mView.GetSocial(),
                    mModel.getAddress(),
                    mModel.getLongitude(),
                    mModel.getLatitude(),
                    mView.GetTel(),
                    mView.GetContactName(),
                    mView.GetContactNumber(),
                    mView.GetContactPhone(),
                    mView.GetContactQQ(),
                    mView.GetContactWeixin(),
                    mView.GetCompanyWeb(),
                    mView.GetCompanyEmail(),
                    mView.GetCompanyIntroduce(),
                    mView.GetCompanyWeixin(),
                    mView.GetCompanyAlipay(),
                    mView.GetCompanyBankAccount(),
                    mView.GetCompanyBankAccountName(),
                    mView.GetCompanyBankAddress(),
                    tLicence,
                    mModel.getHeadImage(),
                    mModel.getRegion(),
                    mModel.getProvinceID(),
                    mModel.getCityID(),
                    mModel.getDistrictID(),
                    mView.GetStreet(),
                    mModel.getMemberList(),
                    mModel.getAdminList(),
                    mView.GetCanFind(),
                    mView.GetAdminSay(),
                    mView.GetHidePersonInfo(),
                    mView.GetHideAddressInfo(),
                    mView.GetHideCompanyInfo(),
                    mView.GetSuoShuHangYe(),
                    gson.toJson(jingYingNeiRongBean)
            )
                    .subscribeOn(Schedulers.io())

                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new SingleObserver<SCBaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        // On success EditSuccess receives the head image, which by now is the
                        // server name if a new head was uploaded.
                        @Override
                        public void onSuccess(SCBaseResponse scbrResponse) {

                            if (scbrResponse.getSucceed()) {

                                mView.EditSuccess(mModel.getHeadImage());
                            } else {

                                JKToast.Show(scbrResponse.getMessage(), Toast.LENGTH_LONG);
                            }

                            mView.UnlockScreen();
                        }

                        // HttpException and UnknownHostException show a network message,
                        // CancellationException is silent, and any other error shows a data
                        // message; the screen is unlocked in every case.
                        @Override
                        public void onError(Throwable e) {

                            mView.UnlockScreen();

                            if (e instanceof HttpException) {

                                JKToast.Show("网络异常", Toast.LENGTH_LONG);

                            } else if (e instanceof UnknownHostException) {

                                JKToast.Show("网络异常", Toast.LENGTH_LONG);

                            } else if (e instanceof CancellationException) {


                            } else {

                                JKToast.Show("数据异常", Toast.LENGTH_LONG);
                            }
                        }
                    });
        } else {

            // Only the path travels to the server; the key stays local and is used when the result
            // comes back. The listener callbacks are empty, so the result is taken only from the
            // returned Single.
            SCNetSend.UploadFile(a_tPath.get(nIndex), new JKUploadListener() {
                @Override
                public void ReceiveStatus(int nStatus) {
                }

                @Override
                public void ReceiveProgress(long lProgressCurr, long lProgressMax) {

                }

                @Override
                public void ReceiveOK(Map<String, String> h_Head, String tBody, byte[] a_nBody) {

                }
            }).subscribeOn(Schedulers.io())

                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(new SingleObserver<SCUploadFileResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCUploadFileResponse scufrResponse) {

                            if (scufrResponse.getSucceed()) {

                                // The saved file name overwrites the matching slot, so later steps
                                // and retries see a server name instead of a local path. An
                                // unmatched key writes nothing, but the chain still advances.
                                switch (a_tFile.get(nIndex)) {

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

                                // Recursion continues on the same main-thread observer chain, so
                                // the next upload starts only after this slot has been updated.
                                UploadFile(a_tFile, a_tPath, nIndex + 1);
                            } else {

                                // A server-side refusal ends the chain here; the request is never
                                // sent, and uploads already completed remain in the model.
                                JKToast.Show(scufrResponse.getMessage(), Toast.LENGTH_LONG);

                                mView.UnlockScreen();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            mView.UnlockScreen();

                            if (e instanceof HttpException) {

                                JKToast.Show("网络异常", Toast.LENGTH_LONG);

                            } else if (e instanceof UnknownHostException) {

                                JKToast.Show("网络异常", Toast.LENGTH_LONG);

                            } else if (e instanceof CancellationException) {


                            } else {

                                JKToast.Show("数据异常", Toast.LENGTH_LONG);
                            }
                        }
                    });
        }
    }

    /**
     * Passes the parent ID, which InitData sets from the server result and EditGroup overwrites
     * with its argument.
     */
    public void GoMemberManager() {

        mView.GoMemberManager(mModel.getParentID());
    }

    /**
     * Unlike SelectLicence, this always opens the chooser, even when a head image already exists.
     * It records slot 99 so that ReloadImageData targets the head.
     */
    public void SelectHead(Activity h_activity) {

        JKMessagebox.Selectbox(h_activity, null, new String[]{"从相册选择", "拍照"},
                new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                        mModel.setSelectImage(99);

                        JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                            @Override
                            public void FinishChoice(String a_tPath) {

                                mModel.setSelectImage(-1);

                                if (a_tPath != null) {
                                    String tNewPath = SCAlgorithm.ZipPicture(a_tPath);

                                    mModel.setHeadImage(tNewPath);

                                    mView.SetHead(tNewPath);
                                }

                            }
                        });
                    }
                });
    }
    /**
     * 更新所属市场
     */
    public void UpdateCarCityName(String a_tName, String a_tID) {
        carCityName = a_tName;

        carCityId = a_tID;
    }
    /**
     * CountryName is set only here; InitData shows the server's country name in the view but does
     * not store it in this field.
     */
    public void UpdateCountryName(String a_tName) {
        CountryName = a_tName;
    }
    /**
     * A null ID returns at once, without locking the screen or touching the model. The show-talk
     * flag is applied before the request, so it takes effect even if the fetch fails.
     */
    public void InitData(String tID, boolean b_bShowTalk) {

        if (tID == null) {

            return;
        }

        mModel.setShowTalk(b_bShowTalk);

        mView.ShowTalk(b_bShowTalk);

        mView.LockScreen("正在获取资料...");

        SCNetSend.GetTargetGroupInfo(tID)
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse scbrResponse) {
                        if (scbrResponse.getSucceed()) {

                            // When the result is null, the model keeps its previous values, but
                            // the view is still refreshed from the model below.
                            if (scbrResponse.getResult() != null) {

                                // Stores the whole result as the model's data, which EditGroup
                                // later passes back with the edit request.
                                mModel.setData(scbrResponse.getResult());

                                mModel.setParentID(scbrResponse.getResult().getParentEnterpriseId());

                                mModel.setNumber(scbrResponse.getResult().getNumberString());

                                mModel.setProvinceID(scbrResponse.getResult().getEnterpriseInfo().getProvinceId());

                                mModel.setCityID(scbrResponse.getResult().getEnterpriseInfo().getCityId());

                                mModel.setDistrictID(scbrResponse.getResult().getEnterpriseInfo().getDistrictId());

                                mModel.setLongitude(scbrResponse.getResult().getEnterpriseInfo().getLongitude());

                                mModel.setLatitude(scbrResponse.getResult().getEnterpriseInfo().getLatitude());

                                mModel.setName(scbrResponse.getResult().getEnterpriseInfo().getCompanyName());

                                mModel.setEasyName(scbrResponse.getResult().getEnterpriseInfo().getCompanyShortName());

                                mModel.setRegion(scbrResponse.getResult().getEnterpriseInfo().getPCDName());

                                mModel.setAddress(scbrResponse.getResult().getEnterpriseInfo().getGPSAddress());

                                mModel.setSocial(scbrResponse.getResult().getEnterpriseInfo().getSociologyCredit());

                                mModel.setStreet(scbrResponse.getResult().getEnterpriseInfo().getAddress());

                                mModel.setTel(scbrResponse.getResult().getEnterpriseInfo().getCompanyTel());

                                mModel.setContact(scbrResponse.getResult().getEnterpriseInfo().getCompanyLinkMan());

                                mModel.setContactPhone(scbrResponse.getResult().getEnterpriseInfo().getCompanyLinkManCellphone());

                                mModel.setContactQQ(scbrResponse.getResult().getEnterpriseInfo().getCompanyLinkManQQ());

                                mModel.setContactWeixin(scbrResponse.getResult().getEnterpriseInfo().getCompanyLinkManWeiXin());

                                mModel.setCompanyWeb(scbrResponse.getResult().getEnterpriseInfo().getWebSite());

                                mModel.setCompanyEmail(scbrResponse.getResult().getEnterpriseInfo().getCompanyEmail());

                                mModel.setCompanyIntroduce(scbrResponse.getResult().getEnterpriseInfo().getCompanyInfo());

                                mModel.setCompanyWeixin(scbrResponse.getResult().getEnterpriseInfo().getCompanyWeiXin());

                                mModel.setCompanyAlipay(scbrResponse.getResult().getEnterpriseInfo().getCompanyAlipay());

                                mModel.setCompanyAccount(scbrResponse.getResult().getEnterpriseInfo().getCompanyBankCardNO());

                                mModel.setCompanyAccountName(scbrResponse.getResult().getEnterpriseInfo().getCompanyBankName());

                                mModel.setCompanyAddress(scbrResponse.getResult().getEnterpriseInfo().getCompanyBank());

                                mModel.setCanFind(scbrResponse.getResult().getEnterpriseInfo().isCanNotSearch());

                                mModel.setAdminSay(scbrResponse.getResult().getEnterpriseInfo().isAdminSay());
                                // These hide flags, the JingYingNeiRong text, the SuoShuHangYe
                                // value and the country and outlet names go only to the view.
                                // EditGroup reads them back from the view, and SaveModel does not
                                // carry them.
                                mView.SetHideCompanyInfo(scbrResponse.getResult().getEnterpriseInfo().getHideCompanyInfo());
                                mView.SetHidePersonInfo(scbrResponse.getResult().getEnterpriseInfo().getHidePersonInfo());
                                mView.SetHideAddressInfo(scbrResponse.getResult().getEnterpriseInfo().getHideAddressInfo());
                                mView.SetJingYingNeiRong(scbrResponse.getResult().getEnterpriseInfo().getJingYingNeiRong());

                                mView.SetSuoShuHangYe(scbrResponse.getResult().getEnterpriseInfo().getSuoShuHangYe());

                                mView.SetCountryName(scbrResponse.getResult().getEnterpriseInfo().getCountryName());

                                mView.SetOutletName(scbrResponse.getResult().getEnterpriseInfo().getOutletName());

                                // Seeding the market fields from the outlet lets an unchanged
                                // profile pass EditGroup's market check, provided the server
                                // returned an outlet name.
                                carCityId = scbrResponse.getResult().getEnterpriseInfo().getOutletId();
                                carCityName = scbrResponse.getResult().getEnterpriseInfo().getOutletName();


                                // Licence images arrive as a JSON array and fill the slots in
                                // order; slots beyond its length become "". For example, two
                                // entries fill slots 0 and 1 and clear slots 2 and 3.
                                SCLicenceBean[] sctLicence = JKJsonSerialization.LoadString(scbrResponse.getResult().getEnterpriseInfo().getImages(), SCLicenceBean[].class);
                                for (int i = 0; i < mModel.getLicenceList().length; i++) {

                                    if (sctLicence != null && sctLicence.length > i) {

                                        mView.SetLicence(i, SCAlgorithm.GetThumbPath(sctLicence[i].getName()));

                                        mModel.getLicenceList()[i] = sctLicence[i].getName();
                                    } else {

                                        mView.SetLicence(i, "");

                                        mModel.getLicenceList()[i] = "";
                                    }
                                }

                                // A missing member or admin list is replaced by an empty list, so
                                // SetMemberNum and UpdateList callers always see a non-null list.
                                mModel.setMemberList(Optional.fromNullable(scbrResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));

                                mModel.setAdminList(Optional.fromNullable(scbrResponse.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));

                                mModel.setHeadImage(scbrResponse.getResult().getEnterpriseInfo().getHeadImgUrl());

                                /**
                                 * 更多资料
                                 */
                                mView.SetGroupBean(scbrResponse.getResult());

                            }

                            // This refresh runs whenever the response succeeds, including when the
                            // result is null, so the view then shows whatever the model already
                            // held.
                            mView.SetName(mModel.getName());

                            mView.SetEasyName(mModel.getEasyName());

                            mView.SetNumber(mModel.getNumber());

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

                            // This repeats the licence display from the loop above, using the same
                            // GetThumbPath conversion of the stored names.
                            for (int i = 0; i < mModel.getLicenceList().length; i++) {

                                mView.SetLicence(i, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
                            }
                            // Here the head value is passed to the view without the GetFullPath
                            // conversion that LoadModel applies to server names.
                            if (mModel.getHeadImage() != null) {

                                mView.SetHead(mModel.getHeadImage());
                            }

                        } else {

                            // A server-side refusal shows its message and leaves the model
                            // unchanged.
                            JKToast.Show(scbrResponse.getMessage(), Toast.LENGTH_LONG);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView.UnlockScreen();

                        if (e instanceof HttpException) {

                            JKToast.Show("网络异常", Toast.LENGTH_LONG);

                        } else if (e instanceof UnknownHostException) {

                            JKToast.Show("网络异常", Toast.LENGTH_LONG);

                        } else if (e instanceof CancellationException) {


                        } else {

                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Returns the model's own list, so changes made by the caller show up in the list sent by
     * EditGroup.
     */
    public ArrayList<SCIMUserBean> GetMemberList() {
        return mModel.getMemberList();
    }

    public ArrayList<SCIMUserBean> GetAdminList() {
        return mModel.getAdminList();
    }

    /**
     * Finds the conversation between the current identity and tFriendID, then opens it with
     * whichever party is not the current user.
     */
    public void TalkFriend(String tFriendID) {

        mView.LockScreen("获取会话信息...");

        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), tFriendID, 1)
                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse scbrResponse) {
                        if (scbrResponse.getSucceed()) {


                            // For example, if the current identity is "u1" and the result's target
                            // is "u1", the talk opens with the from party's ID and name; otherwise
                            // it opens with the target's.
                            if (scbrResponse.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {

                                mView.GotoTalk(scbrResponse.getResult().getId(), scbrResponse.getResult().getFromId(), scbrResponse.getResult().getFromName());
                            } else {

                                mView.GotoTalk(scbrResponse.getResult().getId(), scbrResponse.getResult().getTargetId(), scbrResponse.getResult().getTargetName());
                            }
                        } else {

                            JKToast.Show(scbrResponse.getMessage(), Toast.LENGTH_LONG);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView.UnlockScreen();

                        if (e instanceof HttpException) {

                            JKToast.Show("网络异常", Toast.LENGTH_LONG);

                        } else if (e instanceof UnknownHostException) {

                            JKToast.Show("网络异常", Toast.LENGTH_LONG);

                        } else if (e instanceof CancellationException) {


                        } else {

                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Sends the dissolve request for the given group ID. On success the screen goes back before
     * the toast, and a failure keeps the screen open with the server's message.
     */
    public void DeleteGroup(String a_tGroupID) {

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
                        if (scbrResponse.getSucceed()) {

                            mView.GoBack();

                            JKToast.Show("删除成功", Toast.LENGTH_LONG);
                        } else {

                            JKToast.Show(scbrResponse.getMessage(), Toast.LENGTH_LONG);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView.UnlockScreen();

                        if (e instanceof HttpException) {

                            JKToast.Show("网络异常", Toast.LENGTH_LONG);

                        } else if (e instanceof UnknownHostException) {

                            JKToast.Show("网络异常", Toast.LENGTH_LONG);

                        } else if (e instanceof CancellationException) {


                        } else {

                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Follows the same lock, request and unlock pattern as DeleteGroup, but asks the server to
     * remove the current user from the group.
     */
    public void ExitGroup(String a_tGroupID) {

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
                        if (scbrResponse.getSucceed()) {

                            mView.GoBack();

                            JKToast.Show("退出成功", Toast.LENGTH_LONG);
                        } else {

                            JKToast.Show(scbrResponse.getMessage(), Toast.LENGTH_LONG);
                        }

                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {

                        mView.UnlockScreen();

                        if (e instanceof HttpException) {

                            JKToast.Show("网络异常", Toast.LENGTH_LONG);

                        } else if (e instanceof UnknownHostException) {

                            JKToast.Show("网络异常", Toast.LENGTH_LONG);

                        } else if (e instanceof CancellationException) {


                        } else {

                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    /**
     * Replaces both lists with the caller's instances. a_scgbList must be non-null, since its size
     * is read at once.
     */
    public void UpdateList(ArrayList<SCIMUserBean> a_scgbList, ArrayList<SCIMUserBean> a_sccbAdminList) {

        mModel.setMemberList(a_scgbList);

        mModel.setAdminList(a_sccbAdminList);

        mView.SetMemberNum(a_scgbList.size());
    }

    /**
     * Sends the group ID along with the number, contact phone and name currently in the model,
     * which InitData or LoadModel set.
     */
    public void GoQRCode(String a_tGroupID) {

        mView.GoQRCode(a_tGroupID, mModel.getNumber(), mModel.getContactPhone(), mModel.getName());
    }
}
