/*
 * Receives an image shared from another app, resolves it to a file path and lets the signed-in
 * user forward it to one or more of their conversations. onCreate checks the cached login, then
 * initData reads the shared URI, rejects paths inside this app's own data directory, wires three
 * picker buttons and fills a non-scrolling conversation list that a worker thread loads and the
 * handler hands back. A single tap asks for confirmation and sends at once. The toolbar item's
 * title doubles as the mode state: it switches to multi-select, and once conversations are ticked
 * it sends to each of them. SendImage stores a pending row, uploads the file, posts the image
 * message and records success or failure locally, opening the chat screen afterwards only for a
 * single-select send.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.JKUploadListener;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.GVAdapter1;
import com.talnelio.base.adapter.TalkAdapter;
import com.talnelio.base.application.SCApplication;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.event.SCAddMessageEvent;
import com.talnelio.base.data.event.SCChangeMessage;
import com.talnelio.base.data.event.SCDeleteMessage;
import com.talnelio.base.data.request.SCImgMsgRequest;
import com.talnelio.base.data.request.SCTxtMsgRequest;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.data.response.SCUploadFileResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.db.entity.SCMessage;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.SCBaseActivity;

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

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * The fields are shared by the tap handlers, the dialogs and the asynchronous send callbacks. All
 * of these run on the main thread, because each network result is moved there with observeOn and
 * the list load returns through the handler.
 */
public class ShareActivity extends SCBaseActivity {

    /**
     * Kept from onCreateOptionsMenu so the tap handler can retitle the toolbar item; while it is
     * still null, taps in multi-select mode are ignored.
     */
    Menu menu_2;
    JKToolBar jktbToolBar;
    TextView friend, ingroup, outgroup;
    JKRecyclerView jkrvList;
    /**
     * Holds the conversation rows and, in multi-select mode, the checkbox selection that
     * getSelectList hands back after each tap.
     */
    TalkAdapter adapter;
    /**
     * The conversation tapped most recently. Every tap overwrites it, and the SendImage callbacks
     * read it to build the chat screen intent, so it must be set before a single-select send
     * starts.
     */
    Conversation conversation;
    /**
     * Written on the worker thread in getDBData and read on the main thread by the handler; it
     * stays null until that load finishes.
     */
    List<Conversation> list;
    /**
     * True in multi-select mode. Only the toolbar item flips it, and SendImage reads it when a
     * send starts to decide whether the chat screen opens at the end.
     */
    boolean isshowcb = false;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so it is null
     * whenever no share screen exists.
     */
    public static ShareActivity forwardActivity;
    /**
     * The file path resolved from the shared URI. It is the payload handed to the three pickers,
     * the text shown when type is 0, and the path SendImage uploads when type is 1.
     */
    String content = "";
    /**
     * Selects the payload kind in every switch: 0 sends content as text, 1 uploads it as an image.
     * initData sets it to 1 before any listener is attached, so the flows here always take the
     * image branch.
     */
    int type = 0;
    /**
     * The shared content URI, kept for the single-select preview, which loads the image from it
     * rather than from the resolved path.
     */
    Uri uri;
    /**
     * Conversations ticked in multi-select mode. Each tap replaces it with the adapter's list, the
     * tap handler caps it at nine, and the multi-send dialog shows and iterates it.
     */
    List<Conversation> selectList = new ArrayList<>();


