/*
 * Backs a group-profile edit screen by moving company, contact and bank fields between an
 * IEditPrivateGroupView and a SCEditPrivateGroupModel, loading the group from the server and
 * submitting edits. Licence slots and the head image each hold either a local path beginning with
 * "/" (picked but not uploaded) or a saved server name that SCAlgorithm turns into a displayable
 * path. An edit runs in a fixed order: EditGroup locks the screen and collects local images,
 * UploadFile sends them one at a time and swaps in the saved names, and the same method then posts
 * the whole group record. Requests run on the io scheduler with results observed on the Android
 * main thread. Each request method locks the screen before calling out and unlocks it when the
 * work ends or fails.
 */
package com.talnelio.base.present;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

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
import com.talnelio.base.view.ui.IEditPrivateGroupView;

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

/**
 * Keeps one model that view-side setters, picture callbacks and InitData's response all change in
 * place; LoadModel replaces it entirely.
 */
public class SCEditPrivateGroupPresenter {
    /**
     * Market name and id sent with each edit, filled from the loaded group's outlet in InitData or
     * by UpdateCarCityName; the edit is refused while the name is null or empty.
     */
    String carCityName;
    String carCityId;
    protected IEditPrivateGroupView mView;
    protected SCEditPrivateGroupModel mModel;
    /**
     * Country name passed as the first argument of the edit request, set by InitData or
     * UpdateCountryName and sent as-is even when null.
     */
    String CountryName;

    /**
     * Starts with a fresh model so the Select and Get methods have something to read before
     * InitData or LoadModel fills it.
     */
    public SCEditPrivateGroupPresenter(IEditPrivateGroupView a_scgInterface) {
        mView = a_scgInterface;
        mModel = new SCEditPrivateGroupModel();
    }

