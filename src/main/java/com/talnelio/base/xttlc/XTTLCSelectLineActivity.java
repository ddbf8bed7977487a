/*
 * Shows the routes available between a chosen sender and receiver. Both parties arrive as JSON
 * text in the "chooseSender" and "chooseReceiver" intent extras. onCreate binds the views and
 * reads the extras, then initData sets up an initially empty list. Only when both extras are
 * present, initData parses them into ReceiveAndSendUserBean objects and runs the search on an IO
 * thread. A successful result is handed to the adapter on the main thread. A separate button opens
 * XTTLCAddLineActivity to create a route.
 */
package com.talnelio.base.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.adapters.XTTLCLinesAdapter;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;
import com.talnelio.base.xttlc.request.XTTLCSearchLineRequest;
import com.talnelio.base.xttlc.response.XTTLCSearchLineResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

//选择线路
public class XTTLCSelectLineActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    JKRecyclerView list;
    TextView tv_addLine;
    XTTLCLinesAdapter xttlcLinesAdapter;

    /**
     * Raw JSON of the sender from the intent; null when the extra is absent, and then no search is
     * made.
     */
    String chooseSender;
    String chooseReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_select_line);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        list = findViewById(R.id.list);
        jktvTitle = findViewById(R.id.jktvTitle);

        jktbToolBar.setTitle("");
        // The navigation click simply closes this screen.
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_addLine = findViewById(R.id.tv_addLine);

        // Both extras are read before initData, because initData decides from them whether to
        // search at all.
        chooseSender = getIntent().getStringExtra("chooseSender");
        chooseReceiver = getIntent().getStringExtra("chooseReceiver");

        initData();
    }

    private void initData() {
        list.setLayoutManager(new LinearLayoutManager(XTTLCSelectLineActivity.this, LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(XTTLCSelectLineActivity.this)
                        .color(0xffE0E0E3)
                        .size(2)
                        .build());
            // The adapter starts with an empty list, so the screen shows no rows until a search
            // succeeds.
            xttlcLinesAdapter = new XTTLCLinesAdapter(new ArrayList<>());
            list.setAdapter(xttlcLinesAdapter);
        tv_addLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(XTTLCSelectLineActivity.this,com.talnelio.base.xttlc.XTTLCAddLineActivity.class));
            }
        });

        // If either party is missing, no request is sent and the list stays empty.
        if (chooseSender != null && chooseReceiver != null) {
            XTTLCSearchLineRequest request = new XTTLCSearchLineRequest();

            // Gson throws a JsonSyntaxException on malformed JSON; here that would happen during
            // onCreate.
            request.setSender(new Gson().fromJson(chooseSender, ReceiveAndSendUserBean.class));
            request.setReceiver(new Gson().fromJson(chooseReceiver, ReceiveAndSendUserBean.class));

            // The work runs on Schedulers.io() and the observer is called on the main thread, so
            // the adapter is only touched from the UI thread.
            XTTLCSend.SearchLine(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCSearchLineResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(XTTLCSearchLineResponse xttlcSearchLineResponse) {
                    // A null response leaves the list as it was.
                    if (xttlcSearchLineResponse==null){
                        return;
                    }

                    // getSucceed returns a Boolean, so it is checked for null before unboxing; a
                    // null flag counts as not succeeded.
                    if (xttlcSearchLineResponse.getSucceed()!=null&&xttlcSearchLineResponse.getSucceed()){
                        if (xttlcSearchLineResponse.getListLineOutLet()!=null){
                            xttlcLinesAdapter.Update(xttlcSearchLineResponse.getListLineOutLet());
                        }
                    }
                }

                // On an error the list keeps whatever it already showed.
                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }
}
