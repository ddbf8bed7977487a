/*
 * Shows the cities of the province held by the host SCSelectCityActivity, then moves on to
 * district selection for the city the user picks. SCSelectCityPresent holds the list state. The
 * adapter is built from the presenter's adapter data, and city taps reach the presenter as
 * SCSelectCityEvent through EventBus. The presenter answers through the ISelectCityView methods:
 * refreshing rows, marking the selection, setting the province label, or starting the district
 * step in SelectCity. A RESULT_OK from the district screen is passed on unchanged as this
 * activity's result before finish() is called. Across recreation the fragment keeps an "Init" flag
 * and a parcelable model backup in its saved bundle.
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
import com.talnelio.base.adapter.SCCityAdapter;
import com.talnelio.base.data.bean.SCCityBean;
import com.talnelio.base.data.event.SCSelectCityEvent;
import com.talnelio.base.data.model.SCSelectCityModel;
import com.talnelio.base.present.SCSelectCityPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCSelectCityActivity;
import com.talnelio.base.view.activity.SCSelectDistrictActivity;
import com.talnelio.base.view.ui.ISelectCityView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCSelectCityFragment extends SCBaseFragment implements ISelectCityView {
    JKRecyclerView jkrvList;

    JKTextView jktvProvince;

    private SCSelectCityPresent mPresenter;

    private SCCityAdapter sccaAdapter;

    /**
     * True once LoadData has run; saved as "Init" so that a recreated fragment restores the
     * backed-up model instead of loading again.
     */
    private boolean bInit = false;

    /**
     * Set by InitData when bInit was already true, and consumed once by onViewStateRestored, which
     * runs after onActivityCreated and so sees it.
     */
    private boolean bRecycle = false;

    /**
     * Request code given to the district launch in SelectCity and matched in onActivityResult.
     */
    private final int ACTIVITYRESULT_SELECTREGION = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(savedInstanceState!=null)
            bInit = savedInstanceState.getBoolean("Init",false);

        View view = inflater.inflate(R.layout.sungocar_selectcityfragment, null);

        jkrvList = view.findViewById(R.id.jkrvList);
        jktvProvince = view.findViewById(R.id.jktvProvince);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Init",bInit);
        // mPresenter only exists after InitData, so this relies on onActivityCreated having run
        // before state is saved.
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if(bRecycle == true) {
            bRecycle = false;

            // Takes the place of a fresh load: the presenter gets back the model it produced in
            // SaveModel instead of calling LoadData.
            mPresenter.LoadModel((SCSelectCityModel)savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Paired with the unregister in onDestroyView, so events are handled only while the
        // fragment has a view.
        EventBus.getDefault().register(this);

        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectCityEvent event) {
        // Forwards the tapped city; the presenter decides the response and delivers it through the
        // view callbacks.
        mPresenter.SelectItem(event.getScpbData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        mPresenter = new SCSelectCityPresent(this);

        sccaAdapter = new SCCityAdapter(mPresenter.GetAdapterData());

        jkrvList.setLayoutManager(new LinearLayoutManager(this.getContext(),LinearLayoutManager.VERTICAL,false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getContext()).color(0xFFFBFBFC).size(2).build());
        jkrvList.setAdapter(sccaAdapter);

        if (bInit == false){
            bInit = true;

            // Reads the province and current city ID straight from the host, so the fragment must
            // live in SCSelectCityActivity or the cast fails.
            mPresenter.LoadData(((SCSelectCityActivity)getActivity()).scpbProvince,((SCSelectCityActivity)getActivity()).nCityID);
        }
        else
            bRecycle = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code of the district screen is handled here.
        if (requestCode == ACTIVITYRESULT_SELECTREGION) {
            onResult(resultCode,data);
        }
    }

    void onResult(int resultCode,Intent data){
        // Any other result code, such as the default when the user backs out of the district list,
        // leaves the city list open with nothing returned.
        if (resultCode == Activity.RESULT_OK){
            getActivity().setResult(Activity.RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void UpdateList() {
        sccaAdapter.notifyDataSetChanged();
    }

    @Override
    public void UpdateSelect(int nIndex) {
        sccaAdapter.UpdateSelect(nIndex);
        // Runs a full refresh after the adapter records the new index, so rows tied to the
        // previous selection are rebound as well.
        sccaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetProvince(String tText) {
        jktvProvince.setText(tText);
    }

    @Override
    public String GetProvince() {
        return jktvProvince.GetRealText();
    }

    @Override
    public void SelectCity(SCCityBean sccbData) {
        // Packs the host's province object, the chosen city and the host's district ID for
        // SCSelectDistrictActivity; its reply comes back through onActivityResult with request
        // code 1.
        Intent intent = new Intent();
        intent.putExtra("Province",((SCSelectCityActivity)getActivity()).scpbProvince);
        intent.putExtra("City",sccbData);
        intent.putExtra("DistrictID",((SCSelectCityActivity)getActivity()).nDistrictID);

        StartActivityForResult(SCSelectDistrictActivity.class,intent,ACTIVITYRESULT_SELECTREGION);
    }
}
