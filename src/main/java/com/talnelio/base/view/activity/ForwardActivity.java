/*
 * Lets a logged-in user forward one piece of content to one or several existing conversations: a
 * text, an image or a location. The content comes either from intent extras sent inside the app or
 * from ClipData shared by another app, and initData turns both into the content, type, poi and
 * coordinate fields. Conversations are read from the local database on a worker thread, filtered
 * by doSearch and handed to TalkAdapter through handler messages. A row tap or the menu send
 * action opens a confirmation dialog. SendTalk, SendImage or SendLocation then post the message,
 * running FindConversation first when a row lacks a server conversation id, and store the sent or
 * failed result locally.
 */
package com.talnelio.base.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.GVAdapter1;
import com.talnelio.base.adapter.TalkAdapter;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.event.SCAddMessageEvent;
import com.talnelio.base.data.request.SCImgMsgRequest;
import com.talnelio.base.data.request.SCLBSMsgRequest;
import com.talnelio.base.data.request.SCTxtMsgRequest;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.db.entity.SCMessage;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.util.Util;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.configutilkt.ConfigUtilAndroidKt;
import com.talnelio.configutilkt.ConfigUtilKt;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Uses LockScreen and UnlockScreen from SCBaseActivity around each conversation lookup. The
 * payload fields below are written once by initData and read later by every click handler and send
 * method.
 */
public class ForwardActivity extends SCBaseActivity {
    /**
     * True when the content came from another app's share intent. After a forward, the user then
     * chooses between leaving and opening the home screen, instead of the activity simply
     * finishing. The field is static, so its value outlives this instance. Only initData writes
     * it, and only ever to true.
     */
    public static boolean isOther = false;
    /**
     * Static handle used as the Context for database and DBUtils calls inside network callbacks.
     * It is assigned in onCreate and cleared in onDestroy, so it is non-null only while an
     * instance is alive.
     */
    public static ForwardActivity forwardActivity;
    JKToolBar jktbToolBar;
    JKTextView jktvSearch;

    JKRecyclerView jkrvList;
    JKEditText jketKeyword;

    TalkAdapter adapter;
    /**
     * Whether the adapter shows selection checkboxes. While it is true, row taps edit selectList
     * instead of opening the single-target confirmation dialog.
     */
    boolean isshowcb = false;
    /**
     * Menu captured in onCreateOptionsMenu. Its first item's title doubles as the mode state that
     * onOptionsItemSelected reads, so row taps rewrite that title to keep the two in step. While
     * it is still null, taps in checkbox mode change nothing.
     */
    Menu menu_2;

    /**
     * Forwarded payload. For type 0, content is the text. For type 1, it is a local image path or
     * a server file name. poi and the coordinate strings are read only for types 4 and 5. Missing
     * extras leave these fields null, because getStringExtra returns null for an absent key.
     */
    String content = "";
    String poi = "";
    String latitude = "";
    String longitude = "";
    //0 文本, 1 图片, 4/5 位置
    int type = 0;
    /**
     * Targets chosen in checkbox mode, capped at 9 by the row click handler. Each accepted tap
     * replaces it with the adapter's list, and the menu send action iterates over it.
     */
    List<Conversation> selectList = new ArrayList<>();

