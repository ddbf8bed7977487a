/*
 * Shows a pull-to-refresh list of reimbursement settings loaded from the server, and reloads it
 * when a related change is posted on the EventBus. onCreateView builds the view and wires the
 * refresh gesture to getData. onActivityCreated attaches an empty adapter, starts the first
 * refresh and subscribes. Every load goes through getData, which replaces the adapter's rows on
 * success. The subscription lasts from onActivityCreated until onDestroy.
 */
package com.talnelio.ea.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.ea.adapter.EAReimbursementSetAdapter;
import com.talnelio.ea.bean.ReimbursementModelBean;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.response.DelReimbursementSetResponse;
import com.talnelio.ea.response.EAReimbursementSetResponse;
import com.talnelio.ea.response.SetReimbursementModelResponse;
import com.talnelio.ea.response.UpdateReimbursementSetResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EASetFragment extends SCBaseFragment {
 @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the returned view becomes the fragment's root as it is.
        View rootView = inflater.inflate(R.layout.fragment_set_order, null);
        list = (JKRecyclerView) rootView.findViewById(R.id.list);
        jkrRefresh = (JKRefresh) rootView.findViewById(R.id.jkrRefresh);

        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull shows the refresh control and starts a fresh request; the control is
                // closed again in getData's onFinally.
                jkrRefresh.setVisibility(View.VISIBLE);
                getData();
            }
        });

        return rootView;
    }
/**
 * Each subscriber runs on the main thread, because getData's callback updates views. A null event
 * is ignored.
 */
@Subscribe(threadMode = ThreadMode.MAIN)
public void onMessageEvent(SetReimbursementModelResponse event) {
    if (event == null) {
        return;
    }
    getData();
}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReimbursementSetResponse event) {
        if (event == null) {
            return;
        }
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DelReimbursementSetResponse event) {
        if (event == null) {
            return;
        }
        getData();
    }

    /**
     * A model bean triggers a reload only when its model name is set; a bean with a null name
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReimbursementModelBean event) {
        if (event == null) {
            return;
        }else {
            if (event.getModelName() != null){
                getData();
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter and list are set up before subscribing, so an event handled right after
        // registration finds the adapter in place.
        initData();
        // EventBus refuses to register the same subscriber twice, and onActivityCreated can run
        // again for this instance, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initData() {
        // The list starts empty; rows appear only after the first successful getData.
        xttlcOrdersAdapter = new EAReimbursementSetAdapter(new ArrayList<>());
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xFFE0E0E3).size(2).build());
        list.setAdapter(xttlcOrdersAdapter);
        // Starts the first load; nothing else in onActivityCreated calls getData.
        jkrRefresh.autoRefresh();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated, so a destroyed fragment receives no more
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getData() {

        // The call field is replaced on every load and holds only the latest request.
        call = EANetSend.ReimbursementSet();
        call.enqueue(new BaseCallBack<EAReimbursementSetResponse>() {
            @Override
            public void setData(EAReimbursementSetResponse data) {
                // Both the outer result and its nested list must be present. Otherwise a "no data"
                // toast is shown and the adapter keeps its previous rows, so an empty reply does
                // not clear the list.
                if (data.getResult() == null || data.getResult().getResult() == null) {
                    JKToast.Show("无数据", 0);
                    return;
                }
                xttlcOrdersAdapter.Update(data.getResult().getResult());
            }

            @Override
            public void onFinally() {
                super.onFinally();
                // Kept here rather than in setData, which returns early on an empty reply, so the
                // refresh control is closed on that path too.
                jkrRefresh.finishRefresh();

            }
        });

    }

    /**
     * 数据显示
     */
    JKRecyclerView list;
    EAReimbursementSetAdapter xttlcOrdersAdapter;
    Call call;
    JKRefresh jkrRefresh;
}
