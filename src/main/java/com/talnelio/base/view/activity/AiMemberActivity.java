/*
 * Shows the members of one group in a vertical list with dividers. The group id comes in as the
 * "id" intent extra and is fetched once through SCNetSend.GetTargetGroupInfo on an io thread. The
 * members are handed to GroupMemberAdapter on the main thread. The screen is locked while that
 * request runs and unlocked on both success and error. The activity also listens on the default
 * EventBus for ChoiceAiGroupMemberEvent and closes itself when one arrives, so the registration
 * made in onCreate has to be undone in onDestroy.
 */
package com.talnelio.base.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.GroupMemberAdapter;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.ChoiceAiGroupMemberEvent;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class AiMemberActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKRecyclerView jkrvList;
    Menu menu;
    /**
     * 是否显示选择框
     */
    boolean isshowcb=false;
    /**
     * groupid
     */
    String id_2="";
    int type=0;
    /**
     * 搜索内容
     */
    JKEditText jketKeyword;
    GroupMemberAdapter adapter;
    /**
     * 已选择列表
     */
    List<SCContactBean> selectList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_member);
        // Registration must happen before anything can post ChoiceAiGroupMemberEvent, or this
        // screen would stay open when it should close.
        EventBus.getDefault().register(this);//EventBus订阅
        jktbToolBar=(JKToolBar)findViewById(R.id.jktbToolBar);
        jketKeyword=(JKEditText)findViewById(R.id.jketKeyword);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jkrvList=(JKRecyclerView) findViewById(R.id.jkrvList);
        initData();
    }

    @Override
    protected void onDestroy(){
        // Unregistering before super.onDestroy keeps the bus from holding the finished activity
        // and delivering events to it.
        EventBus.getDefault().unregister(this);//EventBus取消订阅
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChoiceAiGroupMemberEvent event) {
        finish();
    }
    /**
     * 初始化数据
     */
    private void initData(){
        Intent intent=getIntent();
        // If the extra is missing, id_2 becomes null and that null is what getData sends to the
        // request.
        id_2=intent.getStringExtra("id");
        jkrvList.setLayoutManager(new LinearLayoutManager(this));
        jkrvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(0xffE0E0E3)
                        .size(2) //处理默认Divider的宽度
                        .build());
        // The adapter starts with an empty list, so the screen shows no rows until the response
        // fills it.
        adapter=new GroupMemberAdapter(new ArrayList<SCIMUserBean>());
        jkrvList.setAdapter(adapter);
        getData();
    }
    private void getData(){
        // Each path through the observer below calls UnlockScreen once, so this lock never stays
        // up after the request ends.
        LockScreen("获取...");
        SCNetSend.GetTargetGroupInfo(id_2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                // A null Boolean counts as failure and goes to the toast branch, not the list.
                if(scguiResponse.getSucceed()!=null&&scguiResponse.getSucceed()){
                    // A missing result, null members or an empty list leaves the adapter as it was
                    // and shows no message.
                    if(scguiResponse.getResult()!=null&&scguiResponse.getResult().getMembers()!=null&&scguiResponse.getResult().getMembers().size()>0)
                        adapter.Update(scguiResponse.getResult().getMembers());
                }else{
                    JKToast.Show(scguiResponse.getMessage(),1);
                }
                UnlockScreen();
            }

            @Override
            public void onError(Throwable e) {
                UnlockScreen();
                // HTTP errors and unresolved hosts both show the network message, a cancellation
                // shows nothing, and any other error shows the data message.
                if(e instanceof HttpException){
                    JKToast.Show("网络异常", 1);
                }else if(e instanceof UnknownHostException){
                    JKToast.Show("网络异常", 1);
                }else if(e instanceof CancellationException){

                }else{
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }
}
