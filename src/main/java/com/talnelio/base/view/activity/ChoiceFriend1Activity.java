/*
 * Lets the user pick up to nine contacts from a server contact search and forward one piece of
 * text or one local image to each of them. onCreate sets up the toolbar and list, and initData
 * reads the "content" and "type" extras before getData fills FriendListAdapter. Each item click
 * copies the adapter's selection into selectList and shows its size in the first menu item, so
 * onCreateOptionsMenu must have stored menu_2 first. Choosing miSubmit opens a dialog that
 * previews the content and the recipients. Confirming sends one request per contact through
 * sendTextMessage or sendImgMessage, which post an SCAddMessageEvent and save the result with
 * DBUtils.
 */
package com.talnelio.base.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ChoiceFriend1Activity extends SCBaseActivity {

    JKToolBar           jktbToolBar;
    JKEditText jketKeyword;
    JKRecyclerView      jkrvList;
    FriendListAdapter   adapter;

    boolean isshowcb = false;
    /**
     * Set in onCreateOptionsMenu and null until then; while it is null, item clicks change neither
     * selectList nor the menu title.
     */
    Menu menu_2;
    /**
     * Holds the message text when type is 0, or a local file path when type is 1, as read from the
     * intent.
     */
    String content  = "";
    int type = 0;
    /**
     * Replaced on each accepted click by the list the adapter returns, so the nine-contact check,
     * the dialog grid and the send loop all read the adapter's selection.
     */
    List<SCContactBean> selectList = new ArrayList<>();

    /**
     * 设置标题样式和接口调用
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_friend1);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        jketKeyword = findViewById(R.id.jketKeyword);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jkrvList = findViewById(R.id.jkrvList);
        // Runs after jkrvList is found, because initData sets that view's layout manager, divider
        // and adapter.
        initData();
    }


    private void initData() {
        content = getIntent().getStringExtra("content");
        // Defaults to 0, the text mode; any value other than 0 or 1 shows no preview in the dialog
        // and sends nothing on confirm.
        type = getIntent().getIntExtra("type",0);
        jkrvList.setLayoutManager(new LinearLayoutManager(this));
        jkrvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(0xffe0e0e3)
                        .size(2)
                        .build());
        adapter = new FriendListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new FriendListAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View view, final SCContactBean conversation) {
                if (menu_2 != null) {
                    // The limit is checked before the adapter sees the click. Once nine contacts
                    // are selected, a click on a contact not in the list is refused here.
                    if (selectList.size() >= 9 && !selectList.contains(conversation)) {
                        ToastUtils.showShort("最多选9个人发送");
                        return true;
                    }
                    // The adapter is handed the clicked contact and returns the current selection,
                    // which replaces the local list.
                    selectList = adapter.getSelectList(conversation);
                    int size = selectList.size();
                    // The title tracks the count: with three contacts selected it reads "确定(3)",
                    // and with none it goes back to the plain label.
                    if (size != 0) {
                        menu_2.getItem(0).setTitle("确定(" + size + ")");
                    } else {
                        menu_2.getItem(0).setTitle("确定");
                    }
                }
                // The value goes back to the adapter; true is returned only for a click refused by
                // the limit.
                return false;
            }
        });
        jkrvList.setAdapter(adapter);
        // Called after the adapter is attached, so the response has an adapter to fill.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The keyword is read once, at startup, because getData is called only from initData in
        // this class.
        String key = jketKeyword.getText().toString().trim();
        // The request runs on the io scheduler and the callbacks run on the main thread, which
        // lets them update the adapter and show toasts.
        SCNetSend.SearchContact(key,2,1).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchContactResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull SCSearchContactResponse scscrResponse) {
                if (scscrResponse.getSucceed()) {
                    // A successful reply with no result leaves the list empty and shows no
                    // message.
                    if (scscrResponse.getResult() == null)
                        return;
                    adapter.Update(scscrResponse.getResult());
                } else
                {
                    JKToast.Show(scscrResponse.getMessage(),1);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // HTTP errors and unknown hosts both show the network message, cancellation is
                // silent, and every other error shows the data message.
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {
                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /**
     * 掉接口发送特定消息
     */
    private void sendImgMessage(int type, String bindUserId, String content) {
        // bindUserId addresses the recipient and content is passed as the message body, that is,
        // the image path.
        SCNetSend.SendImage(0,bindUserId,null,content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                if (scscrResponse.getSucceed()){
                    // finish is called before the result check, so any successful reply closes the
                    // activity even when its result is missing.
                    finish();
                    if (scscrResponse.getResult() == null) {
                        JKToast.Show("数据异常", 1);
                        return;
                    }
                    // The row data is parsed from JSON, then its extra string is parsed into
                    // SCExtraBean and set back, so the posted event carries the nested object.
                    SCRowDataBean rowDataBean = JKJsonSerialization.LoadString(scscrResponse.getResult().getRowData(),SCRowDataBean.class);
                    SCExtraBean extraBean = JKJsonSerialization.LoadString(rowDataBean.extra,SCExtraBean.class);
                    rowDataBean.setExtra(extraBean);
                    SCAddMessageEvent event = new SCAddMessageEvent(rowDataBean);
                    event.setType(0);
                    EventBus.getDefault().post(event);
                    // Only the raw result is saved here; unlike the text path, no conversation
                    // entry is written.
                    DBUtils.saveDB(ChoiceFriend1Activity.this,scscrResponse.getResult());
                }else {
                    JKToast.Show(scscrResponse.getMessage(),1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {
                } else {
                    JKToast.Show("数据异常",1);
                }
            }
        });
    }

    /**
     * 掉接口发送特定消息
     */
    private void sendTextMessage(int type, final String bindUserId, String content) {
        SCNetSend.SendMessage(type,bindUserId,null,content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                        // The null check comes before getSucceed, so a failed reply with no result
                        // shows the data message instead of the server's message.
                        if (scscrResponse == null || scscrResponse.getResult() == null) {
                            JKToast.Show("数据异常", 1);
                            return;
                        }
                        if (scscrResponse.getSucceed()){
                            SCRowDataBean rowDataBean = JKJsonSerialization.LoadString(scscrResponse.getResult().getRowData(),SCRowDataBean.class);
                            SCExtraBean extraBean = JKJsonSerialization.LoadString(rowDataBean.extra,SCExtraBean.class);
                            rowDataBean.setExtra(extraBean);
                            SCAddMessageEvent event = new SCAddMessageEvent(rowDataBean);
                            event.setType(0);
                            EventBus.getDefault().post(event);
                            // The conversation is stored under the current account's certificate
                            // id and the recipient's bindUserId, which is final so the inner
                            // observer can use it.
                            DBUtils.saveConversation(ChoiceFriend1Activity.this, SCAccountManager.getCertificateId(), bindUserId, rowDataBean);
                            DBUtils.saveDB(ChoiceFriend1Activity.this,scscrResponse.getResult());
                        }else {
                            JKToast.Show(scscrResponse.getMessage(),1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                        } else {
                            JKToast.Show("数据异常",1);
                        }
                    }
                });

    }


    /**
     * 在子线程中向handler发送消息2
     */
    private void getDBData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 数据展示完成，点击右上角确定按钮事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of the super call is ignored; only miSubmit is handled here.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.miSubmit) {
            // An empty selection is refused with a toast, and true marks the item as handled.
            if (selectList == null || selectList.size() == 0) {
                ToastUtils.showShort("请选择转发的联系人！");
                return true;
            }
            if (item.getTitle() == null)
                return false;
            final Dialog dialog;
            View view = View.inflate(this, R.layout.layout_send, null);
            GridView gridView = (GridView) view.findViewById(R.id.gv);
            gridView.setVisibility(View.VISIBLE);
            TextView textContent = (TextView) view.findViewById(R.id.content);
            JKImageView imageView = (JKImageView) view.findViewById(R.id.img);
            if (type == 0) {
                textContent.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                textContent.setText("" + content);
            }else if (type == 1){
                textContent.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.SetImageHttp("file://" + content);
            }
            // The grid lists the selected contacts so the user can check the recipients before
            // sending.
            gridView.setAdapter(new GVAdapter(ChoiceFriend1Activity.this, selectList));
            dialog = new AlertDialog.Builder(ChoiceFriend1Activity.this)
                    .setView(view)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Does nothing itself; the dialog closes on either button.
                        public void onClick(DialogInterface dialog1, int which) {
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // A null entry ends the whole handler. For example, with [A, null, B],
                            // A is sent, B is not, and the activity stays open with no "已转发"
                            // toast.
                            for (SCContactBean scContactBean : selectList) {
                                if (scContactBean == null)
                                    return;
                                String bindUserId = scContactBean.getBindUserId();
                                if (type == 0) {
                                    // Each contact gets its own request, and the requests are not
                                    // chained, so their replies can arrive in any order.
                                    sendTextMessage(type,bindUserId,content);
                                }else if (type == 1){
                                    sendImgMessage(type,bindUserId,content);
                                }
                            }
                            // The activity closes and the toast shows as soon as the requests are
                            // started, before any reply; failures show up later as separate
                            // toasts.
                            finish();
                            ToastUtils.showShort("已转发！");
                            // Also closes the ForwardActivity instance held in its static field,
                            // when one is set.
                            if (ForwardActivity.forwardActivity != null){
                                ForwardActivity.forwardActivity.finish();
                            }
                        }
                    }).create();
            // Back or a touch outside closes the dialog without sending anything.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
        // Every path that reaches this point returns false, including after the dialog is shown.
        return false;
    }


    /**
     * 加载菜单并设置确定按钮的标题
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is stored so the item click listener can update the first item's title as the
        // selection changes.
        menu_2 = menu;
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        // Assumes the inflated menu has at least one item; that first item is the one whose title
        // shows the selection count.
        menu.getItem(0).setTitle("确定");
        return true;
    }
}
