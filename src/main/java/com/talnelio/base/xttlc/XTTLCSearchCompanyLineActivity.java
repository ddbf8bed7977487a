/*
 * Loads the company's lines from the server once, when the screen is created, and shows them
 * through XTTLCLinesAdapter. The toolbar's back arrow closes the screen. A failed reply or failed
 * request only shows a toast and leaves the list empty.
 */
package com.talnelio.base.xttlc;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.adapters.XTTLCLinesAdapter;
import com.talnelio.base.xttlc.request.XTTLCSearchLineRequest;
import com.talnelio.base.xttlc.response.XTTLCSearchLineResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 选择线路 for the order lists' filter: the company's lines; a tap posts the line (ListLineOutLetBean) and closes.
 */
public class XTTLCSearchCompanyLineActivity extends SCBaseActivity {
    XTTLCLinesAdapter xttlcLinesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_search_company_line);
        JKToolBar jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        JKRecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty; the reply fills it through Update.
        xttlcLinesAdapter = new XTTLCLinesAdapter(new ArrayList<>());
        xttlcLinesAdapter.setFriend(false);
        list.setAdapter(xttlcLinesAdapter);

        // The request is sent with no fields set. subscribeOn moves the call to the IO pool, and
        // observeOn brings the result back to the main thread, where the adapter may be touched.
        XTTLCSend.SearchCompanyLine(new XTTLCSearchLineRequest()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCSearchLineResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(XTTLCSearchLineResponse response) {
                // Succeed is a Boolean, so the null check comes first to avoid unboxing null. A
                // success that carries no line list is treated as a failure.
                if (response.getSucceed() != null && response.getSucceed() && response.getListLineOutLet() != null) {
                    xttlcLinesAdapter.Update(response.getListLineOutLet());
                } else {
                    // Shows the server's own message when the reply is not a usable success.
                    JKToast.Show(response.getMessage(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors end here and show a fixed text.
                JKToast.Show("获取线路失败", 0);
            }
        });
    }
}
