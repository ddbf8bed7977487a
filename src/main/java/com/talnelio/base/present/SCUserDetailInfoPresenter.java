/*
 * Presents one user's profile and lets the user change their relationship to that person. The
 * presenter keeps a single SCUserInfoModel, which is the shared state between an
 * IUserDetailInfoView and the SCNetSend requests. LoadData fills both the model and the view from
 * the server. LoadModel and SaveModel copy field values between the model and the view. Each
 * network call subscribes on the io scheduler and delivers its result on the Android main thread,
 * so every callback can touch the view directly. Each request locks the screen before it starts
 * and unlocks it in both the success and the error callback.
 */
package com.talnelio.base.present;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.control.JKToast;
import com.dalbeto.serialization.JKJsonSerialization;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.SCLicenceBean;
import com.talnelio.base.data.model.SCUserInfoModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCDelContactResponse;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.ui.IUserDetailInfoView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCUserDetailInfoPresenter
{
    /**
     * The screen that receives every value this presenter produces. It is fixed at construction
     * and is never null-checked before use.
     */
    protected IUserDetailInfoView mView = null;
    /**
     * Holds the working state that the methods share: the selected action, the selected image
     * slot, the licence paths, the display name and the coordinates. LoadModel can replace this
     * object.
     */
    protected SCUserInfoModel     mModel = null;
    
    /**
     * Starts with an empty model so that LoadData, SelectAction and the other methods can write
     * into it before any LoadModel call.
     */
    public SCUserDetailInfoPresenter(IUserDetailInfoView view)
    {
        this.mView = view;
        this.mModel = new SCUserInfoModel();
    }
    
    public void LoadModel(SCUserInfoModel model)
    {
        // Keeps the caller's instance rather than a copy, so later edits through this presenter
        // also change the object that was passed in.
        this.mModel = model;
        // A head image that JKConvert.toInt reads as nonzero, such as "5", becomes the asset path
        // "HeadImage/5.png". A value read as 0 goes through SCAlgorithm.GetFullPath instead.
        if(JKConvert.toInt(model.getHeadImage()) == 0)
        {
            this.mView.SetHead(SCAlgorithm.GetFullPath(model.getHeadImage()));
        }
        else
        {
            this.mView.SetHead("HeadImage/" + model.getHeadImage() + ".png");
        }
        this.mView.SetMemberID(model.getMemberID());
        this.mView.SetNickName(model.getName());
        this.mView.SetSign(model.getSign());
        this.mView.SetPhone(model.getPhone());
        this.mView.SetTrueName(model.getTrueName());
        this.mView.SetQQ(model.getQQ());
        this.mView.SetWechat(model.getWechat());
        this.mView.SetRegion(model.getRegion());
        this.mView.SetAddress(model.getAddress());
        this.mView.SetAlipay(model.getAliPay());
        this.mView.SetBankAccount(model.getBankAccount());
        this.mView.SetBankAddress(model.getBankAddress());
        this.mView.SetBankName(model.getBankName());
        // Restores the scroll offset and the chosen relationship action that SaveModel stored, so
        // the screen comes back where it was.
        this.mView.SetScrollY(model.getScrollY());
        this.mView.Select(model.getSelectAction());
        this.mView.SetStreet(model.getStreet());
        // Walks every licence slot in the model. A value that starts with "/" is shown as it is.
        // Any other value is turned into a thumbnail path by SCAlgorithm.GetThumbPath. The same
        // rule appears in ReloadImageData.
        for(int nIndex = 0; nIndex < model.getLicenceList().length; nIndex++)
        {
            if(model.getLicenceList()[nIndex].startsWith("/"))
            {
                this.mView.SetLicence(nIndex, model.getLicenceList()[nIndex]);
            }
            else
            {
                this.mView.SetLicence(nIndex, SCAlgorithm.GetThumbPath(model.getLicenceList()[nIndex]));
            }
        }
    }
    
    /**
     * Copies the editable view fields back into the current model and returns that same instance.
     * The head image, licence list, display name and coordinates are not read from the view, so
     * they keep whatever the model already holds.
     */
    public SCUserInfoModel SaveModel()
    {
        this.mModel.setMemberID(this.mView.GetMemberID());
        this.mModel.setName(this.mView.GetNickName());
        this.mModel.setSign(this.mView.GetSign());
        this.mModel.setPhone(this.mView.GetPhone());
        this.mModel.setTrueName(this.mView.GetTrueName());
        this.mModel.setQQ(this.mView.GetQQ());
        this.mModel.setWechat(this.mView.GetWechat());
        this.mModel.setRegion(this.mView.GetRegion());
        this.mModel.setAddress(this.mView.GetAddress());
        this.mModel.setAliPay(this.mView.GetAlipay());
        this.mModel.setBankAccount(this.mView.GetBankAccount());
        this.mModel.setBankAddress(this.mView.GetBankAddress());
        this.mModel.setBankName(this.mView.GetBankName());
        this.mModel.setScrollY(this.mView.GetScrollY());
        this.mModel.setSelectAction(this.mView.GetSelect());
        this.mModel.setStreet(this.mView.GetStreet());
        return this.mModel;
    }
    
    /**
     * Puts the file last picked through JKFile into the licence slot named by the model's
     * selectImage value. That value must be set before the picker runs, or the wrong slot is
     * written.
     */
    public void ReloadImageData()
    {
        int nIndex = this.mModel.getSelectImage();
        String strFileName = JKFile.GetLastChoice();
        // Only slots 0 to 3 are accepted. Any other selectImage value leaves both the model and
        // the view unchanged.
        if(nIndex == 0 || nIndex == 1 || nIndex == 2 || nIndex == 3)
        {
            // The raw picked name is stored in the model. SelectLicence later previews it, using
            // it as it is when it starts with "/" and through GetFullPath otherwise.
            this.mModel.getLicenceList()[nIndex] = strFileName;
            if(this.mModel.getLicenceList()[nIndex].startsWith("/"))
            {
                this.mView.SetLicence(nIndex, this.mModel.getLicenceList()[nIndex]);
            }
            else
            {
                this.mView.SetLicence(nIndex, SCAlgorithm.GetThumbPath(this.mModel.getLicenceList()[nIndex]));
            }
        }
    }
    
    /**
     * Fetches the target user from the server and fills both the model and the view. bTalk only
     * controls whether the talk entry is shown. The screen stays locked until one of the callbacks
     * below unlocks it.
     */
    public void LoadData(final String strTargetID, boolean bTalk)
    {
        this.mView.ShowTalk(bTalk);
        this.mView.LockScreen("正在获取个人信息...");
        SCNetSend.GetTargetUserInfo(strTargetID).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>()
        {
            
            @Override
            public void onSubscribe(Disposable d)
            {
            
            }
            
            @Override
            public void onSuccess(SCGetUserByIdResponse scguiResponse)
            {
                // On a successful response every branch falls through to the unlock at the end. A
                // failed response shows the server's message instead of filling any fields.
                if(scguiResponse.getSucceed())
                {
                    //根据与对方的关系预选操作
                    SCIMUserBean userbean = scguiResponse.getResult();
                    // Relations are checked in order: friend, then contact, then blacklist. The
                    // first true one selects action 0, 1 or 2 through SelectAction, which keeps
                    // the model and view in step. When none is true, the earlier selection is left
                    // as it was.
                    if(userbean.getRelation().getFriend() == true)
                    {
                        SelectAction(0);
                    }
                    else if(userbean.getRelation().getContact() == true)
                    {
                        SelectAction(1);
                    }
                    else if(userbean.getRelation().getInBlacklist() == true)
                    {
                        SelectAction(2);
                    }
                    
                    // The display name stored here is what TalkFriend later passes to the chat
                    // screen, so TalkFriend shows the right name only after this callback has run.
                    mModel.setUserName(userbean.getUserName());
                    mModel.setMemberID(userbean.getNumberString());
                    mModel.setPhone(userbean.getCellphone());
                    mModel.setDisplayName(userbean.getDisplayName());
                    mView.SetMemberID(userbean.getNumberString());
                    mView.SetPhone(userbean.getCellphone());
                    // Without business data, only the member number, phone and remarks are
                    // updated. All other model and view fields keep their previous values.
                    if(userbean.getBusiness() != null)
                    {
                        mModel.setHeadImage(userbean.getBusiness()
                                                .getIMInfo()
                                                .getHeadImgUrl());
                        mModel.setName(userbean.getBusiness()
                                           .getIMInfo()
                                           .getNickName());
                        mModel.setSign(userbean.getBusiness()
                                           .getIMInfo()
                                           .getPersonRemark());
                        
                        mModel.setTrueName(userbean.getBusiness()
                                               .getIMInfo()
                                               .getTrueName());
                        mModel.setQQ(userbean.getBusiness()
                                         .getIMInfo()
                                         .getPersonQQ());
                        mModel.setWechat(userbean.getBusiness()
                                             .getIMInfo()
                                             .getPersonWeiXin());
                        mModel.setRegion(userbean.getBusiness()
                                             .getIMInfo()
                                             .getAddress());
                        mModel.setStreet(userbean.getBusiness()
                                             .getIMInfo()
                                             .getPCDName());
                        mModel.setAddress(userbean.getBusiness()
                                              .getIMInfo()
                                              .getGPSAddress());
                        mModel.setAliPay(userbean.getBusiness()
                                             .getIMInfo()
                                             .getPersonAlipay());
                        mModel.setBankAddress(userbean.getBusiness()
                                                  .getIMInfo()
                                                  .getPersonBank());
                        mModel.setBankAccount(userbean.getBusiness()
                                                  .getIMInfo()
                                                  .getPersonBankCardNo());
                        mModel.setBankName(userbean.getBusiness()
                                               .getIMInfo()
                                               .getPersonBankName());
                        
                        // The coordinates go only into the model. ShowAddress later passes them,
                        // together with the address, to the map view.
                        mModel.setLongitude(userbean.getBusiness()
                                                .getIMInfo()
                                                .getLongitude());
                        mModel.setLatitude(userbean.getBusiness()
                                               .getIMInfo()
                                               .getLatitude());
                        
                        mView.SetNickName(userbean.getBusiness()
                                              .getIMInfo()
                                              .getNickName());
                        mView.SetHead(userbean.getBusiness()
                                          .getIMInfo()
                                          .getHeadImgUrl());
                        mView.SetSign(userbean.getBusiness()
                                          .getIMInfo()
                                          .getPersonRemark());
                        
                        mView.SetTrueName(userbean.getBusiness()
                                              .getIMInfo()
                                              .getTrueName());
                        mView.SetQQ(userbean.getBusiness()
                                        .getIMInfo()
                                        .getPersonQQ());
                        mView.SetRegion(userbean.getBusiness()
                                            .getIMInfo()
                                            .getPCDName());
                        mView.SetStreet(userbean.getBusiness()
                                            .getIMInfo()
                                            .getAddress());
                        mView.SetWechat(userbean.getBusiness()
                                            .getIMInfo()
                                            .getPersonWeiXin());
                        mView.SetGPS(userbean.getBusiness()
                                         .getIMInfo()
                                         .getLatitude(), userbean.getBusiness()
                                         .getIMInfo()
                                         .getLongitude());
                        mView.SetPCDID(userbean.getBusiness()
                                           .getIMInfo()
                                           .getProvinceId(), userbean.getBusiness()
                                           .getIMInfo()
                                           .getCityId(), userbean.getBusiness()
                                           .getIMInfo()
                                           .getDistrictId());
                        mView.SetAddress(userbean.getBusiness()
                                             .getIMInfo()
                                             .getGPSAddress());
                        mView.SetAlipay(userbean.getBusiness()
                                            .getIMInfo()
                                            .getPersonAlipay());
                        mView.SetBankAddress(userbean.getBusiness()
                                                 .getIMInfo()
                                                 .getPersonBank());
                        mView.SetBankAccount(userbean.getBusiness()
                                                 .getIMInfo()
                                                 .getPersonBankCardNo());
                        mView.SetBankName(userbean.getBusiness()
                                              .getIMInfo()
                                              .getPersonBankName());
                        
                        // The outlet ID and outlet name are sent to the view together and are not
                        // kept in the model.
                        mView.SetOutletName(userbean.getBusiness()
                                                .getIMInfo()
                                                .getOutletId(),userbean.getBusiness()
                                                .getIMInfo()
                                                .getOutletName());
                        mView.SetCountryName(userbean.getBusiness()
                                                .getIMInfo()
                                                .getCountryName());
                        
                        //*****扩展信息*******//
                        mView.SetHidePersonInfo(scguiResponse.getResult().getBusiness().getIMInfo().getHidePersonInfo());
                        mView.SetWeiXingErWeiMa(scguiResponse.getResult().getBusiness().getIMInfo().getWeiXingErWeiMa());
                        mView.SetWeiXingShouKuanMa(scguiResponse.getResult().getBusiness().getIMInfo().getWeiXingShouKuanMa());
                        mView.SetHideAddressInfo(scguiResponse.getResult().getBusiness().getIMInfo().getHideAddressInfo());
                        mView.SetCanNotSearch(scguiResponse.getResult().getBusiness().getIMInfo().getCanNotSearch());
                        mView.SetJingYingNeiRong(scguiResponse.getResult().getBusiness().getIMInfo().getJingYingNeiRong());
                        mView.SetZFBErWeiMa(scguiResponse.getResult().getBusiness().getIMInfo().getZFBErWeiMa());
                        mView.SetZFBShouKuanMa(scguiResponse.getResult().getBusiness().getIMInfo().getZFBShouKuanMa());
                        mView.SetSuoShuHangYe(scguiResponse.getResult().getBusiness().getIMInfo().getSuoShuHangYe());
                        //*****扩展信息*******//
                        
                        SCLicenceBean[] llLicenceList = null;
                        try
                        {
                            // The images field is parsed as a JSON array of SCLicenceBean. A parse
                            // failure is swallowed and leaves llLicenceList null, which clears
                            // every slot below.
                            llLicenceList =
                                    JKJsonSerialization.LoadString(userbean.getBusiness()
                                                                       .getIMInfo()
                                                                       .getImages(), SCLicenceBean[].class);
                        }catch(Exception e)
                        {
                        }
                        // Fills each model slot in order from the parsed array and clears the
                        // rest. For example, with two parsed entries and four slots, slots 0 and 1
                        // get thumbnails of their names and slots 2 and 3 are set to "".
                        for(int nInnerIndex = 0; nInnerIndex < mModel.getLicenceList().length; nInnerIndex++)
                        {
                            if(llLicenceList != null && llLicenceList.length > nInnerIndex)
                            {
                                // The view receives a thumbnail path, but the model keeps the bare
                                // name. SelectLicence needs the bare name to build the full-size
                                // path.
                                mView.SetLicence(nInnerIndex, SCAlgorithm.GetThumbPath(llLicenceList[nInnerIndex].getName()));
                                mModel.getLicenceList()[nInnerIndex] = llLicenceList[nInnerIndex].getName();
                            }
                            else
                            {
                                mView.SetLicence(nInnerIndex, "");
                                mModel.getLicenceList()[nInnerIndex] = "";
                            }
                        }
                    }
                    
                    // Contact remarks are set whether or not business data was present.
                    mView.SetRemarks(scguiResponse.getResult()
                                         .getContactRemarks());
                }
                else
                {
                    JKToast.Show(scguiResponse.getMessage(), 1);
                }
                mView.UnlockScreen();
            }
            
            @Override
            public void onError(Throwable e)
            {
                // Unlocks before any message is shown. HTTP errors and unresolved hosts show the
                // same network message. A cancelled request is silent. Every other error shows the
                // data message.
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
     * Previews the full-size image for a licence slot. An empty slot does nothing. A path starting
     * with "/" is previewed as it is. Any other name goes through GetFullPath, not GetThumbPath as
     * in the list. nSelect must be a valid index into the licence list.
     */
    public void SelectLicence(int nSelect)
    {
        final int nIndex = nSelect;
        String strBusLicence = this.mModel.getLicenceList()[nIndex];
        if(!TextUtils.isEmpty(strBusLicence))
        {
            if(strBusLicence.startsWith("/"))
            {
                mView.PreviewImage(strBusLicence);
            }
            else
            {
                mView.PreviewImage(SCAlgorithm.GetFullPath(strBusLicence));
            }
        }
    }
    
    public void SelectQRCode()
    {
        this.mView.SelectQRCode();
    }
    
    /**
     * Sends the request that matches the model's selected action for the user strID. A success
     * moves the view on, and a failure shows the server's message.
     */
    public void DoAction(final String strID)
    {
        // A value of -1 means no relationship has been chosen. The method returns before
        // LockScreen, so the screen is never left locked on this path.
        if(this.mModel.getSelectAction() == -1)
        {
            JKToast.Show("请选择联系人关系", 1);
            return;
        }
        this.mView.LockScreen("正在发送请求...");
        // Action 0 applies for friendship, 1 adds a normal contact, 2 blacklists and 3 deletes the
        // contact. These numbers must match the ones LoadData and SelectAction use.
        switch(this.mModel.getSelectAction())
        {
            case 0:
            {
                // strID is passed as both of the first two arguments, with an empty string as the
                // third.
                SCNetSend.ApplyFriend(strID, strID, "").subscribeOn(Schedulers
                        .io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new SingleObserver<SCBaseResponse>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    
                    }
                    
                    @Override
                    public void onSuccess(SCBaseResponse scspgResponse)
                    {
                        if(scspgResponse.getSucceed())
                        {
                            // Code 0 is passed to GoContact after a successful friend request.
                            mView.GoContact(0);
                        }
                        else
                        {
                            JKToast.Show(scspgResponse.getMessage(), 1);
                        }
                        mView.UnlockScreen();
                    }
                    
                    // Classifies the error the same way as LoadData does, but unlocks after the
                    // toast instead of before it.
                    @Override
                    public void onError(Throwable e)
                    {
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
                SCNetSend.AddNormal(strID, strID).subscribeOn(Schedulers
                        .io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new SingleObserver<SCBaseResponse>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    
                    }
                    
                    @Override
                    public void onSuccess(SCBaseResponse scspgResponse)
                    {
                        if(scspgResponse.getSucceed())
                        {
                            // Code 1 is passed to GoContact after a normal contact is added.
                            mView.GoContact(1);
                        }
                        else
                        {
                            JKToast.Show(scspgResponse.getMessage(), 1);
                        }
                        mView.UnlockScreen();
                    }
                    
                    @Override
                    public void onError(Throwable e)
                    {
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
                SCNetSend.AddBlackContact(strID, strID).subscribeOn(Schedulers
                        .io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new SingleObserver<SCBaseResponse>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    
                    }
                    
                    @Override
                    public void onSuccess(SCBaseResponse scspgResponse)
                    {
                        if(scspgResponse.getSucceed())
                        {
                            // Blacklisting passes code 3 to GoContact, not 2, so the action index
                            // and the contact code differ for this case.
                            mView.GoContact(3);
                        }
                        else
                        {
                            JKToast.Show(scspgResponse.getMessage(), 1);
                        }
                        mView.UnlockScreen();
                    }
                    
                    @Override
                    public void onError(Throwable e)
                    {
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
                // Deleting a contact uses only the target ID and returns to the previous screen on
                // success instead of going to a contact list.
                SCNetSend.DeleteContact(strID).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                        SingleObserver<SCDelContactResponse>()
                        {
                            @Override
                            public void onSubscribe(Disposable d)
                            {
                            
                            }
                            
                            @Override
                            public void onSuccess(SCDelContactResponse scspgResponse)
                            {
                                if(scspgResponse.getSucceed())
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
                            public void onError(Throwable e)
                            {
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
    
    /**
     * The single place that changes the selected action. It updates the model, which DoAction
     * reads, and then the view, so the two never disagree.
     */
    public void SelectAction(int nIndex)
    {
        this.mModel.setSelectAction(nIndex);
        this.mView.Select(nIndex);
    }
    
    /**
     * Looks up the conversation between the logged-in identity and strID, using 0 as the third
     * argument, then opens the chat with whichever side is not the current user.
     */
    public void TalkFriend(String strID)
    {
        this.mView.LockScreen("获取会话信息...");
        SCNetSend.FindConversation(SCAccountManager.GetInstance()
                                           .GetIdentityID(), strID, 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    
                    }
                    
                    @Override
                    public void onSuccess(SCFindConversationResponse scguiResponse)
                    {
                        if(scguiResponse.getSucceed())
                        {
                            // The peer is taken from whichever end is not the current user. For
                            // example, if the current identity is "A" and the result has fromId
                            // "B" and targetId "A", the chat opens with "B". If targetId is "B",
                            // it also opens with "B".
                            if(scguiResponse.getResult()
                                       .getTargetId()
                                       .equals(SCAccountManager.GetInstance()
                                                       .GetIdentityID()))
                            {
                                mView.GotoTalk(scguiResponse.getResult()
                                                       .getId(), scguiResponse.getResult()
                                                       .getFromId(), mModel.getDisplayName());
                            }
                            else
                            {
                                mView.GotoTalk(scguiResponse.getResult()
                                                       .getId(), scguiResponse.getResult()
                                                       .getTargetId(), mModel.getDisplayName());
                            }
                        }
                        else
                        {
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }
                        mView.UnlockScreen();
                    }
                    
                    @Override
                    public void onError(Throwable e)
                    {
                        // Unlocks first, then shows the network message, the data message, or
                        // nothing for a cancelled request.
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
     * Opens the map only when an address is present. An empty or null address does nothing, so the
     * coordinates are never shown without a label.
     */
    public void ShowAddress()
    {
        if(!StringUtils.isEmpty(mModel.getAddress()))
            mView.ShowAddress(mModel.getLongitude(), mModel.getLatitude(), mModel.getAddress());
    }
    
    /**
     * Uses the member number, phone and name currently in the model. These come from LoadData or
     * LoadModel, so the QR screen shows stale values if neither has run.
     */
    public void GoQRCode(String strUserID)
    {
        mView.GoQRCode(strUserID,mModel.getMemberID(),mModel.getPhone(),mModel.getName());
    }
}
