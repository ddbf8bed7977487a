/*
 * Presents a form for creating a private group, keeping a SCCreatePrivateGroupModel and an
 * ICreatePrivateGroupView in step. LoadModel pushes model values into the view, and SaveModel
 * copies them back. The other methods handle picking up to four licence images and a head image,
 * choosing a region or address, and storing member and admin lists. CreateGroup starts a chain in
 * which UploadFile sends each local image one at a time, replaces its path with the saved server
 * name, and finally submits the creation request. Image paths starting with "/" are treated as
 * local files throughout; other values go through SCAlgorithm helpers before display.
 */
package com.talnelio.base.present;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Optional;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.dalbeto.serialization.JKJsonSerialization;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.SCLicenceBean;
import com.talnelio.base.data.model.SCCreatePrivateGroupModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.PermissionsCallBack;
import com.talnelio.base.util.PermissionsUtil;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.ICreatePrivateGroupView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCCreatePrivateGroupPresenter{
    /**
     * Holds every value the form edits, plus state the view lacks: image paths, the picker marker,
     * region IDs, coordinates, and member and admin lists.
     */
    protected SCCreatePrivateGroupModel mModel;
    protected ICreatePrivateGroupView mView;

    /**
     * Starts with an empty model; LoadModel can later replace it with a saved one.
     */
    public SCCreatePrivateGroupPresenter(ICreatePrivateGroupView view){
        mView = view;
        mModel = new SCCreatePrivateGroupModel();
    }

    /**
     * Adopts the given model as the presenter's own and fills every view field from it. Licence
     * slots always go through GetThumbPath, while the head image is shown as-is when local and
     * through GetFullPath otherwise.
     */
    public void LoadModel(SCCreatePrivateGroupModel model){
        mModel = model;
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
        mView.SetCanFind(mModel.isCanFind());
        mView.SetAdminSay(mModel.isAdminSay());

        // Iterates over the model's actual licence array length rather than a fixed count.
        for(int i = 0;i < mModel.getLicenceList().length;i++){
            mView.SetLicence(i,SCAlgorithm.GetThumbPath(mModel.getLicenceList()[i]));
        }

        // A null head image leaves the view's head untouched.
        if(mModel.getHeadImage() != null){
            if(mModel.getHeadImage().startsWith("/")){
                mView.SetHead(mModel.getHeadImage());
            }else {
                mView.SetHead(SCAlgorithm.GetFullPath(mModel.getHeadImage()));
            }
        }
    }

    /**
     * Writes view fields into the current model instance and returns that same instance. Image
     * paths, region IDs, coordinates and member lists are not read from the view here, because the
     * other methods keep them in the model directly.
     */
    public SCCreatePrivateGroupModel SaveModel(){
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
     * Applies the picker's last choice to whichever slot the model's marker names: 0 to 3 for a
     * licence, 99 for the head. Any other value, including the -1 that FinishChoice sets, makes
     * this a no-op.
     */
    public void ReloadImageData(){
        int nSelect = mModel.getSelectImage();
        String tPath = JKFile.GetLastChoice();

        // Here the raw chosen path is stored, not a compressed copy as in FinishChoice.
        if (nSelect == 0 || nSelect == 1 || nSelect == 2 || nSelect == 3){//执照
            mModel.getLicenceList()[nSelect] = tPath;
            if(mModel.getLicenceList()[nSelect].startsWith("/")){
                mView.SetLicence(nSelect,mModel.getLicenceList()[nSelect]);
            }else {
                mView.SetLicence(nSelect,SCAlgorithm.GetThumbPath(mModel.getLicenceList()[nSelect]));
            }
        }else if(nSelect == 99) {
            mModel.setHeadImage(tPath);
            mView.SetHead(tPath);
        }
    }

    /**
     * An empty slot (null or "") opens the permission check and then the image picker; a filled
     * slot is previewed instead, so replacing an image requires DeleteLicence first.
     */
    public void SelectLicence(final Activity activity,final int nSelect){
        String tPath = mModel.getLicenceList()[nSelect];
        if(TextUtils.isEmpty(tPath)){
            PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                @Override
                public void agree(){
                    JKMessagebox.Selectbox(activity,null, new String[]{"从相册选择", "拍照"},
                            new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // Records the target slot before the picker opens, so
                                    // ReloadImageData can find it if the picker result arrives
                                    // that way.
                                    mModel.setSelectImage(nSelect);
                                    JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                                        @Override
                                        public void FinishChoice(String tPath) {
                                            // Clears the marker before checking the result, so a
                                            // cancelled pick (null path) also resets it.
                                            mModel.setSelectImage(-1);
                                            if(tPath != null) {
                                                // The stored and displayed path is the compressed
                                                // copy; CreateGroup later uploads it because it is a
                                                // local path.
                                                String tThumb = SCAlgorithm.ZipPicture(tPath);
                                                mModel.getLicenceList()[nSelect] = tThumb;
                                                mView.SetLicence(nSelect, tThumb);
                                            }
                                        }
                                    });
                                }
                            });
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        }else {
            // Local files are previewed directly; anything else is treated as a server name and
            // expanded with GetFullPath.
            if(tPath.startsWith("/")){
                mView.PreviewImage(tPath);
            }else{
                mView.PreviewImage(SCAlgorithm.GetFullPath(tPath));
            }
        }
    }

    /**
     * Uses "" rather than null: SelectLicence then treats the slot as empty and CreateGroup skips
     * it, but UploadFile still adds a licence entry whose name is "".
     */
    public void DeleteLicence(int nSelect){
        mModel.getLicenceList()[nSelect] = "";
        mView.SetLicence(nSelect,"");
    }

    /**
     * The IDs are kept so SelectRegion can reopen the region picker at the current choice.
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
        mView.SelectAddress();
    }

    /**
     * The coordinates exist only in the model and are sent with the creation request.
     */
    public void UpdateAddress(String tAddress,double dLongitude,double dLatitude){
        mModel.setAddress(tAddress);
        mModel.setLongitude(dLongitude);
        mModel.setLatitude(dLatitude);
        mView.SetAddress(tAddress);
    }

    /**
     * Collects local images into parallel lists of tags and paths, locks the screen, and starts
     * the upload chain at index 0. For example, licences ["/a.jpg", "", "x.jpg", null] with head
     * "/h.jpg" give tags ["image1", "head"] and paths ["/a.jpg", "/h.jpg"].
     */
    public void CreateGroup(String tParentID){
        mModel.setParentID(tParentID);

        ArrayList<String> a_tFile = new ArrayList<>();
        ArrayList<String> a_tPath = new ArrayList<>();

        for(int i = 0;i < mModel.getLicenceList().length;i++){
            // Optional turns a null slot into "", so the length and prefix checks cannot fail on
            // null.
            String tImage = Optional.fromNullable(mModel.getLicenceList()[i]).or("");
            if(tImage.length() > 0 && tImage.startsWith("/")){
                // Tags are 1-based; UploadFile maps "image1" back to slot 0.
                a_tFile.add("image"+(i+1));
                a_tPath.add(tImage);
            }
        }
        if(mModel.getHeadImage() != null && mModel.getHeadImage().startsWith("/")){
            a_tFile.add("head");
            a_tPath.add(mModel.getHeadImage());
        }

        // Every path that follows ends in UnlockScreen: success, server refusal, or error.
        mView.LockScreen("正在提交...");
        UploadFile(a_tFile,a_tPath,0);
    }

    /**
     * Uploads a_tPath[nIndex] and calls itself with nIndex+1 on success, so files go strictly one
     * after another. Once nIndex passes the end, which happens at once when nothing is local, it
     * sends the creation request. A failed upload stops the chain, but slots already uploaded keep
     * their server names.
     */
    private void UploadFile(final ArrayList<String> a_tFile,final ArrayList<String> a_tPath,final int nIndex){
        if(nIndex >= a_tPath.size()){
            ArrayList<SCLicenceBean> a_scoList = new ArrayList<>();
            // Builds entries for slots 0 to 3. Null names are dropped, while "" from DeleteLicence
            // is kept.
            for(int i = 0;i < 4;i++){
                SCLicenceBean sclBean = new SCLicenceBean();
                sclBean.setTitle("执照图片"+(i+1));
                sclBean.setName(mModel.getLicenceList()[i]);
                if(sclBean.getName() != null){
                    a_scoList.add(sclBean);
                }
            }

            final String tLicence = JKJsonSerialization.GetString(a_scoList);

            // Most text fields are read fresh from the view, so SaveModel need not be called
            // first. Address, coordinates, region, region IDs, image names and member lists come
            // from the model.
            SCNetSend.CreatePrivateGroup(mModel.getParentID()
                    ,mView.GetName()
                    ,mView.GetEasyName()
                    ,mView.GetNumber()
                    ,mModel.getMemberList()
                    ,mModel.getAdminList()
                    ,mView.GetSocial()
                    ,mModel.getAddress()
                    ,mModel.getLongitude()
                    ,mModel.getLatitude()
                    ,mView.GetTel()
                    ,mView.GetContactName()
                    ,mView.GetContactNumber()
                    ,mView.GetContactPhone()
                    ,mView.GetContactQQ()
                    ,mView.GetContactWeixin()
                    ,mView.GetCompanyWeb()
                    ,mView.GetCompanyEmail()
                    ,mView.GetCompanyIntroduce()
                    ,mView.GetCompanyWeixin()
                    ,mView.GetCompanyAlipay()
                    ,mView.GetCompanyBankAccount()
                    ,mView.GetCompanyBankAccountName()
                    ,mView.GetCompanyBankAddress()
                    ,tLicence
                    ,mModel.getHeadImage()
                    ,mModel.getRegion()
                    ,mModel.getProvinceID()
                    ,mModel.getCityID()
                    ,mModel.getDistrictID()
                    ,mView.GetStreet()
                    ,mView.GetCanFind()
                    ,mView.GetAdminSay())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<SCBaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(SCBaseResponse scbrResponse) {
                    // A response that arrives but reports failure shows the server's message and
                    // leaves the form as it was, so the user can resubmit.
                    if (scbrResponse.getSucceed()) {
                        mView.CreateSuccess();
                    } else {
                        JKToast.Show(scbrResponse.getMessage(), 1);
                    }

                    mView.UnlockScreen();
                }

                @Override
                public void onError(Throwable e) {
                    // Unlocks before reporting. HTTP and unknown-host errors share one message, a
                    // cancellation is silent, and anything else gets a generic message.
                    mView.UnlockScreen();

                    if(e instanceof HttpException){
                        JKToast.Show("网络异常",1);
                    }else if(e instanceof UnknownHostException){
                        JKToast.Show("网络异常",1);
                    }else if(e instanceof CancellationException){

                    }else {
                        JKToast.Show("数据异常",1);
                    }
                }
            });

            return;
        }

        // Progress is not reported through the listener, whose callbacks are all empty; the
        // outcome arrives through the Single below.
        SCNetSend.UploadFile(a_tPath.get(nIndex), new JKUploadListener() {
            @Override
            public void ReceiveStatus(int nStatus) {}

            @Override
            public void ReceiveProgress(long lBytesCurrent, long lBytesTotal) {}

            @Override
            public void ReceiveOK(Map<String, String> h_tHeaders, String tResponse, byte[] a_bReturn) {}
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<SCUploadFileResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCUploadFileResponse scufrResponse) {
                if(scufrResponse.getSucceed()){
                    // Maps the tag back to its slot and stores the server's saved name there, so
                    // the final request sends names instead of local paths. Tags come only from
                    // CreateGroup, so there is no default case.
                    switch (a_tFile.get(nIndex)){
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

                    UploadFile(a_tFile,a_tPath,nIndex+1);
                }else {
                    // A refused upload ends the chain without sending the creation request.
                    mView.UnlockScreen();
                    JKToast.Show(scufrResponse.getMessage(),1);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();

                if(e instanceof HttpException){
                    JKToast.Show("网络异常",1);
                }else if(e instanceof UnknownHostException){
                    JKToast.Show("网络异常",1);
                }else if(e instanceof CancellationException){

                }else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    public void GoMemberManager(){
        mView.GoMemberManager();
    }

    /**
     * Same picker flow as SelectLicence, but with marker 99 and no permission check. It opens the
     * picker even when a head image is already set, so a new choice replaces the old one.
     */
    public void SelectHead(final Activity activity){
        JKMessagebox.Selectbox(activity,null, new String[]{"从相册选择", "拍照"},
                new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        mModel.setSelectImage(99);
                        JKFile.ChoicePicture(which, new JKFile.JKChoiceListener() {
                            @Override
                            public void FinishChoice(String tPath) {
                                mModel.setSelectImage(-1);
                                if(tPath != null) {
                                    String tThumb = SCAlgorithm.ZipPicture(tPath);
                                    mModel.setHeadImage(tThumb);
                                    mView.SetHead(tThumb);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Stores the lists that the final creation request sends as members and admins.
     */
    public void UpdateList(ArrayList<SCIMUserBean> a_scgbList,ArrayList<SCIMUserBean> a_sccbAdminList){
        mModel.setMemberList(a_scgbList);
        mModel.setAdminList(a_sccbAdminList);
    }

    /**
     * Returns whatever list the model holds, either set by UpdateList or carried in by LoadModel.
     */
    public ArrayList<SCIMUserBean> GetMemberList(){
        return mModel.getMemberList();
    }

    /**
     * Same source as GetMemberList, for the admin list.
     */
    public ArrayList<SCIMUserBean> GetAdminList(){
        return mModel.getAdminList();
    }
}