    /**
     * Adopts the given model object itself and pushes all of its fields into the view; the member
     * and group lists must be non-null because their sizes are shown.
     */
    public void LoadModel(SCEditPrivateGroupModel a_scgmModel) {
        this.mModel=a_scgmModel;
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
        mView.SetChildGroupNum(mModel.getGroupList().size());
        mView.ShowTalk(mModel.isShowTalk());
        mView.SetCanFind(mModel.isCanFind());
        mView.SetAdminSay(mModel.isAdminSay());
        for(int nLicence=0;nLicence<mModel.getLicenceList().length;nLicence++){
            // A leading "/" marks a local file not yet uploaded, shown directly; anything else is
            // a saved name converted to a thumbnail path.
            if(mModel.getLicenceList()[nLicence].startsWith("/")){
                mView.SetLicence(nLicence,mModel.getLicenceList()[nLicence]);
            }else {
                mView.SetLicence(nLicence, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nLicence]));
            }
        }
        // The head uses the full-size path rather than the thumbnail, and a null head leaves the
        // view's current head image untouched.
        if(mModel.getHeadImage()!=null){
            if(mModel.getHeadImage().startsWith("/")){
                mView.SetHead(mModel.getHeadImage());
            }else {
                mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
            }
        }
    }

    /**
     * Copies the text fields and two switches from the view into the current model and returns
     * that same instance. Region, address, coordinates, area IDs, licences and head are not read
     * here because UpdateRegion, UpdateAddress and the picture callbacks already write them
     * straight into the model.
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

    public void UpdateCarCityName(String carCityName, String carCityId) {
        this.carCityName = carCityName;
        this.carCityId = carCityId;
    }

    public void UpdateCountryName(String CountryName) {
        this.CountryName = CountryName;
    }


    /**
     * Applies JKFile's last chosen path to the slot a picture choice was started for. The slot
     * comes from getSelectImage, which SelectLicence and SelectHead set before ChoicePicture and
     * FinishChoice resets to -1, so once a choice has finished through FinishChoice neither branch
     * runs. Unlike FinishChoice, this path stores the chosen path without zipping it.
     */
    public void ReloadImageData(){
        int nSelectImage=mModel.getSelectImage();
        String tPath= JKFile.GetLastChoice();
        // 0-3 are licence slots, 99 is the head image
        if(nSelectImage==0||nSelectImage==1||nSelectImage==2||nSelectImage==3){
            mModel.getLicenceList()[nSelectImage]=tPath;
            if(mModel.getLicenceList()[nSelectImage].startsWith("/")){
                mView.SetLicence(nSelectImage,mModel.getLicenceList()[nSelectImage]);
            }else {
                mView.SetLicence(nSelectImage, SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nSelectImage]));
            }
        }else if(nSelectImage==99){
            // The head path is shown without thumbnail or full-path conversion.
            mModel.setHeadImage(tPath);
            mView.SetHead(tPath);
        }
    }

    /**
     * Tapping a licence slot starts a picture choice when the slot is null or "", and otherwise
     * previews the image; previews use GetFullPath for saved names while slot thumbnails use
     * GetThumbPath.
     */
    public void SelectLicence(Activity a_atActivity,final int nSelect){
        String tPath=mModel.getLicenceList()[nSelect];
        if(TextUtils.isEmpty(tPath)){
            JKMessagebox.Selectbox(a_atActivity, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog materialDialog, View view, int location, CharSequence s) {
                    // Records the pending slot so ReloadImageData can place a result while the
                    // choice is open.
                    mModel.setSelectImage(nSelect);
                    // The list position of the tapped option is handed to ChoicePicture unchanged,
                    // so the order of the option array defines the mode index.
                    JKFile.ChoicePicture(location, new JKFile.JKChoiceListener() {
                        @Override
                        public void FinishChoice(String tPath) {
                            mModel.setSelectImage(-1);
                            if (tPath != null) {
                                // The zipped copy's path is what gets stored and later uploaded;
                                // EditGroup uploads it only if it begins with "/".
                                String tZipPath= SCAlgorithm.ZipPicture(tPath);
                                mModel.getLicenceList()[nSelect]=tZipPath;
                                mView.SetLicence(nSelect,tZipPath);
                            }
                        }
                    });
                }
            });
        }else if(tPath.startsWith("/")){
            // A local path is previewed as-is, since it is already a file on the device.
            mView.PreviewImage(tPath);
        }else {
            mView.PreviewImage(SCAlgorithm.GetFullPath(tPath));
        }
    }

    /**
     * Clearing to "" rather than null keeps the slot in the submitted licence list as an entry
     * with an empty name, and makes the next tap open the picker again.
     */
    public void DeleteLicence(int nSelect){
        mModel.getLicenceList()[nSelect]="";
        mView.SetLicence(nSelect,"");
    }

    /**
     * Region text and the three area IDs are written together so the next SelectRegion call starts
     * from the same province, city and district.
     */
    public void UpdateRegion(int nProvinceID,int nCityID,int nDistrictID,String tRegion){
        mModel.setProvinceID(nProvinceID);
        mModel.setCityID(nCityID);
        mModel.setDistrictID(nDistrictID);
        mModel.setRegion(tRegion);
        mView.SetRegion(tRegion);
    }

    public void SelectRegion(){
        mView.SelectRegion(mModel.getProvinceID(),mModel.getCityID(),mModel.getDistrictID());
    }

    public void SelectAddress(){
        mView.SelectAddress(mModel.getLongitude(),mModel.getLatitude(),mModel.getAddress());
    }

    /**
     * Address and coordinates live only in the model, and EditGroup sends these model values
     * rather than anything read back from the view.
     */
    public void UpdateAddress(String tAddress,double dLongitude,double dLatitude){
        mModel.setAddress(tAddress);
        mModel.setLongitude(dLongitude);
        mModel.setLatitude(dLatitude);
        mView.SetAddress(tAddress);
    }

    /**
     * Stores the group id, gathers each image that is still a local path and starts the sequential
     * upload; the two lists are parallel, a_tFile holding the key that tells UploadFile where the
     * saved name goes and a_tPath the file to send. Example: slots ["/a.jpg", "", "k1", null] with
     * head "/h.jpg" give keys [image1, head] and paths ["/a.jpg", "/h.jpg"]; slot 2 is already a
     * saved name and slot 3 is skipped once null becomes "".
     */
    public void EditGroup(String a_tID){
        mModel.setID(a_tID);
        ArrayList<String> a_tFile=new ArrayList<>();
        ArrayList<String> a_tPath=new ArrayList<>();
        for(int nPath=0;nPath<mModel.getLicenceList().length;nPath++){
            // Null slots become "" so the length and prefix checks below cannot fail on them.
            String tPath=Optional.fromNullable(mModel.getLicenceList()[nPath]).or("");
            if(tPath.length()>0&&tPath.startsWith("/")){
                // The key uses the 1-based slot number to match the image1 to image4 cases in
                // UploadFile.
                a_tFile.add("image"+(nPath+1));
                a_tPath.add(tPath);
            }
        }
        if(mModel.getHeadImage()!=null&&mModel.getHeadImage().startsWith("/")){
            a_tFile.add("head");
            a_tPath.add(mModel.getHeadImage());
        }
        // The screen stays locked across all uploads and the final submit; only UploadFile's
        // ending branches unlock it.
        mView.LockScreen("正在提交...");
        UploadFile(a_tFile,a_tPath,0);
    }

    // Uploads the local files one after another, then submits the group data
    private void UploadFile(final ArrayList<String> a_tFile, final ArrayList<String> a_tPath, final int nIndex){
        // nIndex counts files already uploaded, and each successful upload calls back with nIndex
        // + 1, so uploads run in list order without overlapping. With two files the calls go 0, 1,
        // then 2, which equals the size and falls through to the submit branch; with no local
        // images the first call submits directly.
        if(nIndex<a_tPath.size()){
            // The listener's callbacks are empty; the outcome is taken only from the returned
            // Single.
            SCNetSend.UploadFile(a_tPath.get(nIndex), new JKUploadListener() {
                @Override
                public void ReceiveStatus(int code) {

                }

                @Override
                public void ReceiveProgress(long now, long count) {

                }

                @Override
                public void ReceiveOK(Map<String, String> header, String body, byte[] data) {

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }
                @Override
                public void onSuccess(SCUploadFileResponse scufrResponse) {
                    if(scufrResponse.getSucceed()){
                        // The key chosen in EditGroup decides which model field receives the
                        // server's saved name, replacing the local path so the submit step sends
                        // the saved name.
                        switch (a_tFile.get(nIndex)){
                            case "image1":
                                mModel.getLicenceList()[0]=scufrResponse.getSavedFileName();
                                break;
                            case "image2":
                                mModel.getLicenceList()[1]=scufrResponse.getSavedFileName();
                                break;
                            case "image3":
                                mModel.getLicenceList()[2]=scufrResponse.getSavedFileName();
                                break;
                            case "image4":
                                mModel.getLicenceList()[3]=scufrResponse.getSavedFileName();
                                break;
                            case "head":
                                mModel.setHeadImage(scufrResponse.getSavedFileName());
                                break;
                        }
                        UploadFile(a_tFile,a_tPath,nIndex+1);
                    }else {
                        // A failed upload stops the chain: later files are not sent, the group
                        // record is not submitted, and slots uploaded earlier keep their saved
                        // names.
                        JKToast.Show(scufrResponse.getMessage(),1);
                        mView.UnlockScreen();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.UnlockScreen();
                    // Errors are sorted by their wrapped cause: HTTP and unknown-host causes show
                    // a network message, a cancellation cause shows nothing, and any other cause,
                    // including a null one, shows a data message.
                    Throwable cause=e.getCause();
                    if(cause instanceof HttpException){
                        JKToast.Show("网络异常",1);
                    }else if(cause instanceof UnknownHostException){
                        JKToast.Show("网络异常",1);
                    }else if(cause instanceof CancellationException){
                    }else {
                        JKToast.Show("数据异常", 1);
                    }
                }
            });
        }else{
            // Uploads are done, so local paths have been replaced, and exactly four slots are
            // turned into the licence JSON.
            ArrayList<SCLicenceBean> a_sclbList=new ArrayList<>();
            for(int nLicence=0;nLicence<4;nLicence++){
                SCLicenceBean sclbLicence=new SCLicenceBean();
                sclbLicence.setTitle("执照图片"+(nLicence+1));
                sclbLicence.setName(mModel.getLicenceList()[nLicence]);
                // Only null names are dropped; a cleared slot ("") is still sent with an empty
                // name. Each title is a fixed prefix plus the 1-based slot number, so index 0 gets
                // 1.
                if(sclbLicence.getName()!=null){
                    a_sclbList.add(sclbLicence);
                }
            }

            String tLicence= JKJsonSerialization.GetString(a_sclbList);
            // Validation runs only after uploads finish, so an empty company name or missing
            // market leaves the newly uploaded names in the model while nothing is submitted.
            if(mView.GetName() != null && mView.GetName().length() != 0){
                if(carCityName==null || carCityName.length()==0) {
                    JKToast.Show("请设置所属市场！", 0);
                    mView.UnlockScreen();
                    return;
                }

                // The typed business-scope text and the selected options are wrapped in one bean
                // and sent as a Gson JSON string in the last argument.
                JingYingNeiRongBean bean=new JingYingNeiRongBean();
                bean.InputText=mView.GetJingYingNeiRong();
                bean.SelectText=mView.GetSelectJingYingNeiRong();

                // Text fields, switches, hide flags and industry are read fresh from the view,
                // while address, coordinates, region, area IDs, head image, member and admin
                // lists, the raw group data and the id come from the model, next to the licence
                // JSON and the cached country and market.
                SCNetSend.EditPrivateGroup(CountryName,carCityName,carCityId,mModel.getData(),mModel.getID(), mView.GetName(), mView.GetEasyName(), mView.GetSocial(), mModel.getAddress(), mModel.getLongitude(),mModel.getLatitude(), mView.GetTel(), mView.GetContactName(), mView.GetContactNumber(), mView.GetContactPhone(), mView.GetContactQQ(),mView.GetContactWeixin(), mView.GetCompanyWeb(), mView.GetCompanyEmail(), mView.GetCompanyIntroduce(), mView.GetCompanyWeixin(),mView.GetCompanyAlipay(),mView.GetCompanyBankAccount(),mView.GetCompanyBankAccountName(),mView.GetCompanyBankAddress(),tLicence,mModel.getHeadImage(),mModel.getRegion(),mModel.getProvinceID(),mModel.getCityID(),mModel.getDistrictID(),mView.GetStreet(),mModel.getMemberList(),mModel.getAdminList(),mView.GetCanFind(),mView.GetAdminSay(),mView.GetHidePersonInfo(),mView.GetHideAddressInfo(),mView.GetHideCompanyInfo(),mView.GetSuoShuHangYe(),new Gson().toJson(bean)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCBaseResponse scbrResponse) {
                        // A null succeed flag counts as failure here.
                        if(scbrResponse.getSucceed()!=null&&scbrResponse.getSucceed()){
                            // Success is posted on the default EventBus as the response itself,
                            // then the view gets the head image, which is the uploaded saved name
                            // if a new head was picked.
                            EventBus.getDefault().post(scbrResponse);
                            mView.EditSuccess(mModel.getHeadImage());
                        }else {
                            JKToast.Show(scbrResponse.getMessage(),1);
                        }
                        mView.UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.UnlockScreen();
                        // This handler tests the error itself rather than its wrapped cause.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常",1);
                        } else if (e instanceof CancellationException) {
                        }else{
                            JKToast.Show("数据异常",1);
                        }
                    }
                });
            }else {
                JKToast.Show("公司名称不能为空！",0);
                mView.UnlockScreen();
            }
        }
    }

    public void GoMemberManager(){
        mView.GoMemberManager();
    }
    public void GoChildGroup(){
        mView.GoChildGroup();
    }
    /**
     * Same flow as filling an empty licence slot, but marked with 99 and always opening the
     * picker; the head has no preview branch.
     */
    public void SelectHead(Activity a_atActivity){
        JKMessagebox.Selectbox(a_atActivity, null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int location, CharSequence s) {
                mModel.setSelectImage(99);
                JKFile.ChoicePicture(location, new JKFile.JKChoiceListener() {
                    @Override
                    public void FinishChoice(String tPath) {
                        mModel.setSelectImage(-1);
                        if (tPath != null) {
                            String tZipPath= SCAlgorithm.ZipPicture(tPath);
                            mModel.setHeadImage(tZipPath);
                            mView.SetHead(tZipPath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the group by id and fills model and view; a null id returns before the screen is
     * locked, leaving the model as it was. The talk flag is applied before the request is sent.
     */
    public void InitData(String a_tID,boolean a_bTalk){
        if(a_tID==null){
            return;
        }
        mModel.setShowTalk(a_bTalk);
        mView.ShowTalk(a_bTalk);
        mView.LockScreen("正在获取资料...");
        SCNetSend.GetTargetGroupInfo(a_tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                if(scguiResponse.getSucceed()){
                    if(scguiResponse.getResult()!=null){
                        // The raw group result is kept in the model because EditGroup sends it
                        // back with the edit.
                        mModel.setData(scguiResponse.getResult());
                        mModel.setNumber(scguiResponse.getResult().getNumberString());
                        if(scguiResponse.getResult().getEnterpriseInfo()!=null){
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

                            // Business type, country, hide flags, business scope and industry go
                            // to the view only, not into the model; the edit later reads the hide
                            // flags, scope and industry back through the view's getters.
                            mView.SetBusinessType(scguiResponse.getResult().getEnterpriseInfo().getBusinessType());
                            mView.SetCountryName( scguiResponse.getResult().getEnterpriseInfo().getCountryName());
                            mView.SetHideCompanyInfo(scguiResponse.getResult().getEnterpriseInfo().getHideCompanyInfo());
                            mView.SetHidePersonInfo(scguiResponse.getResult().getEnterpriseInfo().getHidePersonInfo());
                            mView.SetHideAddressInfo(scguiResponse.getResult().getEnterpriseInfo().getHideAddressInfo());
                            mView.SetJingYingNeiRong(scguiResponse.getResult().getEnterpriseInfo().getJingYingNeiRong());
                            
                            mView.SetSuoShuHangYe(scguiResponse.getResult().getEnterpriseInfo().getSuoShuHangYe());
                            // Country and outlet are also cached in the fields so an edit can be
                            // submitted without the user picking a market again.
                            CountryName=scguiResponse.getResult().getEnterpriseInfo().getCountryName();
                            carCityName=scguiResponse.getResult().getEnterpriseInfo().getOutletName();
                            carCityId=scguiResponse.getResult().getEnterpriseInfo().getOutletId();
                            mView.SetOutletName( scguiResponse.getResult().getEnterpriseInfo().getOutletName());

                            try {
                                // The images field is parsed as a JSON array of licence beans;
                                // slot i takes the name of element i and slots past the array's
                                // end are set to "". Example: two elements fill slots 0 and 1, and
                                // slots 2 and 3 become empty. A thrown exception is only logged,
                                // and slots not yet reached keep their previous values.
                                SCLicenceBean[] licenceList= JKJsonSerialization.LoadString(scguiResponse.getResult().getEnterpriseInfo().getImages(),SCLicenceBean[].class);
                                for (int nLicence = 0; nLicence < mModel.getLicenceList().length; nLicence++) {
                                    if(licenceList!=null&&licenceList.length>nLicence){
                                        mView.SetLicence(nLicence, SCAlgorithm.GetThumbPath(licenceList[nLicence].getName()));
                                        mModel.getLicenceList()[nLicence]=licenceList[nLicence].getName();
                                    }else {
                                        mView.SetLicence(nLicence, "");
                                        mModel.getLicenceList()[nLicence]="";
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The head URL is stored exactly as received and later passed to
                            // SetHead unchanged.
                            mModel.setHeadImage(scguiResponse.getResult().getEnterpriseInfo().getHeadImgUrl());
                        }
                        // Null lists from the server become empty lists so the size calls in the
                        // refresh below work.
                        mModel.setMemberList(Optional.fromNullable(scguiResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                        mModel.setAdminList(Optional.fromNullable(scguiResponse.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));
                        mModel.setGroupList(Optional.fromNullable(scguiResponse.getResult().getChildren()).or(new ArrayList<SCGroupBean>()));
                        // Owner status comes from comparing the current account's user id with the
                        // group's owner id.
                        if(scguiResponse.getResult().getOwnerId()!=null||SCAccountManager.GetInstance().GetUserID()!=null){
                            mView.isOwner(SCAccountManager.GetInstance().GetUserID().equals(scguiResponse.getResult().getOwnerId()));
                        }
                        mView.SetGroupBean(scguiResponse.getResult());
                    }

                    // The refresh runs whenever the request succeeded, even with a null result, in
                    // which case it shows what the model already held.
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
                    mView.SetChildGroupNum(mModel.getGroupList().size());
                    mView.SetCanFind(mModel.isCanFind());
                    mView.SetAdminSay(mModel.isAdminSay());
                    for(int nLicence=0;nLicence<mModel.getLicenceList().length;nLicence++){
                        mView.SetLicence(nLicence,SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nLicence]));
                    }
                    if(mModel.getHeadImage()!=null){
                        mView.SetHead(mModel.getHeadImage());
                    }
                }else {
                    JKToast.Show(scguiResponse.getMessage(),1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                Throwable cause=e.getCause();
                if(cause instanceof HttpException){
                    JKToast.Show("网络异常",1);
                }else if(cause instanceof UnknownHostException){
                    JKToast.Show("网络异常",1);
                }else if(cause instanceof CancellationException){
                }else {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    public ArrayList<SCIMUserBean> GetMemberList(){
        return mModel.getMemberList();
    }

    public ArrayList<SCIMUserBean> GetAdminList(){
        return mModel.getAdminList();
    }
    /**
     * Looks up the conversation between the current identity and the given id, then opens it with
     * the other party's id and name.
     */
    public void TalkFriend(String a_tID){
        mView.LockScreen("获取会话信息...");
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),a_tID,1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCFindConversationResponse scguiResponse) {
                if(scguiResponse.getSucceed()){
                    // Either side may have started the conversation: when the current identity is
                    // its target the peer is the from side, otherwise the peer is the target.
                    // Example: a target equal to the own identity makes GotoTalk receive fromId
                    // and fromName.
                    if(scguiResponse.getResult().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())){
                        mView.GotoTalk(scguiResponse.getResult().getId(),scguiResponse.getResult().getFromId(),scguiResponse.getResult().getFromName());
                    }else {
                        mView.GotoTalk(scguiResponse.getResult().getId(),scguiResponse.getResult().getTargetId(),scguiResponse.getResult().getTargetName());
                    }
                }else {
                    JKToast.Show(scguiResponse.getMessage(),1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                Throwable cause=e.getCause();
                if(cause instanceof HttpException){
                    JKToast.Show("网络异常",1);
                }else if(cause instanceof UnknownHostException){
                    JKToast.Show("网络异常",1);
                }else if(cause instanceof CancellationException){
                }else {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Dissolves the group by id; on success the view navigates back before the toast and unlock,
     * and on failure it stays and shows the server's message.
     */
    public void DeleteGroup(String a_tID){
        mView.LockScreen("正在提交请求...");
        SCNetSend.DissmissGroup(a_tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCBaseResponse scbrResponse) {
                if(scbrResponse.getSucceed()){
                    mView.GoBack();
                    JKToast.Show("删除成功",1);
                }else {
                    JKToast.Show(scbrResponse.getMessage(),1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                Throwable cause=e.getCause();
                if(cause instanceof HttpException){
                    JKToast.Show("网络异常",1);
                }else if(cause instanceof UnknownHostException){
                    JKToast.Show("网络异常",1);
                }else if(cause instanceof CancellationException){
                }else {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Leaves the group by id with the same locking, navigation and error handling as DeleteGroup,
     * differing only in the request and the success message.
     */
    public void ExitGroup(String a_tID){
        mView.LockScreen("正在提交请求...");
        SCNetSend.ExitGroup(a_tID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCBaseResponse scbrResponse) {
                if(scbrResponse.getSucceed()){
                    mView.GoBack();
                    JKToast.Show("退出成功",1);
                }else {
                    JKToast.Show(scbrResponse.getMessage(),1);
                }
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                Throwable cause=e.getCause();
                if(cause instanceof HttpException){
                    JKToast.Show("网络异常",1);
                }else if(cause instanceof UnknownHostException){
                    JKToast.Show("网络异常",1);
                }else if(cause instanceof CancellationException){
                }else {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Replaces both lists with the given ones, which EditGroup then sends; only the member count
     * is refreshed in the view, and a_scgbList must be non-null for the size call.
     */
    public void UpdateList(ArrayList<SCIMUserBean> a_scgbList,ArrayList<SCIMUserBean> a_sccbAdminList){
        mModel.setMemberList(a_scgbList);
        mModel.setAdminList(a_sccbAdminList);
        mView.SetMemberNum(a_scgbList.size());
    }

    /**
     * Passes the group id plus the model's number, contact phone and name, so the values reflect
     * the last load or SaveModel rather than unsaved text in the view.
     */
    public void GoQRCode(String a_tID){
        mView.GoQRCode(a_tID,mModel.getNumber(),mModel.getContactPhone(),mModel.getName());
    }
}
