/*
 * Runs a single chat conversation screen. It reads the chat's ids, type and title from the host
 * activity's intent, builds a message list adapter with custom view holders, and loads stored rows
 * from the local chat database on worker threads. Those threads merge and sort the rows in a
 * shared list and pass copies to the main thread through a Handler. Input from text, voice, album,
 * camera, location and wallet transfer goes to an SCChatPresent, which is handed this fragment as
 * its IChatView. EventBus events bring in pushed messages, deletions, recalls, mentions and share
 * requests between onActivityCreated and onDestroyView.
 */
package com.talnelio.base.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.messages.CustomMsgConfig;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.algorithm.JKAnalysis;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.algorithm.JKRecorder;
import com.dalbeto.callback.JKDownloadListener;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKViewSwitcher;
import com.dalbeto.net.JKHttpDownload;
import com.dalbeto.serialization.JKJsonSerialization;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talnelio.base.R;
import com.talnelio.base.adapter.BanksAdapter;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.data.bean.ReBackBean;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.event.ChangeMessageEvent;
import com.talnelio.base.data.event.ChoiceAiGroupMemberEvent;
import com.talnelio.base.data.event.DeleteMessageEvent;
import com.talnelio.base.data.event.LongClickHeadViewEvent;
import com.talnelio.base.data.event.RefreshComplateEvent;
import com.talnelio.base.data.event.SCAddMessageEvent;
import com.talnelio.base.data.event.SCChangeMessage;
import com.talnelio.base.data.event.SCCompressBitmapEvent;
import com.talnelio.base.data.event.SCDeleteEvent;
import com.talnelio.base.data.event.SCDeleteLastMsgEvent;
import com.talnelio.base.data.event.SCDeleteMessage;
import com.talnelio.base.data.event.SCGotoGroupDetailEvent;
import com.talnelio.base.data.event.SCGotoLocationEvent;
import com.talnelio.base.data.event.SCSendImgMessage;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.event.SCUpdateTalkEvent;
import com.talnelio.base.data.event.SendMessageEvent;
import com.talnelio.base.data.event.SendTransferEvent;
import com.talnelio.base.data.event.SetChatEvent;
import com.talnelio.base.data.model.SCChatModel;
import com.talnelio.base.data.request.SCTxtMsgRequest;
import com.talnelio.base.data.response.GetToUserInfoResponse;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.data.response.SCAddContactRemarkResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.db.ChatDatabase;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.db.entity.SCMessage;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.present.SCChatPresent;
import com.talnelio.base.util.CountDownTimerUtil;
import com.talnelio.base.util.PermissionsCallBack;
import com.talnelio.base.util.PermissionsUtil;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.util.Util;
import com.talnelio.base.v.BillsActivity;
import com.talnelio.base.v.SelectMemberActivity1;
import com.talnelio.base.v.bean.GetTransferSmsCodeResponse;
import com.talnelio.base.view.QPopuWindow;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.AiMemberActivity;
import com.talnelio.base.view.activity.ForwardActivity;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCEditPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCEditPublicGroupActivity;
import com.talnelio.base.view.activity.SCImageActivity;
import com.talnelio.base.view.activity.SCSelectAddressActivity;
import com.talnelio.base.view.activity.SCShowPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.activity.SCShowPublicGroupActivity;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.view.activity.SCUserInfoActivity;
import com.talnelio.base.view.holder.SCLocationView;
import com.talnelio.base.view.holder.SCPhotoView;
import com.talnelio.base.view.holder.SCTextView;
import com.talnelio.base.view.holder.SCTextView1;
import com.talnelio.base.view.holder.SCVoiceView;
import com.talnelio.base.view.ui.IChatView;
import com.talnelio.configutilkt.ConfigUtilAndroidKt;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.HttpException;

/**
 * Must be attached to an SCChatActivity, because onAttach casts the context to it. Set-up is
 * spread over the lifecycle: onCreateView binds views and listeners, and onActivityCreated
 * registers with EventBus and calls InitData, which creates the presenter, data list and adapter.
 * onDestroyView unregisters and stops location updates. Listeners and subscribers that touch
 * mPresenter or adapter expect InitData to have run first.
 */
public class SCChatFragment extends SCBaseFragment implements IChatView {

    /**
     * Message input box. Its text decides which child of jkvsSend is shown, and mentions, member
     * picks and resent text are written into it.
     */
    EditText jketChat;
    /**
     * Panel switchers driven by index. jkvsSend shows child 0 for empty input and 1 once text is
     * present. jkvsInput shows 0 for the keyboard row and 1 for voice input. jkvsExtra shows 0 for
     * no panel, 2 for the extra-actions panel and 3 for the voice panel. Most collapse paths set
     * jkvsInput and jkvsExtra to 0 and then recompute jkvsSend from the input text.
     */
    JKViewSwitcher jkvsSend, jkvsInput, jkvsExtra;
    /**
     * jkivVoiceChange swaps between two icons in OpenVoiceInput and CloseVoiceInput. jkivVoice is
     * the press-and-hold record button, and its touch listener starts and stops JKRecorder.
     */
    JKImageView jkivVoiceChange, jkivVoice;
    /**
     * Label under the record button. It switches between the recording prompt and the idle prompt
     * as the finger goes down and comes up.
     */
    JKTextView jktvVoice;
    /**
     * Host activity captured in onAttach. The extra-panel buttons pass it to
     * PermissionsUtil.check.
     */
    private SCChatActivity activity;
    /**
     * Created in InitData with the current identity id and the custom holder config. It owns the
     * rows on screen, while the field data keeps the full loaded set that is copied into it.
     */
    private MsgListAdapter<SCRowDataBean> adapter;
    /**
     * Conversation id, from the intent extra TargetID. It keys the local database queries in
     * getDBdata and is compared with the conversation id of pushed messages, so events for other
     * chats are ignored.
     */
    private String tTargetID;
    /**
     * Id of the chat partner or group, from the intent extra ID. It is the id sent with the
     * presenter, wallet and group calls, and it names the recipient of transfers.
     */
    private String tID;
    private String tTargetEnterpriseId;
    /**
     * Target type from the intent extra Type, defaulting to 0. Value 0 takes the one-to-one paths:
     * user detail, wallet transfer to a user and mention text without a prefix. Other values take
     * the group paths, and value 1 also enables the @ member picker. A pushed message is shown
     * only when its target type equals this value.
     */
    private int nType;
    /**
     * Intent extra UserType, default 0. In one-to-one chats, 0 opens the user detail page and any
     * other value opens SCShowPrivateGroupActivity1 instead.
     */
    private int nUserType;
    /**
     * Conversation title from the intent extra Title. It is passed along with each presenter send
     * call.
     */
    private String tTitle;
    /**
     * Created in InitData, so it is null before onActivityCreated. onSaveInstanceState and the
     * click listeners rely on that call having happened.
     */
    private SCChatPresent mPresenter;
    /**
     * In-memory list of loaded rows. Background threads fill and sort it while holding its lock,
     * and the handler then hands a copy to the adapter. Entries are de-duplicated by message id on insert, so the list only
     * grows while the fragment lives.
     */
    private ArrayList<SCRowDataBean> data;
    /**
     * WeChat API handle. InitData creates and registers it, and the SCCompressBitmapEvent handler
     * uses it to send images to a chat.
     */
    private IWXAPI api;

    /**
     * App id passed to WXAPIFactory.createWXAPI and to registerApp in InitData.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Message list view. The touch listener and ChangeTextInput cast its layout manager to
     * LinearLayoutManager.
     */
    MessageList messageList;
    /**
     * Entries of the extra-actions panel. InitData wires each one through RxView clicks throttled
     * to one click per 500 ms, so a quick double tap does not open two pickers or start two
     * transfer chains.
     */
    LinearLayout vlAlbum, zhuanzhang, vlShot, vlMap, vlLocation;
    /**
     * Pull-to-refresh wrapper. Pulling loads older stored rows, or reloads the newest page when
     * nothing is loaded yet. Each message the handler processes ends the refresh.
     */
    JKRefresh jkrRefresh;

    /**
     * Latest Retrofit call in the transfer chain. Each stage reassigns it before enqueueing the
     * next request.
     */
    Call call;
    /**
     * Remark for the transfer recipient. The first entry of the recipient's remark list prefills
     * the real-name field. After a successful transfer the remark is created or renamed and sent
     * with AddContactRemark.
     */
    ContactRemark contactRemark;
    /**
     * Chooses what the first usable location fix does. 0, set by vlMap, opens the address picker
     * through SelectGPS. 1, set by vlLocation, sends the current location at once through
     * SendLocation1.
     */
    int isMap = 0;
    /**
     * Card chosen in the payment picker, or null to pay from the wallet balance. The balance
     * checks in the send and confirm handlers run only while it is null. It is reset to null each
     * time a transfer dialog opens.
     */
    String bankId;
    /**
     * Bill number returned by the SMS-code request. It is passed to TransferBySMS together with
     * the code, which links the confirmation to that request.
     */
    String bizOrderId;

    /**
     * Saved under the key Init and restored in onCreateView. InitData sets it on the first run.
     * When it is already true there, bRecycle is set so the saved presenter model is reloaded.
     */
    private boolean bInit = false;

