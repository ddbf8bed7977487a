/*
 * Fetches the outlets once on creation and shows each one as a text row. A tap tags the outlet
 * with the caller's type, posts it on the EventBus and closes the screen. The outlets list and the
 * adapter's strings are built in the same order, which is what lets a row position find its bean.
 * For the AddOrder type, the outlet's id and name are also passed on to XTTLCSelectMemerActivity1.
 */
package com.talnelio.base.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.bean.ListOutLetBean;
import com.talnelio.base.xttlc.request.XTTLCSearchOutletsRequest;
import com.talnelio.base.xttlc.response.XTTLCSearchOutletsResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择网点: lists the outlets; a tap posts the outlet (ListOutLetBean, its type from the "type" extra) and closes.
 * An order's arrival point (type AddOrder) goes on to the receiver picker for that outlet.
 */
public class XTTLCSearchOutletsActivity extends SCBaseActivity {
    /**
     * Holds the beans behind the adapter's label strings. Both are rebuilt together, so a row
     * position indexes this list.
     */
    final List<ListOutLetBean> outlets = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_search_outlets);
        JKToolBar jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An optional "title" extra replaces the title from the layout.
        if (getIntent().getStringExtra("title") != null) {
            ((JKTextView) findViewById(R.id.jktvTitle)).setText(getIntent().getStringExtra("title"));
        }
        ListView list = findViewById(R.id.list);
        // Starts with no rows until the outlet reply arrives.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListOutLetBean outlet = outlets.get(position);
                // The "type" extra tells subscribers which screen asked; it stays null when the
                // caller set none. This changes the bean held in the list itself.
                outlet.setType(getIntent().getStringExtra("type"));
                // Posted before the screen finishes, so registered subscribers receive it first.
                // The receiver picker, if any, is started after the post.
                EventBus.getDefault().post(outlet);
                // The literal comes first, so a null type simply compares false.
                if ("AddOrder".equals(outlet.getType())) {
                    startActivity(new Intent(XTTLCSearchOutletsActivity.this, XTTLCSelectMemerActivity1.class)
                            .putExtra("OutletId", outlet.getId()).putExtra("OutletName", outlet.getName()));
                }
                // Finishes in both branches; for AddOrder the receiver picker remains on top.
                finish();
            }
        });
        XTTLCSend.SearchOutlets(new XTTLCSearchOutletsRequest()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCSearchOutletsResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(XTTLCSearchOutletsResponse response) {
                if (response.getSucceed() != null && response.getSucceed() && response.getListOutLet() != null) {
                    // Both lists are cleared and refilled in one pass so that positions keep
                    // matching.
                    outlets.clear();
                    outlets.addAll(response.getListOutLet());
                    adapter.clear();
                    for (ListOutLetBean outlet : outlets) {
                        // The label is the name, two spaces, then the PCDName or nothing. For
                        // example, the name "East" with a null PCDName gives "East  ".
                        adapter.add(outlet.getName() + "  " + (outlet.getPCDName() == null ? "" : outlet.getPCDName()));
                    }
                } else {
                    // Shows the server's message for a failed reply.
                    JKToast.Show(response.getMessage(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows a fixed text and leaves the list as it was.
                JKToast.Show("获取网点失败", 0);
            }
        });
    }
}