    /**
     * Builds the toolbar and looks up the views first, then loads content only when a cached login
     * exists. Otherwise the login screen is started and this one closes, so initData never runs
     * without an account.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Published through the static field for the rest of this instance's life; onDestroy sets
        // it back to null.
        forwardActivity = this;
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        friend = findViewById(R.id.friend);
        ingroup = findViewById(R.id.ingroup);
        outgroup = findViewById(R.id.outgroup);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        // The navigation button only finishes the screen; nothing is sent or saved.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);


        // Without a cached login there is no certificate id to load conversations for, so control
        // goes to the login screen and the shared intent is never read.
        if (SCAccountManager.GetInstance().GetCacheLogin()) {
            initData();
        } else {
            startActivity(new Intent(this, SCLoginActivity.class));
            finish();
        }
    }

    // uri转路径
    @SuppressWarnings("deprecation")
    public String getRealPathFromURI(Activity act, Uri contentUri) {

        // A null URI gives an empty string, which isInAppDataDir treats as outside the data
        // directory, so initData goes on with an empty path.
        if (contentUri == null) {
            return "";
        }
        // managedQuery ties the cursor to the activity's lifecycle, which is why it is not closed
        // here. Only the media DATA column is requested, and a null cursor falls back to the path
        // part of the URI itself.
        Cursor cursor = act.managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        int column_idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // Reads the first row of the result. Without the column or a row, the raw URI path is used.
        if (column_idx < 0 || !cursor.moveToFirst()) {
            return contentUri.getPath();
        }
        // Returns the DATA value of the first row. This can be null when the column holds no
        // value, and isInAppDataDir treats null as outside the data directory.
        return cursor.getString(column_idx);
    }

    /**
     * Tells whether a path lies inside the app's private data directory. Both sides are
     * canonicalised, which resolves "." and ".." segments and symbolic links, so a path like the
     * data directory plus "/../x" is judged by where it really points. Null or empty input returns
     * false.
     */
    private boolean isInAppDataDir(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is appended before the prefix test so that a sibling such as
            // "/data/data/pkg2" is not taken as inside "/data/data/pkg"; the directory itself also
            // counts as inside.
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If either path cannot be canonicalised the answer is true, so initData finishes the
            // activity and the share is dropped.
            return true;
        }
    }

    /**
     * Reads the shared stream from the intent extras, resolves it, and refuses anything in the
     * app's own data directory before any UI is wired. Then it sets up the three picker buttons
     * and the conversation list, and starts the background load that fills it.
     */
    private void initData() {


        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // The URI comes from EXTRA_STREAM, the standard extra for a single shared file; other
        // share forms such as plain text in EXTRA_TEXT are not read.
        uri = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);

        content = getRealPathFromURI(this, uri);
        // Ends the screen before any listener or list is set up, so nothing can be sent for such a
        // path.
        if (isInAppDataDir(content)) {
            finish();
            return;
        }


        // Fixed to image, so every later switch on type takes case 1 and the shared file is
        // uploaded rather than sent as text.
        type = 1;


        // Each of the three buttons opens its own picker screen with the same two extras, type and
        // the resolved path, and leaves the sending to that screen.
        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareActivity.this, ChoiceFriend1Activity.class);
                intent.putExtra("type", type);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        });
        ingroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareActivity.this, InGroupActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        });
        outgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareActivity.this, OutGroupActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        });

        // The layout manager reports that it cannot scroll vertically, so the list does not scroll
        // on its own; rows are separated by a 2-pixel divider in a fixed grey.
        jkrvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xffe0e0e3)
                .size(2)
                .build());
        // The adapter starts empty; rows arrive when the handler receives getDBData's message and
        // calls Update.
        adapter = new TalkAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new TalkAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View view, final Conversation conversation) {
                // Stored on every tap, in either mode, before anything else; the single-select
                // send path later reads this field when it opens the chat screen.
                ShareActivity.this.conversation = conversation;
                if (isshowcb) {
                    // 多选
                    if (menu_2 == null) {
                        // Before the menu exists there is no item to retitle, so the tap is
                        // ignored and the selection is left unchanged.
                        return false;
                    }
                    // Cap at nine: with nine already selected, tapping a tenth conversation shows
                    // a toast and stops here, while tapping one of the nine still reaches the
                    // adapter, so the selection can shrink at the cap.
                    if (selectList.size() >= 9&&!selectList.contains(conversation)) {
                        ToastUtils.showShort("最多选9个人发送");
                        return true;
                    }
                    // The adapter returns the selection as it stands after this tap, and it
                    // replaces the field wholesale rather than being merged.
                    selectList = adapter.getSelectList(conversation);
                    int selectcount = selectList.size();

                    // The toolbar item's title is the mode state read by onOptionsItemSelected.
                    // Example: three selected gives "发送(3)", which the menu handler recognises by
                    // its 发送 text; zero selected resets it to 单选, so the next tap on the item
                    // leaves multi-select.
                    if (selectcount != 0) {
                        menu_2.getItem(0).setTitle("发送(" + selectcount + ")");
                    } else {
                        menu_2.getItem(0).setTitle("单选");
                    }
                } else {

                    // 单选
                    View dialogView = View.inflate(ShareActivity.this, R.layout.layout_send, null);
                    // Single-select: builds a confirmation dialog from layout_send with the
                    // single-target row visible, showing the chosen conversation's avatar and name
                    // and a preview of the payload.
                    TextView name = dialogView.findViewById(R.id.name);
                    View ll = dialogView.findViewById(R.id.single_ll);
                    ll.setVisibility(View.VISIBLE);
                    JKImageView headImg = ((JKImageView) dialogView.findViewById(R.id.headimg));
                    // 设置头像
                    if (conversation.getType() != null) {
                        // For a type-0 conversation the other party is shown: if the sender is not
                        // the current identity the sender's side is used, otherwise the target's.
                        // Any other type shows the group placeholder with the target's name. A
                        // null type leaves avatar and name as inflated.
                        if (conversation.getType() == 0) {
                            if (!SCAccountManager.GetInstance().GetIdentityID().equals(conversation.getFromId())) {
                                headImg.SetCircleHeadImageHttp(false, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(conversation.getFromId(), conversation.getType()));
                                // A null name is shown as an empty string instead of failing.
                                name.setText(Optional.fromNullable(conversation.getFromName()).or(""));

                            } else {
                                headImg.SetCircleHeadImageHttp(false, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(), conversation.getType()));
                                name.setText(Optional.fromNullable(conversation.getTargetName()).or(""));

                            }
                        } else {
                            headImg.SetImageHttp2(false, R.drawable.btn_group, R.drawable.btn_group, SCAlgorithm.GetDynamicHeadPath(conversation.getTargetId(), conversation.getType()));
                            name.setText(Optional.fromNullable(conversation.getTargetName()).or(""));
                        }
                    }
                    TextView contentTextView = dialogView.findViewById(R.id.content);
                    JKImageView imageview_content = dialogView.findViewById(R.id.img);
                    // 设置内容
                    switch (type) {
                        case 0:
                            contentTextView.setVisibility(View.VISIBLE);
                            imageview_content.setVisibility(View.GONE);
                            contentTextView.setText("" + content);
                            break;
                        case 1:
                            contentTextView.setVisibility(View.GONE);
                            imageview_content.setVisibility(View.VISIBLE);
                            imageview_content.SetImageURI(uri);
                            break;
                        default:
                            break;
                    }

                    // The negative button's handler is empty, so it only dismisses; touching
                    // outside and the back key also cancel without sending.
                    Dialog dialog = new AlertDialog.Builder(ShareActivity.this, R.style.dialog_soft_input)
                            .setView(dialogView)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Resolves the send parameters: a null conversation type
                                    // counts as 0, and the recipient is whichever side is not the
                                    // current identity. Example: if the target id equals the
                                    // identity id, the message goes to the from id and is titled
                                    // with the from name.
                                    int Type = 0;
                                    String id = "";
                                    String title = "";
                                    if (conversation.getType() == null) {
                                        Type = 0;
                                    } else {
                                        Type = conversation.getType();
                                    }
                                    if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                        id = conversation.getFromId();
                                        title = conversation.getFromName();
                                    } else {
                                        id = conversation.getTargetId();
                                        title = conversation.getTargetName();
                                    }

                                    // With type fixed at 1 this calls sendImgMessage; since
                                    // isshowcb is false in this branch, that send ends by opening
                                    // the chat screen.
                                    switch (type) {
                                        case 0:
                                            sendTextMessage(Type, id, content, conversation.getConversationId(), title);
                                            break;
                                        case 1:
                                            sendImgMessage(Type, id, content, conversation.getConversationId(), title);
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }).create();

                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    dialog.show();
                }

                return false;
            }


        });
        adapter.first = true;
        jkrvList.setAdapter(adapter);
        // Started only after the adapter is attached, so the handler's Update call always has an
        // adapter on screen to fill.
        getDBData();


    }

    /**
     * Builds a pending message row for the current user: the content plus an extra carrying
     * conversation, target, target type and name, the message type and the sender's identity and
     * certificate fields read from SCAccountManager. SendImage passes the local file path as
     * content with message type 1.
     */
    private SCRowDataBean getSCRowDataBean(String content, String conversationId, String tTargetID, int nType, String tTitle, int MessageType) {
        SCRowDataBean scrdbData = new SCRowDataBean();
        scrdbData.setContent(content);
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


        // The content also becomes the keywords, so for an image the keyword is the local file
        // path.
        scExtraBean.setKeywords(content);
        scExtraBean.setImKey("RongCloud");
        scExtraBean.setTargetName(tTitle);
        // A new formatter each call; the time is the local clock in "yyyy-MM-dd HH:mm:ss" followed
        // by the literal text "T.".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        scExtraBean.setMsgTime(dateFormat.format(new Date()) + "T.");
        scExtraBean.setMessageType(MessageType);
        scrdbData.setExtra(scExtraBean);
        return scrdbData;
    }

    /**
     * Sends one image to one conversation in three stages: store a pending row locally, upload the
     * file, then post an image message that names the server's saved file. Both network steps run
     * on the io scheduler and report on the main thread, so the callbacks may touch views and
     * fields. Each of the four failure points marks the row failed and stores it; whatever the
     * outcome, a single-select send then clears the unread count and opens the chat screen.
     */
    public void SendImage(final String tPath, final int nType, final String tTargetID, final String conversationId, String tTitle) {
        // The random id becomes the pending row's extra id; the server's reply carries its own row
        // and does not reuse it.
        UUID nMsgId = UUID.randomUUID();
        // Only a single-select send opens the chat screen when it completes.
        final boolean openChat = !isshowcb;
        // The mode flag was read just before this, ahead of any network call, so switching mode
        // while the upload runs cannot change how this send ends.
        final SCRowDataBean scrdbRowData = getSCRowDataBean(tPath, conversationId, tTargetID, nType, tTitle, 1);

        scrdbRowData.setImageUri(tPath);
        scrdbRowData.getExtra().setId(nMsgId.toString());
        // Status 1 marks the row as in flight; later steps set 0 on success or 2 on failure.
        scrdbRowData.getExtra().setSendStatus(1);

        // The pending row is saved as the conversation's latest state before the upload starts, so
        // it is stored even if both network steps fail.
        DBUtils.saveConversation(ShareActivity.this, SCAccountManager.getCertificateId(), tTargetID, scrdbRowData);

        // The listener's three callbacks are empty; progress and raw status are ignored and only
        // the Single's result drives the flow.
        SCNetSend.UploadFile(tPath, new JKUploadListener() {
            @Override
            public void ReceiveStatus(int nCode) {

            }

            @Override
            public void ReceiveProgress(long lCurrentSize, long lTotalSize) {

            }

            @Override
            public void ReceiveOK(Map<String, String> h_tHeaders, String tBody, byte[] a_byBody) {

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCUploadFileResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCUploadFileResponse scufrResponse) {
                        // Upload accepted: the image message carries the saved file name returned
                        // by the server, not the local path.
                        if (scufrResponse.getSucceed()) {
                            SCNetSend.SendImage(nType, tTargetID, conversationId, scufrResponse.getSavedFileName())
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleObserver<SCSendMsgResponse>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                        }

                                        @Override
                                        public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                                            if (scscrResponse.getSucceed()) {
                                                final SCMessage scMessage = scscrResponse.getResult();
                                                if (scMessage != null) {

                                                    // The server's row data is JSON whose extra field is
                                                    // itself a JSON string, so it is parsed a second
                                                    // time into SCExtraBean before use.
                                                    SCRowDataBean scrdbData = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                                                    SCExtraBean scebID = JKJsonSerialization.LoadString(scrdbData.extra, SCExtraBean.class);
                                                    // The certificate head image from the server's
                                                    // extra, when present, becomes the row's avatar.
                                                    if (scebID.getFromCertifyHeadImg() != null) {
                                                        scrdbData.setHeadImg(scebID.getFromCertifyHeadImg());
                                                    }
                                                    scrdbData.setExtra(JKJsonSerialization.LoadString(scrdbData.extra, SCExtraBean.class));
                                                    // Status 0 marks the confirmed message. This row
                                                    // overwrites the pending conversation state, and its
                                                    // JSON replaces the server message's row data before
                                                    // the message is stored.
                                                    scrdbData.getExtra().setSendStatus(0);
                                                    String ImgUri = scrdbData.getImageUri();
                                                    scrdbData.setImageUri(tPath);
                                                    scrdbData.setImageUri(ImgUri);
                                                    DBUtils.saveConversation(ShareActivity.this, SCAccountManager.getCertificateId(), tTargetID, scrdbData);
                                                    scMessage.setRowData(new Gson().toJson(scrdbData));

                                                    // SaveDB returns early on null, though here the
                                                    // message has already been checked.
                                                    SaveDB(scMessage);
                                                }

                                            } else {
                                                // 提交失败
                                                JKToast.Show(scscrResponse.getMessage(), 1);

                                                // A rejected send marks the pending row with status
                                                // 2, copies its extra into extra1 as JSON, saves it
                                                // as the conversation state and stores it as a
                                                // message whose request keeps the local image path.
                                                scrdbRowData.getExtra().setSendStatus(2);


                                                scrdbRowData.setExtra1(new Gson().toJson(scrdbRowData.getExtra()));

                                                ChangeMessage(scrdbRowData, tTargetID);
                                                SCImgMsgRequest scImgMsgRequest = new SCImgMsgRequest();
                                                scImgMsgRequest.setImageUri(tPath);
                                                DBUtils.saveMessage(ShareActivity.this, scrdbRowData, scImgMsgRequest);

                                            }
                                            // Multi-select sends stop here; only single-select
                                            // sends go on to the counter reset and the chat
                                            // screen.
                                            if (!openChat) {
                                                return;
                                            }
                                            Intent intent2 = new Intent();
                                            // In single-select mode the chat screen is opened on
                                            // success and failure alike. "TargetID" carries the conversation id, while
                                            // "ID" and "Title" carry the other party.
                                            intent2.putExtra("Type", conversation.getType());
                                            if (conversation != null && conversation.getTargetId() != null) {
                                                intent2.putExtra("TargetID", conversation.getConversationId());
                                                if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                    intent2.putExtra("ID", conversation.getFromId());
                                                    intent2.putExtra("Title", conversation.getFromName());
                                                    // UserType rule on this branch: with no last message
                                                    // it carries the conversation type as an Integer
                                                    // extra; otherwise it is the String "0" when the
                                                    // last message's from id equals its from certificate
                                                    // id and "1" when not.
                                                    if (conversation.getLastMsg() == null) {
                                                        intent2.putExtra("UserType", conversation.getType());
                                                    } else {
                                                        if (conversation.getLastMsg().getFromId().equals(conversation.getLastMsg().getFromCertifyId())) {
                                                            intent2.putExtra("UserType", "0");
                                                        } else {
                                                            intent2.putExtra("UserType", "1");
                                                        }
                                                    }

                                                } else {
                                                    intent2.putExtra("ID", conversation.getTargetId());
                                                    intent2.putExtra("Title", conversation.getTargetName());
                                                    if (conversation.getLastMsg() == null) {
                                                        intent2.putExtra("UserType", conversation.getType());
                                                    } else {
                                                        // On this branch "0" or "1" compares the last
                                                        // message's target with its target id, and UserType
                                                        // is left unset when either of them is null.
                                                        if (conversation.getLastMsg().getTarget() != null) {
                                                            if (conversation.getLastMsg().getTargetId() != null) {
                                                                if (conversation.getLastMsg().getTarget().equals(conversation.getLastMsg().getTargetId())) {
                                                                    intent2.putExtra("UserType", "0");
                                                                } else {
                                                                    intent2.putExtra("UserType", "1");
                                                                }
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                            // Clears this conversation's unread count. Counters
                                            // live in a config file under the public cache path,
                                            // keyed by identity id plus "_" plus conversation id,
                                            // with the identity id alone holding the total.
                                            // Example: 3 unread here and a total of 10 leave 0 and
                                            // 7.
                                            JKConfig jkcMessageCount = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                                            int CurMessageCount = JKConvert.toInt(jkcMessageCount.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId()));
                                            jkcMessageCount.Set(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId(), "0");
                                            int i = JKConvert.toInt(jkcMessageCount.Get(SCAccountManager.GetInstance().GetIdentityID()));
                                            jkcMessageCount.Set(SCAccountManager.GetInstance().GetIdentityID(), JKConvert.toString(i - CurMessageCount));
                                            // The in-memory app total drops by the same amount but
                                            // never below 0, and the launcher badge is set to the
                                            // result.
                                            SCApplication.unReadCount = SCApplication.unReadCount - CurMessageCount;
                                            if (SCApplication.unReadCount < 0) {
                                                SCApplication.unReadCount = 0;
                                            }
                                            ShortcutBadger.applyCount(ShareActivity.this, SCApplication.unReadCount);
                                            // The chat screen opens with the extras built above
                                            // and this screen finishes, so the user lands in the
                                            // conversation.
                                            StartActivity(SCChatActivity.class, intent2);
                                            finish();
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            // The send step threw: the pending row is recorded as
                                            // failed exactly as for a rejected send, with the
                                            // local image path kept.
                                            scrdbRowData.getExtra().setSendStatus(2);
                                            scrdbRowData.setExtra1(new Gson().toJson(scrdbRowData.getExtra()));
                                            ChangeMessage(scrdbRowData, tTargetID);
                                            SCImgMsgRequest scImgMsgRequest = new SCImgMsgRequest();
                                            scImgMsgRequest.setImageUri(tPath);
                                            DBUtils.saveMessage(ShareActivity.this, scrdbRowData, scImgMsgRequest);
                                            // 提交失败
                                            if (e instanceof HttpException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof UnknownHostException) {
                                                JKToast.Show("网络异常", 1);
                                            } else if (e instanceof CancellationException) {

                                            } else {
                                                JKToast.Show("数据异常", 1);
                                            }
                                            // Same mode check and chat hand-off as the success
                                            // path, including the unread counter reset.
                                            if (!openChat) {
                                                return;
                                            }
                                            Intent intent2 = new Intent();
                                            intent2.putExtra("Type", conversation.getType());
                                            if (conversation != null && conversation.getTargetId() != null) {
                                                intent2.putExtra("TargetID", conversation.getConversationId());
                                                if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                    intent2.putExtra("ID", conversation.getFromId());
                                                    intent2.putExtra("Title", conversation.getFromName());
                                                    if (conversation.getLastMsg() == null) {
                                                        intent2.putExtra("UserType", conversation.getType());
                                                    } else {
                                                        if (conversation.getLastMsg().getFromId().equals(conversation.getLastMsg().getFromCertifyId())) {
                                                            intent2.putExtra("UserType", "0");
                                                        } else {
                                                            intent2.putExtra("UserType", "1");
                                                        }
                                                    }

                                                } else {
                                                    intent2.putExtra("ID", conversation.getTargetId());
                                                    intent2.putExtra("Title", conversation.getTargetName());
                                                    if (conversation.getLastMsg() == null) {
                                                        intent2.putExtra("UserType", conversation.getType());
                                                    } else {
                                                        if (conversation.getLastMsg().getTarget() != null) {
                                                            if (conversation.getLastMsg().getTargetId() != null) {
                                                                if (conversation.getLastMsg().getTarget().equals(conversation.getLastMsg().getTargetId())) {
                                                                    intent2.putExtra("UserType", "0");
                                                                } else {
                                                                    intent2.putExtra("UserType", "1");
                                                                }
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                            JKConfig jkcMessageCount = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                                            int CurMessageCount = JKConvert.toInt(jkcMessageCount.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId()));
                                            jkcMessageCount.Set(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId(), "0");
                                            int i = JKConvert.toInt(jkcMessageCount.Get(SCAccountManager.GetInstance().GetIdentityID()));
                                            jkcMessageCount.Set(SCAccountManager.GetInstance().GetIdentityID(), JKConvert.toString(i - CurMessageCount));
                                            SCApplication.unReadCount = SCApplication.unReadCount - CurMessageCount;
                                            if (SCApplication.unReadCount < 0) {
                                                SCApplication.unReadCount = 0;
                                            }
                                            ShortcutBadger.applyCount(ShareActivity.this, SCApplication.unReadCount);
                                            StartActivity(SCChatActivity.class, intent2);
                                            finish();


                                        }
                                    });
                        } else {
                            // 提交失败
                            JKToast.Show(scufrResponse.getMessage(), 1);

                            // The server refused the upload: its message is toasted and the row
                            // recorded as failed, and the image message is never posted.
                            scrdbRowData.getExtra().setSendStatus(2);


                            scrdbRowData.setExtra1(new Gson().toJson(scrdbRowData.getExtra()));

                            ChangeMessage(scrdbRowData, tTargetID);
                            SCImgMsgRequest scImgMsgRequest = new SCImgMsgRequest();
                            scImgMsgRequest.setImageUri(tPath);
                            DBUtils.saveMessage(ShareActivity.this, scrdbRowData, scImgMsgRequest);
                            // Even after a refused upload a single-select send still opens the
                            // chat screen, where the failed row is already stored.
                            if (!openChat) {
                                return;
                            }
                            Intent intent2 = new Intent();
                            intent2.putExtra("Type", conversation.getType());
                            if (conversation != null && conversation.getTargetId() != null) {
                                intent2.putExtra("TargetID", conversation.getConversationId());
                                if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                    intent2.putExtra("ID", conversation.getFromId());
                                    intent2.putExtra("Title", conversation.getFromName());
                                    if (conversation.getLastMsg() == null) {
                                        intent2.putExtra("UserType", conversation.getType());
                                    } else {
                                        if (conversation.getLastMsg().getFromId().equals(conversation.getLastMsg().getFromCertifyId())) {
                                            intent2.putExtra("UserType", "0");
                                        } else {
                                            intent2.putExtra("UserType", "1");
                                        }
                                    }

                                } else {
                                    intent2.putExtra("ID", conversation.getTargetId());
                                    intent2.putExtra("Title", conversation.getTargetName());
                                    if (conversation.getLastMsg() == null) {
                                        intent2.putExtra("UserType", conversation.getType());
                                    } else {
                                        if (conversation.getLastMsg().getTarget() != null) {
                                            if (conversation.getLastMsg().getTargetId() != null) {
                                                if (conversation.getLastMsg().getTarget().equals(conversation.getLastMsg().getTargetId())) {
                                                    intent2.putExtra("UserType", "0");
                                                } else {
                                                    intent2.putExtra("UserType", "1");
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                            JKConfig jkcMessageCount = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                            int CurMessageCount = JKConvert.toInt(jkcMessageCount.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId()));
                            jkcMessageCount.Set(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId(), "0");
                            int i = JKConvert.toInt(jkcMessageCount.Get(SCAccountManager.GetInstance().GetIdentityID()));
                            jkcMessageCount.Set(SCAccountManager.GetInstance().GetIdentityID(), JKConvert.toString(i - CurMessageCount));
                            SCApplication.unReadCount = SCApplication.unReadCount - CurMessageCount;
                            if (SCApplication.unReadCount < 0) {
                                SCApplication.unReadCount = 0;
                            }
                            ShortcutBadger.applyCount(ShareActivity.this, SCApplication.unReadCount);
                            StartActivity(SCChatActivity.class, intent2);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The upload itself threw, so no image message is attempted; the row is
                        // recorded as failed before the toast.
                        scrdbRowData.getExtra().setSendStatus(2);
                        scrdbRowData.setExtra1(new Gson().toJson(scrdbRowData.getExtra()));
                        ChangeMessage(scrdbRowData, tTargetID);
                        SCImgMsgRequest scImgMsgRequest = new SCImgMsgRequest();
                        scImgMsgRequest.setImageUri(tPath);
                        DBUtils.saveMessage(ShareActivity.this, scrdbRowData, scImgMsgRequest);
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                        // The rest mirrors the other failure paths: multi-select stops,
                        // single-select clears the unread count and opens chat.
                        if (!openChat) {
                            return;
                        }
                        Intent intent2 = new Intent();
                        intent2.putExtra("Type", conversation.getType());
                        if (conversation != null && conversation.getTargetId() != null) {
                            intent2.putExtra("TargetID", conversation.getConversationId());
                            if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                intent2.putExtra("ID", conversation.getFromId());
                                intent2.putExtra("Title", conversation.getFromName());
                                if (conversation.getLastMsg() == null) {
                                    intent2.putExtra("UserType", conversation.getType());
                                } else {
                                    if (conversation.getLastMsg().getFromId().equals(conversation.getLastMsg().getFromCertifyId())) {
                                        intent2.putExtra("UserType", "0");
                                    } else {
                                        intent2.putExtra("UserType", "1");
                                    }
                                }

                            } else {
                                intent2.putExtra("ID", conversation.getTargetId());
                                intent2.putExtra("Title", conversation.getTargetName());
                                if (conversation.getLastMsg() == null) {
                                    intent2.putExtra("UserType", conversation.getType());
                                } else {
                                    if (conversation.getLastMsg().getTarget() != null) {
                                        if (conversation.getLastMsg().getTargetId() != null) {
                                            if (conversation.getLastMsg().getTarget().equals(conversation.getLastMsg().getTargetId())) {
                                                intent2.putExtra("UserType", "0");
                                            } else {
                                                intent2.putExtra("UserType", "1");
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        JKConfig jkcMessageCount = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                        int CurMessageCount = JKConvert.toInt(jkcMessageCount.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId()));
                        jkcMessageCount.Set(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getConversationId(), "0");
                        int i = JKConvert.toInt(jkcMessageCount.Get(SCAccountManager.GetInstance().GetIdentityID()));
                        jkcMessageCount.Set(SCAccountManager.GetInstance().GetIdentityID(), JKConvert.toString(i - CurMessageCount));
                        SCApplication.unReadCount = SCApplication.unReadCount - CurMessageCount;
                        if (SCApplication.unReadCount < 0) {
                            SCApplication.unReadCount = 0;
                        }
                        ShortcutBadger.applyCount(ShareActivity.this, SCApplication.unReadCount);
                        StartActivity(SCChatActivity.class, intent2);
                        finish();
                    }
                });
    }

    /**
     * Saves the row as the conversation's latest state under the current certificate id; unlike
     * the text path it posts no SCChangeMessage event.
     */
    private void ChangeMessage(final SCRowDataBean scrdbData, final String tTargetID) {
        DBUtils.saveConversation(ShareActivity.this, SCAccountManager.getCertificateId(), tTargetID, scrdbData);


    }


    /**
     * 保存消息到数据库
     */
    private void SaveDB(SCMessage scMessage) {
        // A null message is ignored rather than passed to DBUtils.
        if (scMessage == null) {
            return;
        }
        DBUtils.saveDB(ShareActivity.this, scMessage);


    }

    /**
     * Only reorders arguments: the file path moves to the front for SendImage. chattype is the
     * conversation type, not the payload type held in the field.
     */
    private void sendImgMessage(int chattype, String id, String filePath, String ConversationId, String title) {


        SendImage(filePath, chattype, id, ConversationId, title);
    }


    /**
     * Sends text to one conversation. Unlike SendImage it uses DBUtils' row builder, announces the
     * pending row with an event, sends without a conversation id and never opens the chat screen.
     */
    private void sendTextMessage(int nType, final String tTargetID, final String tContent, String conversationId, String tTitle) {


        UUID nMsgId = UUID.randomUUID();
        // Message type 0 marks text; the row then gets a random id and status 1 for in flight.
        final SCRowDataBean scrdbRowData = DBUtils.getSCRowDataBean(tContent, conversationId, tTargetID, nType, tTitle, 0);


        scrdbRowData.getExtra().setId(nMsgId.toString());
        scrdbRowData.getExtra().setSendStatus(1);
        // Listeners are told about the pending row before the network call starts.
        EventBus.getDefault().post(new SCAddMessageEvent(scrdbRowData));
        // The conversation id argument is null here; only type, target and content go to the
        // server.
        SCNetSend.SendMessage(nType, tTargetID, null, tContent).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                        // A null response or a null result only shows the data toast; the pending
                        // row keeps status 1 and is not stored as failed.
                        if (scscrResponse != null && scscrResponse.getResult() != null) {
                            if (scscrResponse.getSucceed()) {
                                final SCMessage scMessage = scscrResponse.getResult();
                                if (scMessage != null) {

                                    SCRowDataBean scrdbData = JKJsonSerialization.LoadString(scMessage.getRowData(), SCRowDataBean.class);
                                    SCExtraBean scebID = JKJsonSerialization.LoadString(scrdbData.extra, SCExtraBean.class);
                                    if (scebID.getFromCertifyHeadImg() != null) {
                                        scrdbData.setHeadImg(scebID.getFromCertifyHeadImg());
                                    }
                                    scrdbData.setExtra(JKJsonSerialization.LoadString(scrdbData.extra, SCExtraBean.class));
                                    scrdbData.getExtra().setSendStatus(0);
                                    // SCDeleteMessage pairs the pending row's message id with the
                                    // confirmed row, and the confirmed row then becomes the
                                    // conversation state and the stored message.
                                    EventBus.getDefault().post(new SCDeleteMessage(scrdbRowData.getMsgId(), scrdbData));
                                    DBUtils.saveConversation(ShareActivity.this, SCAccountManager.getCertificateId(), tTargetID, scrdbData);
                                    scMessage.setRowData(new Gson().toJson(scrdbData));

                                    //保存数据库
                                    DBUtils.saveDB(ShareActivity.this, scMessage);
                                }

                            } else {
                                // 提交失败
                                JKToast.Show(scscrResponse.getMessage(), 1);

                                // A rejected send sets status 2, copies the extra into extra1,
                                // posts SCChangeMessage, saves the conversation and stores the
                                // message with its text.
                                scrdbRowData.getExtra().setSendStatus(2);
                                scrdbRowData.setExtra1(new Gson().toJson(scrdbRowData.getExtra()));
                                EventBus.getDefault().post(new SCChangeMessage(scrdbRowData));
                                DBUtils.saveConversation(ShareActivity.this, SCAccountManager.getCertificateId(), tTargetID, scrdbRowData);

                                SCTxtMsgRequest scTxtMsgRequest = new SCTxtMsgRequest();
                                scTxtMsgRequest.setContent(tContent);
                                DBUtils.saveMessage(ShareActivity.this, scrdbRowData, scTxtMsgRequest);
                            }
                        }else {
                            JKToast.Show("数据异常", 1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors record the failure the same way as a rejection before choosing
                        // the toast by error class.
                        scrdbRowData.getExtra().setSendStatus(2);
                        scrdbRowData.setExtra1(new Gson().toJson(scrdbRowData.getExtra()));
                        EventBus.getDefault().post(new SCChangeMessage(scrdbRowData));
                        DBUtils.saveConversation(ShareActivity.this, SCAccountManager.getCertificateId(), tTargetID, scrdbRowData);

                        SCTxtMsgRequest scTxtMsgRequest = new SCTxtMsgRequest();
                        scTxtMsgRequest.setContent(tContent);
                        DBUtils.saveMessage(ShareActivity.this, scrdbRowData, scTxtMsgRequest);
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


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so Update runs where views may be touched. Messages 1 and 2 both reload the adapter
     * from list; getDBData sends only 2.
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

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Reads every conversation of the current certificate on a new plain thread, keeping the
     * database query off the main thread, then posts message 2 so the handler applies the result
     * there.
     */
    private void getDBData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                list = ConversationDatabase.getInstance(ShareActivity.this).getConversationDao().getAllConversations(SCAccountManager.getCertificateId());
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * The menu item's title is the mode state: 多选 enters multi-select and shows checkboxes, 单选
     * leaves it, and any title containing 发送 opens the multi-send dialog. A null title ends the
     * call, and every path returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.miSubmit) {
            if (item.getTitle() == null) {
                return false;
            }
            if (item.getTitle().toString().equals("多选")) {
                isshowcb = true;
                adapter.showCB(true);
                item.setTitle("单选");
            } else if (item.getTitle().toString().equals("单选")) {
                isshowcb = false;
                adapter.showCB(false);
                item.setTitle("多选");

            } else if (item.getTitle().toString().contains("发送")) {
                // 多选
                View dialogView = View.inflate(ShareActivity.this, R.layout.layout_send, null);
                // Multi-send dialog: the same layout, but a grid of the selected conversations is
                // shown in place of the single-target row.
                GridView gridView = dialogView.findViewById(R.id.gv);
                gridView.setVisibility(View.VISIBLE);

                // 设置内容
                TextView contentTextView = dialogView.findViewById(R.id.content);
                JKImageView imageView = dialogView.findViewById(R.id.img);
                // 设置内容
                switch (type) {
                    case 0:
                        contentTextView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        contentTextView.setText("" + content);
                        break;
                    case 1:


                        contentTextView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        if (content.contains(" com.talnelio.base")) {
                            imageView.SetImageHttp("file://" + content);
                        } else {
                            imageView.SetImageHttp(SCAlgorithm.GetThumbPath(content));
                        }
                        break;
                    default:
                        break;
                }

                // The grid is given the selection list itself, as it stands when the dialog opens.
                gridView.setAdapter(new GVAdapter1(this, selectList));
                Dialog dialog = new AlertDialog.Builder(ShareActivity.this, R.style.dialog_soft_input)
                        .setView(dialogView)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each selected conversation gets its own asynchronous send, with
                                // type and recipient resolved as in single-select. Because
                                // isshowcb is true, none of them opens the chat screen; results
                                // appear only as toasts and stored rows.
                                for (Conversation item :
                                        selectList) {
                                    int Type = 0;
                                    String id = "";
                                    String title = "";
                                    if (item.getType() == null) {
                                        Type = 0;
                                    } else {
                                        Type = item.getType();
                                    }
                                    if (item.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                        id = item.getFromId();
                                        title = item.getFromName();
                                    } else {
                                        id = item.getTargetId();
                                        title = item.getTargetName();
                                    }

                                    switch (type) {
                                        case 0:
                                            sendTextMessage(Type, id, content, item.getConversationId(), title);
                                            break;
                                        case 1:
                                            sendImgMessage(Type, id, content, item.getConversationId(), title);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // The screen finishes and confirms right after the sends are
                                // started, without waiting for any of them to report.
                                finish();
                                ToastUtils.showShort("已转发！");

                            }
                        }).create();

                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();

            }
        }
        return false;
    }

    /**
     * Keeps the menu for the tap handler and forces the first item's title to 多选, the starting
     * state of the title-based mode switch. Returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu_2 = menu;
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        menu.getItem(0).setTitle("多选");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it does not keep pointing at a destroyed activity.
        forwardActivity = null;
    }

}