    /**
     * Set by InitData when bInit was already true. onViewStateRestored runs after
     * onActivityCreated, so it sees this flag, clears it and reloads the presenter model from the
     * Backup parcelable.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null)
            bInit = savedInstanceState.getBoolean("Init", false);

        View v = inflater.inflate(R.layout.sungocar_chatfragment, null);

        messageList = v.findViewById(R.id.msg_list);
        jketChat = v.findViewById(R.id.jketChat);
        jkvsSend = v.findViewById(R.id.jkvsSend);
        jkvsInput = v.findViewById(R.id.jkvsInput);
        jkvsExtra = v.findViewById(R.id.jkvsExtra);
        jkivVoiceChange = v.findViewById(R.id.jkivVoiceChange);
        jkivVoice = v.findViewById(R.id.jkivVoice);
        jktvVoice = v.findViewById(R.id.jktvVoice);
        jkrRefresh = v.findViewById(R.id.jkrRefresh);
        vlAlbum = v.findViewById(R.id.vlAlbum);
        zhuanzhang = v.findViewById(R.id.zhuanzhang);
        vlShot = v.findViewById(R.id.vlShot);
        vlMap = v.findViewById(R.id.vlMap);
        vlLocation = v.findViewById(R.id.vlLocation);

        //消息列表相关
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP)
                {
                    // Unstacking matters only when the content overflows the list in some
                    // direction. A list whose rows all fit on screen is left stacked.
                    if (messageList.canScrollVertically(1) ||
                            messageList.canScrollVertically(-1)) {
                        if(((LinearLayoutManager)messageList.getLayoutManager()).getStackFromEnd())
                        {
                            View topView = messageList.getLayoutManager().getChildAt(0); //获取可视的一个view
                            // Offset from the list's bottom edge to the bottom of the first
                            // laid-out child. With a 1000 px list and that child's bottom at 300
                            // px, the offset is 700. Passing position and offset to
                            // scrollToPositionWithOffset keeps that row in place after
                            // setStackFromEnd(false) triggers a new layout.
                            int lastOffset = messageList.getHeight() - topView.getBottom(); //获取与该view的底部的偏移量
                            int lastPosition = messageList.getLayoutManager().getPosition(topView);//得到该View的数组位置

                            //取消从底部堆叠，并保持当前的滚动位置
                            ((LinearLayoutManager)messageList.getLayoutManager()).setStackFromEnd(false);
                            ((LinearLayoutManager)messageList.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
                        }
                    }

                    // Posted 50 ms later so the panel reset runs after the touch has been handled
                    // rather than inside it.
                    messageList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jkvsInput.SetDisplayedChild(0);
                            jkvsExtra.SetDisplayedChild(0);
                            if (jketChat.getText() == null || jketChat.getText().length() <= 0)
                                jkvsSend.SetDisplayedChild(0);
                            else
                                jkvsSend.SetDisplayedChild(1);
                        }
                    }, 50);
                }
                return false;
            }
        });

        // The voice-mode label and the icon beside it call two different presenter methods,
        // ClickVoice and ToggleVoice.
        v.findViewById(R.id.tvVoiceChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickVoiceChange();
            }
        });
        v.findViewById(R.id.jkivVoiceChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeVoice();
            }
        });
        v.findViewById(R.id.jktvText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ids and title are passed here; no text argument is given at this point.
                mPresenter.SendTalk(nType, tID, tTargetID, tTitle);
            }
        });
        v.findViewById(R.id.tvKeyboardChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeKeyboard();
            }
        });
        // The more button toggles the extra-actions panel through the presenter's ClickMore.
        v.findViewById(R.id.jkivMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreInput();
            }
        });

        // Tapping the input opens the soft keyboard and switches the presenter to text mode.
        v.findViewById(R.id.jketChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenKeyboard();
            }
        });

        // Press-and-hold recording. Without RECORD_AUDIO on Android 6.0 and later, the gesture
        // only requests permission under code 2. It first shows a rationale dialog when the system
        // asks for one, and returns true so no recording starts. With permission, down starts
        // JKRecorder, up or cancel stops it and sends the file, and other actions go to the view's
        // own handling.
        jkivVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&& ContextCompat.checkSelfPermission(SCChatFragment.this.getActivity(), Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SCChatFragment.this.getActivity(), Manifest.permission.RECORD_AUDIO)) {
                        new androidx.appcompat.app.AlertDialog.Builder(SCChatFragment.this.getActivity(), R.style.dialog_soft_input).setTitle("提示").setMessage("应用需要开启录音的权限，是否继续？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Storage permissions are requested along with RECORD_AUDIO under
                                // code 2. onRequestPermissionsResult looks only at the first
                                // result, which is RECORD_AUDIO in both request arrays.
                                ActivityCompat.requestPermissions(SCChatFragment.this.getActivity(),new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},2);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    } else {
                        ActivityCompat.requestPermissions(SCChatFragment.this.getActivity(),new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},2);
                    }
                } else {
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            JKRecorder.GetInstance().StartRecord();
                            jktvVoice.setText("录音中...");
                            return true;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // StopRecord returns the recorded file path, or null when recording
                            // failed. The duration is read from the recorder after stopping and
                            // sent with the path. Cancel is handled like up, so a cancelled
                            // gesture still sends what was recorded.
                            String tRecordPath = JKRecorder.GetInstance().StopRecord();
                            jktvVoice.setText("按住说话");
                            if (tRecordPath != null)
                                mPresenter.SendVoice(tRecordPath, nType, tID, JKRecorder.GetInstance().GetDuration(), tTargetID,tTitle);
                            else
                                JKToast.Show("录音失败", Toast.LENGTH_LONG);
                            return true;

                        default:
                            // Moves and other actions go to the image view's default handling.
                            // Down, up and cancel are consumed above.
                            return jkivVoice.onTouchEvent(event);
                    }
                }
                return true;
            }
        });

        return v;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the fine-location request made in checkPermission. If the first result is
        // granted and the others are too, no dialog appears. If some are denied but each denied
        // one can still show a rationale, the settings dialog appears. If any denied one cannot,
        // the method returns early, which also skips the super call. A denied first result, or an
        // empty result array, goes straight to the dialog.
        if(requestCode == 1){
            boolean showSettingDialog = true;
            if(grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                List<String> tPermissions=new ArrayList<>();
                for(int i=0;i<grantResults.length;i++)
                {
                    if(grantResults[i]!= PackageManager.PERMISSION_GRANTED)
                        tPermissions.add(permissions[i]);
                }
                if(tPermissions.isEmpty())
                    showSettingDialog=false;
                else {
                    for(String permission:tPermissions){
                        if(!shouldShowRequestPermissionRationale(permission)){
                            return;
                        }
                    }
                }
            }
            if (showSettingDialog) {
                // The positive button sends the user to a permission or settings screen chosen
                // from Build.BRAND. The negative button just closes the dialog.
                new AlertDialog.Builder(getActivity(), R.style.dialog_soft_input)
                        .setIcon(ConfigUtilAndroidKt.INSTANCE.iconKt())
                        .setTitle("请求开启定位权限")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                //手机厂商
                                String mSDK = Build.VERSION.SDK;
                                String mModel = android.os.Build.MODEL;
                                String mRelease = android.os.Build.VERSION.RELEASE;
                                String brand = Build.BRAND;
                                // The brand is lowercased and compared with fixed names to pick a
                                // vendor-specific permission screen. Brands that match none of
                                // them get the standard app details settings page.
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

                        }).create().show();

            }
        }
        // Code 2 is the recording request from the record button. A denied RECORD_AUDIO only shows
        // a toast, and the next press on the button asks again.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "未开启录音权限", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Tries two component names of a system permission editor in turn, passing this package name.
     * If starting either one throws, for example because the component is absent on the device, it
     * falls back to the app details settings page.
     */
    private void gotoMiuiPermission() {
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", getActivity().getPackageName());
            getActivity().startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", getActivity().getPackageName());
                getActivity().startActivity(localIntent);
            } catch (Exception e1) { // 否则跳转到应用详情
                startActivity(getAppDetailSettingIntent());
            }
        }
    }

    /**
     * 魅族应用权限管理页
     */
    private void gotoMeizuPermission() {
        // Passes the app id from ConfigUtilAndroidKt as the package extra, where the other vendor
        // paths use getPackageName(). Any exception while starting prints its trace and opens the
        // app details settings page instead.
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
    private void gotoHuaweiPermission() {
        // Opens a fixed component by explicit ComponentName in a new task. When starting it
        // throws, the app details settings page opens instead.
        try {
            //华为权限管理页
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.huawei.systemmanager","com.huawei.permissionmanager.ui.MainActivity"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(getAppDetailSettingIntent());
        }
    }
    private Intent getAppDetailSettingIntent() {
        // Builds the standard APPLICATION_DETAILS_SETTINGS intent for this package, with a
        // package: URI made from getPackageName(). It is the fallback for the vendor paths and the
        // target for unmatched brands.
        Intent intent = new Intent();
        //下面这种方案是直接跳转到当前应用的设置界面。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs only when InitData marked the fragment as recreated. The model saved under Backup
        // is restored through the presenter, and bRecycle is cleared first so a later call does
        // not reload it again.
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel((SCChatModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCChatActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCGotoGroupDetailEvent scGotoGroupDetailEvent) {
        if (nType == 0) {
            if (0 == nUserType) {
                GotoUserDetail(tID);
            } else {
                Intent intent=new Intent();
                intent.putExtra("ID", tID);
                intent.putExtra("Talk", true);
                intent.putExtra("Type", nType);
                intent.putExtra("UserType", nUserType);
                intent.putExtra("TargetID", tTargetID);
                intent.putExtra("Title", tTitle);


                StartActivityForResult(SCShowPrivateGroupActivity1.class, intent, ACTIVITYRESULT_EXITGROUP);
            }
        } else {
            LockScreen("正在获取群组信息...");
            SCNetSend.GetTargetGroupInfo(tID).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                    if (scguiResponse.getSucceed()) {
                        if (scguiResponse.getResult() != null) {
                            // Maps the group to the page family used by GotoEditGroup and
                            // GotoShowGroup, shadowing the field of the same name. Group type 2
                            // maps to 0 (public pages). A part group maps to 2 (child-group
                            // pages). Any other group maps to 1 (private pages).
                            int nType;
                            if (scguiResponse.getResult().getGroupType() == 2) {
                                nType = 0;
                            } else if (scguiResponse.getResult().getPart()) {
                                nType = 2;
                            } else {
                                nType = 1;
                            }

                            //判断是否为管理员 1 为管理员 0 不为管理员
                            int _t = 0;
                            // A null admin list becomes an empty list. The loop then runs zero
                            // times, and only the owner check below can grant edit access.
                            ArrayList<SCIMUserBean> adminUsers = Optional.fromNullable(scguiResponse.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>());
                            for (SCIMUserBean userKuanData : adminUsers) {
                                if (userKuanData.getId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                    _t = 1;
                                    break;
                                }
                            }
                            // The owner also gets the edit page, whether or not they appear in the
                            // admin list.
                            if (scguiResponse.getResult().getOwnerId().equals(SCAccountManager.GetInstance().GetIdentityID()))
                                _t = 1;
                            if (_t == 1) {
                                GotoEditGroup(nType, tID);
                            } else {
                                GotoShowGroup(nType, tID);
                            }
                        }
                    } else {
                        JKToast.Show(scguiResponse.getMessage(), Toast.LENGTH_LONG);
                    }
                    // Unlocks after a completed response either way. A successful response with no
                    // result opens nothing.
                    UnlockScreen();
                }

                @Override
                public void onError(Throwable e) {
                    UnlockScreen();
                    if (e instanceof HttpException) {
                        JKToast.Show("网络异常", Toast.LENGTH_LONG);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", Toast.LENGTH_LONG);
                    } else if (e instanceof CancellationException) {

                    } else
                        JKToast.Show("数据异常", Toast.LENGTH_LONG);
                }
            });
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChoiceAiGroupMemberEvent event) {
        if (jketChat != null) {
            jketChat.append(event.getContent());
        }
    }

    /**
     * This handler and the next four forward their payload to the IChatView method of the same
     * role and ignore null events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteMessageEvent deleteAiMessageEvent) {
        if (deleteAiMessageEvent != null) {
            DeleteMessage(deleteAiMessageEvent.getMsgId(), deleteAiMessageEvent.getScRowDataBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshComplateEvent refreshComplateEvent) {
        if (refreshComplateEvent != null) {
            RefreshComplate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SendMessageEvent sendMessageEvent) {
        if (sendMessageEvent != null) {
            SendMessage(sendMessageEvent.getScRowDataBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeMessageEvent changeMessageEvent) {
        if (changeMessageEvent != null) {
            ChangeMessage(changeMessageEvent.getScRowDataBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetChatEvent setChatEvent) {
        if (setChatEvent != null) {
            SetChat(setChatEvent.getStr());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteMessage scDeleteMessage) {
        // Unlike the handlers above, this one makes no null check on the event.
        DeleteMessage(scDeleteMessage.getId(), scDeleteMessage.getScRowDataBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SendTransferEvent sendTransferEvent) {
        // Transfer messages posted by other screens are sent with the event's own type, ids and
        // title, not this fragment's. They are dropped when the presenter does not exist yet.
        if (sendTransferEvent != null) {
            if (mPresenter != null) {
                mPresenter.SendTransfer(sendTransferEvent.getContent(), sendTransferEvent.getType(), sendTransferEvent.getId(), sendTransferEvent.getTargetID(), sendTransferEvent.getTitle());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCChangeMessage scChangeMessage) {
        ChangeMessage(scChangeMessage.getSccbData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSendImgMessage scSendImgMessage) {
        // Arguments follow the order of the other SendImage calls. The event's target id goes in
        // the tID slot and its conversation id goes in the tTargetID slot.
        mPresenter.SendImage(scSendImgMessage.gettPath(),scSendImgMessage.getnType(),scSendImgMessage.gettTargetID(), scSendImgMessage.getConversationId(),scSendImgMessage.gettTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCompressBitmapEvent scCompressBitmapEvent){
        WXImageObject imgObj = new WXImageObject(scCompressBitmapEvent.getBitmap());
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.thumbData = scCompressBitmapEvent.getData();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is img followed by the current millisecond count, so requests made
        // in different milliseconds get different tags.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//分享到聊天界面
        api.sendReq(req);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCGotoLocationEvent scGotoLocationEvent){
        JKSystem.CloseKeyboard();
        Intent tIntent = new Intent();
        tIntent.putExtra("Longitude",scGotoLocationEvent.getLongitude());
        tIntent.putExtra("Latitude",scGotoLocationEvent.getLatitude());
        tIntent.putExtra("Address",scGotoLocationEvent.getAddress());
        tIntent.putExtra("show",false);
        StartActivity(SCSelectAddressActivity.class, tIntent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteEvent scDeleteEvent){
       int index = adapter.getMessageList().indexOf(scDeleteEvent.getScRowDataBean());

       adapter.delete(scDeleteEvent.getScRowDataBean());

       if(index == 0){
           int size  = adapter.getMessageList().size();
           SCRowDataBean fScRowDataBean = null;
           SCMessage scMessage = null;
           // When the list is now empty, both the row and scMessage stay null. The conversation's
           // last message is then cleared and its update time is left as it was.
           if(size > 0){
               fScRowDataBean = adapter.getMessageList().get(0);
           }
           // The conversation is looked up by conversation id and certificate id and used below
           // without a null check, so it is expected to exist.
           Conversation conversation =  ConversationDatabase.getInstance(getActivity()).getConversationDao().getConversation(tTargetID, SCAccountManager.getCertificateId());

           if(fScRowDataBean != null ) {
               SCExtraBean extra = fScRowDataBean.getExtra();
               scMessage = new SCMessage();
               scMessage.setMessageType(extra.getMessageType());
               scMessage.setFromId(extra.getFromId());
               scMessage.setFromCertifyId(extra.getFromCertifyId());
               // Only text rows (type 0) get a body: the content is wrapped in an SCTxtMsgRequest
               // and stored as JSON. Other types keep a null body and carry just their type and
               // sender ids.
               if (extra.getMessageType() == 0) {
                   SCTxtMsgRequest request = new SCTxtMsgRequest();
                   request.setContent(fScRowDataBean.getContent());
                   scMessage.setBody(JKJsonSerialization.GetString(request));
               }
               conversation.setUpdateOn(fScRowDataBean.getTimeString());
           }

           conversation.setLastMsg(scMessage);
           // Insert writes the updated conversation back. SCDeleteLastMsgEvent is posted after
           // that write.
           ConversationDatabase.getInstance(getActivity()).getConversationDao().insert(conversation);
           EventBus.getDefault().post(new SCDeleteLastMsgEvent());
       }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SCAddMessageEvent scAddMessageEvent) {

        if (scAddMessageEvent == null) {
            return;
        }
        if (scAddMessageEvent.getData() == null) {
            return;
        }
        if (scAddMessageEvent.getData().getExtra() == null) {
            return;
        }
        if(scAddMessageEvent.getData().getExtra().getConversationId() == null){
            return;
        }
        if (!scAddMessageEvent.getData().getExtra().getConversationId().equals(tTargetID)) {
            return;
        }
        if (scAddMessageEvent.getData().getExtra().getTargetType() != nType) {
            return;
        }

        //收到回退消息
        if (scAddMessageEvent.getData()!= null && scAddMessageEvent.getData().getExtra() != null && scAddMessageEvent.getData().isBack()) {
            List<SCRowDataBean> mData = adapter.getMessageList();
            for (SCRowDataBean msg : mData) {
                if (msg.getMsgId().equals(scAddMessageEvent.getData().getContent())) {
                    msg.setBack(true);
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }
        //检查一下是否已经添加了
        boolean bAdded = false;
        // Scans the whole adapter list for the msg id, so a repeated push of the same message is
        // not added twice.
        for (SCRowDataBean sccbTemp : adapter.getMessageList()) {
            if (sccbTemp != null && scAddMessageEvent.getData() != null && sccbTemp.getMsgId().equals(scAddMessageEvent.getData().getMsgId())) {
                bAdded = true;
            }
        }

        if (!bAdded) {
            mPresenter.AddPushMessage(scAddMessageEvent.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LongClickHeadViewEvent longClickHeadViewEvent) {
        if (jketChat != null) {
            if (nType == 0) {
                jketChat.append(longClickHeadViewEvent.getContent());
            } else {
                jketChat.append("@" + longClickHeadViewEvent.getContent());
            }
        }
    }

    /**
     * Builds a local database row from a row bean. msgId and id both come from the extra's id, and
     * the bean itself is stored as Gson JSON. Send type is 3 and message type is 0. createBy is
     * the display name followed by the certify id in brackets, so name A and id 42 give A[42].
     * Because disabled is set to true, getDBdata skips this row when loading.
     */
    private void saveDB(SCRowDataBean scRowDataBean) {
        SCExtraBean scExtraBean = scRowDataBean.getExtra();
        com.talnelio.base.db.entity.Message message = new com.talnelio.base.db.entity.Message();
        message.setCertifyId(SCAccountManager.getCertificateId());
        message.setSendType(3);
        message.setMsgId(scExtraBean.getId());
        message.setImKey("RongCloud");
        message.setRowData(new Gson().toJson(scRowDataBean));
        message.setMessageType(0);//消息类型
        message.setTargetId(scExtraBean.getTargetId());
        message.setFromCertifyId(scExtraBean.getFromCertifyId());
        message.setCreateBy(scRowDataBean.getFromUser().getDisplayName() + "[" + scExtraBean.getFromCertifyId() + "]");
        message.setTargetType(scExtraBean.getTargetType());
        message.setCreateOn(scRowDataBean.getTimeString());
        message.setDeleted(false);
        message.setDisabled(true);
        message.setId(scExtraBean.getId());
        message.setFromId(scExtraBean.getFromId());
        message.setConversationId(scExtraBean.getConversationId());

        ChatDatabase.getInstance(getActivity()).getChatDao().insert(message);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case ACTIVITYRESULT_SETGPS:
                    // Longitude and latitude default to 0 when the extras are missing.
                    onResult(resultCode, data.getStringExtra("Address"), data.getDoubleExtra("Longitude", 0), data.getDoubleExtra("Latitude", 0));
                    break;
                case ACTIVITYRESULT_USER:
                    adapter.notifyDataSetChanged();
                    break;
                case 188:
                    // 图片选择结果回调
                    onResult(resultCode, data);
                    break;
            }
        }
        if(requestCode == 1315){
            checkPermission();
        }

    }

    void onResult(int resultCode, String tAddress, double dLongitude, double dLatitude) {
        // Only RESULT_OK sends. The presenter takes longitude before latitude, and the address
        // comes after them.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.SendLocation(dLongitude, dLatitude, tAddress, nType, tID, tTargetID, tTitle);
        }
    }

    void onResult(int resultCode, Intent data) {
        // Only the first selected item is sent. It uses the compressed file when PictureSelector
        // produced one and the original path otherwise. An empty selection sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0)
                mPresenter.SendImage(selectList.get(0).isCompressed() ? selectList.get(0).getCompressPath() : selectList.get(0).getPath(), nType, tID, tTargetID, tTitle);
        }

    }




    void InitData() {
        // Runs once per onActivityCreated. It reads the chat identity from the host intent and
        // creates the presenter, data list and adapter. It then wires the adapter callbacks and
        // panel buttons and records whether this is a recreated fragment. Last, it starts the
        // first database load with an end time far in the future, so the newest stored rows are
        // read.
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID);

        // Missing int extras default to 0, and missing string extras stay null.
        nType = getActivity().getIntent().getIntExtra("Type", 0);
        nUserType = getActivity().getIntent().getIntExtra("UserType", 0);
        tTargetID = getActivity().getIntent().getStringExtra("TargetID");
        tID = getActivity().getIntent().getStringExtra("ID");
        tTargetEnterpriseId = getActivity().getIntent().getStringExtra("TargetEnterpriseId");
        tTitle = getActivity().getIntent().getStringExtra("Title");


        mPresenter = new SCChatPresent(this);
        data = new ArrayList<>();
        ImageLoader imageLoader = new ImageLoader() {
            // The avatar string carries a one-character flag after the URL. A trailing 0 selects a
            // circular displayer, and the URL is the string without that last character. For
            // example, abc.png0 loads abc.png as a circle and abc.png1 loads it uncropped. An
            // empty string makes charAt(-1) throw StringIndexOutOfBoundsException.
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                DisplayImageOptions.Builder displayImageOptionBuilder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT);
                //末位为0时显示圆形头像
                if (string.charAt(string.length() - 1) == '0')
                    displayImageOptionBuilder.displayer(new CircleBitmapDisplayer());
                DisplayImageOptions options = displayImageOptionBuilder.build();

                imageLoader.displayImage(string.substring(0,string.length() - 1), avatarImageView, options);   //显示图片

                // While isfirst is set, the first avatar shown after a reset also has its disk
                // cache entry removed, and the flag is then cleared. A later load therefore
                // fetches that image again. onRefresh on an empty list sets the flag, and UpList
                // clears it.
                if(isfirst){
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().remove(string.substring(0,string.length() - 1));
                    isfirst = false;
                }
            }

            // Content images use the same placeholder while loading, on failure and for an empty
            // URI. Unlike avatars, the view is not reset before loading.
            @Override
            public void loadImage(ImageView imageView, String string) {
                com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                DisplayImageOptions.Builder displayImageOptionBuilder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT);
                displayImageOptionBuilder.showImageOnLoading(R.drawable.image_placeholder).showImageOnFail(R.drawable.image_placeholder).showImageForEmptyUri(R.drawable.image_placeholder);
                DisplayImageOptions options = displayImageOptionBuilder.build();

                imageLoader.displayImage(string, imageView, options);   //显示图片
            }

            @Override
            public void loadVideo(ImageView imageCover, String length) {

            }
        };
        // Maps each built-in message kind to a holder class and a layout. Text and event rows use
        // the text holders, voice and photo rows have their own holders, and location rows use
        // SCLocationView with this app's layouts.
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        holdersConfig.setSenderTxtMsg(SCTextView1.class, cn.jiguang.imui.R.layout.item_send_text);
        holdersConfig.setReceiverTxtMsg(SCTextView1.class, cn.jiguang.imui.R.layout.item_receive_txt);
        holdersConfig.setReceiverVoiceMsg(SCVoiceView.class, cn.jiguang.imui.R.layout.item_receive_voice);
        holdersConfig.setSenderVoiceMsg(SCVoiceView.class, cn.jiguang.imui.R.layout.item_send_voice);
        holdersConfig.setReceivePhotoMsg(SCPhotoView.class, cn.jiguang.imui.R.layout.item_receive_photo);
        holdersConfig.setSendPhotoMsg(SCPhotoView.class, cn.jiguang.imui.R.layout.item_send_photo);
        holdersConfig.setSendLocationMsg(SCLocationView.class,R.layout.sungocar_sendlocationholder);
        holdersConfig.setReceiveLocationMsg(SCLocationView.class,R.layout.sungocar_receivelocationholder);
        holdersConfig.setEventMessage(SCTextView.class, cn.jiguang.imui.R.layout.item_event_message);

        adapter = new MsgListAdapter<>(SCAccountManager.GetInstance().GetIdentityID(), holdersConfig, imageLoader);

        // Registers two custom view types that both use SCLocationView. Type 13 is marked as a
        // sent message with the send layout, and type 14 as a received one with the receive
        // layout.
        CustomMsgConfig customMsgConfig = new CustomMsgConfig(13,R.layout.sungocar_sendcustomholder,true,SCLocationView.class);
        CustomMsgConfig customMsgConfig1 = new CustomMsgConfig(14,R.layout.sungocar_receivecustomholder,false,SCLocationView.class);
        adapter.addCustomMsgType(13,customMsgConfig);
        adapter.addCustomMsgType(14,customMsgConfig1);


        //the listener of item long click
        adapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<SCRowDataBean>() {
            @Override
            public void onMessageLongClick(View view, final SCRowDataBean message) {

                if(message == null || message.getExtra() == null){
                    return;
                }
                if(message.getExtra().getMessageType() != 0){
                    if(message.getExtra().getMessageType() == 1) {
                        String[] menues = new String[]{"下载", "转发","分享到微信","分享到其它","删除"};
                        Integer[] resIds = new Integer[]{R.drawable.download, R.drawable.share,R.drawable.sharewx,R.drawable.sharewx,R.drawable.delete};
                        SCExtraBean extra = message.getExtra();
                        boolean showReback = false;
                        //判断收发方，系统消息，回退功能
                        if (extra.getTargetType() == 0) {
                            if (!extra.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                showReback = true;
                            }
                        } else if (extra.getTargetType() == 1) {
                            if (extra.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                showReback = true;
                            }
                        }
                        if (showReback && message.getTimeString() != null
                                && message.getTimeString().length() > 0) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                // Parses the timestamp in the device's default time zone. 2 * 60 *
                                // 1000 is 120000 ms. A message stamped 90 s ago gives 90000, under
                                // the limit, so recall is offered; at 150 s it is not. A parse
                                // failure prints the trace and leaves the menu without recall.
                                long time = formatter.parse(message.getTimeString()).getTime();
                                long l = System.currentTimeMillis() - time;
                                if (l < 2 * 60 * 1000) {
                                    menues = new String[]{"下载", "转发","分享到微信","分享到其它","删除", "撤回"};
                                    resIds = new Integer[]{R.drawable.download, R.drawable.share,R.drawable.sharewx,R.drawable.sharewx,R.drawable.delete, R.drawable.reback};
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The popup is placed at the static touch coordinates read from
                        // SCChatActivity. Clicked positions index into the menu array, so position
                        // 5 (recall) can be chosen only when the six-item menu was built.
                        QPopuWindow.getInstance(getActivity()).builder.bindView(view, 0).setPopupItemList(menues).setTextColor(view.getResources().getColor(R.color.colorAccent)).setTextDrawableRes(resIds, "top").setNormalBackgroundColor(view.getResources().getColor(R.color.colorPrimary)).setPointers(SCChatActivity.rawX, SCChatActivity.rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                            @Override
                            public void onPopuListItemClick(final View anchorView, int anchorViewPosition, final int clikedPosition) {
                                switch (clikedPosition) {
                                    case 0:
                                        JKHttpDownload jkHttpDownload = new JKHttpDownload();
                                        // Downloads the full image URL into the public cache's
                                        // Image folder, under the message's image URI. The
                                        // canonical-path check rejects a URI that resolves outside
                                        // that folder, for instance one containing ../. Such a URI
                                        // shows a data toast and nothing is downloaded.
                                        jkHttpDownload.InitType(SCAlgorithm.GetFullPath(message.getImageUri()));
                                        final String tDownLoadPath = JKFile.GetPublicCachePath() + "/Image/" + message.getImageUri();
                                        if (!isInsideFolder(new File(JKFile.GetPublicCachePath() + "/Image"), new File(tDownLoadPath))) {
                                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                                            break;
                                        }
                                        jkHttpDownload.DownLoad(new JKDownloadListener() {
                                            @Override
                                            public void ReceiveProgress(int nCurrentSize, int nTotalSize) {

                                            }

                                            @Override
                                            public void ReceiveStatus(int nCode) {
                                                // Status 1 adds the file to the photo album and
                                                // confirms with a toast. Status 0 does nothing, and
                                                // any other code shows a network toast.
                                                switch (nCode) {
                                                    case 0:
                                                        break;
                                                    case 1:
                                                        JKPicture.AddToAlbum(tDownLoadPath);
                                                        JKToast.Show("已经下载到图片库", Toast.LENGTH_LONG);
                                                        break;
                                                    default:
                                                        JKToast.Show("网络异常", Toast.LENGTH_LONG);
                                                        break;
                                                }
                                            }
                                        }, tDownLoadPath, false);
                                        break;
                                    case 1:
                                        // Forwards the image by passing its URI as content,
                                        // together with the message type. No result is awaited.
                                        Intent intent = new Intent(getActivity(), ForwardActivity.class);


                                        intent.putExtra("content", message.getImageUri());

                                        intent.putExtra("type", message.getExtra().getMessageType());
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        // The full image and the thumbnail bytes are loaded on a
                                        // worker thread, and both are posted as SCCompressBitmapEvent.
                                        // Nothing is posted when the image cannot be loaded.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // loadImageSync blocks until the image is loaded,
                                                // which is why this runs on its own thread rather
                                                // than the main one.
                                                Bitmap bmp = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(message.getMediaFilePath());
                                                if (bmp == null)
                                                    return;
                                                byte[] bt= Util.getHtmlByteArray(SCAlgorithm.GetThumbPath(message.getImageUri()));
                                                EventBus.getDefault().post(new SCCompressBitmapEvent(bmp,bt));

                                            }
                                        }).start();

                                        break;
                                    case 3:

                                        // Shares through the system chooser. The cached full image
                                        // is preferred, and the cached thumbnail is used when the
                                        // full one is not on disk. The file is exposed through the
                                        // app's FileProvider authority, which is the app id plus
                                        // .fileProvider.
                                        File file = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(SCAlgorithm.GetFullPath(message.getImageUri()));
                                        if(file == null || !file.exists()){
                                            file = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(SCAlgorithm.GetThumbPath(message.getImageUri()));
                                        }
                                        Uri fileUri = FileProvider.getUriForFile(getActivity(),
                                                ConfigUtilAndroidKt.INSTANCE.androidAppIdKt() + ".fileProvider", file);
                                        Intent intent1 = new Intent();
                                        intent1.setAction(Intent.ACTION_SEND);
                                        intent1.putExtra(Intent.EXTRA_STREAM, fileUri);
                                        intent1.setType("image/*");
                                        startActivity(Intent.createChooser(intent1, "请选择"));

                                        break;
                                    case 4:
                                        //打开删除提示框
                                        View view1 = View.inflate(getActivity(), R.layout.layout_delete, null);
                                        JKImageView jkImageView = (JKImageView)view1.findViewById(R.id.img);
                                        TextView textView = (TextView) view1.findViewById(R.id.content);
                                        textView.setVisibility(View.GONE);
                                        jkImageView.setVisibility(View.VISIBLE);
                                        jkImageView.SetImageHttp(message.getMediaFilePath());
                                        Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("是否删除此信息？")
                                                .setView(view1)
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {

                                                    }
                                                })
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        // Confirming posts SCDeleteEvent, which removes the
                                                        // row from the adapter and may update the
                                                        // conversation summary. The stored row is then
                                                        // deleted by msg id so it does not come back on the
                                                        // next load.
                                                        EventBus.getDefault().post(new SCDeleteEvent(message));
                                                        ChatDatabase.getInstance(getActivity()).getChatDao().deleteForId(message.getMsgId());
                                                        ToastUtils.showShort("已删除！");
                                                    }
                                                }).create();
                                        dialog.setCanceledOnTouchOutside(true);
                                        dialog.setCancelable(true);
                                        dialog.show();
                                        break;
                                    case 5:
                                        reBack(message);
                                        break;
                                }
                            }
                        }).show();
                    }else if(message.getExtra().getMessageType() == 4 || message.getExtra().getMessageType() == 5){
                        String[] menues = new String[]{"删除"};
                        Integer[] resIds = new Integer[]{R.drawable.delete};
                        SCExtraBean extra = message.getExtra();
                        boolean showReback = false;
                        //判断收发方，系统消息，回退功能
                        if (extra.getTargetType() == 0) {
                            if (!extra.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                showReback = true;
                            }
                        } else if (extra.getTargetType() == 1) {
                            if (extra.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                showReback = true;
                            }
                        }
                        if (showReback && message.getTimeString() != null
                                && message.getTimeString().length() > 0) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                long time = formatter.parse(message.getTimeString()).getTime();
                                long l = System.currentTimeMillis() - time;
                                if (l < 2 * 60 * 1000) {
                                    menues = new String[]{"删除", "撤回"};
                                    resIds = new Integer[]{R.drawable.delete, R.drawable.reback};
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        QPopuWindow.getInstance(getActivity()).builder.bindView(view, 0).setPopupItemList(menues).setTextColor(view.getResources().getColor(R.color.colorAccent)).setTextDrawableRes(resIds, "top").setNormalBackgroundColor(view.getResources().getColor(R.color.colorPrimary)).setPointers(SCChatActivity.rawX, SCChatActivity.rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                            @Override
                            public void onPopuListItemClick(final View anchorView, int anchorViewPosition, final int clikedPosition) {
                                switch (clikedPosition) {
                                    case 0:
                                        Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("是否删除此信息？")
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {

                                                    }
                                                })
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        EventBus.getDefault().post(new SCDeleteEvent(message));
                                                        ChatDatabase.getInstance(getActivity()).getChatDao().deleteForId(message.getMsgId());
                                                        ToastUtils.showShort("已删除！");
                                                    }
                                                }).create();
                                        dialog.setCanceledOnTouchOutside(true);
                                        dialog.setCancelable(true);
                                        dialog.show();
                                        break;
                                    case 1:
                                        reBack(message);
                                        break;
                                }
                            }
                        }).show();

                    }
                }
            }
        });
        // Avatar taps open a profile. In one-to-one chats, a message whose target is the current
        // identity came from the partner, and the partner's user or group page opens depending on
        // nUserType. For other messages the own-info page opens, but only when the user id equals
        // the identity id. In groups the same own-info rule applies to one's own messages, and any
        // other sender is looked up to choose between a user page and a group page.
        adapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<SCRowDataBean>() {
            @Override
            public void onAvatarClick(final SCRowDataBean message) {
                if (message != null) {
                    final SCExtraBean scExtraBean = message.getExtra();
                    // Messages without an extra, a target id or a sender certify id open nothing.
                    // The panel reset below still runs for them.
                    if (scExtraBean != null && scExtraBean.getTargetId() != null && scExtraBean.getFromCertifyId() != null) {
                        if (nType == 0) {
                            if (scExtraBean.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                if (0 == nUserType) {
                                    GotoUserDetail(tID);
                                } else {

                                    Intent intent=new Intent();
                                    intent.putExtra("ID", tID);
                                    intent.putExtra("Talk", true);
                                    intent.putExtra("Type", nType);
                                    intent.putExtra("UserType", nUserType);
                                    intent.putExtra("TargetID", tTargetID);
                                    intent.putExtra("Title", tTitle);


                                    StartActivityForResult(SCShowPrivateGroupActivity1.class, intent, ACTIVITYRESULT_EXITGROUP);
                                }
                            } else if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                // The own-info page opens only when the user id equals the
                                // identity id. It is started through the host activity, so its
                                // ACTIVITYRESULT_USER result is delivered to the activity.
                                getActivity().startActivityForResult(new Intent(getActivity(), SCUserInfoActivity.class), ACTIVITYRESULT_USER);
                            }
                        } else {
                            if (scExtraBean.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                    getActivity().startActivityForResult(new Intent(getActivity(), SCUserInfoActivity.class), ACTIVITYRESULT_USER);
                                }
                            } else {
                                LockScreen("获取用户信息...");
                                // Looks the sender up to learn whether the id is a person or a
                                // group before choosing the page. The screen stays locked until
                                // the reply or the error arrives.
                                SCNetSend.GetStuffById(scExtraBean.getFromCertifyId()).subscribeOn(Schedulers.io()).
                                        observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                        if (scGetStuffByIdResponse != null) {
                                            if (scGetStuffByIdResponse.getSucceed() != null && scGetStuffByIdResponse.getSucceed()) {
                                                // A null type is reported as an error. Type 0 opens
                                                // user details, and any other value opens the group
                                                // page.
                                                if (scGetStuffByIdResponse.getType() != null) {
                                                    if (scGetStuffByIdResponse.getType() == 0) {
                                                        //去用户信息详情
                                                        GotoUserDetail(scExtraBean.getFromCertifyId());
                                                    } else {
                                                        //去群组信息详情
                                                        Intent intent=new Intent();
                                                        // The group page gets only the id, without the Talk
                                                        // and chat extras used for the partner's page.
                                                        intent.putExtra("ID", scExtraBean.getFromCertifyId());
                                                        StartActivityForResult(SCShowPrivateGroupActivity1.class, intent, ACTIVITYRESULT_EXITGROUP);
                                                    }
                                                } else {
                                                    JKToast.Show("用户类型有误！", Toast.LENGTH_LONG);
                                                }
                                            } else {
                                                JKToast.Show(scGetStuffByIdResponse.getMessage(), Toast.LENGTH_LONG);
                                            }
                                        } else {
                                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                                        }
                                        UnlockScreen();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        UnlockScreen();
                                        if (e instanceof HttpException) {
                                            JKToast.Show("网络异常", Toast.LENGTH_LONG);
                                        } else if (e instanceof UnknownHostException) {
                                            JKToast.Show("网络异常", Toast.LENGTH_LONG);
                                        } else if (e instanceof CancellationException) {

                                        } else
                                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                                    }
                                });
                            }
                        }
                    }
                }


                // Runs on each avatar tap, whether or not a page opened and even while a lookup is
                // still pending.
                JKSystem.CloseKeyboard();
                jkvsInput.SetDisplayedChild(0);
                jkvsExtra.SetDisplayedChild(0);
                if (jketChat.getText() == null || jketChat.getText().length() <= 0)
                    jkvsSend.SetDisplayedChild(0);
                else
                    jkvsSend.SetDisplayedChild(1);
            }
        });
        // Only taps on a SEND_FAILED status act. After confirmation, the failed row is removed
        // from the adapter and its content is sent again through the presenter method for its
        // type. The stored row with the old msg id is then deleted so it does not return on
        // reload. A type without a case here is removed but not resent.
        adapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<SCRowDataBean>() {
            @Override
            public void onStatusViewClick(final SCRowDataBean message) {

                if (message == null) {
                    return;
                }

                switch (message.getMessageStatus()) {
                    case SEND_FAILED:
                        Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("确定重新发送消息？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (message.getExtra() != null) {

                                    adapter.delete(message);
                                    switch (message.getExtra().getMessageType()) {
                                        case 0:
                                            // Text is resent by putting the old content into the
                                            // input and calling SendTalk, the same path as
                                            // typing.
                                            SetChat("" + message.getContent());
                                            // SetChat places the old text in the input first, so
                                            // SendTalk follows the same path as a typed message.
                                            mPresenter.SendTalk(nType, tID, tTargetID, tTitle);
                                            break;
                                        case 1:
                                            mPresenter.SendImage(message.getImageUri(), nType, tID, tTargetID, tTitle);
                                            break;
                                        case 3:
                                            // The row's duration is multiplied by 1000 and passed
                                            // where a new recording passes
                                            // JKRecorder.GetDuration(). A stored 5 becomes 5000.
                                            mPresenter.SendVoice(message.getContent(), nType, tID, 1000L * message.getDuration(), tTargetID, tTitle);
                                            break;
                                        case 4:
                                            // Missing, empty or unparsable coordinates fall back
                                            // to 0, 0, and the parse exception is swallowed.
                                            double longtitude = 0;
                                            double latitude = 0;
                                            if (message.getLongitude() != null && message.getLongitude().length() > 0 && message.getLatitude() != null && message.getLatitude().length() > 0) {
                                                try {
                                                    longtitude = Double.parseDouble(message.getLongitude());
                                                    latitude = Double.parseDouble(message.getLatitude());
                                                } catch (Exception e) {
                                                }
                                            }

                                            mPresenter.SendLocation(longtitude, latitude, message.getPoi(), nType, tID, tTargetID, tTitle);
                                            break;
                                        case 5:
                                            double longtitude1 = 0;
                                            double latitude1 = 0;
                                            if (message.getLongitude() != null && message.getLongitude().length() > 0 && message.getLatitude() != null && message.getLatitude().length() > 0) {
                                                try {
                                                    longtitude1 = Double.parseDouble(message.getLongitude());
                                                    latitude1 = Double.parseDouble(message.getLatitude());
                                                } catch (Exception e) {
                                                }
                                            }

                                            // Type 5 is resent through SendLocation1, the same
                                            // call vlLocation uses. Type 4 is resent through
                                            // SendLocation, the map-pick path.
                                            mPresenter.SendLocation1(longtitude1, latitude1, message.getPoi(), nType, tID, tTargetID, tTitle);
                                            break;
                                    }
                                    ChatDatabase.getInstance(getActivity()).getChatDao().deleteForId(message.getMsgId());
                                }
                            }
                        }).create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        dialog.show();
                        break;
                }
            }
        });
        messageList.setAdapter(adapter);
        messageList.setShowReceiverDisplayName(true);
        messageList.setShowSenderDisplayName(true);
        // The list's own scroll-to-refresh is turned off, so older rows load only through
        // jkrRefresh.
        messageList.forbidScrollToRefresh(true);
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With rows loaded, the page before the earliest row's time is requested; data is
                // sorted oldest first. Handler code 3 then replaces the adapter contents, and
                // first is cleared so later pushes keep the scroll position. With nothing loaded,
                // the newest page is reloaded and both first and isfirst are set.
                if(data != null && data.size() > 0){
                    first = false;
                    SCExtraBean extra = data.get(0).getExtra();
                    if(extra != null){
                        // Fallback end time, used when the earliest row has no message time.
                        String endtime = "2000-01-01 00:00:00";
                        if(extra.getMsgTime() != null && !StringUtils.isEmpty(extra.getMsgTime())){
                            endtime = extra.getMsgTime();
                            // Turns an ISO time such as "2023-05-01T10:20:30.123" into "2023-05-01
                            // 10:20:30". A time without a "." keeps its seconds as they are.
                            int nDot = endtime.indexOf(".");
                            if (nDot >= 0)
                                endtime = endtime.substring(0,nDot);
                            endtime = JKAnalysis.ReplaceAll(endtime,"T"," " );
                        }
                        getDBdata(endtime,false);
                    }
                }else{
                    getDBdata("2030-01-01 00:00:00",true);
                    first = true;

                    isfirst = true;
                }
            }
        });
        adapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<SCRowDataBean>() {
            @Override
            public void onMessageClick(SCRowDataBean message) {
                JKSystem.CloseKeyboard();
                if (message.getExtra().getMessageType() == 1) {
                    Intent intent = new Intent();
                    //本地路径直接使用，否则拼成完整地址
                    String imageUri = message.getImageUri();
                    intent.putExtra("ImagePath", !imageUri.startsWith("/")?SCAlgorithm.GetFullPath(message.getImageUri()):imageUri);
                    StartActivity(SCImageActivity.class, intent);
                }
                if (message.getExtra().getMessageType() == 7){
                    Intent intent = new Intent(getActivity(), BillsActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The album picker opens only after PermissionsUtil reports that storage and camera
        // permissions are granted.
        RxView.clicks(vlAlbum).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object aboolean) throws Exception {
                PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        mPresenter.SelectImage(nType, tID, tTargetID, tTitle);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
            }
        });

        // Single chats lock the screen and run the verified-wallet transfer chain, whose onFinally
        // callbacks unlock it. Group chats open a member selection screen instead.
        RxView.clicks(zhuanzhang).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object aboolean) throws Exception {
                if (nType == 0) {
                    LockScreen("加载中");
                    transferToUser();
                } else {
                    transferToCompany();
                }
            }
        });

        // Opens the camera without cropping and compresses at quality 60. The result comes back
        // under code 188 and is sent by onResult.
        RxView.clicks(vlShot).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object aboolean) throws Exception {
                PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        PictureSelector.create(SCChatFragment.this)
                                .openCamera(PictureMimeType.ofImage())
                                .enableCrop(false)
                                .compress(true)
                                .cropCompressQuality(60)
                                .forResult(188);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
            }
        });

        // Map pick sets isMap to 0, so the first usable fix opens the address picker. A known fix,
        // with both coordinates non-zero and not Double.MIN_VALUE, opens the picker at once.
        // Otherwise cout is reset and locating starts, so the next usable fix opens it.
        RxView.clicks(vlMap).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object aboolean) throws Exception {
                PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        isMap = 0;
                        if (mCurrentLon != 0 && mCurrentLat != 0 && mCurrentLon != Double.MIN_VALUE && mCurrentLat != Double.MIN_VALUE)
                            mPresenter.SelectGPS();
                        else {
                            //还没有位置时先开启定位
                            cout = 0;
                            openLocation();
                        }
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE);
            }
        });

        // Send current location sets isMap to 1. With a known fix, location and address are sent
        // at once through SendLocation1. Otherwise locating starts and the first usable fix sends
        // them.
        RxView.clicks(vlLocation).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object aboolean) throws Exception {
                PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        isMap = 1;
                        if (mCurrentLon != 0 && mCurrentLat != 0 && mCurrentLon != Double.MIN_VALUE && mCurrentLat != Double.MIN_VALUE)
                            mPresenter.SendLocation1(mCurrentLon, mCurrentLat, mAdress, nType, tID, tTargetID, tTitle);
                        else {
                            cout = 0;
                            openLocation();
                        }
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE);

            }
        });

        jketChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Updates the send button on every edit. In chats of type 1, typing a single @ at the
            // end of the text opens the member picker. For hi@, start is 2, count is 1 and
            // substring(2) is @. An @ typed in the middle leaves text after it, so
            // substring(start) is longer and nothing opens.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() <= 0)
                    jkvsSend.SetDisplayedChild(0);
                else {
                    jkvsSend.SetDisplayedChild(1);
                    if(nType == 1) {
                        if (s.toString().substring(start).equals("@")&&count==1){
                            Intent intent = new Intent(getActivity(), AiMemberActivity.class);
                            intent.putExtra("id",tID);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first run sets bInit. A later run, with bInit restored as true, sets bRecycle so
        // that onViewStateRestored reloads the saved model.
        if (!bInit) {
            bInit = true;
        } else
            bRecycle = true;

        // The end time lies far in the future, so the first query covers the newest stored rows.
        // Passing true makes the result replace the list and scroll to the newest row.
        getDBdata("2030-01-01 00:00:00",true);
    }
    //转账
    private void transferToUser() {
        call = WalletNetSend.GetToUserInfo(tID);
        call.enqueue(new BaseCallBack<GetToUserInfoResponse>() {
            @Override
            public void setData(GetToUserInfoResponse scBaseResponse) {
                // A null result, or a realName that is null or false, blocks the transfer.
                if (scBaseResponse.getResult() == null || scBaseResponse.getResult().getRealName() == null || !scBaseResponse.getResult().getRealName()) {
                    JKToast.Show("转账对象钱包未认证，无法转账！", Toast.LENGTH_SHORT);
                } else {
                    call = WalletNetSend.MyWallet();
                    call.enqueue(new BaseCallBack<MyWalletResponse>() {
                        @Override
                        public void onFinally() {
                            super.onFinally();
                            UnlockScreen();
                        }

                        @Override
                        public void setData(MyWalletResponse scBaseResponse) {
                            if (scBaseResponse.getResult() == null) {
                                JKToast.Show("当前身份无钱包信息", Toast.LENGTH_SHORT);
                            } else {

                                WalletBean walletBean = scBaseResponse.getResult();
                                // The wallet's real-name flag must be true. name, trueName and
                                // account are captured here for the dialog and for the transfer
                                // message.
                                if (walletBean.getRealName() != null && walletBean.getRealName()) {
                                    //通过真实姓名
                                    String name = walletBean.getName();
                                    String trueName = walletBean.getTrueName();
                                    BigDecimal account = walletBean.getAccount();

                                    //判断类型
                                    call = SCNetSend.GetStuffById2(tID);
                                    call.enqueue(new BaseCallBack<SCGetStuffByIdResponse>() {
                                        @Override
                                        public void onFinally() {
                                            super.onFinally();
                                            UnlockScreen();
                                        }

                                        @Override
                                        public void setData(SCGetStuffByIdResponse scBaseResponse) {
                                            if (scBaseResponse.getType() != null) {
                                                if (scBaseResponse.getType() == 0) {
                                                    //个人
                                                    //获取用户信息 备注

                                                    call = SCNetSend.GetTargetUserInfo2(tID);
                                                    call.enqueue(new BaseCallBack<SCGetUserByIdResponse>() {
                                                        @Override
                                                        public void setData(SCGetUserByIdResponse scBaseResponse) {

                                                            if (scBaseResponse.getResult() != null) {
                                                                SCIMUserBean scimUserBean = scBaseResponse.getResult();

                                                                // contactRemark is reset for each dialog. The first
                                                                // remark, if there is one, prefills the real-name
                                                                // field.
                                                                contactRemark = null;
                                                                List<ContactRemark> remarks = scimUserBean.getContactRemarks();
                                                                if (remarks != null && remarks.size() > 0)
                                                                    contactRemark = remarks.get(0);

                                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                                                                View view = View.inflate(getActivity(), R.layout.layout_chat_transfer, null);
                                                                TextView tv_fu_kuan_ren = view.findViewById(R.id.tv_fu_kuan_ren);

                                                                // When the user id equals the identity id, the payer
                                                                // label uses the wallet's trueName; otherwise it
                                                                // uses the wallet's name. Both follow the member
                                                                // number.
                                                                if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID()))
                                                                    tv_fu_kuan_ren.setText(SCAccountManager.GetInstance().getMemberNo() + " " + trueName);
                                                                else
                                                                    tv_fu_kuan_ren.setText(SCAccountManager.GetInstance().getMemberNo() + " " + name);

                                                                TextView tv_yu_e_pay = view.findViewById(R.id.tv_yu_e_pay);
                                                                tv_yu_e_pay.setText("从余额支付（余额：" + String.valueOf(account) + "元）");

                                                                TextView tv_card_pay = view.findViewById(R.id.tv_card_pay);

                                                                TextView tv_shou_kuan_ren = view.findViewById(R.id.tv_shou_kuan_ren);
                                                                EditText tv_remark = view.findViewById(R.id.tv_remark);
                                                                final EditText tv_real_name = view.findViewById(R.id.tv_real_name);
                                                                //要转账对象的信息
                                                                if (contactRemark != null) {
                                                                    tv_real_name.setText(contactRemark.getRemarkName());
                                                                }
                                                                tv_shou_kuan_ren.setText(scimUserBean.getNumberString() + " " + scimUserBean.getDisplayName());

                                                                // Each new dialog starts out paying from the
                                                                // balance.
                                                                bankId = null;
                                                                //选择银行卡
                                                                tv_card_pay.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        List<BankBean> list = new ArrayList<>();
                                                                        BanksAdapter adapter = new BanksAdapter(getActivity(), new ArrayList<>());
                                                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                                                                        View view1 = View.inflate(getActivity(), R.layout.layout_pay_type, null);
                                                                        builder1.setView(view1);
                                                                        AlertDialog dialog1 = builder1.create();
                                                                        dialog1.show();
                                                                        ListView listView = view1.findViewById(R.id.list);
                                                                        TextView close = view1.findViewById(R.id.close);
                                                                        close.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                dialog1.cancel();
                                                                            }
                                                                        });
                                                                        listView.setAdapter(adapter);

                                                                        BankBean bankBean = new BankBean();
                                                                        bankBean.setBankName("零钱（剩余¥" + String.valueOf(account) + "）");
                                                                        bankBean.setCardType(null);
                                                                        list.add(bankBean);
                                                                        if (walletBean.getBanks() != null) {
                                                                            list.addAll(walletBean.getBanks());
                                                                            adapter.setList(list);
                                                                            adapter.notifyDataSetChanged();
                                                                        }
                                                                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                            @Override
                                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                                if (position == 0) {
                                                                                    tv_yu_e_pay.setText("从余额支付（余额：" + String.valueOf(account) + "元）");
                                                                                    bankId = null;
                                                                                } else {
                                                                                    BankBean bankBean2 = (BankBean) adapter.getList().get(position);
                                                                                    if (bankBean2 != null) {
                                                                                        String bankNumber = bankBean2.getBankNumber();

                                                                                        if (bankNumber != null) {
                                                                                            // Card numbers longer than nine characters are shown
                                                                                            // by their last four, so 1234567890123 shows 0123.
                                                                                            // Shorter numbers are shown whole. A card without a
                                                                                            // number leaves the label unchanged but is still
                                                                                            // selected.
                                                                                            if (bankNumber.length() > 9)
                                                                                                tv_yu_e_pay.setText("从" + bankBean2.getBankName() + "支付（卡号：" + bankNumber.substring(bankNumber.length() - 4, bankNumber.length()) + "）");
                                                                                            else
                                                                                                tv_yu_e_pay.setText("从" + bankBean2.getBankName() + "支付（卡号：" + bankNumber + "）");
                                                                                        }

                                                                                        bankId = bankBean2.getId();
                                                                                    }
                                                                                }
                                                                                dialog1.cancel();
                                                                            }
                                                                        });
                                                                    }
                                                                });

                                                                EditText tv_amount = view.findViewById(R.id.tv_amount);
                                                                final EditText code = view.findViewById(R.id.code);
                                                                final Button send = view.findViewById(R.id.send);

                                                                // Requests the SMS code after the same checks the
                                                                // confirm button makes, except for the code field.
                                                                // On a reply the button counts down 120 seconds, the
                                                                // server message is shown, and the bill number is
                                                                // kept for TransferBySMS.
                                                                send.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        if (tv_amount.getText().length() == 0) {
                                                                            JKToast.Show("请输入转账金额！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        if (tv_real_name.getText().length() == 0) {
                                                                            JKToast.Show("请输入收款人真实姓名！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        String s = tv_amount.getText().toString().trim();
                                                                        // The amount is checked against the wallet balance
                                                                        // only when no card is selected. A zero or missing
                                                                        // balance then blocks the request.
                                                                        if (bankId == null && (account == null || account.compareTo(BigDecimal.ZERO) <= 0)) {
                                                                            //余额不足
                                                                            JKToast.Show("可转账余额不足,请换卡支付！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        // Non-numeric input is rejected with a toast.
                                                                        if (!Util.isAmount(s)) {
                                                                            JKToast.Show("请输入转账金额！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        BigDecimal bigDecimal = new BigDecimal(s);
                                                                        // With a balance of 50.00, an amount of 60 compares
                                                                        // greater and is rejected. With a card selected, the
                                                                        // balance is not checked.
                                                                        if (bankId == null && bigDecimal.compareTo(account) > 0) {
                                                                            //余额不足
                                                                            JKToast.Show("可转账余额不足,请换卡支付！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }

                                                                        WalletNetSend.GetTransferSmsCode(tID, new BigDecimal(tv_amount.getText().toString()), tv_real_name.getText().toString(), tv_remark.getText().toString(), bankId).enqueue(new BaseCallBack<GetTransferSmsCodeResponse>() {
                                                                            @Override
                                                                            public void setData(GetTransferSmsCodeResponse scBaseResponse) {
                                                                                CountDownTimerUtil.countDownTime(send, 120);
                                                                                JKToast.Show(scBaseResponse.getMessage(), Toast.LENGTH_SHORT);
                                                                                bizOrderId = scBaseResponse.getBill_no();
                                                                            }
                                                                        });
                                                                    }
                                                                });

                                                                builder.setView(view);
                                                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                                    }
                                                                });

                                                                // No listener is given to the positive button here.
                                                                // Its click handler is set on the button after
                                                                // show(), so a failed check keeps the dialog open,
                                                                // whereas the default handler would dismiss it.
                                                                builder.setPositiveButton("确定", null);
                                                                AlertDialog dialog = builder.create();
                                                                dialog.show();
                                                                // getButton returns the button only once the dialog
                                                                // has been shown, hence this order.
                                                                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                                                button.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        if (tv_amount.getText().length() == 0) {
                                                                            JKToast.Show("请输入转账金额！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        if (tv_real_name.getText().length() == 0) {
                                                                            JKToast.Show("请输入收款人真实姓名！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        String s = tv_amount.getText().toString().trim();
                                                                        if (bankId == null && (account == null || account.compareTo(BigDecimal.ZERO) <= 0)) {
                                                                            //余额不足
                                                                            JKToast.Show("可转账余额不足,请换卡支付！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        if (!Util.isAmount(s)) {
                                                                            JKToast.Show("请输入转账金额！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        BigDecimal bigDecimal = new BigDecimal(s);
                                                                        if (bankId == null && bigDecimal.compareTo(account) > 0) {
                                                                            //余额不足
                                                                            JKToast.Show("可转账余额不足,请换卡支付！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }

                                                                        // The confirm path also requires the SMS code.
                                                                        if (code.getText() == null || code.getText().length() <= 0) {
                                                                            JKToast.Show("验证码不能为空!", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        // Sends the code together with the bill number saved
                                                                        // by the SMS step.
                                                                        WalletNetSend.TransferBySMS(tID, new BigDecimal(tv_amount.getText().toString()), tv_real_name.getText().toString(), tv_remark.getText().toString(), bankId, code.getText().toString(), bizOrderId).enqueue(new BaseCallBack() {
                                                                            @Override
                                                                            public void setData(SCBaseResponse scBaseResponse) {
                                                                                // On success a transfer message goes into the chat,
                                                                                // made of the payer, 向, the recipient name, 转账, the
                                                                                // amount and 元. The payer is trueName when the user
                                                                                // id equals the identity id, and name otherwise. For
                                                                                // payer A, recipient B and amount 10, the text is
                                                                                // A向B转账10元.
                                                                                if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                                                    mPresenter.SendTransfer(walletBean.getTrueName() + "向" + tv_real_name.getText().toString() + "转账" + tv_amount.getText().toString() + "元", nType, tID, tTargetID, tTitle);
                                                                                } else {
                                                                                    mPresenter.SendTransfer(walletBean.getName() + "向" + tv_real_name.getText().toString() + "转账" + tv_amount.getText().toString() + "元", nType, tID, tTargetID, tTitle);
                                                                                }
                                                                                JKToast.Show("转账成功！", Toast.LENGTH_SHORT);
                                                                                dialog.dismiss();
                                                                                // The response is posted on EventBus, and the
                                                                                // recipient name is stored as the contact remark. A
                                                                                // new remark gets owner and contact ids. The outcome
                                                                                // of the remark request is ignored.
                                                                                EventBus.getDefault().post(scBaseResponse);
                                                                                if (contactRemark == null)
                                                                                    contactRemark = new ContactRemark();
                                                                                contactRemark.setRemarkName(tv_real_name.getText().toString());
                                                                                if (contactRemark.getId() == null) {
                                                                                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                                                                                    contactRemark.setContactUserId(tID);
                                                                                }
                                                                                SCNetSend.AddContactRemark(contactRemark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                                                    @Override
                                                                                    public void onSubscribe(Disposable d) {

                                                                                    }

                                                                                    @Override
                                                                                    public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {

                                                                                    }

                                                                                    @Override
                                                                                    public void onError(Throwable e) {

                                                                                    }
                                                                                });
                                                                            }
                                                                        });
                                                                    }
                                                                });


                                                            } else {
                                                                JKToast.Show("获取转账对象资料失败！", Toast.LENGTH_SHORT);
                                                            }
                                                        }
                                                    });
                                                } else if (scBaseResponse.getType() == 1) {
                                                    // Company recipients get the same dialog with the
                                                    // name label changed to the company's full name. The
                                                    // field is prefilled from the remark, or else from
                                                    // the group name.
                                                    call = SCNetSend.GetTargetGroupInfo2(tID);
                                                    call.enqueue(new BaseCallBack<SCGetGroupByIdResponse>() {
                                                        @Override
                                                        public void setData(SCGetGroupByIdResponse scBaseResponse) {

                                                            if (scBaseResponse.getResult() != null) {
                                                                SCGroupBean groupBean = scBaseResponse.getResult();

                                                                contactRemark = null;
                                                                List<ContactRemark> remarks = groupBean.getContactRemarks();
                                                                if (remarks != null && remarks.size() > 0)
                                                                    contactRemark = remarks.get(0);

                                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                                View view = View.inflate(getActivity(), R.layout.layout_chat_transfer, null);
                                                                TextView tv_fu_kuan_ren = view.findViewById(R.id.tv_fu_kuan_ren);
                                                                TextView tv_realname = view.findViewById(R.id.tv_realname);
                                                                tv_realname.setText("收款公司全称");

                                                                if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID()))
                                                                    tv_fu_kuan_ren.setText(SCAccountManager.GetInstance().getMemberNo() + " " + trueName);
                                                                else
                                                                    tv_fu_kuan_ren.setText(SCAccountManager.GetInstance().getMemberNo() + " " + name);
                                                                TextView tv_yu_e_pay = view.findViewById(R.id.tv_yu_e_pay);
                                                                tv_yu_e_pay.setText("从余额支付（余额：" + String.valueOf(account) + "元）");
                                                                TextView tv_card_pay = view.findViewById(R.id.tv_card_pay);
                                                                TextView tv_shou_kuan_ren = view.findViewById(R.id.tv_shou_kuan_ren);
                                                                EditText tv_remark = view.findViewById(R.id.tv_remark);
                                                                final EditText tv_real_name = view.findViewById(R.id.tv_real_name);
                                                                //要转账对象的信息
                                                                if (contactRemark != null) {
                                                                    tv_real_name.setText(contactRemark.getRemarkName());
                                                                } else {
                                                                    tv_real_name.setText(groupBean.getGroupName());
                                                                }
                                                                tv_shou_kuan_ren.setText(groupBean.getNumberString() + " " + groupBean.getGroupName());
                                                                bankId = null;
                                                                //选择银行卡
                                                                tv_card_pay.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        List<BankBean> list = new ArrayList<>();
                                                                        BanksAdapter adapter = new BanksAdapter(getActivity(), new ArrayList<>());
                                                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                                                                        View view1 = View.inflate(getActivity(), R.layout.layout_pay_type, null);
                                                                        builder1.setView(view1);
                                                                        AlertDialog dialog1 = builder1.create();
                                                                        dialog1.show();
                                                                        ListView listView = view1.findViewById(R.id.list);
                                                                        TextView close = view1.findViewById(R.id.close);
                                                                        close.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                dialog1.cancel();
                                                                            }
                                                                        });
                                                                        listView.setAdapter(adapter);

                                                                        BankBean bankBean = new BankBean();
                                                                        bankBean.setBankName("零钱（剩余¥" + String.valueOf(account) + "）");
                                                                        bankBean.setCardType(null);
                                                                        list.add(bankBean);
                                                                        if (walletBean.getBanks() != null) {
                                                                            list.addAll(walletBean.getBanks());
                                                                            adapter.setList(list);
                                                                            adapter.notifyDataSetChanged();
                                                                        }
                                                                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                            @Override
                                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                                if (position == 0) {
                                                                                    tv_yu_e_pay.setText("从余额支付（余额：" + String.valueOf(account) + "元）");
                                                                                    bankId = null;
                                                                                } else {
                                                                                    BankBean bankBean2 = (BankBean) adapter.getList().get(position);
                                                                                    if (bankBean2 != null) {
                                                                                        String bankNumber = bankBean2.getBankNumber();
                                                                                        if (bankNumber != null) {
                                                                                            if (bankNumber.length() > 9)
                                                                                                tv_yu_e_pay.setText("从" + bankBean2.getBankName() + "支付（卡号：" + bankNumber.substring(bankNumber.length() - 4, bankNumber.length()) + "）");
                                                                                            else
                                                                                                tv_yu_e_pay.setText("从" + bankBean2.getBankName() + "支付（卡号：" + bankNumber + "）");

                                                                                        }

                                                                                        bankId = bankBean2.getId();
                                                                                    }
                                                                                }
                                                                                dialog1.cancel();
                                                                            }
                                                                        });
                                                                    }
                                                                });

                                                                EditText tv_amount = view.findViewById(R.id.tv_amount);
                                                                final EditText code = view.findViewById(R.id.code);
                                                                final Button send = view.findViewById(R.id.send);
                                                                send.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        if (tv_amount.getText().length() == 0) {
                                                                            JKToast.Show("请输入转账金额！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        if (tv_real_name.getText().length() == 0) {
                                                                            JKToast.Show("请输入收款人真实姓名！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        String s = tv_amount.getText().toString().trim();
                                                                        if (bankId == null && (account == null || account.compareTo(BigDecimal.ZERO) <= 0)) {
                                                                            //余额不足
                                                                            JKToast.Show("可转账余额不足,请换卡支付！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        if (!Util.isAmount(s)) {
                                                                            JKToast.Show("请输入转账金额！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        BigDecimal bigDecimal = new BigDecimal(s);
                                                                        if (bankId == null && bigDecimal.compareTo(account) > 0) {
                                                                            //余额不足
                                                                            JKToast.Show("可转账余额不足,请换卡支付！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }

                                                                        WalletNetSend.GetTransferSmsCode(tID, new BigDecimal(tv_amount.getText().toString()), tv_real_name.getText().toString(), tv_remark.getText().toString(), bankId).enqueue(new BaseCallBack<GetTransferSmsCodeResponse>() {
                                                                            @Override
                                                                            public void setData(GetTransferSmsCodeResponse scBaseResponse) {
                                                                                CountDownTimerUtil.countDownTime(send, 120);
                                                                                JKToast.Show(scBaseResponse.getMessage(), Toast.LENGTH_SHORT);
                                                                                bizOrderId = scBaseResponse.getBill_no();
                                                                            }
                                                                        });
                                                                    }
                                                                });

                                                                builder.setView(view);
                                                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                                    }
                                                                });
                                                                builder.setPositiveButton("确定", null);
                                                                AlertDialog dialog = builder.create();
                                                                dialog.show();
                                                                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                                                button.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        if (tv_amount.getText().length() == 0) {
                                                                            JKToast.Show("请输入转账金额！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        if (tv_real_name.getText().length() == 0) {
                                                                            JKToast.Show("请输入收款公司全称！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        String s = tv_amount.getText().toString().trim();
                                                                        if (bankId == null && (account == null || account.compareTo(BigDecimal.ZERO) <= 0)) {
                                                                            //余额不足
                                                                            JKToast.Show("可转账余额不足,请换卡支付！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        if (!Util.isAmount(s)) {
                                                                            JKToast.Show("请输入转账金额！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        BigDecimal bigDecimal = new BigDecimal(s);
                                                                        if (bankId == null && bigDecimal.compareTo(account) > 0) {
                                                                            //余额不足
                                                                            JKToast.Show("可转账余额不足,请换卡支付！", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }

                                                                        if (code.getText() == null || code.getText().length() <= 0) {
                                                                            JKToast.Show("验证码不能为空!", Toast.LENGTH_SHORT);
                                                                            return;
                                                                        }
                                                                        WalletNetSend.TransferBySMS(tID, new BigDecimal(tv_amount.getText().toString()), tv_real_name.getText().toString(), tv_remark.getText().toString(), bankId, code.getText().toString(), bizOrderId).enqueue(new BaseCallBack() {
                                                                            @Override
                                                                            public void setData(SCBaseResponse scBaseResponse) {
                                                                                if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                                                    mPresenter.SendTransfer(walletBean.getTrueName() + "向" + tv_real_name.getText().toString() + "转账" + tv_amount.getText().toString() + "元", nType, tID, tTargetID, tTitle);
                                                                                } else {
                                                                                    mPresenter.SendTransfer(walletBean.getName() + "向" + tv_real_name.getText().toString() + "转账" + tv_amount.getText().toString() + "元", nType, tID, tTargetID, tTitle);
                                                                                }
                                                                                JKToast.Show("转账成功！", Toast.LENGTH_SHORT);
                                                                                dialog.dismiss();
                                                                                EventBus.getDefault().post(scBaseResponse);
                                                                                if (contactRemark == null)
                                                                                    contactRemark = new ContactRemark();

                                                                                contactRemark.setRemarkName(tv_real_name.getText().toString());
                                                                                if (contactRemark.getId() == null) {
                                                                                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                                                                                    contactRemark.setContactUserId(tID);
                                                                                }

                                                                                SCNetSend.AddContactRemark(contactRemark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                                                    @Override
                                                                                    public void onSubscribe(Disposable d) {

                                                                                    }

                                                                                    @Override
                                                                                    public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {

                                                                                    }

                                                                                    @Override
                                                                                    public void onError(Throwable e) {

                                                                                    }
                                                                                });
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                            } else {
                                                                JKToast.Show("获取转账对象资料失败！", Toast.LENGTH_SHORT);
                                                            }
                                                        }

                                                        @Override
                                                        public void onFinally() {
                                                            super.onFinally();
                                                            UnlockScreen();
                                                        }
                                                    });

                                                } else {
                                                    // Types other than 0 and 1 stop the chain with a
                                                    // toast; a missing type stops it with a different
                                                    // toast.
                                                    JKToast.Show("未知对象类型！", Toast.LENGTH_SHORT);
                                                }
                                            } else {
                                                JKToast.Show("获取对象类型失败", Toast.LENGTH_SHORT);
                                            }
                                        }
                                    });

                                } else {
                                    JKToast.Show("当前身份钱包信息未认证", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinally() {
                super.onFinally();
                UnlockScreen();
            }
        });
    }
    //转公司
    private void transferToCompany() {
        Intent intent = new Intent(getActivity(), SelectMemberActivity1.class);
        intent.putExtra("ID", tID);
        intent.putExtra("TargetID", tID);
        intent.putExtra("ConversationId", tTargetID);
        intent.putExtra("Account", getActivity().getIntent().getStringExtra("Account"));
        intent.putExtra("UserType", 2);
        intent.putExtra("Title", tTitle);
        intent.putExtra("Type", 1);
        intent.putExtra("nType", nType);
        startActivity(intent);
    }


    /**
     * 0 means the next usable location fix should act by opening the picker or sending.
     * MyLocationListener sets it to 1 after acting, so later fixes from the repeating client do
     * nothing until a panel button resets it.
     */
    int cout = 0;
    /**
     * Set by onRefresh on an empty list and cleared by the avatar loader and by UpList.
     */
    boolean isfirst = true;
    @SuppressLint("ResourceType")
    private void openLocation(){
        LocationManager loctionManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        boolean gps = loctionManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);


        //如果GPS没开启
        if (!gps) {
            new AlertDialog.Builder(getActivity())
                    .setIcon(ConfigUtilAndroidKt.INSTANCE.iconKt())
                    .setTitle("请求开启定位服务")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermission();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                            startActivityForResult(intent, 1315);
                            dialog.dismiss();
                        }
                    }).create().show();
        }else{
            checkPermission();
        }

    }
    /**
     * On Android 6.0 and later without fine location, it asks for that permission under code 1
     * through the fragment, so the result reaches this fragment's onRequestPermissionsResult. With
     * permission, or below 6.0, a Baidu LocationClient is created using bd09ll coordinates and
     * repeating requests. Requests are 1000 ms apart on the newer path and 5000 ms apart on the
     * older one.
     */
    private void checkPermission() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                //如果没有授权，进行申请
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Toast.makeText(getActivity(), "获取GPS地址需要打开位置权限", Toast.LENGTH_SHORT).show();
                }
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                // Created only while null. onDestroyView stops it and sets it back to null, so a
                // later call creates a new client. Exceptions during set-up are printed, not
                // rethrown.
                if (mLocationClient == null) {
                    try {
                        // 声明LocationClient类
                        mLocationClient = new LocationClient(getActivity());
                        LocationClientOption option = new LocationClientOption();
                        option.setOpenGps(true);
                        option.setCoorType("bd09ll"); // 设置坐标类型
                        option.setScanSpan(1000);  //设置发起定位请求的间隔时间为1000ms
                        mLocationClient.setLocOption(option);     //设置定位参数
                        // 注册监听函数
                        myLocationListener = new MyLocationListener();
                        mLocationClient.registerLocationListener(myLocationListener);
                        mLocationClient.start(); // 启动定位
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                JKSystem.CloseKeyboard();
            }
        }else{
            if (mLocationClient == null) {
                try {
                    // 声明LocationClient类
                    mLocationClient = new LocationClient(getActivity());
                    LocationClientOption option = new LocationClientOption();
                    option.setOpenGps(true);
                    // Only this path calls setIsNeedAddress(true). When a fix arrives without an
                    // address, MyLocationListener reverse-geocodes it instead.
                    option.setIsNeedAddress(true);
                    option.setCoorType("bd09ll"); // 设置坐标类型
                    option.setScanSpan(5000);  //设置发起定位请求的间隔时间为5000ms
                    mLocationClient.setLocOption(option);     //设置定位参数
                    // 注册监听函数
                    myLocationListener = new MyLocationListener();
                    mLocationClient.registerLocationListener(myLocationListener);
                    mLocationClient.start(); // 启动定位
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            JKSystem.CloseKeyboard();
        }
    }

    /**
     * Small wrappers that forward panel clicks to the presenter.
     */
    void ClickVoiceChange() {
        mPresenter.ClickVoice();
    }

    void ChangeVoice() {
        mPresenter.ToggleVoice();
    }

    void ChangeKeyboard() {
        mPresenter.ClickText();
    }

    void MoreInput() {
        mPresenter.ClickMore();
    }

    void OpenKeyboard() {
        // Shows the soft keyboard for the input before the presenter switches to text mode.
        JKSystem.OpenKeyboard(jketChat);
        mPresenter.ClickText();
    }

    @Override
    public void AutoRefresh() {
        messageList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        if (jkrRefresh != null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void CleanList() {
        // Clears the adapter only; the data list keeps its rows.
        adapter.clear();
    }

    @Override
    public void SendMessage(SCRowDataBean sccbData) {
        DBUtils.saveConversation(getActivity(),SCAccountManager.getCertificateId(),tID,sccbData);
        adapter.updateOrAddMessage(sccbData.getMsgId(), sccbData, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void DeleteMessage(String ID, SCRowDataBean scrdbData) {
        adapter.updateMessage(ID, scrdbData);
    }

    @Override
    public void ChangeMessage(SCRowDataBean sccbData) {
        adapter.updateMessage(sccbData);
    }

    @Override
    public void AddList(ArrayList<SCRowDataBean> a_sccbData) {
        adapter.addToEndChronologically(a_sccbData);
    }
    @Override
    public void AddListToEnd(ArrayList<SCRowDataBean> a_sccbData) {
        adapter.addToEndChronologically(a_sccbData);
        messageList.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public void SetChat(String tText) {
        // Replacing the text fires the text watcher. It updates the send button, and in type 1
        // chats, text that is exactly @ opens the member picker.
        jketChat.setText(tText);
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. A separator is
     * appended to the base before the prefix test, so a sibling such as /cache/Image2/a is not
     * taken as inside /cache/Image. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File fBase, File fTarget) {
        try {
            String tBase = fBase.getCanonicalPath();
            String tTarget = fTarget.getCanonicalPath();
            return tTarget.startsWith(tBase.endsWith(File.separator) ? tBase : tBase + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A null type yields just the millisecond count; otherwise the type is put before it.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    public Context getmContext() {
        return getActivity();
    }

    @Override
    public String GetChat(String content) {
        if (content != null) {
            return content;
        } else {
            // With null content, the text in the input is returned. Resend puts the old text into
            // the input first so the presenter sends that instead.
            return jketChat.getText().toString();
        }
    }

    @Override
    public void ChangeVoiceInput() {
        jketChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                jkvsInput.SetDisplayedChild(1);
            }
        }, 50);
    }

    @Override
    public void ChangeTextInput() {
        if (messageList.canScrollVertically(1) ||
                messageList.canScrollVertically(-1)) {
            if(((LinearLayoutManager)messageList.getLayoutManager()).getStackFromEnd())
            {
                View topView = messageList.getLayoutManager().getChildAt(0); //获取可视的一个view
                int lastOffset = messageList.getHeight() - topView.getBottom(); //获取与该view的底部的偏移量
                int lastPosition = messageList.getLayoutManager().getPosition(topView);//得到该View的数组位置

                //取消从底部堆叠，并保持当前的滚动位置
                ((LinearLayoutManager)messageList.getLayoutManager()).setStackFromEnd(false);
                ((LinearLayoutManager)messageList.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
            }
        }
        jketChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                jkvsInput.SetDisplayedChild(0);
                jkvsExtra.SetDisplayedChild(0);
            }
        }, 50);

    }

    @Override
    public void onPause() {
        super.onPause();
        JKSystem.CloseKeyboard();
    }

    @Override
    public void ChangeMoreInput() {
        jketChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                jkvsInput.SetDisplayedChild(0);
                switch (jkvsExtra.GetDisplayIndex()) {
                    case 0:
                        jkvsExtra.SetDisplayedChild(2);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        jkvsExtra.SetDisplayedChild(0);
                        break;
                }

            }
        }, 50);
    }

    @Override
    public void CloseVoiceInput() {
        jkivVoiceChange.setImageResource(R.drawable.page_session_up_icon);
        jkvsExtra.SetDisplayedChild(0);
    }

    @Override
    public void OpenVoiceInput() {
        jkivVoiceChange.setImageResource(R.drawable.page_session_down_icon);
        jketChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                jkvsExtra.SetDisplayedChild(3);
            }
        }, 50);
    }

    @Override
    public void CleanInput() {
        jketChat.setText("");
    }


    @Override
    public void SelectGPS() {
        JKSystem.CloseKeyboard();
        StartActivityForResult(SCSelectAddressActivity.class, ACTIVITYRESULT_SETGPS);
    }

    @Override
    public void GotoUserDetail(String tID) {
        JKSystem.CloseKeyboard();
        Intent tIntent = new Intent(getActivity(), SCUserDetailInfoActivity.class);
        tIntent.putExtra("ID", tID);
        tIntent.putExtra("Talk", true);
        getActivity().startActivityForResult(tIntent, ACTIVITYRESULT_USER);
    }

    @Override
    public void GotoEditGroup(int nType, String tID) {
        JKSystem.CloseKeyboard();
        if (nType == 0) {
            Intent tIntent = new Intent();
            tIntent.putExtra("ID", tID);
            StartActivityForResult(SCEditPublicGroupActivity.class, tIntent, ACTIVITYRESULT_EXITGROUP);
        } else {
            Intent tIntent = new Intent();
            tIntent.putExtra("ID", tID);
            tIntent.putExtra("Talk", true);
            if (nType == 2)
                StartActivityForResult(SCEditPrivateChildGroupActivity.class, tIntent, ACTIVITYRESULT_EXITGROUP);
            else
                StartActivityForResult(SCEditPrivateGroupActivity.class, tIntent, ACTIVITYRESULT_EXITGROUP);
        }
    }

    @Override
    public void GotoShowGroup(int nType, String tID) {
        JKSystem.CloseKeyboard();
        if (nType == 0) {
            Intent tIntent = new Intent();
            tIntent.putExtra("ID", tID);
            StartActivityForResult(SCShowPublicGroupActivity.class, tIntent, ACTIVITYRESULT_EXITGROUP);
        } else {
            Intent tIntent = new Intent();
            tIntent.putExtra("ID", tID);
            tIntent.putExtra("Talk", true);
            if (nType == 2)
                StartActivityForResult(SCShowPrivateChildGroupActivity.class, tIntent, ACTIVITYRESULT_EXITGROUP);
            else
                StartActivityForResult(SCShowPrivateGroupActivity.class, tIntent, ACTIVITYRESULT_EXITGROUP);
        }
    }

    /**
     * Activity request codes. They are separate from the permission request codes 1 and 2, and
     * from 188 and 1315, which onActivityResult also matches.
     */
    private final int ACTIVITYRESULT_SETGPS = 1;
    private final int ACTIVITYRESULT_EXITGROUP = 2;
    private final int ACTIVITYRESULT_USER = 3;


    @Override
    public void SaveList(final ArrayList<SCMessage> result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (SCMessage scMessage : result) {
                    com.talnelio.base.db.entity.Message message = new com.talnelio.base.db.entity.Message();
                    message.setCertifyId(SCAccountManager.getCertificateId());
                    message.setSendType(scMessage.getSendType());
                    message.setMsgId(scMessage.getMsgId());
                    message.setImKey(scMessage.getImKey());
                    message.setRowData(scMessage.getRowData());
                    message.setHTMLBody(scMessage.getHTMLBody());
                    message.setMessageType(scMessage.getMessageType());//消息类型
                    message.setTargetId(scMessage.getTargetId());
                    message.setFromCertifyId(scMessage.getFromCertifyId());
                    message.setCreateBy(scMessage.getCreateBy());
                    message.setConversationId(scMessage.getConversationId());
                    message.setTargetType(scMessage.getTargetType());
                    message.setFromId(scMessage.getFromId());
                    message.setId(scMessage.getId());
                    message.setBody(scMessage.getBody());
                    message.setCreateOn(scMessage.getCreateOn());
                    message.setDeleteBy(scMessage.getDeleteBy());
                    message.setDeleted(scMessage.getDeleted());
                    message.setDeleteOn(scMessage.getDeleteOn());
                    message.setDisabled(scMessage.getDisabled());
                    message.setUpdateBy(scMessage.getUpdateBy());
                    message.setUpdateOn(scMessage.getUpdateOn());

                    ChatDatabase.getInstance(getActivity()).getChatDao().insert(message);
                }
            }
        }).start();
    }

    /**
     * Last known address and coordinates, written by MyLocationListener. The panel buttons treat
     * 0.0 in either coordinate as no fix.
     */
    private String mAdress;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * 更多操作，前置判断
     *
     * @return boolean 如果返回 true,则继续执行后续操作。否则停止后续操作
     */
    public boolean back() {
        // Returns true, letting the back press go on, when the views are gone or no extra panel is
        // open. Otherwise it closes the panels, restores the send button and returns false, so the
        // back press is consumed.
        if (jkvsSend == null || jketChat == null || jkvsInput == null || jkvsExtra == null || jkvsExtra.GetDisplayIndex() == 0)
            return true;
        jkvsInput.SetDisplayedChild(0);
        jkvsExtra.SetDisplayedChild(0);
        if (jketChat.getText() == null || jketChat.getText().length() <= 0)
            jkvsSend.SetDisplayedChild(0);
        else
            jkvsSend.SetDisplayedChild(1);
        return false;
    }

    /**
     * Created on the first fix that lacks an address, and destroyed in onDestroyView.
     */
    GeoCoder geoCoder = null;
    LocationClient mLocationClient;
    MyLocationListener myLocationListener;

    //退出群的
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateGroupEvent scUpdateGroupEvent) {
        Conversation removeConversation = new Conversation();
        removeConversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + tID + "_" + nType);
        ConversationDatabase.getInstance(getActivity()).getConversationDao().delete(removeConversation);
        finish();
        EventBus.getDefault().post(new SCUpdateTalkEvent());
    }

    /**
     * Receives repeated fixes from the location client. A fix at exactly 0, 0 is reported as
     * failed. A fix with an accuracy radius acts once per cout reset: with an address it acts at
     * once, and otherwise the coordinates are reverse-geocoded and the result acts. Acting means
     * the picker when isMap is 0, or a direct send when it is 1.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            // The coordinates are stored before this check, so a failed fix also leaves 0, 0 in
            // the fields, and the buttons then treat the location as unknown.
            if (mCurrentLat == 0 && mCurrentLon == 0) {
                JKToast.Show("定位失败请稍后重试！", Toast.LENGTH_SHORT);
                return;
            }

            float radius = location.getRadius();
            // Fixes without an accuracy radius only update the stored coordinates.
            if (location.hasRadius()) {// 判断是否有定位精度半径
                //聊天中，把得到的经纬度转为真实地址
                if (location.getAddress() != null)
                    mAdress = location.getAddress().address;
                else
                    mAdress = location.getAddrStr();

                if (mAdress != null && mAdress.length() != 0) {
                    if (cout == 0) {
                        if (isMap == 0)
                            mPresenter.SelectGPS();
                        else
                            mPresenter.SendLocation1(mCurrentLon, mCurrentLat, mAdress, nType, tID, tTargetID, tTitle);
                        cout = 1;
                    }

                } else {
                    // The listener is replaced on each fix, so only the latest registration
                    // answers.
                    if (geoCoder == null)
                        geoCoder = GeoCoder.newInstance();

                    geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                        @Override
                        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                        }

                        @Override
                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                            if (reverseGeoCodeResult != null) {
                                // Prefers the name of the first POI in the result and falls back
                                // to the formatted address. A null address does nothing.
                                if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0)
                                    mAdress = reverseGeoCodeResult.getPoiList().get(0).name;
                                else
                                    mAdress = reverseGeoCodeResult.getAddress();

                                if (mAdress != null) {
                                    if (cout == 0) {
                                        if (isMap == 0)
                                            mPresenter.SelectGPS();
                                        else
                                            mPresenter.SendLocation1(mCurrentLon, mCurrentLat, mAdress, nType, tID, tTargetID, tTitle);
                                        cout = 1;
                                    }
                                }
                            }
                        }
                    });
                    LatLng latLng = new LatLng(mCurrentLat, mCurrentLon);
                    //变成省市区street_number之类的地址
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(latLng));
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (geoCoder != null)
            geoCoder.destroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    //撤回
    private void reBack(final SCRowDataBean message) {
        SCExtraBean extra1 = message.getExtra();
        String id = "";
        String fromName = "";

        // The partner is the sender when the message targets the current identity, and the target
        // otherwise. The name is the extra's sender name in both cases.
        if (extra1.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
            id = extra1.getFromId();
            fromName = extra1.getFromName();
        } else {
            id = extra1.getTargetId();
            fromName = extra1.getFromName();
        }

        ReBackBean reBackBean = new ReBackBean();
        reBackBean.setDYMsgType(6);
        reBackBean.setMessageId(message.getMsgId());
        String finalId = id;
        String finalFromName = fromName;
        // The recall travels as Gson JSON of a ReBackBean with type 6 and the message id. It is
        // sent to the partner under the original target type.
        SCNetSend.SendMessage1(message.getExtra().getTargetType(), id, null, new Gson().toJson(reBackBean)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCSendMsgResponse scscrResponse) {
                if (scscrResponse != null && scscrResponse.getResult() != null) {
                    if (scscrResponse.getSucceed()) {
                        if (scscrResponse.getResult() != null) {
                            SCRowDataBean scRowDataBean1 = DBUtils.getSCRowDataBean(message.getMsgId(), scscrResponse.getResult().getConversationId(),
                                    finalId, message.getExtra().getTargetType(), finalFromName, 6);
                            // The recall row keeps the original message id and gets send status 0.
                            scRowDataBean1.getExtra().setId(message.getMsgId());
                            scRowDataBean1.getExtra().setSendStatus(0);
                            scRowDataBean1.setBack(true);
                            EventBus.getDefault().post(new SCAddMessageEvent(scRowDataBean1));
                            DBUtils.saveConversation(getActivity(),SCAccountManager.getCertificateId(),finalId,scRowDataBean1);
                            com.talnelio.base.db.entity.Message message1 = new com.talnelio.base.db.entity.Message();
                            message1.setId(message.getMsgId());
                            message1.setConversationId(message.getExtra().getConversationId());
                            message1.setDisabled(true);

                            // Rewriting the original id as disabled makes getDBdata skip that row
                            // on later loads.
                            ChatDatabase.getInstance(getActivity()).getChatDao().insert(message1);

                            DBUtils.saveDB(getActivity(),scscrResponse.getResult());
                        }
                    } else {
                        JKToast.Show(scscrResponse.getMessage(), Toast.LENGTH_LONG);
                    }
                } else
                    JKToast.Show("数据异常", Toast.LENGTH_LONG);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", Toast.LENGTH_LONG);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", Toast.LENGTH_LONG);
                } else if (e instanceof CancellationException) {

                } else
                    JKToast.Show("数据异常", Toast.LENGTH_LONG);
            }
        });

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        adapter.clear();
                        AddListToEnd((ArrayList<SCRowDataBean>) msg.obj);
                        break;
                    case 1:
                        adapter.clear();
                        AddList((ArrayList<SCRowDataBean>) msg.obj);
                        break;
                    case 2:
                        first = true;
                        break;
                    case 3:
                        adapter.clear();
                        AddList((ArrayList<SCRowDataBean>) msg.obj);
                        break;
                }

            }
            RefreshComplate();
        }
    };

    /**
     * Chooses how UpList shows its results. True scrolls to the newest row (code 0), and false
     * keeps the position (code 1). It is set after each first-page load and cleared when older
     * rows are pulled in.
     */
    boolean first;

    /**
     * Loads stored rows of this conversation bounded by endtime on a new thread. It merges them
     * into data without duplicate msg ids, sorts by time string and posts a copy to the handler,
     * code 0 for a first load and 3 otherwise. A second message, 2 or 4, is posted even when
     * nothing was found, so the refresh spinner stops. The parameter first shadows the field of
     * the same name.
     */
    private void getDBdata(final String endtime,final boolean first) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A detached fragment has no context for the database, so the load is abandoned.
                if(getActivity() == null){
                    return;
                }
                List<com.talnelio.base.db.entity.Message> messages = ChatDatabase.getInstance(getActivity()).getChatDao().getMoreMessages(tTargetID, endtime);
                if (messages != null && messages.size() > 0) {
                    // UpList also changes data on another thread, so merge, sort and copy all
                    // happen under its lock.
                    synchronized (data) {
                    // Disabled rows, such as recalled ones, are skipped. Rows come newest first, those
                    // of the same second in the order they were stored, which the stable sort keeps.
                    for (int i = 0; i < messages.size(); i++) {
                        if(messages.get(i).getDisabled() != null && messages.get(i).getDisabled()){
                            continue;
                        }
                        SCRowDataBean scRowDataBean = JKJsonSerialization.LoadString(messages.get(i).getRowData(), SCRowDataBean.class);
                        if (scRowDataBean != null) {
                            // The extra is stored as a JSON string inside the row and is parsed
                            // into its bean here.
                            scRowDataBean.setExtra(JKJsonSerialization.LoadString(scRowDataBean.extra, SCExtraBean.class));

                            if (data.size() == 0)
                                data.add(scRowDataBean);
                            else {
                                boolean b = false;
                                for (SCRowDataBean mesBean : data) {
                                    if (mesBean != null && mesBean.getMsgId() != null && mesBean.getMsgId().equals(scRowDataBean.getMsgId())) {
                                        b = true;
                                    }
                                }
                                if (!b)
                                    data.add(scRowDataBean);
                            }
                        }
                    }
                    // Time strings of the form yyyy-MM-dd HH:mm:ss have a fixed width, so string
                    // order equals time order: on the same day an hour of 09 sorts before 10. The
                    // sort is ascending, so index 0 holds the earliest row, which onRefresh reads.
                    Collections.sort(data, new Comparator<SCRowDataBean>() {
                        @Override
                        public int compare(SCRowDataBean o1, SCRowDataBean o2) {
                            if (o1 != null && o2 != null && o1.getTimeString() != null && o2.getTimeString() != null)
                                return o1.getTimeString().compareTo(o2.getTimeString());
                            else
                                return 1;

                        }
                    });

                    Message msg = handler.obtainMessage();
                    if(first)
                        msg.what = 0;
                    else
                        msg.what = 3;
                    // A copy is posted so the adapter does not hold the list that later loads keep
                    // changing.
                    msg.obj = new ArrayList<SCRowDataBean>(data);
                    handler.sendMessage(msg);
                    }
                }

                Message msg = handler.obtainMessage();
                 if(first)
                    msg.what = 2;
                 else
                    msg.what = 4;
                msg.obj = endtime;
                handler.sendMessage(msg);
            }
        }).start();

    }
    @Override
    public void UpList(final ArrayList<SCMessage> result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (data) {
                for (SCMessage scMessage : result) {
                    if(scMessage != null) {
                        // Messages without row data are skipped.
                        if(scMessage.getRowData() != null && scMessage.getRowData().length() > 0){
                            SCRowDataBean scRowDataBean = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                            SCExtraBean scExtraBean1 = JKJsonSerialization.LoadString(scRowDataBean.extra, SCExtraBean.class);
                            if (scExtraBean1.getFromCertifyHeadImg() != null)
                                scRowDataBean.setHeadImg(scExtraBean1.getFromCertifyHeadImg());

                            // Rows without a msg id are skipped, since duplicates are detected by
                            // that id.
                            if (scRowDataBean.getMsgId() != null) {
                                scRowDataBean.setExtra(JKJsonSerialization.LoadString(scRowDataBean.extra, SCExtraBean.class));

                                if (data.size() == 0) {
                                    data.add(scRowDataBean);
                                } else {
                                    boolean b = false;
                                    for (SCRowDataBean mesBean : data) {
                                        if (mesBean != null && mesBean.getMsgId() != null && mesBean.getMsgId().equals(scRowDataBean.getMsgId())) {
                                            b = true;
                                        }
                                    }
                                    if (!b) {
                                        data.add(scRowDataBean);
                                        com.talnelio.base.db.entity.Message message = new com.talnelio.base.db.entity.Message();
                                        message.setSendType(scMessage.getSendType());
                                        message.setCertifyId(SCAccountManager.getCertificateId());
                                        message.setMsgId(scMessage.getMsgId());
                                        message.setImKey(scMessage.getImKey());
                                        message.setRowData(scMessage.getRowData());
                                        message.setHTMLBody(scMessage.getHTMLBody());
                                        message.setMessageType(scMessage.getMessageType());//消息类型
                                        message.setTargetId(scMessage.getTargetId());
                                        message.setFromCertifyId(scMessage.getFromCertifyId());
                                        message.setCreateBy(scMessage.getCreateBy());
                                        message.setConversationId(scMessage.getConversationId());
                                        message.setTargetType(scMessage.getTargetType());
                                        message.setFromId(scMessage.getFromId());
                                        message.setId(scMessage.getId());
                                        message.setBody(scMessage.getBody());
                                        message.setCreateOn(scMessage.getCreateOn());
                                        message.setDeleteBy(scMessage.getDeleteBy());
                                        message.setDeleted(scMessage.getDeleted());
                                        message.setDeleteOn(scMessage.getDeleteOn());
                                        message.setDisabled(scMessage.getDisabled());
                                        message.setUpdateBy(scMessage.getUpdateBy());
                                        message.setUpdateOn(scMessage.getUpdateOn());

                                        ChatDatabase.getInstance(getActivity()).getChatDao().insert(message);
                                    }
                                }
                            }
                        }

                    }
                }
                Collections.sort(data, new Comparator<SCRowDataBean>() {
                    @Override
                    public int compare(SCRowDataBean o1, SCRowDataBean o2) {
                        if (o1 != null && o2 != null && o1.getTimeString() != null && o2.getTimeString() != null)
                            return o1.getTimeString().compareTo(o2.getTimeString());
                        else
                            return 1;

                    }
                });
                Message msg = handler.obtainMessage();
                if(!first)
                    msg.what = 1;
                else
                    msg.what = 0;
                msg.obj = new ArrayList<SCRowDataBean>(data);
                handler.sendMessage(msg);
                }

                // Cleared after each merge, so the avatar loader stops removing cache entries.
                isfirst = false;
            }
        }).start();

    }
    private void permissionHasDenied(List<String> deniedPermissions) {

    }

    private void permissionShouldShowRationale(List<String> deniedPermissions) {

    }



}
