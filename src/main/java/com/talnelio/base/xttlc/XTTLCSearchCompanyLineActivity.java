package com.talnelio.base.xttlc;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;
import com.talnelio.base.xttlc.response.XTTLCSearchLineResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks one of the company's lines: the chosen ListLineOutLetBean is posted on the EventBus for the
 * list that filters by line, and the screen closes.
 */
public class XTTLCSearchCompanyLineActivity extends SCBaseActivity {
    final List<ListLineOutLetBean> lines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_search_company_line);
        JKToolBar jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(v -> finish());
        ListView list = findViewById(R.id.list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            EventBus.getDefault().post(lines.get(position));
            finish();
        });
        XTTLCSend.SearchCompanyLine(null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<XTTLCSearchLineResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(XTTLCSearchLineResponse response) {
                        if (response.getSucceed() == null || !response.getSucceed() || response.getListLineOutLet() == null) {
                            JKToast.Show(response.getMessage(), 0);
                            return;
                        }
                        lines.clear();
                        lines.addAll(response.getListLineOutLet());
                        adapter.clear();
                        for (ListLineOutLetBean line : lines) {
                            adapter.add(line.getName());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                    }
                });
    }
}
