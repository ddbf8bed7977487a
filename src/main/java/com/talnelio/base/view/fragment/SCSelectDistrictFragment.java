/*
 * Lists the districts of the city held by the host SCSelectDistrictActivity and returns the final
 * province, city and district choice. District taps arrive as SCSelectDistrictEvent and go to
 * SCSelectDistrictPresent.SelectItem. An SCSubmitRegionEvent calls the presenter's Submit, and
 * SubmitDistrict is the view callback that receives the chosen district. SubmitDistrict sets a
 * RESULT_OK intent with the three IDs and a joined address, calls finish(), and broadcasts the
 * same data as UpdatePCD. Recreation follows the same "Init" flag and "Backup" model scheme as the
 * city screen.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCDistrictAdapter;
import com.talnelio.base.data.bean.SCDistrictBean;
import com.talnelio.base.data.event.SCSelectDistrictEvent;
import com.talnelio.base.data.event.SCSubmitRegionEvent;
import com.talnelio.base.data.model.SCSelectDistrictModel;
import com.talnelio.base.present.SCSelectDistrictPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCSelectDistrictActivity;
import com.talnelio.base.view.ui.ISelectDistrictView;
import com.talnelio.base.xttlc.event.UpdatePCD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCSelectDistrictFragment extends SCBaseFragment implements ISelectDistrictView {
    JKRecyclerView jkrvList;

    JKTextView jktvCity;

    private SCSelectDistrictPresent mPresenter;

    private SCDistrictAdapter sccaAdapter;

    /**
     * True after the first LoadData; saved as "Init" so that recreation restores the model rather
     * than reloading.
     */
    private boolean bInit = false;

    /**
     * Raised by InitData on recreation and cleared by onViewStateRestored after it loads the
     * "Backup" model once.
     */
    private boolean bRecycle = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(savedInstanceState!=null)
            bInit = savedInstanceState.getBoolean("Init",false);

        View view = inflater.inflate(R.layout.sungocar_selectdistrictfragment, null);

        jkrvList = view.findViewById(R.id.jkrvList);
        jktvCity = view.findViewById(R.id.jktvCity);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Init",bInit);
        // Needs mPresenter, which InitData creates in onActivityCreated.
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if(bRecycle == true) {
            bRecycle = false;

            // Loads the model saved by SaveModel in place of the LoadData call that InitData
            // skipped.
            mPresenter.LoadModel((SCSelectDistrictModel)savedInstanceState.getParcelable("Backup"));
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
    public void onMessageEvent(SCSelectDistrictEvent event) {
        mPresenter.SelectItem(event.getScdcbData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitRegionEvent event) {
        // Submission is triggered by an event rather than from inside this fragment; the result
        // leaves through SubmitDistrict.
        mPresenter.Submit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        mPresenter = new SCSelectDistrictPresent(this);

        sccaAdapter = new SCDistrictAdapter(mPresenter.GetAdapterData());

        jkrvList.setLayoutManager(new LinearLayoutManager(this.getContext(),LinearLayoutManager.VERTICAL,false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getContext()).color(0xFFFBFBFC).size(2).build());
        jkrvList.setAdapter(sccaAdapter);

        if (bInit == false){
            bInit = true;

            // Loads districts for the host's city bean and its district ID; the host cast fails if
            // the fragment is placed in any other activity.
            mPresenter.LoadData(((SCSelectDistrictActivity)getActivity()).sccbCity,((SCSelectDistrictActivity)getActivity()).nDistrictID);
        }
        else
            bRecycle = true;
    }

    @Override
    public void UpdateList() {
        sccaAdapter.notifyDataSetChanged();
    }

    @Override
    public void UpdateSelect(int nSelect) {
        sccaAdapter.UpdateSelect(nSelect);
        // Runs a full refresh so that every row is rebound against the new selection index.
        sccaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetCity(String tText) {
        jktvCity.setText(tText);
    }

    @Override
    public String GetCity() {
        return jktvCity.GetRealText();
    }

    @Override
    public void SubmitDistrict(SCDistrictBean scdbData) {
        Intent intent = new Intent();
        // The province and city come from the host activity and the district comes from the
        // presenter's choice, so the host's province and city must be non-null here.
        intent.putExtra("ProvinceID",((SCSelectDistrictActivity)getActivity()).scpbProvince.getProvinceID());
        intent.putExtra("CityID",((SCSelectDistrictActivity)getActivity()).sccbCity.getCityID());
        intent.putExtra("DistrictID",scdbData.getDistrictID());
        // Address joins the three names with no separator. For example, province "Zhejiang", city
        // "Hangzhou" and district "Xihu" give "ZhejiangHangzhouXihu".
        intent.putExtra("Address",((SCSelectDistrictActivity)getActivity()).scpbProvince.getProvinceName()+((SCSelectDistrictActivity)getActivity()).sccbCity.getCityName()+scdbData.getDistrictName());
        // When this screen was started by SCSelectCityFragment.SelectCity, this intent is what its
        // onResult passes up as the city screen's result.
        getActivity().setResult(Activity.RESULT_OK,intent);
        finish();

        // Carries the same IDs and joined address to every EventBus subscriber of UpdatePCD,
        // separately from the activity result chain.
        UpdatePCD pcd = new UpdatePCD();
        pcd.setProvinceID(((SCSelectDistrictActivity)getActivity()).scpbProvince.getProvinceID());
        pcd.setCityID(((SCSelectDistrictActivity)getActivity()).sccbCity.getCityID());
        pcd.setDistrictID(scdbData.getDistrictID());
        pcd.setPCDName(((SCSelectDistrictActivity)getActivity()).scpbProvince.getProvinceName()+((SCSelectDistrictActivity)getActivity()).sccbCity.getCityName()+scdbData.getDistrictName());
        EventBus.getDefault().post(pcd);
    }
}
