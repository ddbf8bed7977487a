/*
 * Drives the login screen. It checks that account and password are entered, sends the account with
 * a lowercase MD5 digest of the password, and on success records the user in SCAccountManager, has
 * the view persist a user record and an avatar record whose fields are encoded with DesUtils,
 * moves on to the guide screen and connects the IM client with the returned token. LoadModel and
 * SaveModel copy account and password between SCLoginModel and the view's fields so screen state
 * can be restored. Network results are observed on the main thread, and the view stays locked from
 * just before the request until a reply or error arrives.
 */
package com.talnelio.base.present;

import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.control.JKToast;
import com.dalbeto.rongcloudim.RongCloudIM;
import com.talnelio.base.data.model.SCLoginModel;
import com.talnelio.base.data.response.SCLoginResponse;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.db.entity.User;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.ui.ILoginView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

public class SCLoginPresent {
    /**
     * 登录的View
     */
    private ILoginView mView;
    /**
     * 登录所需的Model
     */
    private SCLoginModel mModel;

    public SCLoginPresent(ILoginView view) {
        mView = view;
        mModel = new SCLoginModel();
    }

    /**
     * 加载Model
     */
    public void LoadModel(SCLoginModel model) {
        mModel = model;

        mView.SetAccount(mModel.getAccount());
        mView.SetPassword(mModel.getPassword());
    }

    /**
     * 存储Model
     */
    public SCLoginModel SaveModel() {
        // The model is refreshed from the view at save time, so it holds what the user has typed
        // rather than what was last loaded.
        mModel.setAccount(mView.GetAccount());
        mModel.setPassword(mView.GetPassword());

        return mModel;
    }

    /**
     * 登录
     */
    public void Login() {

        // The account is checked first, so when both fields are empty only the account message is
        // shown.
        if (mView.GetAccount().length() == 0) {
            JKToast.Show("手机号和ID号不能全为空", 1);

            return;
        }

        if (mView.GetPassword().length() == 0) {
            JKToast.Show("密码不能为空", 1);

            return;
        }

        // Only this digest goes to the server; the plain password is read from the view again
        // later for SCAccountManager.Login.
        String md5Password = JKEncryption.MD5_32(mView.GetPassword()).toLowerCase();




        mView.LockScreen("正在登录...");

        // Work runs on the io scheduler and the observer is called on the main thread, so it can
        // update the view and start navigation.
        SCNetSend.Login(mView.GetAccount(), md5Password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCLoginResponse>()
        {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCLoginResponse response) {

                if (response.getSucceed()) {
                    // Both start empty so the encode calls and the account manager get a value
                    // even when the response carries no IM info.
                    String tNickName = "", tHeadIcon = "";

                    if(response.getUAUser() != null){
                            // Nick name and head image are taken from the business IM info only
                            // when both the business object and its IM info are present.
                            if (response.getUAUser().getBusiness() != null && response.getUAUser().getBusiness().getIMInfo() != null) {
                                tNickName = response.getUAUser().getBusiness().getIMInfo().getNickName();
                                tHeadIcon = response.getUAUser().getBusiness().getIMInfo().getHeadImgUrl();
                            }

                            // Falls back to the display name when the IM nick name is null or
                            // empty; for example an IM nickName of "" becomes getDisplayName().
                            if (tNickName == null || tNickName.length() == 0)
                                tNickName = response.getUAUser().getDisplayName();


                            // Cellphone is passed as an empty string when the user has no member
                            // record.
                            SCAccountManager.GetInstance().UpdateUserInfo(
                                    response.getUAUser().getNumberString(),
                                    tNickName,
                                    response.getUAUser().getMember() != null ? response.getUAUser().getMember().getCellphone() : "",
                                    response.getUAUser().getBusiness()
                            );
                            // The key from SCBaseActivity.getZXX() is used for every
                            // DesUtils.encode call below.
                            String ZXX = SCBaseActivity.getZXX();

                            User user = new User();
                            // Client id, token and user id are stored encoded, while the username
                            // is stored as typed.
                            user.setClientID(DesUtils.encode(response.getClientId(),ZXX));
                            user.setTokenID(DesUtils.encode(response.getObjResult(),ZXX));
                            user.setUsername(mView.GetAccount());
                            user.setUserId(DesUtils.encode(response.getUserID(),ZXX));
                            
                            ImgData imgdata = new ImgData();
                            // The avatar record uses the raw user id as its id, while its name and
                            // URL are encoded.
                            imgdata.setId(response.getUserID());
                            imgdata.setName(DesUtils.encode(tNickName,ZXX));
                            imgdata.setUrl(DesUtils.encode(tHeadIcon,ZXX));
                            mView.save(user,null,imgdata);
                    }
                    else
                    {
                        // With no user object no nick name is known, so an empty one goes to the
                        // account manager.
                        tNickName = "";
                    }

                    // Runs on every successful reply, with or without a user object; the raw
                    // password, client id, user id and token are handed over, and the account is
                    // also saved under the "Phone" key.
                    SCAccountManager.GetInstance().Login(mView.GetAccount(), mView.GetPassword(), response.getClientId(), response.getUserID(), response.getObjResult(), tNickName);
                    SCAccountManager.GetInstance().save("Phone", mView.GetAccount());
                    // Navigation is started before the IM connection, so the next screen opens
                    // without waiting for it.
                    mView.GotoGuideActivity();

                    if(response.getObjResult() != null)
                    {
                        String tToken = response.getObjResult();

                        if (tToken == null)
                            return;

                        // The IM client connects only when a token came back; its callback saves
                        // the outcome as "true" or "false" under "isSuccess" and toasts the
                        // message when it failed.
                        RongCloudIM.GetInstance().Connect(tToken, new BaseIMListener() {
                            @Override
                            public void Receive(boolean b, String s) {
                                SCAccountManager.GetInstance().save("isSuccess", b+"");
                                if (!b)
                                    JKToast.Show(s, 1);
                            }
                        });
                    }
                } else
                    JKToast.Show(response.getMessage(), 1);

                // Reached after both the success and failure branches, so the lock ends once the
                // reply is handled.
                mView.UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                mView.UnlockScreen();
                // The exception text is toasted first, then a category message: network for HTTP
                // and unknown-host errors, none for cancellation, data for anything else.
                JKToast.Show(e+"",0);
                if (e instanceof HttpException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof UnknownHostException)
                    JKToast.Show("网络异常", 1);
                else if (e instanceof CancellationException) {

                } else
                    JKToast.Show("数据异常", 1);
            }
        });
    }
}
