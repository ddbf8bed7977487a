/*
 * Splash screen that gates startup on acceptance of the privacy terms and then routes the user
 * onward. On first launch a non-cancelable dialog asks for agreement; the choice is stored in
 * private preferences, so later launches call InitData directly. InitData fetches the RongCloud
 * app key and secret, initializes the IM client through getKey, and then posts a delayed message
 * to the handler. The handler sets bLogin from the cached account, connects to IM or posts a
 * failed login event, and calls Go, which opens the home, identity-selection or login screen and
 * finishes this activity.
 */
package com.zenveRex.xttQPYTL;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.debug.JKDebug;
import com.dalbeto.rongcloudim.RongCloudIM;
import com.dalbeto.serialization.JKJsonSerialization;
import com.xuexiang.xaop.annotation.Permission;
import com.zenveRex.xttQPYTL.home.SCHomeActivity;
import com.talnelio.base.data.bean.SCCustomLBSMessage;
import com.talnelio.base.data.bean.SCCustomMessage;
import com.talnelio.base.data.bean.SCCustomRebackMessage;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.event.SCIMLoginEvent;
import com.talnelio.base.data.response.SCKeyResponse;
import com.talnelio.base.db.ChatDatabase;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.activity.SCLoginActivity;
import com.talnelio.base.view.activity.SCSelectIdentityActivity;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.talnelio.shared.util.CheckEmptyUtilKt;
import com.talnelio.shared.util.DataManagerInterface;
import com.talnelio.shared.util.DataManagerUtilKt;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

public class SCLoadingActivity extends SCBaseActivity {

    /**
     * Set only by WaitLogo; CheckLoadingFinish navigates only once both this flag and bLogin are
     * true.
     */
    private boolean bWait = false;
    /**
     * Written by the handler before it calls Go, which reads it to choose the next screen.
     */
    private boolean bLogin = false;

