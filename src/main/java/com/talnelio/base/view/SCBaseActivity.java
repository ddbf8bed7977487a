/*
 * Base activity that wires a shared UI interface to toasts, screen locks and EventBus posts, and
 * sends transfer messages in chat. SendTransfer first shows the message locally, then calls the
 * network on an IO thread and handles the result on the main thread. It swaps in the server copy
 * on success or marks the local copy failed, and stores each outcome through DBUtils. signAlertKt
 * and onResume share the isOpen flag, so that returning from the contract web page triggers one
 * wallet request. The dialog helpers replace a button's normal click handling with throttled
 * clicks.
 */
package com.talnelio.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKToast;
import com.dalbeto.serialization.JKJsonSerialization;
import com.talnelio.base.R;
import com.talnelio.base.ZXX;
import com.talnelio.base.ZXXXX;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.event.ChangeMessageEvent;
import com.talnelio.base.data.event.DeleteMessageEvent;
import com.talnelio.base.data.event.RefreshComplateEvent;
import com.talnelio.base.data.event.SendMessageEvent;
import com.talnelio.base.data.event.SetChatEvent;
import com.talnelio.base.data.request.SCTxtMsgRequest;
import com.talnelio.base.data.response.BaseNetResponse;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.db.entity.SCMessage;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.talnelio.shared.interfaces.BaseInterfaceKt;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public abstract class SCBaseActivity extends JKBaseActivity implements BaseInterfaceKt {
    protected Activity activity;
    /**
     * Cache behind getZXX; static, so it is shared by every activity in the process and filled at
     * most once unless it stays empty.
     */
    private static String ZXX;
    /**
     * Static handle to the activity whose onCreate ran last (or whatever setContext was given);
     * getZXX needs it to reach its store.
     */
    private static Context context;
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SCBaseActivity.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the static context on every creation, so it always points at the newest
        // activity.
        context = this;
        this.activity = this;
        JKSystem.SetStatusBarColor(0xFF002134);
        JKSystem.SetNavigationBarColor(0xFF002134);
    }

    @Override
    public void toastMsg(@Nullable String s) {
        // Also releases any lock taken by start(), so a message shown at the end of a request ends
        // the busy state.
        JKToast.Show(s,Toast.LENGTH_SHORT);
        UnlockScreen();
    }

    /**
     * Built lazily by signAlertKt and kept, so later calls reuse the same dialog instead of
     * creating new ones.
     */
    AlertDialog alertDialog;
    @Override
    public void signAlertKt() {
        // The dialog is created only on the first call; the isShowing check below stops repeat
        // calls from showing it twice.
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("协议提醒");
            builder.setMessage("使用钱包必须签订电子协议！");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WalletNetSend.SignContract().enqueue(new BaseCallBack<BaseNetResponse<String>>() {
                        @Override
                        public void setData(BaseNetResponse<String> baseResponseBaseNetResponse) {
                            // A non-null result is taken as the URL for the contract page. Setting
                            // isOpen makes the next onResume, when the user comes back from that
                            // page, issue one wallet request.
                            if (baseResponseBaseNetResponse.getResult() != null) {
                                isOpen = true;
                                startActivity(new Intent(activity, SCWebviewActivity.class).putExtra("Url", baseResponseBaseNetResponse.getResult()));
                            } else {
                                // With no result, the server's own message is shown and isOpen
                                // stays false.
                                JKToast.Show(baseResponseBaseNetResponse.Message,Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }
            });
            alertDialog = builder.create();
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    public void endRefreshing() {
        UnlockScreen();
    }

    @Override
    public void start(@NonNull String s) {
        LockScreen(s);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void event(@NonNull String s, @Nullable Object o) {
        // The string argument is ignored; only the object is posted to EventBus.
        EventBus.getDefault().post(o);
    }
    /**
     * Builds the local row for an outgoing message, filling the sender fields from
     * SCAccountManager and using the content as the keywords. The time is the device's local time
     * in the given pattern plus a fixed suffix. The caller supplies the message type.
     */
    private SCRowDataBean getSCRowDataBean(String Content, String conversationId, String TargetID, int TargetType, String Title, int MessageType) {
        SCRowDataBean scRowDataBean = new SCRowDataBean();
        scRowDataBean.setContent(Content);
        SCExtraBean extra = new SCExtraBean();
        extra.setConversationId(conversationId);
        extra.setTargetId(TargetID);
        extra.setTargetType(TargetType);
        extra.setFromCertifyHeadImg(SCAccountManager.headimg);
        extra.setFromCertifyId(SCAccountManager.getCertificateId());
        extra.setFromCertifyName(SCAccountManager.Identityname);
        extra.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
        extra.setFromId(SCAccountManager.GetInstance().GetUserID());
        extra.setFromName(SCAccountManager.GetInstance().GetUserName());
        extra.setKeywords(Content);
        extra.setImKey("RongCloud");
        extra.setTargetName(Title);
        extra.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "T.");
        extra.setMessageType(MessageType);
        scRowDataBean.setExtra(extra);
        return scRowDataBean;
    }


    public void SendTransfer(final String Content, final int TargetType, final String TargetID, final String conversationId, String Title) {
        // The random id goes in the extra, where getMsgId() reads it for the delete event on
        // success.
        final UUID uuid = UUID.randomUUID();
        // Send status 1 marks the row while the request is in flight; it becomes 0 when the server
        // confirms and 2 on any failure.
        final SCRowDataBean scRowDataBean = getSCRowDataBean(Content, conversationId, TargetID, TargetType, Title, 7);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);
        // The message is posted and stored before the network call, so the chat shows it at once,
        // whatever the result.
        AddPushMessage(scRowDataBean, TargetID);
        // The request runs on an IO thread and its callbacks run on the main thread, so the
        // EventBus posts and toasts below happen on the UI thread.
        SCNetSend.SendTransferMessage(TargetType,TargetID,conversationId,Content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCSendMsgResponse scscrResponse) {
                // Success depends on the response's own flag, not just on the call completing; a
                // false flag takes the same failure path as onError.
                if (scscrResponse.getSucceed()) {
                    SCMessage scMessage1 = scscrResponse.getResult();
                    if(scMessage1!=null) {
                        SCRowDataBean scRowDataBean1 = JKJsonSerialization.LoadString(scMessage1.getRowData(), SCRowDataBean.class);
                        // The server row carries its extra as a JSON string, so it is parsed a
                        // second time into an SCExtraBean before being set back as an object.
                        SCExtraBean extraBean = JKJsonSerialization.LoadString(scRowDataBean1.extra, SCExtraBean.class);
                        // The certified head image replaces the row's head image only when the
                        // server sent one.
                        if (extraBean.getFromCertifyHeadImg() != null) {
                            scRowDataBean1.setHeadImg(extraBean.getFromCertifyHeadImg());
                        }
                        scRowDataBean1.setExtra(extraBean);
                        scRowDataBean1.getExtra().setSendStatus(0);
                        DeleteMessageEvent deleteMessageEvent = new DeleteMessageEvent();
                        // The delete event carries the local random id together with the server's
                        // row, so listeners can find the optimistic entry and replace it.
                        deleteMessageEvent.setMsgId(scRowDataBean.getMsgId());
                        deleteMessageEvent.setScRowDataBean(scRowDataBean1);
                        EventBus.getDefault().post(deleteMessageEvent);
                        DBUtils.saveSendConversation(activity, scMessage1.getConversationId(), TargetID, SCAccountManager.getCertificateId(), scRowDataBean1);
                        // The row data is re-serialised after the changes above, so the stored
                        // message holds status 0 and the parsed extra.
                        scMessage1.setRowData(new Gson().toJson(scRowDataBean1));
                        SaveDB(scMessage1);
                    }
                } else {
                    JKToast.Show(scscrResponse.getMessage(),Toast.LENGTH_LONG);
                    scRowDataBean.getExtra().setSendStatus(2);
                    // extra1 keeps a JSON copy of the extra with the failed status, for the event
                    // and the local save.
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    ChangeMessage(scRowDataBean, TargetID);
                    SCTxtMsgRequest scTxtMsgRequest = new SCTxtMsgRequest();
                    scTxtMsgRequest.setContent(Content);
                    DBUtils.saveMessage(activity,scRowDataBean,scTxtMsgRequest);
                }
                // Posted after both branches, including when the server returns no message, so a
                // refresh indicator always stops.
                EventBus.getDefault().post(new RefreshComplateEvent());

            }

            @Override
            public void onError(Throwable e) {
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                ChangeMessage(scRowDataBean, TargetID);
                SCTxtMsgRequest scTxtMsgRequest = new SCTxtMsgRequest();
                scTxtMsgRequest.setContent(Content);
                DBUtils.saveMessage(activity,scRowDataBean,scTxtMsgRequest);
                EventBus.getDefault().post(new RefreshComplateEvent());
                // HTTP errors and unknown hosts show the same network toast. A cancellation shows
                // nothing, and any other error shows the data toast. The failed row is saved
                // before any toast.
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常",Toast.LENGTH_LONG);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常",Toast.LENGTH_LONG);
                } else if (e instanceof CancellationException) {
                } else {
                    JKToast.Show("数据异常",Toast.LENGTH_LONG);
                }
            }
        });
        // Posted right after subscribing, so it goes out before the response arrives; listeners
        // get an empty string.
        SetChatEvent setChatEvent = new SetChatEvent();
        setChatEvent.setStr("");
        EventBus.getDefault().post(setChatEvent);
    }
    /**
     * Posts the updated row to EventBus and updates the stored conversation for the target.
     */
    private void ChangeMessage(SCRowDataBean scrdbData, String TargetID) {
        ChangeMessageEvent changeMessage = new ChangeMessageEvent();
        changeMessage.setScRowDataBean(scrdbData);
        EventBus.getDefault().post(changeMessage);
        DBUtils.saveConversation(activity,SCAccountManager.getCertificateId(),TargetID,scrdbData);
    }
    private void SaveDB(SCMessage scMessage) {
        // A null message is skipped, so nothing is written.
        if (scMessage == null) {
            return;
        }
        DBUtils.saveDB(activity, scMessage);
    }

    /**
     * Announces a new outgoing row to listeners and updates the stored conversation for the
     * target, keyed by the current certificate id.
     */
    public void AddPushMessage(SCRowDataBean scrdb, String TargetID) {
        SendMessageEvent sendMessage = new SendMessageEvent();
        sendMessage.setScRowDataBean(scrdb);
        EventBus.getDefault().post(sendMessage);
        DBUtils.saveConversation(this,SCAccountManager.getCertificateId(),TargetID,scrdb);
    }
    // Returns the cached 8-character id, creating and storing one on first use.
    public static String getZXX(){
        // An empty cache counts as unset, so the store is read again. This needs the static
        // context, which is set only after some onCreate or a setContext call.
        if (ZXX==null|| ZXX.length()==0){
            ZXX data=ZXXXX.getInstance(context).GETXXX().getXXX();
            if (data==null){
                data=new ZXX();
                // A UUID without its four dashes is 32 hex digits; the first 8 are kept, for
                // example "3f2a9c1e".
                String zxx= UUID.randomUUID().toString().replace("-","").substring(0,8);
                data.setXXX(zxx);
                ZXXXX.getInstance(context).GETXXX().insert(data);
                ZXX=zxx;
            }else {
                ZXX=data.getXXX();
            }
        }
        return  ZXX;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void click(final View view, final BaseClick<View> callBack) {
        if (view == null) {
            return;
        }
        // throttleFirst passes the first tap and drops the rest for 500 ms; taps at 0, 200 and 600
        // ms fire the callback at 0 and 600.
        RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (callBack != null) {
                    callBack.onClick(view);
                }
            }
        });
    }

    /**
     * Same throttled click as click(), but the callback receives the dialog, which the caller can
     * then dismiss.
     */
    public void alertDialogClick(final View view, final AlertDialog alertDialog, final BaseClick<AlertDialog> callBack) {
        if (view == null) {
            return;
        }
        RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (callBack != null) {
                    callBack.onClick(alertDialog);
                }
            }
        });
    }
    /**
     * Set after a successful contract request; read and cleared in onResume.
     */
    boolean isOpen = false;
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing or empty client id causes the cached login to be reloaded on each resume,
        // before the wallet check.
        if (SCAccountManager.getClientId() == null || SCAccountManager.getClientId().length() == 0) {
            SCAccountManager.GetInstance().GetCacheLogin();
        }
        if (!isOpen){
            return;
        }
        // The flag is cleared before the request, so only one wallet request follows each opening
        // of the contract page.
        isOpen=false;
        WalletNetSend.MyWallet().enqueue(new BaseCallBack<MyWalletResponse>() {
            @Override
            public void setData(MyWalletResponse myWalletResponse) {

            }
        });
    }
    public AlertDialog showAlertViewWithCanel(String text, String uri) {
        return showAlertView(text, uri,null, "取消", null, null, null);
    }
    public AlertDialog showAlertViewWithCanel(String text, String uri,View view, String rightTitle, BaseClick<AlertDialog> cb) {
        return showAlertView(text, uri,view, "取消", null, rightTitle, cb);
    }

    /**
     * leftTitle adds a dismiss-only negative button. uri, if given, becomes the message text.
     */
    public AlertDialog showAlertView(String text, String uri, View view, String leftTitle, BaseClick<AlertDialog> leftCb, String rightTitle, BaseClick cb) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialog_soft_input);
        builder.setTitle(text);
        if (view!=null){
            builder.setView(view);
        }
        if (uri != null)
            builder.setMessage(uri);
        if (leftTitle != null)
            builder.setNegativeButton(leftTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        if (rightTitle != null)
            builder.setPositiveButton(rightTitle, null);
        final AlertDialog alertDialog = builder.create();
        // The dialog must be shown before getButton returns the button. With no rightTitle the
        // button is null, so alertDialogClick returns without binding anything.
        alertDialog.show();
        // RxView sets its own click listener on the button, replacing the dialog's, so a positive
        // tap does not dismiss the dialog by itself; cb decides.
        alertDialogClick(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE), alertDialog, cb);
        return alertDialog;
    }
}
