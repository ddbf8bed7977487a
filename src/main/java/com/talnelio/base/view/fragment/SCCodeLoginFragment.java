/*
 * Runs the phone-number-plus-SMS-code login screen. onCreateView inflates the layout and wires the
 * consent toggle, the policy links and the register and forgot links; onActivityCreated registers
 * for EventBus and calls InitData to wire the request-code and login buttons. A code request
 * stores the server's RndCode, and the login call sends it back with the phone number and the
 * typed code. On success the fragment updates SCAccountManager, stores encoded user and image
 * rows, replaces itself with the identity-selection activity and connects IM with the returned
 * token. The selected state of iv_is_agree is the consent flag both buttons check.
 */
package com.talnelio.base.view.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.rongcloudim.RongCloudIM;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCOtherLoginEvent;
import com.talnelio.base.data.response.SCLoginResponse;
import com.talnelio.base.data.response.SCRequestCodeResponse;
import com.talnelio.base.db.UserDatabase;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.Identity;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.db.entity.User;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.present.SCLoginPresent;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCForgotActivity;
import com.talnelio.base.view.activity.SCRegisterActivity;
import com.talnelio.base.view.activity.SCSelectIdentityActivity;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.talnelio.base.view.ui.ILoginView;
import com.talnelio.configutilkt.ConfigUtilAndroidKt;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Implements ILoginView with code-login rules: the account is the phone field, the password is
 * always empty, and SetPassword does nothing.
 */
public class SCCodeLoginFragment extends SCBaseFragment implements ILoginView {

    private boolean bInit = false;
    private boolean bRecycle = false;

    /**
     * Stays null until a code request succeeds; each successful request overwrites it, and login
     * sends whatever value it holds at that moment.
     */
    String RndCode;
    /**
     * Its selected state is the only consent flag; the request-code and login handlers both return
     * early while it is unselected.
     */
    ImageView iv_is_agree;
    TextView txtAgree;
    TextView tv_user_potocal;
    TextView tv_privacy;
    JKEditText jketPhone;//手机号
    JKEditText jketCode;//验证码
    JKTextView jktvForgot;
    JKTextView jktvRegister;
    JKTextView jktvLogin;
    JKTextView jktvCountDown;
    JKTextView register;
    JKTextView passwordlogin;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        /* 创建布局 */
        View view = inflater.inflate(R.layout.sungocar_codeloginactivity, null);
        jktvRegister = view.findViewById(R.id.jktvRegister);
        jketPhone = view.findViewById(R.id.jketPhone);
        jktvForgot = view.findViewById(R.id.jktvForgot);
        jketCode = view.findViewById(R.id.jketCode);
        jktvLogin = view.findViewById(R.id.jktvLogin);
        jktvCountDown = view.findViewById(R.id.jktvCountDown);
        register = view.findViewById(R.id.register);
        passwordlogin = view.findViewById(R.id.passwordlogin);

        iv_is_agree = view.findViewById(R.id.iv_is_agree);
        // Each tap flips the selected state, so two taps restore the original value.
        iv_is_agree.setOnClickListener(new ClickListener(iv_is_agree) {
            @Override
            public void onClick(View view) {
                iv_is_agree.setSelected(!iv_is_agree.isSelected());
            }
        });

        txtAgree = view.findViewById(R.id.txtAgree);
        // Tapping the agreement text flips the same flag as the image, so either tap changes
        // consent.
        txtAgree.setOnClickListener(new ClickListener(iv_is_agree) {
            @Override
            public void onClick(View view) {
                iv_is_agree.setSelected(!iv_is_agree.isSelected());
            }
        });