    private boolean isback ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        JKDebug.Activation();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // The agreement flag defaults to false, so a fresh install or cleared data always shows
        // the dialog.
        final SharedPreferences mPreferences = getSharedPreferences("com.xtt168",Context.MODE_PRIVATE);
        Boolean IsAgree=mPreferences.getBoolean("IsAgree",false);
        if (!IsAgree) {
            final AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
            View myView = View.inflate(this, R.layout.layout_login, null);
            TextView tv_text = myView.findViewById(R.id.tv_text);
            TextView  tv_agree = myView.findViewById(R.id.tv_agree);
            TextView tv_not_agree = myView.findViewById(R.id.tv_not_agree);
            // setBreakStrategy exists only from API 23, so older devices keep the default line
            // breaking.
            if (Build.VERSION.SDK_INT >= 23) {
                tv_not_agree.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
            }
            final SpannableStringBuilder builder = new SpannableStringBuilder("    本应用尊重并保护所有用户的个人隐私，为了给您提供更准确、更有个性化的服务，本应用会按照隐私政策的规定使用和披露您的个人信息，可阅读服务协议和隐私政策。");

            ClickableSpan clickableSpan_1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startActivity(new Intent(SCLoadingActivity.this.activity, SCWebviewActivity.class).putExtra("Url", "https://www.portal.example/Home/UserPotocal"));
                }
            };
            ClickableSpan clickableSpan_2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startActivity(new Intent(SCLoadingActivity.this.activity,SCWebviewActivity.class).putExtra("Url","https://www.portal.example/Home/Privacy"));
                }
            };


            ForegroundColorSpan login_blue=new ForegroundColorSpan(getResources().getColor(R.color.xttlc_tv));
            ForegroundColorSpan login_blue_2=new ForegroundColorSpan(getResources().getColor(R.color.xttlc_tv));
            // The span offsets are hard-coded character indices into the string above, so any edit
            // to that text must move them too, or the links will cover the wrong characters. Each
            // range gets one clickable span that opens the web view with its page.
            builder.setSpan(clickableSpan_1, 69, 73, SpannableStringBuilder. SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(clickableSpan_2, 74, 78, SpannableStringBuilder. SPAN_EXCLUSIVE_EXCLUSIVE);
            // Separate color span instances are needed because one span object can be attached to
            // only one range.
            builder.setSpan(login_blue, 69, 73,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(login_blue_2, 74, 78,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod, taps on the ClickableSpans would not be delivered.
            tv_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_text.setText(builder);
            mAlertDialog.setView(myView);
            // The dialog can't be dismissed by back or an outside tap, so the only exits are
            // agreeing, which continues startup, or declining, which finishes the activity.
            mAlertDialog.setCancelable(false);
            final AlertDialog k=mAlertDialog.create();

            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    k.dismiss();
                    // commit writes synchronously, so the flag is on disk before startup
                    // continues; the dialog is never shown again after this.
                    mPreferences.edit().putBoolean("IsAgree",true).commit();
                    InitData();
                }
            });
            tv_not_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            k.show();

        }
        else
            InitData();




    }

    /**
     * 结束事件
     */
    @Override
    public void finish() {
        super.finish();
    }


    /**
     * 界面恢复
     */
    @Override
    public void onResume() {
        super.onResume();
    }



    private void Go(){

        // On the logged-in path, a non-empty certificate id goes straight to home with the cached
        // head image, and a missing one leads to identity selection first.
        if (bLogin) {
            if (SCAccountManager.getCertificateId() != null && SCAccountManager.getCertificateId().length() > 0) {
                Intent intent = new Intent(this, SCHomeActivity.class);
                intent.putExtra("HeadImage", SCAccountManager.headimg);
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, SCSelectIdentityActivity.class));
                finish();
            }
            // These saves still run after startActivity and finish, because finish does not end
            // this method.
            DataManagerInterface manager = DataManagerUtilKt.INSTANCE.get();
            CheckEmptyUtilKt checkEmpty=  CheckEmptyUtilKt.INSTANCE;
            // The three ids are copied from the account manager only when no client id is stored
            // yet, so values already saved are not overwritten; the device tag is written every
            // time.
            if (checkEmpty.isEmpty(manager.getClientId())){
                manager.save("UserID",SCAccountManager.GetInstance().GetUserID());
                manager.save("ClientId",SCAccountManager.GetInstance().GetClientID());
                manager.save("CertificateId",SCAccountManager.GetInstance().GetIdentityID());
            }

            manager.save("Device","Android_JF");


        } else {
            startActivity(new Intent(this, SCLoginActivity.class));
            finish();
        }
    }

    @Permission({ Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    private void requestStoragePermission(){
    }

    protected void InitData(){

        requestStoragePermission();

        // The key request runs on an IO thread, and its callbacks are delivered on the main
        // thread, where the handler and IM setup run.
        SCNetSend.RongCloudAPPKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCKeyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onSuccess(SCKeyResponse response) {

                        if (response != null && response.getSucceed() != null && response.getSucceed() ) {

                            if (response.getResult() != null) {

                                // The result is expected to hold the app key and secret separated
                                // by a comma; for example "abc,xyz" gives key "abc" and secret
                                // "xyz". A result with no comma yields one element and drops to
                                // the empty-key fallback below.
                                String[] ss = response.getResult().split(",");
                                if (ss != null && ss.length > 1) {

                                    getKey(ss[0], ss[1]);

                                    // Message 0 means the key was obtained; the one-second delay
                                    // keeps the splash visible before routing.
                                    handler.sendEmptyMessageDelayed(0, 1000);

                                    return;
                                }
                            }
                        }
                        // On an unsuccessful response, a null result or a malformed result, the IM
                        // client is still initialized with empty credentials, and message 1 tells
                        // the handler not to connect.
                        getKey( "","");

                        handler.sendEmptyMessageDelayed(1, 1000);

                    }

                    @Override
                    public void onError(Throwable e) {


                        // A network or parse error takes the same fallback as an unsuccessful
                        // response.
                        getKey( "","");

                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                });
    }

    private void getKey(String appKey, String appSecret){

        // Init must run before the custom message types are registered and before Connect is
        // called from the handler.
        RongCloudIM.GetInstance().Init(appKey,appSecret);

        try {
            RongIMClient.registerMessageType(SCCustomMessage.class);
            RongIMClient.registerMessageType(SCCustomLBSMessage.class);
            RongIMClient.registerMessageType(SCCustomRebackMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }



    }

    private void CheckUpdate(){


    }

    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A cached login counts only with a non-empty client id; otherwise bLogin becomes
            // false and Go opens the login screen.
            if (SCAccountManager.GetInstance().GetCacheLogin()
                    && SCAccountManager.GetInstance().GetClientID() != null && SCAccountManager.GetInstance().GetClientID().length() > 0 ){
                bLogin = true;
                switch (msg.what){
                    case 0:
                        //连融云
                        RongCloudIM.GetInstance().Connect(SCAccountManager.GetInstance().GetToken(), new BaseIMListener() {
                            @Override
                            public void Receive(boolean success, String errorMessage) {
                                EventBus.getDefault().post(new SCIMLoginEvent(success,4));
                            }
                        });
                        break;
                    case 1:
                        // With no app key, a failed login event is posted right away so listeners
                        // see the same event type as after a real connect attempt.
                        EventBus.getDefault().post(new SCIMLoginEvent(false,4));
                        break;
                }
            } else { // 需要密码登录
                bLogin = false;
            }


            Go();
            CheckUpdate();
        }
    };

    //保存融云消息
    private void saveDB(SCRowDataBean bean, Object object){

        // Maps a received RongCloud row and its extra data onto a chat database entity. The
        // extra's id serves as both the message id and the row id.
        SCExtraBean extraBean = bean.getExtra();

        com.talnelio.base.db.entity.Message message = new com.talnelio.base.db.entity.Message();
        //消息接收人的CertifyId
        message.setCertifyId(bean.getExtra().getTargetId());

        //消息的发送类型
        message.setSendType(3);

        //唯一标识
        message.setMsgId(extraBean.getId());

        //im标识
        message.setImKey("RongCloud");

        //融云整个对象row
        message.setRowData(new Gson().toJson(bean));

        //自定义消息类型
        message.setMessageType(0);

        //会话Id
        message.setTargetId(extraBean.getTargetId());

        //发送消息CertifyId
        message.setFromCertifyId(extraBean.getFromCertifyId());

        //发送消息人名字
        message.setCreateBy(bean.getFromUser().getDisplayName()+ "[" + extraBean.getFromCertifyId() + "]");

        //目标类型
        message.setTargetType(extraBean.getTargetType());

        //消息内容
        message.setBody(JKJsonSerialization.GetString(object));

        //发送时间
        message.setCreateOn(bean.getTimeString());

        //是否已删除
        message.setDeleted(false);

        message.setDisabled(false);

        message.setId(extraBean.getId());

        //发送消息人Id
        message.setFromId(extraBean.getFromId());

        //房间ID
        message.setConversationId(extraBean.getConversationId());


        // The insert runs synchronously on the calling thread.
        ChatDatabase.getInstance(getApplicationContext()).getChatDao().insert(message);
    }


    void WaitLogo(){
        bWait = true;
        CheckLoadingFinish();
    }

    /**
     * Does nothing while the app is in the background. When both flags are set, it opens identity
     * selection if the account manager reports a login and the login screen otherwise.
     */
    private void CheckLoadingFinish(){
        if (IsBackground()) return;
        if (bLogin && bWait) {
            if (SCAccountManager.GetInstance().IsLogin()) {
                startActivity(new Intent(this, SCSelectIdentityActivity.class));
                finish();
            }
            else {
                startActivity(new Intent(this, SCLoginActivity.class));
                finish();
            }
        }
    }


}
