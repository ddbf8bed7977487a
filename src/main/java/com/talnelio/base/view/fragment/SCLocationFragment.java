/*
 * Shows a place on a map with its name, address and phone, and acts as the ILocationView that
 * SCLocationPresent fills and uses to open other screens. The host must be an SCLocationActivity,
 * whose scsbData id seeds the presenter. InitData builds the presenter, turns on the map's
 * location layer and wires throttled taps. On a fresh start it calls Init; on recreation it sets
 * bRecycle so that onViewStateRestored restores the saved model or reloads. Map view lifecycle
 * calls are forwarded from the matching fragment callbacks.
 */
package com.talnelio.base.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCUserBean;
import com.talnelio.base.data.model.SCLocationModel;
import com.talnelio.base.present.SCLocationPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCApplyActivity;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCLocationActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.talnelio.base.view.ui.ILocationView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SCLocationFragment extends SCBaseFragment implements ILocationView {
    JKRecyclerView jkrvList;
    JKTextView jktvTalk;
    JKRefresh jkrRefresh;
    JKTextView jktvName;
    JKTextView jktvAddress;
    JKTextView jktvTel;
    JKImageView jkivTalk;
    LinearLayout vlTalk;
    FrameLayout vfWebview;
    MapView gdMap;

    /**
     * Set in onAttach, which runs before onActivityCreated, so InitData and onViewStateRestored
     * can read scsbData from it.
     */
    private SCLocationActivity activity;
    private SCLocationPresent mPresenter;
    private BaiduMap aMap;

    /**
     * True once this fragment has started a load; saved under "Init" so a recreated instance knows
     * the data already existed.
     */
    private boolean bInit = false;
    /**
     * Hands the restore decision from InitData to onViewStateRestored, which clears it once it has
     * acted.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reading the flag here, before InitData runs, lets a restored instance take the recycle
        // branch instead of loading again.
        if (savedInstanceState!=null){
            bInit = savedInstanceState.getBoolean("Init",false);
        }


        // Inflated with a null root, so the fragment machinery, not this call, adds the view to
        // the container.
        View vFragment = inflater.inflate(R.layout.sungocar_locationfragment,null);

        jkrvList = vFragment.findViewById(R.id.jkrvList);
        jktvTalk = vFragment.findViewById(R.id.jktvTalk);
        jkrRefresh = vFragment.findViewById(R.id.jkrRefresh);
        jktvName = vFragment.findViewById(R.id.jktvName);
        jktvAddress = vFragment.findViewById(R.id.jktvAddress);
        jktvTel = vFragment.findViewById(R.id.jktvTel);
        jkivTalk = vFragment.findViewById(R.id.jkivTalk);
        vlTalk = vFragment.findViewById(R.id.vlTalk);
        vfWebview = vFragment.findViewById(R.id.vfWebview);
        gdMap = vFragment.findViewById(R.id.gdMap);

        return vFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map view gets its create call with the saved bundle before InitData asks it for its
        // map.
        gdMap.onCreate(getActivity(), savedInstanceState);
        InitData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        gdMap.onSaveInstanceState(outState);

        outState.putBoolean("Init",bInit);
        // The presenter's model is stored under "Backup", which onViewStateRestored reads back;
        // SaveModel needs the mPresenter that InitData sets.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // bRecycle is set by InitData whenever bInit was already true. The bundle is null when the
        // view is recreated from the back stack, so the presenter then loads the data afresh.
        if (bRecycle){
            bRecycle = false;
            if (savedInstanceState != null) {
                mPresenter.LoadModel((SCLocationModel) savedInstanceState.getParcelable("Backup"));
            } else {
                mPresenter.Init(activity.scsbData.getId());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCLocationActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        gdMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        gdMap.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the map view before the fragment's own view teardown; each inflated map got its
        // create call in onActivityCreated.
        gdMap.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData(){
        mPresenter = new SCLocationPresent(this);

        aMap = gdMap.getMap();
        // Turns on the map's my-location layer.
        aMap.setMyLocationEnabled(true);

        // throttleFirst passes the first tap and drops any other within 500 ms, so taps at 0 ms
        // and 300 ms open one screen, while a tap at 600 ms opens another.
        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCMainActivity.class);
            }
        });

        RxView.clicks(vlTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The talk row leaves the action to the presenter's SendTalk.
                mPresenter.SendTalk();
            }
        });

        RxView.clicks(jkivTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });

        RxView.clicks(vfWebview).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCWebviewActivity.class);
            }
        });

        // Example: on rotation onSaveInstanceState writes Init=true, the new instance reads it in
        // onCreateView, this branch sets bRecycle, and onViewStateRestored loads the Backup model
        // instead of calling Init.
        if (!bInit){
            bInit = true;
            mPresenter.Init(activity.scsbData.getId());
        }else{
            bRecycle = true;
        }
    }

    /**
     * The three MoveCamera overloads have empty bodies, so camera requests from the presenter
     * leave the map unchanged.
     */
    @Override
    public void MoveCamera(double dLongitude, double dLatitude, int nZoom) {
    }

    @Override
    public void MoveCamera(int nZoom) {
    }

    @Override
    public void MoveCamera(double dLongitude, double dLatitude) {
    }

    @Override
    public void SetName(String tText) {
        jktvName.setText(tText);
    }

    @Override
    public void SetAddress(String tText) {
        jktvAddress.setText(tText);
    }

    @Override
    public void SetTel(String tText) {
        jktvTel.setText(tText);
    }

    @Override
    public String GetName() {
        return jktvName.GetRealText();
    }

    @Override
    public String GetAddress() {
        return jktvAddress.GetRealText();
    }

    @Override
    public String GetTel() {
        return jktvTel.GetRealText();
    }

    @Override
    public void GotoTalk(String tId, String tEnterpriseId, String tTitle) {
        Intent intent = new Intent();
        // Type and UserType are fixed at 1; the keys must match those the chat screen reads, with
        // ID, TargetID and Title taken from the arguments.
        intent.putExtra("Type", 1);
        intent.putExtra("UserType",1);
        intent.putExtra("ID", tId);
        intent.putExtra("TargetID", tEnterpriseId);
        intent.putExtra("Title", tTitle);

        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void GotoApply(SCUserBean scubData) {
        Intent intent = new Intent();
        // SCUserBean goes in as a Parcelable or Serializable extra under "FriendData", with Type
        // fixed at 1.
        intent.putExtra("FriendData", scubData);
        intent.putExtra("Type", 1);

        StartActivity(SCApplyActivity.class, intent);
    }
}
