/*
 * Lets the user pick up to nine contacts from a searched list and forward one text or image
 * message to each of them. initData reads the content and type extras, wires the list adapter and
 * loads contacts through getData. Each item click updates selectList through the adapter and
 * rewrites the menu title count, which needs menu_2 to have been set by onCreateOptionsMenu first.
 * The submit item shows a preview dialog of the message and the chosen contacts. Confirming sends
 * one request per contact, closes this screen and the forwarding screen if it is open, and
 * successful sends are posted on EventBus as SCAddMessageEvent and stored through DBUtils.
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
import com.dalbeto.activity.JKBaseActivity;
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

public class OutGroupActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    /**
     * Holds the menu from onCreateOptionsMenu; while it is still null, item clicks change neither
     * the selection nor the title.
     */
    Menu      menu_2;
    JKEditText jketKeyword;
    JKRecyclerView jkrvList;
    boolean            isshowcb          = false;

    String content = "";
    /**
     * Only 0 and 1 lead to a send; any other value leaves the preview's text and image at their
     * layout defaults, and confirming sends nothing.
     */
    int type = 0;//消息类型
    /**
     * Replaced by the adapter's list on each accepted item click; the submit dialog reads it for
     * both the preview grid and the send loop.
     */
    List<SCContactBean> selectList = new ArrayList<>();
    FriendListAdapter adapter;

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_group);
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

        // initData must run after the view lookups because it sets the adapter on jkrvList, and
        // getData reads the text of jketKeyword.
        initData();
    }
    private void initData() {
        // A missing extra leaves content null and type 0.
        content = getIntent().getStringExtra("content");
        type = getIntent().getIntExtra("type", 0);
        jkrvList.setLayoutManager(new LinearLayoutManager(this));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0xffe0e0e3).size(2).build());
        adapter = new FriendListAdapter(new ArrayList<SCContactBean>());
        adapter.setOnItemClickListener(new FriendListAdapter.onItemClickListener() {
            @Override
            public boolean onItemClick(View view, SCContactBean conversation) {
                // With nine contacts already chosen, clicking a tenth is refused with a toast.
                // Clicking one that is already chosen still gets through, so it can be deselected.
                if (menu_2 != null){

                    //发送最大量
                    if (selectList.size() >= 9 && !selectList.contains(conversation)){
                        ToastUtils.showShort("最多选9个人发送");
                        return true;
                    }
                    // The adapter is handed the clicked contact and returns the updated selection,
                    // which becomes the local list.
                    selectList = adapter.getSelectList(conversation);
                    int selectSize = selectList.size();
                    if(selectSize == 0){
                        menu_2.getItem(0).setTitle("确定");
                    }else{
                        // For example, three chosen contacts give the title 确定(3); zero resets it
                        // to plain 确定.
                        menu_2.getItem(0).setTitle("确定("+selectSize+")");
                    }
                }

                return false;
            }
        });
        jkrvList.setAdapter(adapter);
        getData();
    }
    private void getData(){

        // Searches with the trimmed keyword text on an I/O thread and updates the adapter on the
        // main thread; initData is the only caller, so the keyword is whatever the field holds at
        // start-up.
        SCNetSend.SearchContact(jketKeyword.getText().toString().trim(),2,1)
                .subscribeOn(Schedulers.io())                //指定 I/O 线程
                .observeOn(AndroidSchedulers.mainThread())        //用于观察者处理返回结果的调度器，主线程
                .subscribe(new SingleObserver<SCSearchContactResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                    @Override
                    public void onSuccess(@NonNull SCSearchContactResponse scscrResponse) {
                        if (scscrResponse.getSucceed())
                        {
                            // A successful reply with no result leaves the list as it was.
                            if (scscrResponse.getResult() == null){
                                return;
                            }
                            adapter.Update(scscrResponse.getResult());
                        }
                        else
                        {
                            JKToast.Show(scscrResponse.getMessage(), 1);
                            return;
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // HTTP failures and unresolved hosts show the network toast, cancellations
                        // show nothing, and any other error shows the data toast.
                        if (e instanceof retrofit2.HttpException) {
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

    private void sendImgMessage(int type, String id, String content) {
        // Sends content to one contact through SendImage. On success it closes this screen, posts
        // the returned row data as an SCAddMessageEvent and stores the result with DBUtils.saveDB.
        SCNetSend.SendImage(0, id, null, content)
                .subscribeOn(Schedulers.io())                //指定 I/O 线程
                .observeOn(AndroidSchedulers.mainThread())        //用于观察者处理返回结果的调度器，主线程
                .subscribe(new SingleObserver<SCSendMsgResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                        if (scscrResponse.getSucceed())
                        {
                            finish();
                            if (scscrResponse.getResult() == null) {
                                JKToast.Show("数据异常", 1);
                                return;
                            }
                            // The row data is JSON and its extra field is JSON again, so extra is
                            // parsed separately into SCExtraBean and set back before posting;
                            // listeners then receive the nested object.
                            SCRowDataBean rowDataBean =JKJsonSerialization.LoadString(scscrResponse.getResult().getRowData(), SCRowDataBean.class);
                            SCExtraBean extraBean = JKJsonSerialization.LoadString(rowDataBean.extra,SCExtraBean.class);
                            rowDataBean.setExtra(extraBean);
                            EventBus.getDefault().post(new SCAddMessageEvent(rowDataBean));
                            DBUtils.saveDB(OutGroupActivity.this,scscrResponse.getResult());
                        }
                        else
                        {
                            JKToast.Show(scscrResponse.getMessage(), 1);
                            return;
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Uses the same error-to-toast mapping as getData.
                        if (e instanceof retrofit2.HttpException) {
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
     * id is final because the success callback uses it to save the conversation.
     */
    private void sendTextMessage(int type, final String id, String content) {
        SCNetSend.SendMessage(type, id, null, content)
                .subscribeOn(Schedulers.io())                //指定 I/O 线程
                .observeOn(AndroidSchedulers.mainThread())        //用于观察者处理返回结果的调度器，主线程
                .subscribe(new SingleObserver<SCSendMsgResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                        // A missing result is caught here before getRowData would be read from it.
                        if (scscrResponse == null || scscrResponse.getResult() == null){
                            JKToast.Show("数据异常", 1);
                            return;
                        }
                        if (scscrResponse.getSucceed())
                        {
                            SCRowDataBean rowDataBean =JKJsonSerialization.LoadString(scscrResponse.getResult().getRowData(), SCRowDataBean.class);
                            SCExtraBean extraBean = JKJsonSerialization.LoadString(rowDataBean.extra,SCExtraBean.class);
                            rowDataBean.setExtra(extraBean);
                            EventBus.getDefault().post(new SCAddMessageEvent(rowDataBean));
                            // Unlike the image path, a successful text send also updates the
                            // conversation record for the current certificate id and this contact.
                            DBUtils.saveConversation(OutGroupActivity.this, SCAccountManager.getCertificateId(), id, rowDataBean);
                            DBUtils.saveDB(OutGroupActivity.this,scscrResponse.getResult());
                        }
                        else
                        {
                            JKToast.Show(scscrResponse.getMessage(), 1);
                            return;
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof retrofit2.HttpException) {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//在menu中添加submit项单击后执行函数
        super.onOptionsItemSelected(item);
        // Only the submit item opens the preview; any other item falls through to return false.
        if (item.getItemId() == R.id.miSubmit) {
                //确定，查看结果
                if (selectList == null || selectList.size() == 0) {
                    ToastUtils.showShort("请选择转发的联系人！");
                    return true;
                }

                if (item.getTitle() == null){
                    return false;
                }

                // The preview shows a grid of the chosen contacts plus either the text or the
                // image, depending on type.
                View inflate = View.inflate(this, R.layout.layout_send, null);
                GridView gv = inflate.findViewById(R.id.gv);
                gv.setVisibility(View.VISIBLE);
                TextView viewById = inflate.findViewById(R.id.content);
                JKImageView jkivImage =  inflate.findViewById(R.id.img);
                if (type == 0) {
                    viewById.setVisibility(View.VISIBLE);
                    jkivImage.setVisibility(View.GONE);
                    viewById.setText("" + content);
                } else if (type == 1) {
                    viewById.setVisibility(View.GONE);
                    jkivImage.setVisibility(View.VISIBLE);
                    jkivImage.SetImageHttp("file://"+content);
                }
                GVAdapter gvAdapter = new GVAdapter(this, selectList);
                gv.setAdapter(gvAdapter);
                AlertDialog builer = new AlertDialog.Builder(this, R.style.dialog_soft_input)
                        .setView(inflate)//设置对话框的内容
                        //设置对话框的按钮
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Starts one send request per chosen contact; all are started
                                // before this screen finishes, and their results arrive later on
                                // the main thread.
                                for (SCContactBean bean : selectList) {
                                    if (bean == null)
                                        return;
                                    String id = bean.getBindUserId();
                                    if(type == 0){
                                        sendTextMessage(type, id, content);
                                    }else if(type == 1){
                                        sendImgMessage(type, id, content);
                                    }
                                }

                                finish();

                                ToastUtils.showShort("已转发！");
                                // Also closes the forwarding screen through its static reference,
                                // when one is held.
                                if (ForwardActivity.forwardActivity != null) {
                                    ForwardActivity.forwardActivity.finish();
                                }

                            }
                        })
                        .create();
                builer.setCanceledOnTouchOutside(true);//点击空白处可消失
                builer.setCancelable(true);//点击返回键可消失
                builer.show();
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {//创建一个Menu

        menu_2 = menu;
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        // The count logic in the item click listener writes to item 0, which is the first item of
        // this menu resource; it starts as plain 确定.
        menu.getItem(0).setTitle("确定");
        return true;
    }
}