    TextView new_chat;
    /**
     * Requires a cached login. Without one, it opens SCLoginActivity and finishes, so initData,
     * the list load and every payload field are set up only for a logged-in user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        // Assigned before any view work, so the database calls in callbacks of sends started by
        // this instance have a context.
        forwardActivity = this;
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvSearch = findViewById(R.id.jktvSearch);
        new_chat = findViewById(R.id.new_chat);
        jktbToolBar.setTitle("");
        // The toolbar's back arrow below closes the activity without forwarding anything.
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        jkrvList = findViewById(R.id.jkrvList);
        jketKeyword = findViewById(R.id.jketKeyword);
        if (SCAccountManager.GetInstance().GetCacheLogin()) {
            initData();
        } else {
            Intent intent = new Intent(this, SCLoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Fills the payload fields, then wires the new-chat button, the list, the dialogs and the
     * search box, and finally starts the database load. The handlers read content, type, poi and
     * coordinates only when clicked, after this method has set them.
     */
    private void initData() {
        // Extras from an in-app caller are read first. A share intent below replaces content and
        // type but leaves poi and the coordinates as the extras gave them.
        content = getIntent().getStringExtra("content");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        poi = getIntent().getStringExtra("poi");
        type = getIntent().getIntExtra("type", 0);
        Intent intent = getIntent();
        // A share from another app is recognised by a MIME type plus a non-null first ClipData
        // item. Only that first item is used, so sharing several items forwards just one.
        if(intent!= null&&intent.getType()!=null && intent.getClipData()!=null
                && intent.getClipData().getItemAt(0)!=null){
            isOther = true;
            // The MIME check is a substring test: any type containing text maps to type 0, and any
            // containing image maps to type 1. Other MIME types still set isOther but keep the
            // content and type taken from the extras.
            if(intent.getType().contains("text")){
                content = ""+intent.getClipData().getItemAt(0).getText();
                type = 0;
            }else if (intent.getType().contains("image")){
                // The image URI is turned into a file path. For a null URI, or a path inside this
                // app's data directory, getRealPathFromURI returns an empty string, which leaves
                // content empty.
                content =getRealPathFromURI(this,intent.getClipData().getItemAt(0).getUri());
                type = 1;
            }
        }

        // Passes the whole payload on to ChoiceFriendActivity so it can be sent to a contact not
        // in this list. This activity stays open underneath.
        new_chat.setOnClickListener(view -> {
            Intent intent1 = new Intent(ForwardActivity.this, ChoiceFriendActivity.class);
            intent1.putExtra("type",type);
            intent1.putExtra("content",content);
            intent1.putExtra("poi",poi);
            intent1.putExtra("latitude",latitude);
            intent1.putExtra("longitude",longitude);
            startActivity(intent1);
        });

        // The conversation list is laid out without any vertical scrolling of its own.
        jkrvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {

                return false;
            }


        });
        // Draws a 2-pixel light grey divider between rows.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xffe0e0e3)
                .size(2)
                .build());
        // Starts with an empty list. getDBData fills it later through handler message 2.
        adapter = new TalkAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new TalkAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View root, final Conversation conversation) {
                // In checkbox mode, a tap only edits the selection and the menu title. The else
                // branch is the single-target path that confirms and sends at once.
                if (isshowcb) {
                    if (menu_2!=null) {
                        // Limit of 9 targets. With 9 already chosen, a tap on a row outside the
                        // selection shows a toast and returns true without touching the adapter. A
                        // tap on one of the chosen 9 still passes through to the adapter.
                        if (selectList.size()>=9&&!selectList.contains(conversation)){
                            ToastUtils.showShort("最多选9个人发送");
                            return true;
                        }
                        // The adapter works out the new selection for this row and returns it.
                        // That list replaces selectList and is later iterated by the send action.
                        selectList = adapter.getSelectList(conversation);
                        int num = selectList.size();
                        // The title carries the count, so three chosen rows give 发送(3), which
                        // onOptionsItemSelected recognises by its 发送 substring. With nothing
                        // selected the title falls back to 单选, so the next menu tap leaves
                        // checkbox mode.
                        if (num!=0){
                            menu_2.getItem(0).setTitle("发送" + "(" + num + ")");
                        }else {
                            menu_2.getItem(0).setTitle("单选");
                        }
                    }
                }else {
                    //弹窗提示用户确认
                    View view = View.inflate(ForwardActivity.this, R.layout.layout_send, null);
                    // Confirmation view for one target: a header with avatar and name, then a
                    // preview of the payload. single_ll is shown only in this dialog, while the
                    // multi-target dialog shows a grid instead.
                    TextView send_name = view.findViewById(R.id.name);
                    view.findViewById(R.id.single_ll).setVisibility(View.VISIBLE);
                    JKImageView send_headimg = view.findViewById(R.id.headimg);
                    // The header shows the other party. A one-to-one row (type 0) shows whichever
                    // side is not the current identity. Any other non-null type uses the target
                    // with the group placeholder. A null type leaves both avatar and name at their
                    // layout defaults.
                    if(conversation.getType()!=null){
                        if(conversation.getType()== 0) {
                            // Example: with current identity A, a row from B to A shows B's avatar
                            // and name, and a row from A to B falls to the else branch and shows
                            // the target B.
                            if(!SCAccountManager.GetInstance().GetIdentityID().equals(conversation.getFromId())) {
                                send_headimg.SetCircleHeadImageHttp(false,R.drawable.btn_user_small, R.drawable.btn_user_small,
                                        SCAlgorithm.GetDynamicHeadPath(conversation.getFromId(), conversation.getType()));
                                send_name.setText(Optional.fromNullable(conversation.getFromName()).or(""));
                            }else {
                                send_headimg.SetCircleHeadImageHttp(false,R.drawable.btn_user_small, R.drawable.btn_user_small,
                                        SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(), conversation.getType()));
                                send_name.setText(Optional.fromNullable(conversation.getTargetName()).or(""));
                            }
                        }else {
                            // Group rows use SetImageHttp2 with the group placeholder rather than
                            // the circular user avatar.
                            send_headimg.SetImageHttp2(false,R.drawable.btn_group, R.drawable.btn_group,
                                    SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(), conversation.getType()));
                            send_name.setText(Optional.fromNullable(conversation.getTargetName()).or(""));
                        }
                    }

                    TextView send_content = view.findViewById(R.id.content);

                    JKImageView send_img = view.findViewById(R.id.img);
                    // The preview matches the three payload kinds. Any other type value leaves
                    // both preview views as the layout defines them.
                    if (type == 0) {
                        send_content.setVisibility(View.VISIBLE);
                        send_img.setVisibility(View.GONE);
                        send_content.setText(""+content);
                    }else if (type == 1) {
                        send_content.setVisibility(View.GONE);
                        send_img.setVisibility(View.VISIBLE);
                        if (!content.contains(" com.talnelio.base")&&!content.startsWith("/")){
                            send_img.SetImageHttp(SCAlgorithm.GetThumbPath(content));
                        }else {
                            send_img.SetImageHttp("file://" + content);
                        }
                    }else if (type == 4 || type == 5) {
                        send_content.setVisibility(View.VISIBLE);
                        send_content.setText(poi);
                        send_img.setVisibility(View.VISIBLE);
                        // The location preview is a static map image, 170 by 98, centred and
                        // labelled at longitude,latitude at zoom 16. The request carries the app's
                        // meta-data key, signing SHA1 and package name from Util, and the POI text
                        // is shown in the content view.
                        send_img.SetImageHttp("http://api.map.baidu.com/staticimage/v2?ak=" + Util.getMetaData(send_img.getContext())
                                + "&mcode=" + Util.sHA1(send_img.getContext()) + ";" + Util.getPackageName(send_img.getContext())
                                + "&width=170&height=98&center=" + longitude + "," + latitude + "&labels=" + longitude + "," + latitude + "&zoom=16&labelStyles=位,1,14,0xffffff,0xfe5355,1");
                    }
                    // The negative button only closes the dialog. Nothing is sent unless the
                    // positive button is pressed.
                    final Dialog dialog =
                            new AlertDialog.Builder(ForwardActivity.this).setView(view).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // A null conversation type is sent as 0, the one-to-one type.
                                    int nType = conversation.getType()==null?0:conversation.getType();
                                    final String tTargetID;
                                    String tTitle;
                                    // The recipient is the other side of the row. If the row's
                                    // target is the current identity, the message goes back to the
                                    // row's sender, with the sender's name as title. Otherwise it
                                    // goes to the target, with the target's name.
                                    if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                        tTargetID = conversation.getFromId();
                                        tTitle = conversation.getFromName();
                                    } else {
                                        tTargetID = conversation.getTargetId();
                                        tTitle = conversation.getTargetName();
                                    }
                                    // A row that already has a server conversation id is sent at
                                    // once. A row without one is first looked up with
                                    // FindConversation in the else branch, which also rewrites the
                                    // local row.
                                    if (conversation.getConversationId()!=null){
                                        if (conversation!=null&&conversation.getTargetId()!=null){
                                            final String conversationId = conversation.getConversationId();
                                            if (type == 0) {
                                                SendTalk(content, nType, tTargetID,conversationId,tTitle);
                                            }else if (type == 1) {
                                                SendImage(content, nType, tTargetID,conversationId,tTitle);
                                            }else if (type == 4 || type == 5) {
                                                // Coordinates are stored as strings and parsed here.
                                                // A string that is not a number makes parseDouble
                                                // throw NumberFormatException inside this click
                                                // handler.
                                                if (latitude != null && longitude != null){
                                                    Double dLatitude = Double.parseDouble(latitude);
                                                    Double dLongitude = Double.parseDouble(longitude);
                                                    if (dLatitude != null && dLongitude != null) {
                                                        SendLocation(dLongitude, dLatitude, poi, nType,tTargetID,conversationId,tTitle);
                                                    }else {
                                                        JKToast.Show("转发数据格式不正确！",0);
                                                    }
                                                }else {
                                                    JKToast.Show("转发数据为空！",0);
                                                }
                                            }
                                            //区分是否是转发消息 并且转发成功后可返回主界面
                                            if(isOther){
                                                // The sends are asynchronous, so this dialog and the
                                                // toast appear as soon as the request starts,
                                                // without waiting for its outcome. For shared
                                                // content, the user chooses between finishing back
                                                // to the sharing app and opening the home activity,
                                                // whose class name comes from configuration. In-app
                                                // forwards just finish.
                                                new AlertDialog.Builder(
                                                        ForwardActivity.this).setTitle(
                                                        "提示").setIcon( ConfigUtilAndroidKt.INSTANCE.iconKt()).setNegativeButton("返回",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                finish();
                                                            }
                                                        }).setPositiveButton(ConfigUtilKt.INSTANCE.platformNameKt(),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                Intent intent = new Intent();
                                                                // The home activity is opened by class name and
                                                                // receives the current head image under the extra
                                                                // HeadImage.
                                                                intent.putExtra("HeadImage",SCAccountManager.headimg);
                                                                intent.setClassName(ForwardActivity.this, ConfigUtilAndroidKt.INSTANCE.homeActivityKt());
                                                                startActivity(intent);
                                                                finish();
                                                            }
                                                        }).create().show();
                                            }else {
                                                finish();
                                            }
                                            ToastUtils.showShort("已转发！");
                                        }
                                    } else {
                                        // Blocks the screen while the server conversation is
                                        // looked up. Every outcome of the lookup, success, empty
                                        // result or error, calls UnlockScreen before anything
                                        // else.
                                        LockScreen("获取会话信息...");

                                        // For one-to-one rows, the lookup peer is whichever side
                                        // is not the current identity, the same rule as tTargetID
                                        // above. For other types, the row's own target id and type
                                        // are passed unchanged.
                                        if(nType == 0) {
                                            String mTargetId = !conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())?conversation.getTargetId():conversation.getFromId();
                                            SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),
                                                    mTargetId, nType).
                                                    subscribeOn(Schedulers.io()).
                                                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(SCFindConversationResponse scguiResponse) {
                                                    // The release comes first, so the screen is unlocked
                                                    // even when the later database or send steps throw.
                                                    UnlockScreen();
                                                    String tTargetID,tTitle;
                                                    if (scguiResponse.getSucceed()) {
                                                        if (scguiResponse.getResult()!=null&&scguiResponse.getResult().getId()!=null){
                                                            // The server's conversation is stored locally under
                                                            // a composite key. Its server id moves to
                                                            // conversationId, and its id becomes
                                                            // identity_peer_type. For example, identity A, peer
                                                            // B and type 0 give A_B_0.
                                                            Conversation bean = scguiResponse.getResult();
                                                            bean.setConversationId(bean.getId());
                                                            bean.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                                            String conversationId = bean.getId();
                                                            if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                                tTargetID = conversation.getFromId();
                                                                bean.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_" + bean.getType());
                                                                tTitle = conversation.getFromName();
                                                            } else {
                                                                bean.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_" + bean.getType());
                                                                tTargetID = conversation.getTargetId();
                                                                tTitle = conversation.getTargetName();
                                                            }
                                                            // The old row without a conversation id is deleted
                                                            // and the resolved row is inserted, so the stored
                                                            // entry for this contact now carries a conversation
                                                            // id. Because the observer runs on the main thread,
                                                            // these DAO calls run there too.
                                                            ConversationDatabase.getInstance(forwardActivity).getConversationDao().delete(conversation);
                                                            ConversationDatabase.getInstance(forwardActivity).getConversationDao().insert(bean);
                                                            // The message is sent with the type reported by the
                                                            // server's conversation, not the type of the tapped
                                                            // row.
                                                            if (type == 0) {
                                                                SendTalk(content, bean.getType(), tTargetID,conversationId,tTitle);
                                                            }else if (type == 1) {
                                                                SendImage(content, bean.getType(), tTargetID,conversationId,tTitle);
                                                            }else if (type == 4 || type == 5) {
                                                                if (latitude != null && longitude != null){
                                                                    Double dLatitude = Double.parseDouble(latitude);
                                                                    Double dLongitude = Double.parseDouble(longitude);
                                                                    if (dLatitude != null && dLongitude != null) {
                                                                        SendLocation(dLongitude, dLatitude, poi, bean.getType(),tTargetID,conversationId,tTitle);
                                                                    }else {
                                                                        JKToast.Show("转发数据格式不正确！",0);
                                                                    }
                                                                }else {
                                                                    JKToast.Show("转发数据为空！",0);
                                                                }
                                                            }
                                                            //区分是否是转发消息 并且转发成功后可返回主界面
                                                            if(isOther){
                                                                new AlertDialog.Builder(
                                                                        ForwardActivity.this).setTitle(
                                                                        "提示").setIcon( ConfigUtilAndroidKt.INSTANCE.iconKt()).setNegativeButton("返回",
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                                finish();
                                                                            }
                                                                        }).setPositiveButton( ConfigUtilKt.INSTANCE.platformNameKt(),
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                                Intent intent = new Intent();
                                                                                intent.putExtra("HeadImage",SCAccountManager.headimg);
                                                                                intent.setClassName(ForwardActivity.this, ConfigUtilAndroidKt.INSTANCE.homeActivityKt());
                                                                                startActivity(intent);
                                                                                finish();
                                                                            }
                                                                        }).create().show();
                                                            }else {
                                                                finish();
                                                            }
                                                            ToastUtils.showShort("已转发！");
                                                        }else {
                                                            // The lookup succeeded but returned no usable
                                                            // result: the contact is reported missing, and
                                                            // nothing is sent or finished.
                                                            ToastUtils.showShort("联系对象不存在！");
                                                        }

                                                    } else {
                                                        // A rejected lookup shows the server's message and
                                                        // leaves the activity open, so another target can be
                                                        // tried.
                                                        JKToast.Show(scguiResponse.getMessage(), 1);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    UnlockScreen();
                                                    // Error mapping shared by every observer here. HTTP
                                                    // and unknown-host errors show a network toast,
                                                    // cancellation is silent, and anything else shows a
                                                    // data toast.
                                                    if (e instanceof HttpException) {
                                                        //网络异常
                                                        JKToast.Show("网络异常", 1);

                                                    } else if (e instanceof UnknownHostException) {
                                                        JKToast.Show("网络异常", 1);

                                                    } else if (e instanceof CancellationException) {
                                                        //请求取消

                                                    } else {
                                                        //其他异常
                                                        JKToast.Show("数据异常", 1);

                                                    }
                                                }
                                            });
                                        }else {
                                            // Path for types other than one-to-one. It matches the
                                            // lookup above except that the row's target id and
                                            // type go to the server as they are.
                                            SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),
                                                    conversation.getTargetId(), conversation.getType()).
                                                    subscribeOn(Schedulers.io()).
                                                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(SCFindConversationResponse scguiResponse) {
                                                    // As in the one-to-one path, the screen lock is
                                                    // released before the result is examined.
                                                    UnlockScreen();
                                                    String tTargetID,tTitle;
                                                    if (scguiResponse.getSucceed()) {
                                                        if (scguiResponse.getResult()!=null&&scguiResponse.getResult().getId()!=null){
                                                            // Same composite-key rewrite: the server id becomes
                                                            // conversationId, and the id becomes
                                                            // identity_peer_type.
                                                            Conversation bean = scguiResponse.getResult();
                                                            bean.setConversationId(bean.getId());
                                                            bean.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                                            String conversationId = bean.getId();
                                                            if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                                tTargetID = conversation.getFromId();
                                                                bean.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_" + bean.getType());
                                                                tTitle = conversation.getFromName();
                                                            } else {
                                                                bean.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_" + bean.getType());
                                                                tTargetID = conversation.getTargetId();
                                                                tTitle = conversation.getTargetName();
                                                            }
                                                            // Same replacement of the local row, so later loads
                                                            // see a conversation id for this group target.
                                                            ConversationDatabase.getInstance(forwardActivity).getConversationDao().delete(conversation);
                                                            ConversationDatabase.getInstance(forwardActivity).getConversationDao().insert(bean);
                                                            // The payload is sent with the server conversation's
                                                            // type, and the same completion step follows.
                                                            if (type == 0) {
                                                                SendTalk(content, bean.getType(), tTargetID,conversationId,tTitle);
                                                            }else if (type == 1) {
                                                                SendImage(content, bean.getType(), tTargetID,conversationId,tTitle);
                                                            }else if (type == 4 || type == 5) {
                                                                if (latitude != null && longitude != null){
                                                                    Double dLatitude = Double.parseDouble(latitude);
                                                                    Double dLongitude = Double.parseDouble(longitude);
                                                                    if (dLatitude != null && dLongitude != null) {
                                                                        SendLocation(dLongitude, dLatitude, poi, bean.getType(),tTargetID,conversationId,tTitle);
                                                                    }else {
                                                                        JKToast.Show("转发数据格式不正确！",0);
                                                                    }
                                                                }else {
                                                                    JKToast.Show("转发数据为空！",0);
                                                                }
                                                            }
                                                            //区分是否是转发消息 并且转发成功后可返回主界面
                                                            if(isOther){
                                                                new AlertDialog.Builder(
                                                                        ForwardActivity.this).setTitle(
                                                                        "提示").setIcon( ConfigUtilAndroidKt.INSTANCE.iconKt()).setNegativeButton("返回",
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                                finish();
                                                                            }
                                                                        }).setPositiveButton( ConfigUtilKt.INSTANCE.platformNameKt(),
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                                Intent intent = new Intent();
                                                                                intent.putExtra("HeadImage",SCAccountManager.headimg);
                                                                                intent.setClassName(ForwardActivity.this, ConfigUtilAndroidKt.INSTANCE.homeActivityKt());
                                                                                startActivity(intent);
                                                                                finish();
                                                                            }
                                                                        }).create().show();
                                                            }else {
                                                                finish();
                                                            }
                                                            ToastUtils.showShort("已转发！");
                                                        }else {
                                                            // No usable result from the lookup: the target is
                                                            // reported missing and the activity stays open.
                                                            ToastUtils.showShort("联系对象不存在！");
                                                        }

                                                    } else {
                                                        JKToast.Show(scguiResponse.getMessage(), 1);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Same error mapping as the other lookup observers,
                                                    // after releasing the screen.
                                                    UnlockScreen();
                                                    if (e instanceof HttpException) {
                                                        //网络异常
                                                        JKToast.Show("网络异常", 1);

                                                    } else if (e instanceof UnknownHostException) {
                                                        JKToast.Show("网络异常", 1);

                                                    } else if (e instanceof CancellationException) {
                                                        //请求取消

                                                    } else {
                                                        //其他异常
                                                        JKToast.Show("数据异常", 1);

                                                    }
                                                }
                                            });
                                        }

                                    }
                                }
                            }).create();

                    // The dialog can be dismissed by tapping outside or by the back key, with the
                    // same effect as the negative button.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();
                }
                // Returned after the single-target dialog is shown and after any checkbox-mode tap
                // that was not refused by the limit.
                return false;
            }
        });
        adapter.first = true;
        jkrvList.setAdapter(adapter);
        // The load starts only after the adapter is attached, because the handler message it ends
        // with calls adapter.Update.
        getDBData();

        // Search runs on the button and on every text change, and each call starts its own thread.
        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch(jketKeyword.getText());
            }
        });

        jketKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                doSearch(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    /**
     * Filters the snapshot tempList rather than list, because list is overwritten with each
     * result. Matching is a case-insensitive substring test on the displayed name of the other
     * party, so an empty query matches every row with a non-null name. For example, the query ali
     * matches a row named Alice.
     */
    private void doSearch(final CharSequence cs) {
        // tempList stays null until getDBData loads a non-null list, so searches typed before then
        // are ignored.
        if(tempList==null) return ;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Conversation> matches = new ArrayList<>();
                // Concurrent searches each build their own matches list. Whichever posts last
                // decides what the adapter shows.
                for (int i = 0;i<tempList.size();i++){
                    Conversation bean = tempList.get(i);
                    if(bean==null) continue;
                    // A row with a null type is treated as one-to-one, as elsewhere.
                    if(bean.getType()==null || bean.getType()==0) {
                        // For one-to-one rows, the sender's name is searched when the current
                        // identity is not the sender, and otherwise the target's name. Group rows
                        // always use the target name. A null name never matches.
                        if(!SCAccountManager.GetInstance().GetIdentityID().equals(bean.getFromId())){
                            if (bean.getFromName()!=null && bean.getFromName().toLowerCase().contains((""+cs).toLowerCase())) {
                                matches.add(bean);
                            }
                        }else{
                            if (bean.getTargetName()!=null && bean.getTargetName().toLowerCase().contains((""+cs).toLowerCase())) {
                                matches.add(bean);
                            }
                        }
                    }else{
                        if (bean.getTargetName()!=null && bean.getTargetName().toLowerCase().contains((""+cs).toLowerCase())) {
                            matches.add(bean);
                        }
                    }
                }
                // The shared list is changed on the main thread, where the adapter reads it. Only
                // the later handler message updates the adapter.
                handler.post(() -> {
                    list.clear();
                    list.addAll(matches);
                });
                // The handler's queue keeps posting order, so this message is handled after the
                // runnable above has refilled list, and Update sees the filtered rows.
                handler.sendEmptyMessage(2);
            }
        }).start();

    }

    /**
     * Created on the main thread, so it is bound to the main looper: handleMessage and the
     * runnables posted from doSearch run there. Both what codes refresh the adapter from list, and
     * getDBData and doSearch both send code 2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        adapter.Update(list);
                        break;
                    case 2:
                        adapter.Update(list);
                        break;
                }
            }
        }
    };




    /**
     * Sends a location message, message type 4. Unlike text and image, it saves no pending
     * conversation entry before the request. The local row stores the detail as
     * longitude_latitude, so 116.4 and 39.9 give 116.4_39.9, while the server receives the two
     * numbers and the address separately.
     */
    public void SendLocation(double dLongitude,double dLatitude,String tAddress,final int nType,final String tTargetID,final String conversationId,String tTitle){
        String strDetail = "";
        strDetail = dLongitude+"_"+dLatitude;
        // Random client id placed in extra, so the local record has its own id before the server
        // assigns one.
        UUID uuid = UUID.randomUUID();
        final SCRowDataBean scRowDataBean = getSCRowDataBean(  strDetail, conversationId, tTargetID, nType,tTitle, 4);
        scRowDataBean.getExtra().setId(uuid.toString());
        // Status 1 while the request is in flight. Success stores the server's copy with status 0,
        // and any failure stores this local row with status 2.
        scRowDataBean.getExtra().setSendStatus(1);
        scRowDataBean.setLatitude(""+dLatitude);
        scRowDataBean.setLongitude(""+dLongitude);

        // Built ahead of the call only so that a failure can save the original request with the
        // failed message.
        SCLBSMsgRequest sclmrLBS = new SCLBSMsgRequest();
        sclmrLBS.setLongitude(dLongitude);
        sclmrLBS.setLatitude(dLatitude);
        sclmrLBS.setPoi(tAddress);

        SCNetSend.SendLocation(nType, tTargetID, conversationId,dLongitude,dLatitude, tAddress).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                // On success, the server's reply holds the stored message, whose rowData is a JSON
                // string with a nested extra JSON string. Both are parsed, and the certified head
                // image from extra is copied onto the row when present.
                if (scscrResponse.getSucceed()) {
                    SCMessage scmResultBean = scscrResponse.getResult();
                    if (scmResultBean != null) {
                        SCRowDataBean rowDataBean = JKJsonSerialization.LoadString(scmResultBean.getRowData(), SCRowDataBean.class);
                        SCExtraBean scExtraBean = JKJsonSerialization.LoadString(rowDataBean.extra, SCExtraBean.class);
                        if(scExtraBean.getFromCertifyHeadImg()!=null) {
                            rowDataBean.setHeadImg(scExtraBean.getFromCertifyHeadImg());
                        }
                        // Parses extra again into the typed field, so setSendStatus acts on the
                        // object that is serialised afterwards.
                        rowDataBean.setExtra(JKJsonSerialization.LoadString(rowDataBean.extra, SCExtraBean.class));
                        rowDataBean.getExtra().setSendStatus(0);
                        // Order of the saves: first the sent-conversation summary, then the
                        // message with rowData rewritten to include the parsed extra and status 0.
                        // Next an SCAddMessageEvent goes to subscribers, and finally the response
                        // message is saved through DBUtils.saveDB.
                        DBUtils.saveSendConversation(ForwardActivity.this,scmResultBean.getConversationId(),tTargetID,SCAccountManager.getCertificateId(),rowDataBean);
                        scmResultBean.setRowData(new Gson().toJson(rowDataBean));
                        SaveDB(scmResultBean);
                        EventBus.getDefault().post(new SCAddMessageEvent(rowDataBean));
                        DBUtils.saveDB(ForwardActivity.this,scscrResponse.getResult());
                    }
                } else {
                    JKToast.Show(scscrResponse.getMessage(), 1);

                    // A server rejection keeps the locally built row: status 2, extra serialised
                    // into extra1, and the location request saved beside it.
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    DBUtils.saveMessage(forwardActivity, scRowDataBean, sclmrLBS);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Network and other errors store the same failure record before the toast is
                // chosen.
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                DBUtils.saveMessage(forwardActivity, scRowDataBean, sclmrLBS);
                if (e instanceof HttpException) {
                    //网络异常
                    JKToast.Show("网络异常", 1);

                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);

                } else if (e instanceof CancellationException) {
                    //请求取消

                } else {
                    //其他异常
                    JKToast.Show("数据异常", 1);

                }
            }
        });
    }

    /**
     * Turns a content URI into a file path through the MediaStore DATA column, falling back to the
     * URI's own path when the query returns no cursor, no column or no row. A null URI returns an
     * empty string, and so does any path inside this app's data directory.
     */
    public String getRealPathFromURI(Activity act,Uri contentUri) {

        if (null == contentUri)
            return "";

        String path = "";

        // managedQuery leaves the cursor's lifecycle to the activity, which is why this method
        // never closes it.
        Cursor cursor = act.managedQuery(contentUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);

        if (null == cursor) {

            path = contentUri.getPath();
        } else {

            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            // A missing column or an empty cursor falls back to the raw URI path.
            if (column_index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            } else {
                path = contentUri.getPath();
            }
        }
        // The check works on canonical paths, so a path that reaches the data directory through ..
        // segments or symlinks is rejected too.
        if (path != null && isInsideAppDataDir(act, path)) {
            return "";
        }
        return path;
    }

    /**
     * A path counts as inside when its canonical form equals the canonical data directory or
     * starts with it plus a separator. With base /data/user/0/app, /data/user/0/app/files/a.jpg is
     * inside, while /data/user/0/appx/a.jpg is not, thanks to the separator.
     */
    private boolean isInsideAppDataDir(Activity act, String path) {
        try {
            String base = new File(act.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            // If either path cannot be canonicalised, the path counts as inside, so
            // getRealPathFromURI returns an empty string for it.
            return true;
        }
    }

    /**
     * Sends an image message, message type 1. A path starting with / is a local file: it is
     * uploaded first and then sent by its saved server file name. Any other value is taken as a
     * server file name and sent directly. The pending conversation entry is saved before the null
     * check, so a null path still leaves that entry with status 1.
     */
    public void SendImage(final String tPath,final int nType,final String tTargetID,final String conversationId,String tTitle){
        UUID uuid = UUID.randomUUID();
        final SCRowDataBean scRowDataBean = getSCRowDataBean(  tPath, conversationId, tTargetID, nType,tTitle, 1);
        // The local row keeps the path as given, local or server, so the pending entry can be
        // displayed before the server replies.
        scRowDataBean.setImageUri(tPath);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);

        DBUtils.saveConversation(ForwardActivity.this, SCAccountManager.getCertificateId(),tTargetID,scRowDataBean);


        // A null path shows a toast and returns, with no network call and no failure record.
        if(tPath==null) {
            JKToast.Show("图片数据为空", 0);
            return;
        }
        // A path without a leading / is treated as a file already on the server, so no upload step
        // is needed.
        if(!tPath.startsWith("/")){
            final String tGuestID = tTargetID;
            SCNetSend.SendImage(nType, tGuestID,conversationId,tPath).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                    // Same success handling as in SendTalk, plus the image URI swap below.
                    if (scscrResponse.getSucceed()) {
                        SCMessage scmResultBean = scscrResponse.getResult();
                        if (scmResultBean != null) {
                            SCRowDataBean rowDataBean = JKJsonSerialization.LoadString(scmResultBean.getRowData(), SCRowDataBean.class);
                            SCExtraBean scExtraBean = JKJsonSerialization.LoadString(rowDataBean.extra, SCExtraBean.class);
                            if(scExtraBean.getFromCertifyHeadImg()!=null) {
                                rowDataBean.setHeadImg(scExtraBean.getFromCertifyHeadImg());
                            }
                            rowDataBean.setExtra(JKJsonSerialization.LoadString(rowDataBean.extra, SCExtraBean.class));

                            rowDataBean.getExtra().setSendStatus(0);
                            // The server's imageUri is set aside so that the sent-conversation
                            // summary is saved with the local path. It is then restored, so the
                            // conversation entry, the stored rowData and the posted event carry
                            // the server's URI.
                            String ImageUri = rowDataBean.getImageUri();
                            rowDataBean.setImageUri(tPath);
                            DBUtils.saveSendConversation(ForwardActivity.this,scmResultBean.getConversationId(),tTargetID,SCAccountManager.getCertificateId(),rowDataBean);
                            rowDataBean.setImageUri(ImageUri);
                            DBUtils.saveConversation(forwardActivity, SCAccountManager.getCertificateId(), tTargetID, rowDataBean);
                            scmResultBean.setRowData(new Gson().toJson(rowDataBean));
                            SaveDB(scmResultBean);
                            EventBus.getDefault().post(new SCAddMessageEvent(rowDataBean));
                            DBUtils.saveDB(ForwardActivity.this,scscrResponse.getResult());
                        }

                    } else {
                        // A server rejection saves the failed conversation entry and the failed
                        // message with an image request holding the original path.
                        JKToast.Show(scscrResponse.getMessage(), 1);

                        scRowDataBean.getExtra().setSendStatus(2);
                        scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                        DBUtils.saveConversation(forwardActivity, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                        SCImgMsgRequest scIMR = new SCImgMsgRequest();
                        scIMR.setImageUri(tPath);
                        DBUtils.saveMessage(forwardActivity, scRowDataBean, scIMR);
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Errors store the same failure record, with the original path in the request,
                    // before the toast.
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    DBUtils.saveConversation(forwardActivity, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                    SCImgMsgRequest scIMR = new SCImgMsgRequest();
                    scIMR.setImageUri(tPath);
                    DBUtils.saveMessage(forwardActivity, scRowDataBean, scIMR);
                    if (e instanceof HttpException) {
                        //网络异常
                        JKToast.Show("网络异常", 1);

                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);

                    } else if (e instanceof CancellationException) {
                        //请求取消

                    } else {
                        //其他异常
                        JKToast.Show("数据异常", 1);

                    }
                }
            });
        }else {
            // Upload of a local file. The listener's status, progress and completion callbacks do
            // nothing here, and only the returned single drives what follows.
            SCNetSend.UploadFile(tPath, new JKUploadListener() {
                @Override
                public void ReceiveStatus(int i) {
                }

                @Override
                public void ReceiveProgress(long l, long l1) {
                }

                @Override
                public void ReceiveOK(Map<String, String> map, String s, byte[] bytes) {
                }
            }).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCUploadFileResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(SCUploadFileResponse scUploadFileResponse) {

                    // A successful upload chains a second request that sends the image by the file
                    // name the server saved. Its observer repeats the direct-send handling,
                    // including the image URI swap.
                    if (scUploadFileResponse.getSucceed()) {
                        SCNetSend.SendImage(nType, tTargetID, conversationId, scUploadFileResponse.getSavedFileName()).
                                subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                                if (scscrResponse.getSucceed()) {
                                    SCMessage scmResultBean = scscrResponse.getResult();
                                    if (scmResultBean != null) {
                                        SCRowDataBean rowDataBean = JKJsonSerialization.LoadString(scmResultBean.getRowData(), SCRowDataBean.class);
                                        SCExtraBean scExtraBean = JKJsonSerialization.LoadString(rowDataBean.extra, SCExtraBean.class);
                                        if(scExtraBean.getFromCertifyHeadImg()!=null) {
                                            rowDataBean.setHeadImg(scExtraBean.getFromCertifyHeadImg());
                                        }
                                        rowDataBean.setExtra(JKJsonSerialization.LoadString(rowDataBean.extra, SCExtraBean.class));

                                        rowDataBean.getExtra().setSendStatus(0);
                                        // Same swap as in the direct path: the summary sees the
                                        // local path, and everything saved afterwards keeps the
                                        // server URI.
                                        String ImageUri = rowDataBean.getImageUri();
                                        rowDataBean.setImageUri(tPath);
                                        DBUtils.saveSendConversation(ForwardActivity.this,scmResultBean.getConversationId(),tTargetID,SCAccountManager.getCertificateId(),rowDataBean);
                                        rowDataBean.setImageUri(ImageUri);
                                        DBUtils.saveConversation(forwardActivity,SCAccountManager.getCertificateId(),tTargetID,rowDataBean);
                                        scmResultBean.setRowData(new Gson().toJson(rowDataBean));
                                        SaveDB(scmResultBean);
                                        EventBus.getDefault().post(new SCAddMessageEvent(rowDataBean));
                                        DBUtils.saveDB(ForwardActivity.this,scscrResponse.getResult());
                                    }
                                } else {
                                    JKToast.Show(scscrResponse.getMessage(), 1);

                                    // A rejected send after a good upload still stores the local
                                    // path in the failure request, not the uploaded name.
                                    scRowDataBean.getExtra().setSendStatus(2);
                                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                                    DBUtils.saveConversation(forwardActivity, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                                    SCImgMsgRequest scIMR = new SCImgMsgRequest();
                                    scIMR.setImageUri(tPath);
                                    DBUtils.saveMessage(forwardActivity, scRowDataBean, scIMR);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                scRowDataBean.getExtra().setSendStatus(2);
                                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                                DBUtils.saveConversation(forwardActivity, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                                SCImgMsgRequest scIMR = new SCImgMsgRequest();
                                scIMR.setImageUri(tPath);
                                DBUtils.saveMessage(forwardActivity, scRowDataBean, scIMR);

                                if (e instanceof HttpException) {
                                    //网络异常
                                    JKToast.Show("网络异常", 1);


                                } else if (e instanceof UnknownHostException) {
                                    JKToast.Show("网络异常", 1);

                                } else if (e instanceof CancellationException) {
                                    //请求取消

                                } else {
                                    //其他异常
                                    JKToast.Show("数据异常", 1);
                                }
                            }
                        });

                    } else {
                        // Upload rejected by the server: its message is shown, and the failure
                        // record keeps the local path.
                        JKToast.Show(scUploadFileResponse.getMessage(), 1);

                        scRowDataBean.getExtra().setSendStatus(2);
                        scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                        DBUtils.saveConversation(ForwardActivity.this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                        SCImgMsgRequest scIMR = new SCImgMsgRequest();
                        scIMR.setImageUri(tPath);
                        DBUtils.saveMessage(ForwardActivity.this, scRowDataBean, scIMR);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    DBUtils.saveConversation(ForwardActivity.this, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                    SCImgMsgRequest scIMR = new SCImgMsgRequest();
                    scIMR.setImageUri(tPath);
                    DBUtils.saveMessage(ForwardActivity.this, scRowDataBean, scIMR);
                    // Upload errors show the exception's own text instead of the mapped network or
                    // data toasts used elsewhere.
                    JKToast.Show(""+e, 1);
                }
            });
        }
    }


    /**
     * Sends a text message, message type 0. A pending entry with status 1 and a random client id
     * is saved before the call, so the conversation list shows it at once. On success the server's
     * copy is stored with status 0. On rejection or error the local row is stored with status 2,
     * together with a text request holding the content.
     */
    public void SendTalk(final String content,final int nType,final String tTargetID,final String conversationId,String tTitle){
        UUID uuid = UUID.randomUUID();
        final SCRowDataBean scRowDataBean = getSCRowDataBean( content, conversationId, tTargetID, nType,tTitle, 0);
        scRowDataBean.getExtra().setId(uuid.toString());
        scRowDataBean.getExtra().setSendStatus(1);

        // Saved before the request, so a failure below updates this same entry's status, through
        // the saveConversation calls with the same target.
        DBUtils.saveConversation(ForwardActivity.this,SCAccountManager.getCertificateId(),tTargetID,scRowDataBean);

        SCNetSend.SendMessage(nType, tTargetID,conversationId,content).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                if (scscrResponse.getSucceed()) {
                    SCMessage scmResultBean = scscrResponse.getResult();
                    if (scmResultBean != null) {
                        SCRowDataBean rowDataBean = JKJsonSerialization.LoadString(scmResultBean.getRowData(), SCRowDataBean.class);
                        SCExtraBean scExtraBean = JKJsonSerialization.LoadString(rowDataBean.extra, SCExtraBean.class);
                        if(scExtraBean.getFromCertifyHeadImg()!=null) {
                            rowDataBean.setHeadImg(scExtraBean.getFromCertifyHeadImg());
                        }
                        rowDataBean.setExtra(JKJsonSerialization.LoadString(rowDataBean.extra, SCExtraBean.class));
                        rowDataBean.getExtra().setSendStatus(0);
                        // The summary is saved with the server's conversation id from the result,
                        // which may differ from the id passed in.
                        DBUtils.saveSendConversation(ForwardActivity.this,scmResultBean.getConversationId(),tTargetID,SCAccountManager.getCertificateId(),rowDataBean);

                        scmResultBean.setRowData(new Gson().toJson(rowDataBean));
                        SaveDB(scmResultBean);
                        EventBus.getDefault().post(new SCAddMessageEvent(rowDataBean));
                        DBUtils.saveDB(ForwardActivity.this,scscrResponse.getResult());
                    }

                } else {
                    JKToast.Show(scscrResponse.getMessage(), 1);

                    scRowDataBean.getExtra().setSendStatus(2);
                    scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                    DBUtils.saveConversation(forwardActivity, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                    // The request object is rebuilt from the content, so the failed record holds
                    // the exact text that was attempted.
                    SCTxtMsgRequest scGIR = new SCTxtMsgRequest();
                    scGIR.setContent(content);
                    DBUtils.saveMessage(forwardActivity, scRowDataBean, scGIR);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                scRowDataBean.getExtra().setSendStatus(2);
                scRowDataBean.setExtra1(new Gson().toJson(scRowDataBean.getExtra()));
                DBUtils.saveConversation(forwardActivity, SCAccountManager.getCertificateId(), tTargetID, scRowDataBean);
                SCTxtMsgRequest scGIR = new SCTxtMsgRequest();
                scGIR.setContent(content);
                DBUtils.saveMessage(forwardActivity, scRowDataBean, scGIR);
                if (e instanceof HttpException) {
                    //网络异常
                    JKToast.Show("网络异常", 1);

                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);

                } else if (e instanceof CancellationException) {
                    //请求取消

                } else {
                    //其他异常
                    JKToast.Show("数据异常", 1);

                }
            }
        });
    }

    /**
     * Guards against a null result before saving through DBUtils, using the static activity as
     * context.
     */
    private void SaveDB(SCMessage scmResultBean) {
        if (scmResultBean == null) return;
        DBUtils.saveDB(forwardActivity,scmResultBean);
    }


    /**
     * Builds the locally shown row for an outgoing message: the content plus an extra block. The
     * extra names the conversation, target and type, carries the sender's certificate and user
     * identity from SCAccountManager, and sets MessageType as passed, which is 0 for text, 1 for
     * image and 4 for location in the callers here. keywords repeats content, so for an image it
     * holds the path.
     */
    private SCRowDataBean getSCRowDataBean(String content, String conversationId, String tTargetID, int nType,String tTitle, int MessageType) {
        SCRowDataBean scRowDataBean = new SCRowDataBean();
        scRowDataBean.setContent(content);
        SCExtraBean scExtraBean = new SCExtraBean();
        scExtraBean.setConversationId(conversationId);
        scExtraBean.setTargetId(tTargetID);
        scExtraBean.setTargetType(nType);
        scExtraBean.setFromCertifyHeadImg(SCAccountManager.headimg);
        scExtraBean.setFromCertifyId(SCAccountManager.getCertificateId());
        scExtraBean.setFromCertifyName(SCAccountManager.Identityname);
        scExtraBean.setFromHeadImg(SCAccountManager.GetInstance().GetHeadImageUrl());
        scExtraBean.setFromId(SCAccountManager.GetInstance().GetUserID());
        scExtraBean.setFromName(SCAccountManager.GetInstance().GetUserName());
        scExtraBean.setKeywords(content);
        // A fixed IM key string is written into every outgoing extra.
        scExtraBean.setImKey("RongCloud");
        scExtraBean.setTargetName(tTitle);
        // Local clock time as yyyy-MM-dd HH:mm:ss followed by the literal T., so a time of
        // 08:05:09 ends in 08:05:09T. The format uses the default locale and time zone.
        scExtraBean.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())+"T.");
        scExtraBean.setMessageType(MessageType);
        scRowDataBean.setExtra(scExtraBean);
        return scRowDataBean;
    }

    /**
     * Rows the adapter shows. getDBData replaces it as a whole on a worker thread, and doSearch
     * clears and refills it on the main thread.
     */
    List<Conversation> list;
    /**
     * Unfiltered copy of the loaded rows that searches read. It stays null until a load returns a
     * non-null list.
     */
    List<Conversation> tempList;
    /**
     * Loads all conversations of the current certificate off the main thread, keeps a copy for
     * searching and asks the handler to show them. If the DAO returns null, list stays null and
     * tempList is not created.
     */
    private void getDBData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                list = ConversationDatabase.getInstance(ForwardActivity.this).getConversationDao().getAllConversations(SCAccountManager.getCertificateId());
                if(list!=null){
                    tempList = new ArrayList<>();
                    tempList.addAll(list);
                }
                // Sent even when the load returned nothing, so the adapter is updated in every
                // case.
                handler.sendEmptyMessage(2);
            }
        }).start();

    }
    /**
     * The single menu item works as a three-state control keyed on its title. 多选 turns checkboxes
     * on and becomes 单选, 单选 turns them off and becomes 多选, and any title containing 发送 opens the
     * multi-target confirmation. Other items and a null title get only the superclass handling.
     * Every path returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.miSubmit) {
            if(item.getTitle()==null) return false;
            if(item.getTitle().toString().equals("多选")){
                //切换多选视图
                isshowcb = true;
                adapter.showCB(isshowcb);
                item.setTitle("单选");
            }else if(item.getTitle().toString().equals("单选")){
                //取消多选视图
                isshowcb = false;
                adapter.showCB(isshowcb);
                item.setTitle("多选");
            }else if(item.getTitle().toString().contains("发送")){
                // Same send view as the single-target dialog, but the grid of selected targets
                // replaces the single header.
                View view = View.inflate(ForwardActivity.this, R.layout.layout_send, null);
                GridView send_gv = view.findViewById(R.id.gv);
                send_gv.setVisibility(View.VISIBLE);
                TextView send_content = view.findViewById(R.id.content);
                JKImageView send_img = view.findViewById(R.id.img);

                // The payload preview follows the same three cases as the single-target dialog.
                if (type == 0) {
                    send_content.setVisibility(View.VISIBLE);
                    send_img.setVisibility(View.GONE);
                    send_content.setText(""+content);
                }else if (type == 1) {
                    send_content.setVisibility(View.GONE);
                    send_img.setVisibility(View.VISIBLE);
                    if (!content.contains(" com.talnelio.base")&&!content.startsWith("/")){
                        send_img.SetImageHttp(SCAlgorithm.GetThumbPath(content));
                    }else {
                        send_img.SetImageHttp("file://" + content);
                    }
                }else if (type == 4 || type == 5) {
                    send_content.setVisibility(View.VISIBLE);
                    send_content.setText(poi);
                    send_img.setVisibility(View.VISIBLE);
                    send_img.SetImageHttp("http://api.map.baidu.com/staticimage/v2?ak=" + Util.getMetaData(send_img.getContext())
                            + "&mcode=" + Util.sHA1(send_img.getContext()) + ";" + Util.getPackageName(send_img.getContext())
                            + "&width=170&height=98&center=" + longitude + "," + latitude + "&labels=" + longitude + "," + latitude + "&zoom=16&labelStyles=位,1,14,0xffffff,0xfe5355,1");
                }
                // The grid shows selectList as it stands when the dialog opens. Changing the
                // selection afterwards needs a new dialog.
                GVAdapter1 gvAdapter = new GVAdapter1(ForwardActivity.this,selectList);
                send_gv.setAdapter(gvAdapter);
                final Dialog dialog =
                        new AlertDialog.Builder(ForwardActivity.this).setView(view).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Each selected target runs the single-target flow on its own.
                                // Targets with a conversation id are sent at once, the others
                                // start their own lookup, and all these requests proceed in
                                // parallel.
                                for (Conversation conversation:selectList){
                                    int nType = conversation.getType()==null?0:conversation.getType();
                                    final String tTargetID;
                                    String tTitle;
                                    if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                        tTargetID = conversation.getFromId();
                                        tTitle = conversation.getFromName();
                                    } else {
                                        tTargetID = conversation.getTargetId();
                                        tTitle = conversation.getTargetName();
                                    }
                                    // Same split as the single-target path: rows with a known
                                    // conversation id are sent directly.
                                    if (conversation.getConversationId()!=null){
                                        if (conversation!=null&&conversation.getTargetId()!=null){
                                            final String conversationId = conversation.getConversationId();
                                            if (type == 0) {
                                                SendTalk(content, nType, tTargetID,conversationId,tTitle);
                                            }else if (type == 1) {
                                                SendImage(content, nType, tTargetID,conversationId,tTitle);
                                            }else if (type == 4 || type == 5) {
                                                if (latitude != null && longitude != null){
                                                    Double dLatitude = Double.parseDouble(latitude);
                                                    Double dLongitude = Double.parseDouble(longitude);
                                                    if (dLatitude != null && dLongitude != null) {
                                                        SendLocation(dLongitude, dLatitude, poi, nType,tTargetID,conversationId,tTitle);
                                                    }else {
                                                        JKToast.Show("转发数据格式不正确！",0);
                                                    }
                                                }else {
                                                    JKToast.Show("转发数据为空！",0);
                                                }
                                            }
                                            //区分是否是转发消息 并且转发成功后可返回主界面
                                            if(isOther){
                                                // For a target with a conversation id, the
                                                // completion step also runs here, inside the loop.
                                                new AlertDialog.Builder(
                                                        ForwardActivity.this).setTitle(
                                                        "提示").setIcon( ConfigUtilAndroidKt.INSTANCE.iconKt()).setNegativeButton("返回",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                finish();
                                                            }
                                                        }).setPositiveButton( ConfigUtilKt.INSTANCE.platformNameKt(),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                Intent intent = new Intent();
                                                                intent.putExtra("HeadImage",SCAccountManager.headimg);
                                                                intent.setClassName(ForwardActivity.this, ConfigUtilAndroidKt.INSTANCE.homeActivityKt());
                                                                startActivity(intent);
                                                                finish();
                                                            }
                                                        }).create().show();
                                            }else {
                                                finish();
                                            }
                                            ToastUtils.showShort("已转发！");
                                        }
                                    }else {
                                        // Lookup for a target without a conversation id. Its
                                        // success path only rewrites the local row and sends. The
                                        // completion step after the loop handles leaving the
                                        // screen.
                                        LockScreen("获取会话信息...");
                                        if(nType == 0) {
                                            String mTargetId = !conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())?conversation.getTargetId():conversation.getFromId();
                                            SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),
                                                    mTargetId, nType).
                                                    subscribeOn(Schedulers.io()).
                                                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(SCFindConversationResponse scguiResponse) {
                                                    // The screen lock is released as soon as this
                                                    // target's lookup answers.
                                                    UnlockScreen();
                                                    String tTargetID,tTitle;
                                                    if (scguiResponse.getSucceed()) {
                                                        if (scguiResponse.getResult()!=null&&scguiResponse.getResult().getId()!=null){
                                                            Conversation bean = scguiResponse.getResult();
                                                            bean.setConversationId(bean.getId());
                                                            bean.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                                            String conversationId = bean.getId();
                                                            if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                                tTargetID = conversation.getFromId();
                                                                bean.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_" + bean.getType());
                                                                tTitle = conversation.getFromName();
                                                            } else {
                                                                bean.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_" + bean.getType());
                                                                tTargetID = conversation.getTargetId();
                                                                tTitle = conversation.getTargetName();
                                                            }
                                                            // Same composite-key replacement of the local row as
                                                            // in the single-target lookup.
                                                            ConversationDatabase.getInstance(forwardActivity).getConversationDao().delete(conversation);
                                                            ConversationDatabase.getInstance(forwardActivity).getConversationDao().insert(bean);
                                                            if (type == 0) {
                                                                SendTalk(content, bean.getType(), tTargetID,conversationId,tTitle);
                                                            }else if (type == 1) {
                                                                SendImage(content, bean.getType(), tTargetID,conversationId,tTitle);
                                                            }else if (type == 4 || type == 5) {
                                                                if (latitude != null && longitude != null){
                                                                    Double dLatitude = Double.parseDouble(latitude);
                                                                    Double dLongitude = Double.parseDouble(longitude);
                                                                    if (dLatitude != null && dLongitude != null) {
                                                                        SendLocation(dLongitude, dLatitude, poi, bean.getType(),tTargetID,conversationId,tTitle);
                                                                    }else {
                                                                        JKToast.Show("转发数据格式不正确！",0);
                                                                    }
                                                                }else {
                                                                    JKToast.Show("转发数据为空！",0);
                                                                }
                                                            }
                                                        }else {
                                                            ToastUtils.showShort("联系对象不存在！");
                                                        }

                                                    } else {
                                                        JKToast.Show(scguiResponse.getMessage(), 1);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    UnlockScreen();
                                                    if (e instanceof HttpException) {
                                                        //网络异常
                                                        JKToast.Show("网络异常", 1);

                                                    } else if (e instanceof UnknownHostException) {
                                                        JKToast.Show("网络异常", 1);

                                                    } else if (e instanceof CancellationException) {
                                                        //请求取消

                                                    } else {
                                                        //其他异常
                                                        JKToast.Show("数据异常", 1);

                                                    }
                                                }
                                            });
                                        }else {
                                            // Lookup path for targets other than one-to-one, with
                                            // the row's own target id and type.
                                            SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),
                                                    conversation.getTargetId(), conversation.getType()).
                                                    subscribeOn(Schedulers.io()).
                                                    observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(SCFindConversationResponse scguiResponse) {
                                                    UnlockScreen();
                                                    String tTargetID,tTitle;
                                                    if (scguiResponse.getSucceed()) {
                                                        if (scguiResponse.getResult()!=null&&scguiResponse.getResult().getId()!=null){
                                                            Conversation bean = scguiResponse.getResult();
                                                            bean.setConversationId(bean.getId());
                                                            bean.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                                            String conversationId = bean.getId();
                                                            if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                                tTargetID = conversation.getFromId();
                                                                bean.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_" + bean.getType());
                                                                tTitle = conversation.getFromName();
                                                            } else {
                                                                bean.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_" + bean.getType());
                                                                tTargetID = conversation.getTargetId();
                                                                tTitle = conversation.getTargetName();
                                                            }
                                                            // The row is replaced with the resolved conversation
                                                            // before the payload is sent with the server's type.
                                                            ConversationDatabase.getInstance(forwardActivity).getConversationDao().delete(conversation);
                                                            ConversationDatabase.getInstance(forwardActivity).getConversationDao().insert(bean);
                                                            if (type == 0) {
                                                                SendTalk(content, bean.getType(), tTargetID,conversationId,tTitle);
                                                            }else if (type == 1) {
                                                                SendImage(content, bean.getType(), tTargetID,conversationId,tTitle);
                                                            }else if (type == 4 || type == 5) {
                                                                if (latitude != null && longitude != null){
                                                                    Double dLatitude = Double.parseDouble(latitude);
                                                                    Double dLongitude = Double.parseDouble(longitude);
                                                                    if (dLatitude != null && dLongitude != null) {
                                                                        SendLocation(dLongitude, dLatitude, poi, bean.getType(),tTargetID,conversationId,tTitle);
                                                                    }else {
                                                                        JKToast.Show("转发数据格式不正确！",0);
                                                                    }
                                                                }else {
                                                                    JKToast.Show("转发数据为空！",0);
                                                                }
                                                            }
                                                        }else {
                                                            ToastUtils.showShort("联系对象不存在！");
                                                        }

                                                    } else {
                                                        JKToast.Show(scguiResponse.getMessage(), 1);
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Same error mapping as the other lookups, after
                                                    // releasing the screen.
                                                    UnlockScreen();
                                                    if (e instanceof HttpException) {
                                                        //网络异常
                                                        JKToast.Show("网络异常", 1);

                                                    } else if (e instanceof UnknownHostException) {
                                                        JKToast.Show("网络异常", 1);

                                                    } else if (e instanceof CancellationException) {
                                                        //请求取消

                                                    } else {
                                                        //其他异常
                                                        JKToast.Show("数据异常", 1);

                                                    }
                                                }
                                            });
                                        }
                                    }

                                }
                                //区分是否是转发消息 并且转发成功后可返回主界面
                                if(isOther){
                                    // Runs once after every target has either been sent or had its
                                    // lookup started, without waiting for any of them to finish.
                                    new AlertDialog.Builder(
                                            ForwardActivity.this).setTitle(
                                            "提示").setIcon( ConfigUtilAndroidKt.INSTANCE.iconKt()).setNegativeButton("返回",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    finish();
                                                }
                                            }).setPositiveButton( ConfigUtilKt.INSTANCE.platformNameKt(),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("HeadImage",SCAccountManager.headimg);
                                                    intent.setClassName(ForwardActivity.this, ConfigUtilAndroidKt.INSTANCE.homeActivityKt());
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).create().show();
                                }else {
                                    finish();
                                }
                                ToastUtils.showShort("已转发！");
                            }
                        }).create();

                // Dismissing by an outside tap or the back key sends nothing, like the negative
                // button.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
            }
        }
        // Reached after any handled title and after unrelated items.
        return false;
    }
    /**
     * Keeps the menu for the row click handler and starts the item in the 多选 state, whatever title
     * the menu resource declares.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu_2 = menu;
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        // The title is the mode state that onOptionsItemSelected compares against, so it must
        // start at exactly 多选.
        menu.getItem(0).setTitle("多选");
        return true;
    }

    /**
     * Clears the static handle, so this finished instance is no longer held through
     * forwardActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        forwardActivity = null;
    }
}
