/*
 * Runs a login screen that uses a phone number and an SMS code. One click asks the server for a
 * code and keeps the returned random code in RndCode. A second click sends the phone number, that
 * stored code and the typed code to log in. On success it connects the IM client with the returned
 * token, replaces this screen with the identity-selection screen and updates the account manager.
 * When the response carries IM info, it also writes encoded user and image records to two local
 * databases. Each request runs on the io scheduler, delivers to the main thread, and sits between
 * LockScreen and UnlockScreen.
 */
package com.talnelio.base.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.rongcloudim.RongCloudIM;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCUserBean;
import com.talnelio.base.data.event.SCIMLoginEvent;
import com.talnelio.base.data.response.SCLoginResponse;
import com.talnelio.base.data.response.SCRequestCodeResponse;
import com.talnelio.base.db.UserDatabase;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.Identity;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.db.entity.User;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.view.SCBaseActivity;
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

import retrofit2.HttpException;

/**
 * 类注释：验证码登录Activity
 */

public class SCCodeLoginActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKEditText jketPhone,jketCode;
    JKTextView jktvLogin,jktvCountDown,register,passwordlogin;
    /**
     * Set only when a code request succeeds, and login sends whatever it holds at that moment, so
     * it is null if no code request has succeeded in this activity instance.
     */
    String RndCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_codeloginactivity);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jketPhone = (JKEditText)findViewById(R.id.jketPhone);
        jketCode=findViewById(R.id.jketCode);
        jktvLogin = (JKTextView) findViewById(R.id.jktvLogin);
        jktvCountDown = (JKTextView) findViewById(R.id.jktvCountDown);
        register = (JKTextView)findViewById(R.id.register);
        passwordlogin = (JKTextView)findViewById(R.id.passwordlogin);
        // InitData must run after the findViewById calls above, because it attaches listeners to
        // every one of these views.
        InitData();
    }

    @Override
    protected void onResume() {
        super.onResume();     
      
    }
    boolean show = false;

   /**
    * Set to true once show() has displayed the dialog; nothing in this class sets it back to
    * false.
    */
   boolean isShow =false;

   @SuppressLint("ResourceType")
   public  void show() {

      // The only button has an empty handler, so pressing it just dismisses the dialog.
      new AlertDialog.Builder(this,R.style.dialog_soft_input)
              .setIcon(ConfigUtilAndroidKt.INSTANCE.iconKt())
              .setTitle("其它设备登录！")
              .setNegativeButton("确定", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int i) {
               }
            }).create().show();
      isShow = true;


   }
   @Override
    protected void onDestroy() {
        super.onDestroy();      
    }

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jktvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only check is for empty text, so any non-empty string goes to the server as
                // the phone number.
                if(jketPhone.getText()==null||jketPhone.getText().length()==0){
                    JKToast.Show("手机号有误", 1);
                    return;
                }

                // Every branch of onSuccess and onError below calls UnlockScreen, so the lock is
                // released whatever the request returns.
                LockScreen("正在获取...");
                SCNetSend.GetLoginAuthorizationCode(jketPhone.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCRequestCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCRequestCodeResponse scRequestCodeResponse) {
                        // getSucceed() is a boxed Boolean here, and a null is treated as failure.
                        // On failure RndCode keeps its earlier value rather than being cleared.
                        if (scRequestCodeResponse.getSucceed() != null && scRequestCodeResponse.getSucceed()) {
                            RndCode = scRequestCodeResponse.getRndCode();
                        }
                        else{
                            JKToast.Show(scRequestCodeResponse.getMessage(),1);
                        }
                        UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {    
                        UnlockScreen();
                        {
                             // HttpException and UnknownHostException both toast a network error,
                             // a CancellationException shows nothing, and any other error toasts a
                             // data error.
                             if(e instanceof HttpException)
                                JKToast.Show("网络异常",1);
                            else if(e instanceof UnknownHostException)
                                JKToast.Show("网络异常",1);
                            else if(e instanceof CancellationException) {
                                    
                            }
                            else
                                JKToast.Show("数据异常",1);
                        }
                    }
                });
            }
        });
        jktvLogin.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) 
            {
                if(jketPhone.getText()==null||jketPhone.getText().length()==0)
                {
                    JKToast.Show("手机号有误", 1);
                    return;
                }
                // Login needs both fields filled in, but it does not check that a code was
                // requested first.
                if(jketCode.getText()==null||jketCode.getText().length()==0)
                {
                    JKToast.Show("验证码不能为空", 1);
                    return;
                }

                LockScreen("正在登录...");
                // RndCode is passed as it stands, so a login attempt made before any successful
                // code request sends null for it.
                SCNetSend.CodeLogin(jketPhone.getText().toString(), RndCode, jketCode.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCLoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCLoginResponse afLoginResponse) {
                        if(afLoginResponse.getSucceed()) 
                        {
                            if(afLoginResponse.getObjResult() != null)
                            {
                                String tToken = afLoginResponse.getObjResult();
                                // The result arrives through Receive. On success it posts an
                                // SCIMLoginEvent built from true and 4 to the default EventBus,
                                // and on failure it toasts the extra info the IM client returns.
                                RongCloudIM.GetInstance().Connect(tToken, new BaseIMListener() {
                                        @Override
                                        public void Receive(boolean bSuccess, String tExtraInfo) {
                                            if(bSuccess) {
                                                EventBus.getDefault().post(new SCIMLoginEvent(bSuccess, 4));
                                            }
                                            else
                                            {
                                                JKToast.Show(tExtraInfo,1);
                                            }

                                            
                                        }
                                    });
                            }

                            // Navigation is requested before the account data below is stored, and
                            // the rest of this handler still runs afterwards.
                            GotoGuideActivity();

                            // The nickname is the IM nickname when that is non-empty, otherwise
                            // the display name. It stays "" when the user, business or IM info is
                            // missing. For example, an IM nickname of "" with display name "Li"
                            // gives "Li".
                            String tNickName = "";
                            if(afLoginResponse.getUAUser() != null && afLoginResponse.getUAUser().getBusiness() != null
                                    && afLoginResponse.getUAUser().getBusiness().getIMInfo() != null)
                            {
                                tNickName = afLoginResponse.getUAUser().getBusiness().getIMInfo().getNickName();
                                if(tNickName == null || tNickName.length() == 0)
                                {
                                    tNickName = afLoginResponse.getUAUser().getDisplayName();
                                }
                                // When the member is null, an empty string is passed as the
                                // cellphone.
                                SCAccountManager.GetInstance().UpdateUserInfo(afLoginResponse.getUAUser().getNumberString(), tNickName,
                                        afLoginResponse.getUAUser().getMember() != null ? afLoginResponse.getUAUser().getMember().getCellphone() : "",
                                        afLoginResponse.getUAUser().getBusiness());

                                // One key from getZXX() encodes the client id, token, user id,
                                // nickname and head image URL. The username is stored as the plain
                                // phone text, and the image record id as the plain user id.
                                String zxx = getZXX();
                                User entity = new User();
                                entity.setClientID(DesUtils.encode(afLoginResponse.getClientId(),zxx));
                                entity.setTokenID(DesUtils.encode(afLoginResponse.getObjResult(),zxx));
                                entity.setUsername(jketPhone.getText().toString());
                                entity.setUserId(DesUtils.encode(afLoginResponse.getUserID(),zxx));

                                ImgData imgData = new ImgData();
                                imgData.setId(afLoginResponse.getUserID());
                                imgData.setName(DesUtils.encode(tNickName,zxx));
                                imgData.setUrl(DesUtils.encode(afLoginResponse.getUAUser().getBusiness().getIMInfo().getHeadImgUrl(),zxx));

                                // The identity argument is null, which save does not use.
                                save(entity, null, imgData);
                            }
                            // This runs for every successful response, including when the IM-info
                            // block above was skipped. In that case the nickname passed is "".
                            SCAccountManager.GetInstance().Login(jketPhone.getText().toString(), "",
                                    afLoginResponse.getClientId(), afLoginResponse.getUserID(), afLoginResponse.getObjResult(), tNickName);
                        }
                        else
                        {
                            JKToast.Show(afLoginResponse.getMessage(),1);
                        }
                        // The screen is unlocked after both the success and the failure branch.
                        UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {                   
                        // The screen is unlocked first, then the error type picks the toast, using
                        // the same mapping as the code request.
                        UnlockScreen();
                        {
                             if(e instanceof HttpException)
                                JKToast.Show("网络异常",1);
                            else if(e instanceof UnknownHostException)
                                JKToast.Show("网络异常",1);
                            else if(e instanceof CancellationException) {
                                    
                            }
                            else
                                JKToast.Show("数据异常",1);
                        }
                    }
                });
            }
        });
        passwordlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Password login works by closing this screen; no new activity is started here.
                finish();
            }
        });
        // throttleFirst keeps the first click in each 500 ms window and drops the rest. Clicks at
        // 0, 200 and 600 ms open the registration screen twice, at 0 and at 600.
        RxView.clicks(register)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        StartActivity(SCRegisterActivity.class);
                    }
                });
    }
    /**
     * Despite the method's name, the screen that replaces this one is SCSelectIdentityActivity.
     */
    public void GotoGuideActivity()
    {
        
        
     ReplaceActivity(SCSelectIdentityActivity.class);
    }

    /**
     * Both inserts run on the calling thread, which is the main thread when called from onSuccess
     * above. The identity parameter is ignored.
     */
    public void save(User entity,Identity identity,ImgData imgData){

        UserDatabase.getInstance(SCCodeLoginActivity.this).getUserDao().insert(entity);
        ImgDatabase.getInstance(SCCodeLoginActivity.this).getImgDao().insert(imgData);
    }
}
