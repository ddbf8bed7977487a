package com.talnelio.base.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.ToastUtils;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.bean.JKNotificationData;
import com.dalbeto.config.JKConfig;
import com.dalbeto.config.JKSystem;
import com.dalbeto.config.JKVersion;
import com.dalbeto.debug.JKDebug;
import com.dalbeto.hardware.JKVibrate;
import com.dalbeto.manager.JKNotificationManager;
import com.dalbeto.serialization.JKJsonSerialization;
import com.xuexiang.xaop.XAOP;
import com.xuexiang.xaop.util.PermissionUtils;
import com.xuexiang.xui.XUI;
import com.talnelio.base.R;
import com.talnelio.base.config.SCVersion;
import com.talnelio.base.data.bean.SCCustomMessage;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.event.SCAddMessageEvent;
import com.talnelio.base.data.event.SCIMLoginEvent;
import com.talnelio.base.data.event.SCOtherLoginEvent;
import com.talnelio.base.data.event.SCUpdateCountEvent;
import com.talnelio.base.data.request.SCImgMsgRequest;
import com.talnelio.base.data.request.SCLBSMsgRequest;
import com.talnelio.base.data.request.SCTxtMsgRequest;
import com.talnelio.base.data.request.SCVcMsgRequest;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCMyEnterprisesResponse;
import com.talnelio.base.db.ChatDatabase;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.configutilkt.ConfigUtilAndroidKt;
import com.talnelio.configutilkt.ConfigUtilKt;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

