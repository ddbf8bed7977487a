/*
 * Shows a contact list from a contact search and lets the user pick up to nine contacts to forward
 * a piece of text or a local image to each of them. The text or file path comes in the "content"
 * intent extra, and the "type" extra says which it is. onCreate wires the toolbar and list, and
 * initData then installs a selection listener and starts the contact request. onCreateOptionsMenu
 * hands the menu to the listener, which keeps the submit item's title in step with the selection
 * count. Tapping submit opens a confirmation dialog with a preview, and confirming fires one
 * asynchronous send per contact before this screen and ForwardActivity close.
 */
package com.talnelio.base.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.FriendListAdapter;
import com.talnelio.base.adapter.GVAdapter;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.event.SCAddMessageEvent;
import com.talnelio.base.data.response.SCSearchContactResponse;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.SCBaseActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class InGroupActivity extends SCBaseActivity {
    /**
     * Null until onCreateOptionsMenu runs, and the item listener only tracks selections once it is
     * set.
     */
    Menu menu;
    JKToolBar jktbToolBar;
    JKEditText jketKeyword;
    JKRecyclerView jkrvList;
    FriendListAdapter adapter;
    boolean isshowcb = false;
    String content = "";
    /**
     * 0 means text and 1 means image; any other value shows no preview change and sends nothing.
     */
    int type = 0;
    /**
     * Replaced by the adapter's own list on each accepted tap, and read by both the confirm dialog
     * and the submit check.
     */
    List<SCContactBean> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_group);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jketKeyword = (JKEditText) findViewById(R.id.jketKeyword);
        jktbToolBar.setTitle("");
        // Attach is called after the title is cleared, so the toolbar appears with no title.
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jkrvList = (JKRecyclerView) findViewById(R.id.jkrvList);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        // A missing "type" extra defaults to 0, which puts the screen in text mode.
        type = intent.getIntExtra("type", 0);
        jkrvList.setLayoutManager(new LinearLayoutManager(this));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xFFe0e0e3).size(2).build());
        adapter = new FriendListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new FriendListAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View view, SCContactBean conversation) {
                //操作多选逻辑
                if (menu != null) {
                    // The cap is checked before the tap is applied, so once 9 are selected only
                    // tapping an unselected contact is refused; returning true here
                    // tells the adapter the tap was consumed.
                    if (selectList.size() >= 9 && !selectList.contains(conversation)) {
                        ToastUtils.showShort("最多选9个人发送");
                        return true;
                    }
                    // The adapter toggles the tapped contact and returns its selection list, which
                    // becomes selectList; for example, a third selection gives count 3 and the
                    // title "确定(3)".
                    selectList = adapter.getSelectList(conversation);
                    int count = selectList.size();
                    //进行menu的title更改
                    if (count != 0) {
                        menu.getItem(0).setTitle("确定" + "(" + count + ")");
                    } else {
                        menu.getItem(0).setTitle("确定");
                    }
                }
                // Accepted taps, and taps made before the menu exists, both return false.
                return false;
            }
        });
        jkrvList.setAdapter(adapter);

        // The search uses whatever the keyword field holds at this point, trimmed.
        getData();
    }

    private void getData() {

        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the adapter and toasts are touched only from the UI thread.
        SCNetSend.SearchContact(jketKeyword.getText().toString().trim(), 2, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSearchContactResponse>() {
                    // The Disposable is not kept, so nothing cancels this request if the activity
                    // finishes first.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull SCSearchContactResponse scscrResponse) {
                        // A successful response with a null result returns early and leaves the
                        // list unchanged; a failed response shows the server's message.
                        if (scscrResponse.getSucceed()) {
                            if (scscrResponse.getResult() == null) {
                                return;
                            }
                            adapter.Update(scscrResponse.getResult());
                        } else {
                            JKToast.Show(scscrResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // HTTP errors and unknown-host errors give the same network toast, a
                        // cancellation is silent, and every other error gives the data toast.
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
     * Sends url as an image to userId; the same error mapping as the search applies.
     */
    private void sendImgMessage(int type, String userId, String url) {
        SCNetSend.SendImage(0, userId, null, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull SCSendMsgResponse scscrResponse) {
                        if (scscrResponse.getSucceed()) {
                            // On a successful response this calls finish again before the
                            // null-result check, so a missing result still shows the data toast.
                            finish();
                            if (scscrResponse.getResult() == null) {
                                JKToast.Show("数据异常", 1);
                                return;
                            }
                            // rowData is a JSON string parsed into SCRowDataBean; its extra field
                            // is itself JSON, parsed into SCExtraBean and stored back through
                            // setExtra, before the bean is posted to EventBus subscribers and the
                            // raw result is saved.
                            SCRowDataBean bean = JKJsonSerialization.LoadString(scscrResponse.getResult().getRowData(), SCRowDataBean.class);
                            bean.setExtra(JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class));
                            EventBus.getDefault().post(new SCAddMessageEvent(bean));
                            DBUtils.saveDB(InGroupActivity.this, scscrResponse.getResult());
                        } else {
                            JKToast.Show(scscrResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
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
     * userId is final because the observer reads it when saving the conversation.
     */
    private void sendTextMessage(int type, final String userId, String text) {
        SCNetSend.SendMessage(type, userId, null, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull SCSendMsgResponse scscrResponse) {
                        // The null checks run before getSucceed, so a failed response that also
                        // has a null result shows the data toast rather than the server message.
                        if (scscrResponse == null || scscrResponse.getResult() == null) {
                            JKToast.Show("数据异常", 1);
                            return;
                        }
                        if (scscrResponse.getSucceed()) {
                            SCRowDataBean bean = JKJsonSerialization.LoadString(scscrResponse.getResult().getRowData(), SCRowDataBean.class);
                            bean.setExtra(JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class));
                            EventBus.getDefault().post(new SCAddMessageEvent(bean));
                            // Unlike the image path, this also records the conversation under the
                            // current account's certificate id and the target user.
                            DBUtils.saveConversation(InGroupActivity.this, SCAccountManager.getCertificateId(), userId, bean);
                            DBUtils.saveDB(InGroupActivity.this, scscrResponse.getResult());
                        } else {
                            JKToast.Show(scscrResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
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

    private void getDBData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * A Handler built with no Looper binds to the looper of the thread that constructs it, here
     * the main thread that creates the activity; it only passes messages on to the superclass.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The superclass result is ignored; only the submit item is handled here.
        super.onOptionsItemSelected(item);
        int itemId = item.getItemId();
        if (itemId == R.id.miSubmit) {
            // An empty selection shows a toast and reports the item as handled without opening the
            // dialog.
            if (selectList == null || selectList.size() == 0) {
                ToastUtils.showShort("请选择转发的联系人！");
                return true;
            }
            if (item.getTitle() == null) {
                return false;
            }
            // The layout_send view doubles as a preview: its grid shows the chosen contacts, and
            // either the text or the image is made visible.
            View textEntryView = View.inflate(this, R.layout.layout_send, null);
            GridView gridView = textEntryView.findViewById(R.id.gv);
            gridView.setVisibility(View.VISIBLE);
            TextView tv = textEntryView.findViewById(R.id.content);
            JKImageView img = textEntryView.findViewById(R.id.img);
            // For a type other than 0 or 1, both views keep whatever visibility the layout gives
            // them.
            if(type == 0) {
                tv.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                tv.setText("" + content);
            }else if (type == 1){
                tv.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                img.SetImageHttp("file://" + content);
            }
            // The grid adapter is given the current selectList, so it shows exactly the contacts
            // that will be sent to.
            gridView.setAdapter(new GVAdapter(this, selectList));
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setView(textEntryView)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // A null contact returns from the click handler at once, which skips
                            // the remaining sends as well as the finish, the toast and the
                            // ForwardActivity close below.
                            for (SCContactBean scfdsBean : selectList) {
                                if (scfdsBean == null) {
                                    return;
                                }
                                String uid = scfdsBean.getBindUserId();
                                switch (type) {
                                    case 0:
                                        // Sends are asynchronous, so three contacts means three
                                        // requests in flight when finish runs below; their
                                        // responses arrive after this activity has finished.
                                        sendTextMessage(type, uid, content);
                                        break;
                                    case 1:
                                        sendImgMessage(type, uid, content);
                                        break;
                                }
                            }
                            // The "已转发！" toast is shown at once and does not wait for any send to
                            // succeed.
                            finish();
                            ToastUtils.showShort("已转发！");
                            // The static ForwardActivity instance is closed too when set, so the
                            // user does not land back on it.
                            if(ForwardActivity.forwardActivity != null) {
                                ForwardActivity.forwardActivity.finish();
                            }
                        }
                    });
            Dialog dialog = builder.create();
            // The dialog can be dismissed by tapping outside it or pressing back; the negative
            // button only dismisses it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
        // False is returned for other items and also after the dialog is shown.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored so the item listener can retitle item 0, which this code takes to be the submit
        // item of the inflated menu.
        this.menu = menu;

        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        // The title starts without a count, and the listener adds "(n)" as selections change.
        menu.getItem(0).setTitle("确定");

        return true;
    }
}
