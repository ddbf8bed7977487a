/*
 * Lets the user pick a head image from a four-column grid and previews the current one in a round
 * image view. SCSelectHeadPresent is initialised with the image path from the host
 * SCSelectHeadActivity. Grid taps reach the presenter as SCSelectHeadEvent, and confirmation
 * arrives as SCSubmitSelectHeadEvent, both through EventBus. The presenter answers through the
 * ISelectHeadView callbacks: SetHead updates the preview, LockScreenOnUiThread passes a message to
 * LockScreen on the UI thread, Submit returns the head number under "Head" with RESULT_OK, and
 * GoBack just finishes. Saved state uses the same "Init" flag and "Backup" model as the region
 * screens, and the image path is reloaded after a restore.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRoundImageView;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCSelectHeadAdapter;
import com.talnelio.base.data.event.SCSelectHeadEvent;
import com.talnelio.base.data.event.SCSubmitSelectHeadEvent;
import com.talnelio.base.data.model.SCSelectHeadModel;
import com.talnelio.base.present.SCSelectHeadPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCSelectHeadActivity;
import com.talnelio.base.view.ui.ISelectHeadView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCSelectHeadFragment extends SCBaseFragment implements ISelectHeadView {
    JKRoundImageView jkivHead;

    JKRecyclerView jkrvGrid;

    private SCSelectHeadPresent mPresenter;

    /**
     * True after the first Init call; saved as "Init" in the bundle.
     */
    private boolean bInit = false;

    /**
     * Set by InitData on recreation and consumed once by onViewStateRestored.
     */
    private boolean bRecycle = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(savedInstanceState!=null)
            bInit = savedInstanceState.getBoolean("Init",false);

        View view = inflater.inflate(R.layout.sungocar_selectheadfragment, null);

        jkivHead = view.findViewById(R.id.jkivHead);
        jkrvGrid = view.findViewById(R.id.jkrvGrid);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Init",bInit);
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if(bRecycle == true) {
            bRecycle = false;

            mPresenter.LoadModel((SCSelectHeadModel)savedInstanceState.getParcelable("Backup"));
            // Besides the model, the presenter is handed the host's tPath again, as on the first
            // Init.
            mPresenter.ReloadImage(((SCSelectHeadActivity)getActivity()).tPath);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);

        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectHeadEvent event) {
        // The event's value is shifted by one before selection, so a value of 0 selects head 1.
        mPresenter.SelectHead(event.getHead()+1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitSelectHeadEvent event) {
        mPresenter.Submit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        mPresenter = new SCSelectHeadPresent(this);

        // Unlike on the region screens, the grid adapter is built without presenter data.
        SCSelectHeadAdapter adapter = new SCSelectHeadAdapter();

        jkrvGrid.setLayoutManager(new GridLayoutManager(getContext(),4,GridLayoutManager.VERTICAL,false));
        jkrvGrid.setAdapter(adapter);

        if (bInit == false){
            bInit = true;

            // Only the first creation calls Init; a recreation restores the saved model in
            // onViewStateRestored instead.
            mPresenter.Init(((SCSelectHeadActivity)getActivity()).tPath);
        }
        else
            bRecycle = true;
    }

    @Override
    public void LockScreenOnUiThread(final String tMsg) {
        // runOnUiThread lets the presenter call this from a background thread, and it runs
        // LockScreen at once when already on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LockScreen(tMsg);
            }
        });
    }

    @Override
    public void SetHead(String tPath) {
        jkivHead.SetImageAsync(tPath);
    }

    @Override
    public void Submit(int nHead) {
        Intent intent = new Intent();
        // Only the head number is returned; the caller reads it from the "Head" extra.
        intent.putExtra("Head",nHead);
        getActivity().setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void GoBack() {
        // Finishes without setting a result here.
        finish();
    }
}