        tv_user_potocal = view.findViewById(R.id.tv_user_potocal);
        // Opens the user agreement in the in-app web view, which reads the page address from the
        // "Url" extra.
        tv_user_potocal.setOnClickListener(new ClickListener(tv_user_potocal) {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SCWebviewActivity.class).putExtra("Url", "https://www.company.example/Home/UserPotocal"));
            }
        });

        tv_privacy = view.findViewById(R.id.tv_privacy);
        tv_privacy.setOnClickListener(new ClickListener(tv_privacy) {
            @Override
            public void onClick(View view) {
                // Same pattern as the agreement link, but for the privacy page.
                startActivity(new Intent(getActivity(), SCWebviewActivity.class).putExtra("Url", "https://www.company.example/Home/Privacy"));
            }
        });


        // throttleFirst keeps only the first click in each 500 ms window; taps at 0 ms and 300 ms
        // open one register screen, and a tap at 600 ms opens another.
        RxView.clicks(jktvRegister).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCRegisterActivity.class);
            }
        });

        RxView.clicks(jktvForgot).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCForgotActivity.class);
            }
        });

        return view;
    }

    /**
     * 保存点
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * 恢复点
     *
     * @param savedInstanceState
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register call in onActivityCreated, so the subscription lasts
        // until the fragment is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("ResourceType")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCOtherLoginEvent event) {
        AlertDialog.Builder tDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.dialog_soft_input);

        tDialogBuilder.setIcon(ConfigUtilAndroidKt.INSTANCE.iconKt());
        tDialogBuilder.setTitle("其它设备登录！");
        tDialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });


        AlertDialog tDialog = tDialogBuilder.create();
        tDialog.show();
    }

    private SCLoginPresent mPresenter;

    /**
     * 激活点
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is kept until onDestroy, so onActivityCreated can run again on an instance
        // that is still registered; EventBus rejects a second register of the same subscriber,
        // hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // InitData reads views found in onCreateView, so it must run after the view exists.
        InitData();
    }


    /**
     * 内部函数
     */
    void InitData() {
        /* 初始化 */
        jketPhone.setText(SCAccountManager.GetInstance().getCellphone() + "");


        // Checks run in order: consent first, then a non-empty phone number; only emptiness is
        // tested, not the number's format.
        jktvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!iv_is_agree.isSelected()) {
                    JKToast.Show("请同意用户协议及隐私政策", 0);
                    return;
                }
                if (jketPhone.getText() == null || jketPhone.getText().length() == 0) {
                    JKToast.Show("手机号有误", 1);

                    return;
                }

                // Every path after this point reaches UnlockScreen, either in onSuccess or in
                // onError.
                LockScreen("正在获取...");

                // The request runs on the io scheduler and the results are delivered on the main
                // thread, so the toasts and field updates happen on the UI thread.
                SCNetSend.GetLoginAuthorizationCode(jketPhone.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCRequestCodeResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCRequestCodeResponse scRequestCodeResponse) {
                                // A null Succeed counts as failure, and the server's message is
                                // shown.
                                if (scRequestCodeResponse.getSucceed() == null || !scRequestCodeResponse.getSucceed()) {
                                    JKToast.Show(scRequestCodeResponse.getMessage(), 1);
                                } else {
                                    JKToast.Show("发送成功！", 0);
                                    // Kept for the later CodeLogin call.
                                    RndCode = scRequestCodeResponse.getRndCode();
                                }
                                UnlockScreen();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Unlocks before classifying the error: HTTP and unknown-host
                                // errors both show the network-error toast, cancellation stays
                                // silent, and anything else shows the data-error toast.
                                UnlockScreen();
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
        });

        // Checks consent, then the phone, then the code, and stops at the first one that fails; a
        // request for a code is not needed to pass these checks.
        jktvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!iv_is_agree.isSelected()) {
                    JKToast.Show("请同意用户协议及隐私政策", 0);
                    return;
                }
                if (jketPhone.getText() == null || jketPhone.getText().length() == 0) {
                    JKToast.Show("手机号有误", 1);

                    return;
                }
                if (jketCode.getText() == null || jketCode.getText().length() == 0) {
                    JKToast.Show("验证码不能为空", 1);

                    return;
                }

                LockScreen("正在登录...");

                // Sends the phone text, the RndCode from the last successful request and the typed
                // code together.
                SCNetSend.CodeLogin(jketPhone.getText().toString(), RndCode, jketCode.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCLoginResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCLoginResponse afLoginResponse) {


                                if (afLoginResponse.getSucceed()) {

                                    // Both start empty, so Login below receives an empty nickname
                                    // when the response has no UAUser.
                                    String userHeadIm = "", userNackName = "";
                                    if (afLoginResponse.getUAUser() != null) {


                                        // The IM nickname and head image come from Business.IMInfo
                                        // only when both levels are present; otherwise both stay
                                        // empty.
                                        if (afLoginResponse.getUAUser().getBusiness() == null || afLoginResponse.getUAUser().getBusiness().getIMInfo() == null) {
                                            userNackName = "";
                                            userHeadIm = "";
                                        } else {
                                            userNackName = afLoginResponse.getUAUser().getBusiness().getIMInfo().getNickName();
                                            userHeadIm = afLoginResponse.getUAUser().getBusiness().getIMInfo().getHeadImgUrl();
                                        }

                                        // Falls back to DisplayName when the IM nickname is null
                                        // or empty; for example, IMInfo with nickname "" yields
                                        // the user's display name.
                                        if (userNackName == null || userNackName.length() == 0) {
                                            userNackName = afLoginResponse.getUAUser().getDisplayName();
                                        }

                                        // Passes the member's cellphone, or "" when there is no
                                        // Member, together with the Business object as received.
                                        SCAccountManager.GetInstance().UpdateUserInfo(afLoginResponse.getUAUser().getNumberString(), userNackName, afLoginResponse.getUAUser().getMember() == null ? "" : afLoginResponse.getUAUser().getMember().getCellphone(), afLoginResponse.getUAUser().getBusiness());
                                        // The key from SCBaseActivity.getZXX encodes the client
                                        // ID, token and user ID for User, and the nickname and
                                        // head URL for ImgData; the username and the ImgData id
                                        // are stored as plain text.
                                        String zxxKey = SCBaseActivity.getZXX();
                                        User user = new User();
                                        user.setClientID(DesUtils.encode(afLoginResponse.getClientId(), zxxKey));
                                        user.setTokenID(DesUtils.encode(afLoginResponse.getObjResult(), zxxKey));
                                        user.setUsername(GetAccount());
                                        user.setUserId(DesUtils.encode(afLoginResponse.getUserID(), zxxKey));
                                        ImgData data = new ImgData();
                                        data.setId(afLoginResponse.getUserID());
                                        data.setName(DesUtils.encode(userNackName, zxxKey));
                                        data.setUrl(DesUtils.encode(userHeadIm, zxxKey));
                                        // No Identity exists at this point, so null is passed and
                                        // only the user and image rows are written.
                                        save(user, null, data);
                                    }

                                    // Runs even when UAUser was null, using the phone as the
                                    // account, an empty password and the nickname resolved above.
                                    SCAccountManager.GetInstance().Login(GetAccount(), GetPassword(), afLoginResponse.getClientId(), afLoginResponse.getUserID(), afLoginResponse.getObjResult(), userNackName);
                                    //保存手机号
                                    SCAccountManager.GetInstance().save("Phone", jketPhone.getText().toString());
                                    // The screen is replaced before the IM connection starts, so
                                    // the IM callback may arrive after this fragment has left the
                                    // screen.
                                    GotoGuideActivity();


                                    // The same ObjResult serves as the stored token and as the IM
                                    // token; the IM connection is attempted only when it is
                                    // non-null.
                                    if (afLoginResponse.getObjResult() != null) {
                                        String token = afLoginResponse.getObjResult();
                                        RongCloudIM.GetInstance().Connect(token, new BaseIMListener() {
                                            @Override
                                            public void Receive(boolean bSuccess, String tMessage) {
                                                // Records the outcome as the string "true" or
                                                // "false" under "isSuccess"; only a failure shows
                                                // the IM message to the user.
                                                SCAccountManager.GetInstance().save("isSuccess", bSuccess + "");
                                                if (bSuccess) {

                                                } else {
                                                    JKToast.Show(tMessage, 1);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    JKToast.Show(afLoginResponse.getMessage(), 1);
                                }
                                // Runs after both branches, so the lock is released whether the
                                // server accepted the login or not.
                                UnlockScreen();

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Error handling matches the request-code handler.
                                UnlockScreen();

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
        });

        // Leaves code login by calling finish(), handing control back to whatever screen lies
        // below.
        passwordlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Second register entry point, throttled the same way as jktvRegister.
        RxView.clicks(register).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCRegisterActivity.class);
            }
        });
    }


    /**
     * 外部函数
     */
    @Override
    public void SetAccount(String tText) {
        jketPhone.setText(tText);

    }

    @Override
    public String GetAccount() {
        // The phone field's GetRealText value is used as the stored username and as the Login
        // account.
        return jketPhone.GetRealText();
    }

    @Override
    public String GetPassword() {
        return "";
    }

    @Override
    public void SetPassword(String tText) {

    }

    @Override
    public void GotoGuideActivity() {
        // Uses ReplaceActivity, not StartActivity, to move on to SCSelectIdentityActivity after
        // login.
        ReplaceActivity(SCSelectIdentityActivity.class);
    }


    //写入数据库
    @Override
    public void save(User user, @Nullable Identity identity, @Nullable ImgData data) {
        // Called from the main-thread success callback; it inserts the user row first and then the
        // image row.
        UserDatabase.getInstance(getActivity()).getUserDao().insert(user);
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(data);
    }
}
