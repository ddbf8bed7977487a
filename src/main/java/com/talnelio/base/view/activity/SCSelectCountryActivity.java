/*
 * Shows a vertical list of countries loaded from the network, and closes itself when an
 * SCCountryBean is posted on the EventBus. onCreate registers with the EventBus and binds the
 * toolbar and list before calling InitData. InitData sets up back navigation, an empty adapter and
 * a row divider, then starts GetCountries on the io scheduler with its results delivered on the
 * main thread. A successful reply refills the adapter. A failed reply shows the server's message,
 * and errors show a toast unless the request was cancelled. onDestroy unregisters the activity
 * from the EventBus.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCCountryAdapter;
import com.talnelio.base.data.bean.SCCountryBean;
import com.talnelio.base.data.response.SCGetCountriesResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.SCBaseActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class SCSelectCountryActivity extends SCBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the layout is built lets a country-selected event close this screen;
        // this must stay paired with the unregister in onDestroy, because the EventBus holds a
        // reference to every registered subscriber.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_select_country);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jkrvList = findViewById(R.id.jkrvList);
        InitData();
    }

    /**
     * Runs on the main thread for any SCCountryBean posted after registration and simply finishes;
     * the bean's fields are never read here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean message) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    JKToolBar jktbToolBar;

    JKRecyclerView jkrvList;

    private SCCountryAdapter scpaAdapter;

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter starts with an empty list so the RecyclerView already has an adapter before
        // the network reply arrives; Update later swaps in the fetched countries.
        scpaAdapter = new SCCountryAdapter(new ArrayList<SCCountryBean>());
        jkrvList.setLayoutManager(new LinearLayoutManager(SCBaseActivity.getContext(), RecyclerView.VERTICAL, false));
        // Draws a divider 2 pixels high in the ARGB color 0xFFFBFBFC between consecutive rows.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(SCBaseActivity.getContext())
                .color(0xFFFBFBFC)
                .size(2)
                .build());
        jkrvList.setAdapter(scpaAdapter);
        // The request runs on the io scheduler, and the callbacks run on the main thread, where
        // the adapter changes and toasts below must happen.
        SCNetSend.GetCountries().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetCountriesResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetCountriesResponse scprResponse) {
                // getSucceed separates an application-level failure from a transport error; on
                // false the list is left untouched and only the server's message is shown.
                if (scprResponse.getSucceed()) {
                    scpaAdapter.Update(scprResponse.getCountries());
                    // notifyDataSetChanged makes the list rebind every row after the data swap.
                    scpaAdapter.notifyDataSetChanged();
                } else
                    JKToast.Show(scprResponse.getMessage(), 1);
            }

            @Override
            public void onError(Throwable e) {
                // HTTP error statuses and unresolved hosts both show the network toast, a
                // CancellationException is ignored silently, and any other throwable shows the
                // data toast.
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
}
