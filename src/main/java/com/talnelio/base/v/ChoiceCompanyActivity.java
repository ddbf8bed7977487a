/*
 * Lets the user pick a company or team group and forwards a message to it. A presenter tied to the
 * activity lifecycle loads the groups and returns them through SetList, which fills a list of
 * beans and an adapter of names in step, so a row position maps to the bean at the same index. The
 * type extra picks the message kind: 1 sends content as an image, 4 or 5 send a location from
 * latitude, longitude and poi, and any other value sends content as text. After a successful send
 * the row data is parsed, posted as a new message, saved to the local database, and this screen
 * and any open forward screen close.
 */
package com.talnelio.base.v;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.serialization.JKJsonSerialization;
import com.talnelio.base.R;
import com.talnelio.base.bases.BaseAcitivity;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.event.SCAddMessageEvent;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.p.ChoiceCompanyPresenter;
import com.talnelio.base.v.ui.ChoiceCompanyActivityView;
import com.talnelio.base.view.activity.ForwardActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 转发到公司或团队（群聊）
 */
public class ChoiceCompanyActivity extends BaseAcitivity implements ChoiceCompanyActivityView {
    JKToolBar jktbToolBar;
    ListView lvList;
    ArrayList<SCGroupBean> list = new ArrayList<>();
    ArrayAdapter<String> adapter;
    ChoiceCompanyPresenter presenter;

    /**
     * Defaults to 0, which forwards content as text.
     */
    int type = 0;
    String content;
    String poi;
    String latitude;
    String longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_company);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        lvList = findViewById(R.id.lvList);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        type = getIntent().getIntExtra("type", 0);
        content = getIntent().getStringExtra("content");
        poi = getIntent().getStringExtra("poi");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");

        // Starts empty with its own backing list; SetList must add to it and to list together.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Forward(list.get(position));
            }
        });
        // Locked before loading starts.
        lock("加载中...");
        LoadList();
    }

    /**
     * 加载公司和团队
     */
    protected void LoadList() {
        presenter = new ChoiceCompanyPresenter(this);
        // Registered as a lifecycle observer so the presenter follows this activity's lifecycle.
        getLifecycle().addObserver(presenter);
        presenter.loadData();
    }

    @Override
    public void SetList(List<SCGroupBean> l) {
        // Appends without clearing, keeping list and adapter at equal length and order.
        for (SCGroupBean scgb : l) {
            list.add(scgb);
            adapter.add(scgb.getGroupName());
        }
    }

    /**
     * 把内容发到所选的群
     */
    void Forward(SCGroupBean scgb) {
        Single<SCSendMsgResponse> single;
        if (type == 1) {
            single = SCNetSend.SendImage(1, scgb.getId(), null, content);
        } else if (type == 4 || type == 5) {
            // A location needs both coordinates; without them nothing is sent.
            if (latitude == null || longitude == null) {
                JKToast.Show("转发数据为空！", 0);
                return;
            }
            // Longitude is passed before latitude in this call's argument order.
            single = SCNetSend.SendLocation(1, scgb.getId(), null, Double.parseDouble(longitude), Double.parseDouble(latitude), poi);
        } else {
            single = SCNetSend.SendMessage(1, scgb.getId(), null, content);
        }
        lock("正在转发...");
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSendMsgResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCSendMsgResponse scsmrResponse) {
                unlock();
                if (scsmrResponse.getSucceed() && scsmrResponse.getResult() != null) {
                    // The returned row data is a JSON string; its extra field is a further JSON
                    // string parsed into SCExtraBean.
                    SCRowDataBean bean = JKJsonSerialization.LoadString(scsmrResponse.getResult().getRowData(), SCRowDataBean.class);
                    bean.setExtra(JKJsonSerialization.LoadString(bean.extra, SCExtraBean.class));
                    EventBus.getDefault().post(new SCAddMessageEvent(bean));
                    DBUtils.saveDB(ChoiceCompanyActivity.this, scsmrResponse.getResult());
                    ToastUtils.showShort("已转发！");
                    // The forward screen is reached through a static reference and closed with
                    // this one.
                    if (ForwardActivity.forwardActivity != null) {
                        ForwardActivity.forwardActivity.finish();
                    }
                    finish();
                } else {
                    JKToast.Show(scsmrResponse.getMessage(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                unlock();
                JKToast.Show("网络异常", 1);
            }
        });
    }
}
