/*
 * Shows a paged shop list from SCGuidePresent in a pull-to-refresh list that also loads more
 * pages, and two tappable views that open the main and web-view activities. An SCSelectShopEvent
 * asks the presenter to go to that shop, and the presenter answers through GoLocation, which opens
 * SCLocationActivity with the shop. onActivityCreated registers on EventBus and runs InitData,
 * which creates the presenter and loads the list only on a first run; after a recreation the
 * presenter model is restored from the saved bundle instead.
 */
package com.talnelio.base.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCGuideAdapter;
import com.talnelio.base.data.bean.SCShopBean;
import com.talnelio.base.data.event.SCSelectShopEvent;
import com.talnelio.base.data.model.SCGuideModel;
import com.talnelio.base.present.SCGuidePresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCLocationActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.talnelio.base.view.ui.IGuideView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCGuideFragment extends SCBaseFragment implements IGuideView {
    FrameLayout vfWebview;
    JKTextView jktvTalk;
    JKRefresh jkrRefresh;
    JKRecyclerView jkrvList;
    private SCGuidePresent mPresenter;
    private SCGuideAdapter scnlaAdapter;
    /**
     * Saved under "Init"; true means the presenter has already been refreshed once, so a recreated
     * fragment restores instead of reloading.
     */
    private boolean bInit = false;
    /**
     * Set in InitData on a restored start and consumed once by onViewStateRestored, which runs
     * after onActivityCreated.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without saved state, or without the flag, the fragment starts fresh and refreshes in
        // InitData.
        this.bInit = savedInstanceState != null && savedInstanceState.getBoolean("Init", false);

        View view = inflater.inflate(R.layout.sungocar_guidefragment, null);


        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jktvTalk = (JKTextView) view.findViewById(R.id.jktvTalk);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        vfWebview = (FrameLayout) view.findViewById(R.id.vfWebview);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", this.bInit);
        // mPresenter is built in InitData, so saving depends on onActivityCreated having already
        // run.
        outState.putParcelable("Backup", this.mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if( this.bRecycle ) {
            this.bRecycle = false;
            // Restores the model stored under "Backup" by onSaveInstanceState.
            this.mPresenter.LoadModel((SCGuideModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * Register event bus
         */
        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectShopEvent event) {
        // Only passes the shop to the presenter; the screen opens when the presenter calls
        // GoLocation.
        this.mPresenter.GotoLocation(event.getShop());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    void InitData() {
        this.mPresenter = new SCGuidePresent(this);
        // The adapter wraps the presenter's list, so UpdateList only has to notify it after the
        // presenter changes the data.
        this.scnlaAdapter = new SCGuideAdapter(this.mPresenter.GetList());
        this.jkrvList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        this.jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getContext()).color(0xffe0e0e3).size(2).build());
        this.jkrvList.setAdapter(this.scnlaAdapter);
        this.jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears any earlier no-more-pages state, so paging works again after a fresh
                // load.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }
        });

        // throttleFirst ignores further taps within 500 ms, so a quick double tap starts one
        // activity.
        RxView.clicks(this.jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCMainActivity.class);
            }
        });
        RxView.clicks(vfWebview).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCWebviewActivity.class);
            }
        });
        // On a first run the list is loaded; otherwise bRecycle makes onViewStateRestored restore
        // the saved model.
        if (!this.bInit) {
            this.bInit = true;
            this.mPresenter.Refresh();
        } else this.bRecycle = true;
    }

    @Override
    public void AutoRefresh() {
        this.jkrvList.scrollToPosition(0);
        this.jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        if (this.jkrRefresh != null) this.jkrRefresh.finishRefresh();
    }

    @Override
    public void LoadMoreComplete(boolean bHasMore) {
        if (this.jkrRefresh != null) {
            this.jkrRefresh.finishLoadmore();
            // With no more pages, further pull-ups stop until the next refresh clears the finished
            // state.
            if (!bHasMore) this.jkrRefresh.setLoadmoreFinished(true);
        }
    }

    @Override
    public void LoadMoreError(String tErrorMsg) {
        if (this.jkrRefresh != null) {
            this.jkrRefresh.finishLoadmore(false);
            // The load-more is marked as failed, and the message is shown only while the refresh
            // view exists.
            JKToast.Show(tErrorMsg, 1);
        }
    }

    @Override
    public void UpdateList() {
        this.scnlaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCShopBean> a_scsbData) {
        this.scnlaAdapter.Update(a_scsbData);
    }

    @Override
    public void GoLocation(SCShopBean scsbData) {
        Intent intent = new Intent();
        // The shop travels to SCLocationActivity as the "Data" extra.
        intent.putExtra("Data", scsbData);
        this.StartActivity(SCLocationActivity.class, intent);
    }
}
