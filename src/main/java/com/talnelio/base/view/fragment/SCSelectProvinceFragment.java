/*
 * Shows the province list in a vertical recycler and opens the city screen when a province is
 * picked. The presenter loads the data and drives the list through the ISelectProvinceView
 * callbacks. A tap arrives as an EventBus event, goes to the presenter, and comes back as
 * SelectProvince. The bInit and bRecycle flags separate first creation from re-creation. Only the
 * first run asks the presenter to load; a re-created view instead hands the saved model back to a
 * fresh presenter. The province, city and district ids come from fields of the hosting
 * SCSelectProvinceActivity.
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
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCProvinceAdapter;
import com.talnelio.base.data.bean.SCProvinceBean;
import com.talnelio.base.data.event.SCSelectProvinceEvent;
import com.talnelio.base.data.model.SCSelectProvinceModel;
import com.talnelio.base.present.SCSelectProvincePresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCSelectCityActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.view.ui.ISelectProvinceView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First step of region picking: shows the provinces and opens the city screen for the chosen one,
 * passing its result straight back.
 */
public class SCSelectProvinceFragment extends SCBaseFragment implements ISelectProvinceView {
    JKRecyclerView jkrvList;

    private SCSelectProvincePresent mPresenter;

    private SCProvinceAdapter scpaAdapter;

    /**
     * Saved under the "Init" key and read back in onCreateView. It becomes true once LoadData has
     * been requested, so a re-created fragment doesn't load again.
     */
    private boolean bInit = false;

    /**
     * Set by InitData when the fragment is re-created. onViewStateRestored clears it after giving
     * the saved model back to the presenter.
     */
    private boolean bRecycle = false;

    /**
     * Request code for the city screen; onActivityResult acts only on this code.
     */
    private final int ACTIVITYRESULT_SELECTREGION = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(savedInstanceState!=null)
            bInit = savedInstanceState.getBoolean("Init",false);

        View view = inflater.inflate(R.layout.sungocar_selectprovincefragment, null);

        jkrvList = view.findViewById(R.id.jkrvList);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Init",bInit);
        // The presenter's model goes into the same bundle as the flag under "Backup", so both come
        // back together on re-creation.
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // In the fragment lifecycle onActivityCreated runs before this method. InitData has
        // therefore already built a fresh presenter and set the flag, and the old model is loaded
        // into that new presenter here.
        if(bRecycle == true) {
            bRecycle = false;

            mPresenter.LoadModel((SCSelectProvinceModel)savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here and unregistered in onDestroyView, so the subscription follows the view.
        // EventBus rejects a second register of the same object.
        EventBus.getDefault().register(this);

        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * MAIN delivers the tap event on the UI thread, so the presenter's resulting calls may update
     * the list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectProvinceEvent event) {
        mPresenter.SelectItem(event.getScpbData());
    }

    void InitData() {
        mPresenter = new SCSelectProvincePresent(this);

        // The adapter is built from the presenter's data. UpdateList and UpdateSelect then only
        // ask it to redraw.
        scpaAdapter = new SCProvinceAdapter(mPresenter.GetAdapterData());

        jkrvList.setLayoutManager(new LinearLayoutManager(this.getContext(),LinearLayoutManager.VERTICAL,false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getContext()).color(0xFFFBFBFC).size(2).build());
        jkrvList.setAdapter(scpaAdapter);

        if (bInit == false){
            bInit = true;

            // The cast requires the host to be SCSelectProvinceActivity. Its nProvinceID is passed
            // to the first load only.
            mPresenter.LoadData(((SCSelectProvinceActivity)getActivity()).nProvinceID);
        }
        else
            bRecycle = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other request code leaves this list open. An OK result passes the city
        // screen's Intent on unchanged as this activity's result.
        if (requestCode == ACTIVITYRESULT_SELECTREGION && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK,data);
            finish();
        }
    }

    @Override
    public void UpdateList() {
        scpaAdapter.notifyDataSetChanged();
    }

    @Override
    public void UpdateSelect(int nIndex) {
        scpaAdapter.UpdateSelect(nIndex);
        scpaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SelectProvince(SCProvinceBean scpbData) {
        Intent intent = new Intent();
        intent.putExtra("Province",scpbData);
        // The host's current city and district ids go to the city screen along with the chosen
        // province.
        intent.putExtra("CityID",((SCSelectProvinceActivity)getActivity()).nCityID);
        intent.putExtra("DistrictID",((SCSelectProvinceActivity)getActivity()).nDistrictID);

        // This request code matches the check in onActivityResult.
        StartActivityForResult(SCSelectCityActivity.class,intent,ACTIVITYRESULT_SELECTREGION);
    }
}