public class SCApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        ConfigUtilKt.INSTANCE.initKt(1, com.zenveRex.xttQPYTL.BuildConfig.DEBUG);
        ConfigUtilKt.INSTANCE.initVersionKt(com.zenveRex.xttQPYTL.BuildConfig.VERSION_NAME);

        XUI.init(this); //初始化UI框架
        XUI.debug(true);  //开启UI框架调试日志

        XAOP.setOnPermissionDeniedListener(new PermissionUtils.OnPermissionDeniedListener() {
            @Override
            public void onDenied(List<String> permissionsDenied) {
                if (permissionsDenied != null && permissionsDenied.size() > 0) {
                    String text = "请求开启";
                    Iterator<String> iter = permissionsDenied.iterator();
                    while (iter.hasNext()) {
                        text += iter.next() + "、";
                    }
                    text = text.substring(0, text.length() - 1) + "权限";

                    new AlertDialog.Builder(SCApplication.this.getApplicationContext()).setIcon(R.mipmap.ic_launcher)
                            .setTitle(text).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    String sdk = android.os.Build.VERSION.SDK; // SDK号
                                    String model = android.os.Build.MODEL; // 手机型号
                                    String release = android.os.Build.VERSION.RELEASE; // android系统版本号
                                    String brand = Build.BRAND;//手机品牌
                                    if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
                                        gotoMiuiPermission();
                                    } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                                        gotoMeizuPermission();
                                    } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
                                        gotoHuaweiPermission();
                                    } else {
                                        startActivity(getAppDetailSettingIntent());
                                    }
                                    dialog.dismiss();
                                }
                            }).setCancelable(false)
                            .create().show();
                }
            }
        });


        JKDebug.Init(false, this, " com.talnelio.base.test.SCReflect");
        // 判断是否需要更新
        if (JKVersion.CheckVersion()) {
            SCVersion.UpdateOldVersion();//执行更新代码
            JKVersion.SaveVersion();
        }


        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                SCAccountManager.GetInstance().save("isSuccess","false");
                if (connectionStatus != null && connectionStatus.getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue()) {
                    ToastUtils.showLong("其它设备登录！");
                    EventBus.getDefault().post(new SCOtherLoginEvent());
                } else if (connectionStatus != null && connectionStatus.getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
                    EventBus.getDefault().post(new SCIMLoginEvent(true, connectionStatus.getValue()));
                    SCAccountManager.GetInstance().save("isSuccess","true");
                }
            }
        });

        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(final Message message, int i) {
                if (message == null) {
                    return true;
                }
                isNotify = false;
                isback = false;
                final SCRowDataBean data = new SCRowDataBean();
                SCExtraBean extra = new SCExtraBean();
                String toID = "";
                String myID = SCAccountManager.GetInstance().GetUserID();
                String myCertifyId = SCAccountManager.getCertificateId();
                String mtContent = "";
                switch (message.getObjectName()) {
                    case "RC:TxtMsg":
                        String json_txt = ((TextMessage) message.getContent()).getExtra();
                        extra = JKJsonSerialization.LoadString(json_txt, SCExtraBean.class);
                        mtContent = extra.getKeywords();
                        data.extra = json_txt;
                        data.setExtra(extra);
                        data.setContent(mtContent);
                        SCTxtMsgRequest txtMsgRequest = new SCTxtMsgRequest();
                        txtMsgRequest.setContent(mtContent);
                        saveDB(data, txtMsgRequest);
                        break;
                    case "RC:ImgMsg":
                        String json_img = ((ImageMessage) message.getContent()).getExtra();
                        extra = JKJsonSerialization.LoadString(json_img, SCExtraBean.class);
                        mtContent = "[图片]";
                        data.extra = json_img;
                        data.setExtra(extra);
                        data.setImageUri(((ImageMessage) message.getContent()).getMediaUrl().toString());
                        SCImgMsgRequest imgMsgRequest = new SCImgMsgRequest();
                        imgMsgRequest.setImageUri(data.getImageUri());
                        saveDB(data, imgMsgRequest);
                        break;
                    case "RC:LBSMsg":
                        String json_loc1 = ((LocationMessage) message.getContent()).getExtra();
                        extra = JKJsonSerialization.LoadString(json_loc1, SCExtraBean.class);
                        mtContent = "[位置]";
                        data.extra = json_loc1;
                        data.setExtra(extra);
                        data.setLongitude(JKConvert.toString(((LocationMessage) message.getContent()).getLng()));
                        data.setLatitude(JKConvert.toString(((LocationMessage) message.getContent()).getLat()));
                        data.setPoi(((LocationMessage) message.getContent()).getPoi());
                        SCLBSMsgRequest locMsgRequest = new SCLBSMsgRequest();
                        locMsgRequest.setLongitude(Double.parseDouble(data.getLongitude()));
                        locMsgRequest.setLatitude(Double.parseDouble(data.getLatitude()));
                        locMsgRequest.setPoi(data.getPoi());
                        saveDB(data, locMsgRequest);
                        break;
                    case "DY:LBS":
                        String json_loc2 = ((LocationMessage) message.getContent()).getExtra();
                        extra = JKJsonSerialization.LoadString(json_loc2, SCExtraBean.class);
                        mtContent = "[位置]";
                        data.extra = json_loc2;
                        data.setExtra(extra);
                        data.setLongitude(JKConvert.toString(((LocationMessage) message.getContent()).getLng()));
                        data.setLatitude(JKConvert.toString(((LocationMessage) message.getContent()).getLat()));
                        data.setPoi(((LocationMessage) message.getContent()).getPoi());
                        SCLBSMsgRequest locMsgRequest1 = new SCLBSMsgRequest();
                        locMsgRequest1.setLongitude(Double.parseDouble(data.getLongitude()));
                        locMsgRequest1.setLatitude(Double.parseDouble(data.getLatitude()));
                        locMsgRequest1.setPoi(data.getPoi());
                        saveDB(data, locMsgRequest1);
                        break;
                    case "RC:VcMsg":
                        String json_voi = ((VoiceMessage) message.getContent()).getExtra();
                        extra = JKJsonSerialization.LoadString(json_voi, SCExtraBean.class);
                        mtContent = "[音频]";
                        data.extra = json_voi;
                        data.setExtra(extra);
                        data.setContent("");
                        if (((VoiceMessage) message.getContent()).getUri() != null && ((VoiceMessage) message.getContent()).getUri().getPath() != null) {
                            data.setContent(((VoiceMessage) message.getContent()).getUri().getPath());
                        } else if (((VoiceMessage) message.getContent()).getBase64() != null) {
                            data.setContent(((VoiceMessage) message.getContent()).getBase64());
                        }
                        data.setDuration(((VoiceMessage) message.getContent()).getDuration());
                        SCVcMsgRequest vcMsgRequest = new SCVcMsgRequest();
                        vcMsgRequest.setContent(data.getContent());
                        vcMsgRequest.setDuration(data.getDuration() + "");
                        saveDB(data, vcMsgRequest);
                        break;
                    case "DY:Notify":
                        String json_not = ((SCCustomMessage) message.getContent()).getExtra();
                        extra = JKJsonSerialization.LoadString(json_not, SCExtraBean.class);
                        mtContent = ((SCCustomMessage) message.getContent()).getContent();
                        data.extra = json_not;
                        data.setExtra(Optional.fromNullable(extra).or(new SCExtraBean()));
                        data.setContent("DY:Notify");
                        isNotify = true;

                        String certifyId = data.getExtra() == null ? "" : data.getExtra().getTargetId();
                        ReciveMessage("收到一个好友请求", "", "", null);

                        JKConfig config_m = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                        int count_m = JKConvert.toInt(config_m.Get(certifyId));
                        count_m += 1;
                        config_m.Set(certifyId, JKConvert.toString(count_m));

                        //增加:好友请求/群邀请计数
                        count_m = JKConvert.toInt(config_m.Get(certifyId + "_" + "DY:Notify"));
                        count_m += 1;
                        config_m.Set(certifyId + "_" + "DY:Notify", JKConvert.toString(count_m));

                        unReadCount++;
                        ShortcutBadger.applyCount(SCApplication.this.getApplicationContext(), unReadCount);
                        EventBus.getDefault().post(new SCUpdateCountEvent());
                        return true;
                    case "RC:FileMsg":
                        String json_file = ((FileMessage) message.getContent()).getExtra();
                        extra = JKJsonSerialization.LoadString(json_file, SCExtraBean.class);
                        mtContent = "[文件]";
                        data.extra = json_file;
                        data.setExtra(extra);
                        break;
                    case "DY:Cancel":
                        // getMessageId() ==> 每个消息都有messageId, 撤回后需要根据messageId判断本地撤回哪个消息
                        isback = true;
                        String json_msg = ((SCCustomMessage) message.getContent()).getExtra();
                        extra = JKJsonSerialization.LoadString(json_msg, SCExtraBean.class);
                        mtContent = ((SCCustomMessage) message.getContent()).getMessageId();
                        data.extra = json_msg;
                        data.setExtra(extra);
                        data.setBack(true);
                        data.setContent(mtContent);
                        SCTxtMsgRequest txtMsgRequest1 = new SCTxtMsgRequest();
                        txtMsgRequest1.setContent(mtContent);
                        saveDB(data, txtMsgRequest1);

                        final com.talnelio.base.db.entity.Message msg = new com.talnelio.base.db.entity.Message();
                        msg.setId(((SCCustomMessage) message.getContent()).getMessageId());
                        msg.setConversationId(extra.getConversationId());
                        msg.setDisabled(true);
                        // 对方撤回，本地插入禁用的消息
                        ChatDatabase.getInstance(getApplicationContext()).getChatDao().insert(msg);
                        break;
                }
                String myAllCert = myCertifyId;
                if (extra.getTargetType() == 0) {
                    ArrayList<String> list = SCAccountManager.GetInstance().GetIdentityList();
                    if (list != null && list.size() > 0) {
                        for (String item : list) {
                            if (item != null) {
                                if (item.equals(extra.getTargetId())) {
                                    toID = extra.getFromCertifyId();
                                    ReciveMessage1(item, toID, data);
                                }
                                if (item.equals(extra.getFromCertifyId())) {
                                    toID = extra.getTargetId();
                                    ReciveMessage1(item, toID, data);
                                }
                                myAllCert = item;
                            }
                        }
                    } else {
                        final SCExtraBean finalExtra1 = extra;
                        SCNetSend.GetIdentity()
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<SCMyEnterprisesResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(SCMyEnterprisesResponse scMyEnterprisesResponse) {
                                        if (scMyEnterprisesResponse != null &&
                                                scMyEnterprisesResponse.getSucceed() != null &&
                                                scMyEnterprisesResponse.getSucceed()) {
                                            ArrayList<String> allIds = new ArrayList<>();
                                            if (SCAccountManager.GetInstance().GetUserID() != null) {
                                                allIds.add(SCAccountManager.GetInstance().GetUserID());
                                                if (SCAccountManager.GetInstance().GetUserID().equals(finalExtra1.getTargetId())) {
                                                    ReciveMessage1(SCAccountManager.GetInstance().GetUserID(), finalExtra1.getFromCertifyId(), data);
                                                }
                                                if (SCAccountManager.GetInstance().GetUserID().equals(finalExtra1.getFromId())) {
                                                    ReciveMessage1(SCAccountManager.GetInstance().GetUserID(), finalExtra1.getTargetId(), data);
                                                }
                                            }
                                            if (scMyEnterprisesResponse.getResult() != null && scMyEnterprisesResponse.getResult().size() > 0) {
                                                for (SCGroupBean item1 : scMyEnterprisesResponse.getResult()) {
                                                    if (item1 != null && item1.getId() != null) {
                                                        allIds.add(item1.getId());
                                                        if (item1.getId().equals(finalExtra1.getTargetId())) {
                                                            ReciveMessage1(item1.getId(), finalExtra1.getFromCertifyId(), data);
                                                        }
                                                        if (item1.getId().equals(finalExtra1.getFromCertifyId())) {
                                                            ReciveMessage1(item1.getId(), finalExtra1.getTargetId(), data);
                                                        }
                                                        if (item1.getChildren() != null && item1.getChildren().size() > 0) {
                                                            for (SCGroupBean item2 : item1.getChildren()) {
                                                                if (item2 != null && item2.getId() != null) {
                                                                    allIds.add(item2.getId());
                                                                    if (item2.getId().equals(finalExtra1.getTargetId())) {
                                                                        ReciveMessage1(item2.getId(), finalExtra1.getFromCertifyId(), data);
                                                                    }
                                                                    if (item2.getId().equals(finalExtra1.getFromCertifyId())) {
                                                                        ReciveMessage1(item2.getId(), finalExtra1.getTargetId(), data);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            SCAccountManager.GetInstance().UpdateIdentityList(allIds);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    }
                    ReciveMessage(mtContent, myAllCert, toID, data);
                } else if (extra.getTargetType() == 1) {
                    toID = extra.getTargetId();
                    if (extra.getGType() == 1) {
                        toID = extra.getTargetId();
                        ReciveMessage1(myID, toID, data);
                        ReciveMessage(mtContent, myID, toID, data);
                    }
                    final String tID = toID;
                    if (extra.getGType() == 2) {
                        final SCExtraBean finalExtra = extra;
                        final String finalTContent = mtContent;
                        SCNetSend.GetTargetGroupInfo(extra.getTargetId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                                        if (scguiResponse.getSucceed() && scguiResponse.getResult() != null) {
                                            boolean isSilence = false;
                                            if (scguiResponse.getResult().getSilenceUserIds() != null) {//群禁言处理
                                                for (String id : scguiResponse.getResult().getSilenceUserIds()) {
                                                    if (id.equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                        isSilence = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (isSilence) {
                                                return;
                                            }
                                        }
                                        ArrayList<String> groupIds = finalExtra.getGMembers();
                                        String myID = SCAccountManager.GetInstance().GetUserID();
                                        if (groupIds != null && groupIds.size() > 0) {
                                            ArrayList<String> list = SCAccountManager.GetInstance().GetIdentityList();
                                            if (list != null && list.size() > 0) {
                                                for (String item : list) {
                                                    if (item != null) {
                                                        if (groupIds.indexOf(item) > -1) {
                                                            myID = item;
                                                            ReciveMessage1(myID, tID, data);
                                                        }
                                                    }
                                                }
                                            } else {
                                                SCNetSend.GetIdentity()
                                                        .subscribeOn(Schedulers.io())
                                                        .subscribe(new SingleObserver<SCMyEnterprisesResponse>() {
                                                            @Override
                                                            public void onSubscribe(Disposable d) {
                                                            }

                                                            @Override
                                                            public void onSuccess(SCMyEnterprisesResponse scMyEnterprisesResponse) {
                                                                if (scMyEnterprisesResponse != null &&
                                                                        scMyEnterprisesResponse.getSucceed() != null &&
                                                                        scMyEnterprisesResponse.getSucceed()) {
                                                                    ArrayList<String> allIds = new ArrayList<>();
                                                                    if (SCAccountManager.GetInstance().GetUserID() != null) {
                                                                        allIds.add(SCAccountManager.GetInstance().GetUserID());
                                                                        if (groupIds.indexOf(SCAccountManager.GetInstance().GetUserID()) > -1) {
                                                                            ReciveMessage1(SCAccountManager.GetInstance().GetUserID(), tID, data);
                                                                        }
                                                                    }
                                                                    if (scMyEnterprisesResponse.getResult() != null && scMyEnterprisesResponse.getResult().size() > 0) {
                                                                        for (SCGroupBean item1 : scMyEnterprisesResponse.getResult()) {
                                                                            if (item1 != null && item1.getId() != null) {
                                                                                allIds.add(item1.getId());
                                                                                if (groupIds.indexOf(item1.getId()) > -1) {
                                                                                    ReciveMessage1(item1.getId(), tID, data);
                                                                                }
                                                                                if (item1.getChildren() != null && item1.getChildren().size() > 0) {
                                                                                    for (SCGroupBean item2 : item1.getChildren()) {
                                                                                        if (item2 != null && item2.getId() != null) {
                                                                                            allIds.add(item2.getId());
                                                                                            if (groupIds.indexOf(item2.getId()) > -1) {
                                                                                                ReciveMessage1(item2.getId(), tID, data);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    SCAccountManager.GetInstance().UpdateIdentityList(allIds);
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                            }
                                                        });
                                            }
                                        }
                                        ReciveMessage(finalTContent, myID, tID, data);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ArrayList<String> groupIds = finalExtra.getGMembers();
                                        String myID = SCAccountManager.GetInstance().GetUserID();
                                        if (groupIds != null && groupIds.size() > 0) {
                                            ArrayList<String> list = SCAccountManager.GetInstance().GetIdentityList();
                                            for (String item : list) {
                                                if (item != null) {
                                                    if (groupIds.indexOf(item) > -1) {
                                                        myID = item;
                                                        ReciveMessage1(myID, tID, data);
                                                    }
                                                }
                                            }
                                        } else {
                                            ReciveMessage1(myID, tID, data);
                                        }
                                        ReciveMessage(finalTContent, myID, tID, data);
                                    }
                                });
                    }
                }

                return true;
            }
        });
    }

    private void saveDB(final SCRowDataBean data, final Object body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SCExtraBean item = data.getExtra();
                com.talnelio.base.db.entity.Message msg = new com.talnelio.base.db.entity.Message();
                msg.setCertifyId(data.getExtra().getFromCertifyId());

                msg.setSendType(3);
                msg.setMsgId(item.getId());
                msg.setImKey("RongCloud");
                msg.setRowData(new Gson().toJson(data));
                msg.setMessageType(data.getExtra().getMessageType());
                msg.setTargetId(item.getTargetId());
                msg.setFromCertifyId(item.getFromCertifyId());
                msg.setCreateBy(item.getFromName() + "[" + item.getFromCertifyId() + "]");
                msg.setTargetType(item.getTargetType());
                msg.setBody(JKJsonSerialization.GetString(body));
                msg.setCreateOn(data.getTimeString());
                msg.setDeleted(false);
                msg.setDisabled(false);
                msg.setId(item.getId());
                msg.setFromId(item.getFromId());

                msg.setConversationId(item.getConversationId());
                ChatDatabase.getInstance(getApplicationContext()).getChatDao().insert(msg);
            }
        }).start();
    }

    /**
     * 跳转到miui的权限管理页面
     */
    private void gotoMiuiPermission() {
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", getPackageName());
            startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", getPackageName());
                startActivity(localIntent);
            } catch (Exception e1) { // 否则跳转到应用详情
                startActivity(getAppDetailSettingIntent());
            }
        }
    }

    /**
     * 跳转到meizu的权限管理页面
     */
    private void gotoMeizuPermission() {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", ConfigUtilAndroidKt.INSTANCE.androidAppIdKt());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(getAppDetailSettingIntent());
        }
    }

    /**
     * 华为的权限管理页面
     */
    private void gotoHuaweiPermission() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(getAppDetailSettingIntent());
        }
    }

    /**
     * 获取应用详情页面intent，如果找不到要跳转的界面，也可以先把用户引导到系统设置页面
     */
    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        return localIntent;
    }

    private void processMsg(String identityId, String targetId, SCRowDataBean scrdbData) {
        String key = targetId;
        boolean flag = false;
        if (JKSystem.GetCurrentActivity() instanceof SCChatActivity) {
            String mID = ((SCChatActivity) JKSystem.GetCurrentActivity()).getConversationID();
            String newID = identityId + "_" + targetId;
            if (mID != null && scrdbData != null && scrdbData.getExtra() != null && newID != null) {
                if (newID.equals(mID)) {
                    String content;
                    if (scrdbData.getContent() == null) {
                        content = "";
                    } else {
                        content = scrdbData.getContent();
                    }
                    if (!content.equals("DY:Notify")) {
                        flag = true;
                        EventBus.getDefault().post(new SCAddMessageEvent(scrdbData));
                    }
                }
            }
        }
        if (!flag) {
            JKConfig config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
            int count = JKConvert.toInt(config.Get(identityId));
            if (!isback) {
                count += 1;
                config.Set(identityId, JKConvert.toString(count));
                if (scrdbData.getContent() == null || !scrdbData.getContent().equals("DY:Notify")) {
                    key = identityId + "_" + targetId + "_" + scrdbData.getExtra().getTargetType();
                } else {
                    key = "DY:Notify";
                }
                key = identityId + "_" + key;
                count = JKConvert.toInt(config.Get(key));
                count += 1;
                config.Set(key, JKConvert.toString(count));
                unReadCount++;
            } else {
                count -= 1;
                count = count <= 0 ? 0 : count;
                config.Set(identityId, JKConvert.toString(count));
                if (scrdbData.getContent() == null || !scrdbData.getContent().equals("DY:Notify")) {
                    key = identityId + "_" + targetId + "_" + scrdbData.getExtra().getTargetType();
                } else {
                    key = "DY:Notify";
                }
                key = identityId + "_" + key;
                count = JKConvert.toInt(config.Get(key));
                count -= 1;
                count = count <= 0 ? 0 : count;
                config.Set(key, JKConvert.toString(count));
                unReadCount--;
                unReadCount = unReadCount <= 0 ? 0 : unReadCount;
            }
            ShortcutBadger.applyCount(getApplicationContext(), unReadCount);
            EventBus.getDefault().post(new SCUpdateCountEvent());
        }
    }

    private void ReciveMessage(String tContent, final String identityId, final String targetId, final SCRowDataBean data) {
        if (!isback) {
            if (JKSystem.IsRunning()) {
                if (firstTime == 0) {
                    firstTime = System.currentTimeMillis();
                    JKVibrate.Vibrate(300);
                } else {
                    if (System.currentTimeMillis() - firstTime > 2000) {
                        JKVibrate.Vibrate(300);
                        firstTime = System.currentTimeMillis();
                    }
                }
            } else {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                JKNotificationData data_Android = JKNotificationManager.GetInstance().MakeNotification(intent, ConfigUtilAndroidKt.INSTANCE.iconKt(), ConfigUtilAndroidKt.INSTANCE.iconKt(), "收到一条消息", "收到一条消息", tContent, true, false, false, true);
                JKNotificationManager.GetInstance().StartNotification(data_Android);
            }
        }
    }

    private boolean isNotify;

    private void ReciveMessage1(final String identityId, final String targetId, final SCRowDataBean data) {//处理 数据库中数据 并且小红点 MessageCount数量
        if (!isNotify) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DBUtils.saveReciveConversation(SCApplication.this, identityId, targetId, data);
                }
            }).start();
        }
        processMsg(identityId, targetId, data);
    }


    private boolean isback;
    public static int unReadCount;
    static long firstTime;

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    public Object[] getAppVersionName() {
        String versionName = "";
        int versionCode = 0;
        Object[] result = {versionName, versionCode};
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
            result[0] = versionName;
            result[1] = versionCode;
            return result;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return result;
    }

    private void getKey(String body, String imKey) {

    }

}
