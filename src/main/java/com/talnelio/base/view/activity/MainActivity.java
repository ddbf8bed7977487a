package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCTalkAdapter;
import com.talnelio.base.adapter.TreeAdapter;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.response.SCMyEnterprisesResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.ExpandableListViewForScrollView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements SCTalkAdapter.onItemClickListener{
    private ExpandableListViewForScrollView treelist;
    private JKRecyclerView talklist;
    private SCTalkAdapter scnlaAdapter;
    private TreeAdapter treeAdapter;
    private List<SCGroupBean> mDataList = null;
    private String TAG = "------";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        treelist = findViewById(R.id.treelist);
        talklist = findViewById(R.id.talklist);
        mDataList = new ArrayList<>();
        treeAdapter = new TreeAdapter(new ArrayList<>(),this);
        treelist.setAdapter(treeAdapter);
        scnlaAdapter = new SCTalkAdapter(new ArrayList<Conversation>());
        scnlaAdapter.setOnItemClickListener(this);
        // A layout manager that measures every item so the list can size to its content when its
        // parent does not give an exact size, as inside a scroll view.
        talklist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            private int[] mMeasuredDimension = new int[2];
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                final int widthMode = View.MeasureSpec.getMode(widthSpec);
                final int heightMode = View.MeasureSpec.getMode(heightSpec);
                final int widthSize = View.MeasureSpec.getSize(widthSpec);
                final int heightSize = View.MeasureSpec.getSize(heightSpec);
                int width = 0;
                int height = 0;

                for (int i = 0; i < getItemCount(); i++) {
                    // Each position is measured with an unspecified spec, so children take their
                    // natural size; the index is passed as the spec size but is ignored in
                    // UNSPECIFIED mode.
                    measureScrapChild(recycler, i,
                            //明确子view的大小，设置为未指定，让子view按需分配
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            mMeasuredDimension);
                    // Along the scroll axis item sizes are summed; across it, only the first
                    // item's size is used, e.g. vertical items 48, 48 and 60 high give height 156
                    // and width of item 0.
                    if (getOrientation() == HORIZONTAL) {
                        width = width + mMeasuredDimension[0];
                        if (i == 0) {
                            height = mMeasuredDimension[1];
                        }
                    } else {
                        height = height + mMeasuredDimension[1];
                        if (i == 0) {
                            width = mMeasuredDimension[0];
                        }
                    }
                }
                //非EXACTLY时使用测量出的item总宽高
                setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
                        heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
            }

            private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                           int heightSpec, int[] measuredDimension) {
                try {
                    // Always fetches the view for position 0, whatever position is asked, so every
                    // row is measured as the first item, and the view is returned to the recycler
                    // afterwards.
                    View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        //宽高会结合Mode和参数的值确定
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                getPaddingLeft() + getPaddingRight(), p.width);//描述父容器的布局限制以及子模块本身的布局设计要求
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                getPaddingTop() + getPaddingBottom(), p.height);
                        //根据规则测量
                        view.measure(childWidthSpec, childHeightSpec);
                        // Margins are added so the sum matches the space rows really take.
                        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        talklist.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xFFe0e0e3).size(2).build());
        talklist.setAdapter(scnlaAdapter);
        // The stored conversations load off the main thread while the company and group tree is
        // fetched from the network.
        getDBData();
        SCNetSend.GetMyCompanyAndGroup("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCMyEnterprisesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCMyEnterprisesResponse scMyEnterprisesResponse) {
                        if (scMyEnterprisesResponse == null) {
                            return;
                        }
                        if (scMyEnterprisesResponse.getSucceed()) {
                            // Only a successful reply replaces the tree data; null replies and
                            // errors leave it unchanged.
                            treeAdapter.setP(scMyEnterprisesResponse.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Fills mDataList on a worker thread with six companies, each holding the same child bean five
     * times, then posts message 4 so the adapter is updated on the handler's thread.
     */
    private void initTreelist(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                SCGroupBean groupBean = new SCGroupBean();
                groupBean.setGroupName("xtt有限公司");
                SCGroupBean childBean = new SCGroupBean();
                childBean.setGroupName("全员群（管理员）");

                ArrayList<SCGroupBean> groupBeans = new ArrayList<>();
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBean.setGroups(groupBeans);
                mDataList.add(groupBean);



                groupBean = new SCGroupBean();
                groupBean.setGroupName("xtt深圳子公司");
                childBean = new SCGroupBean();
                childBean.setGroupName("全员群（管理员）");

                groupBeans = new ArrayList<>();
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBean.setGroups(groupBeans);
                mDataList.add(groupBean);



                groupBean = new SCGroupBean();
                groupBean.setGroupName("xtt中山子公司");
                childBean = new SCGroupBean();
                childBean.setGroupName("全员群（管理员）");

                groupBeans = new ArrayList<>();
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBean.setGroups(groupBeans);
                mDataList.add(groupBean);




                groupBean = new SCGroupBean();
                groupBean.setGroupName("达意有限公司");
                childBean = new SCGroupBean();
                childBean.setGroupName("全员群（管理员）");

                groupBeans = new ArrayList<>();
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBean.setGroups(groupBeans);
                mDataList.add(groupBean);



                groupBean = new SCGroupBean();
                groupBean.setGroupName("达意深圳子公司");
                childBean = new SCGroupBean();
                childBean.setGroupName("全员群（管理员）");

                groupBeans = new ArrayList<>();
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBean.setGroups(groupBeans);
                mDataList.add(groupBean);



                groupBean = new SCGroupBean();
                groupBean.setGroupName("达意中山子公司");
                childBean = new SCGroupBean();
                childBean.setGroupName("全员群（管理员）");

                groupBeans = new ArrayList<>();
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBeans.add(childBean);
                groupBean.setGroups(groupBeans);
                mDataList.add(groupBean);
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    private void getDBData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query runs on this worker thread; the list is read later from handler
                // messages, which may reach it before it is assigned only if posted elsewhere.
                list = ConversationDatabase.getInstance(MainActivity.this).getConversationDao()
                        .getAllConversations(SCAccountManager.getCertificateId());
                // Message 0 recomputes the unread total; message 2, 500 ms later, shows the list.
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessageDelayed(2, 500);
            }
        }).start();
    }

    List<Conversation> list;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int count = 0;
                                // Unread counts are kept per conversation in a config file under
                                // the public cache path, keyed as certificate id, underscore,
                                // conversation id.
                                JKConfig jkConfig = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
                                for (Conversation conversation : list) {
                                    String number = jkConfig.Get(SCAccountManager.getCertificateId() + "_" + conversation.getId());
                                    // A missing or empty count counts as 0.
                                    if (StringUtils.isEmpty(number)) {
                                        number = "0";
                                    }
                                    count += JKConvert.toInt(number);
                                }
                                // The notice count is added under the identity id, and the total
                                // is written back under the identity id alone.
                                count += JKConvert.toInt(jkConfig.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + "DY:Notify"));
                                jkConfig.Set(SCAccountManager.GetInstance().GetIdentityID(), "" + count);
                            }
                        }).start();
                        break;
                    // Cases 1 and 2 both refresh the conversation list with the loaded data.
                    case 1:
                        scnlaAdapter.Update(list);
                        break;
                    case 2:
                        scnlaAdapter.Update(list);
                        break;
                    case 4:
                        treeAdapter.setP(mDataList);
                        break;
                }
            }
        }
    };

    @Override
    public void onItemClick(View view, Conversation rcvr) {

    }
}
