/*
 * Reads a district id, a city and a province from the launching intent into public fields, and
 * sets up a toolbar whose back button finishes the activity. It also adds a submit menu item.
 * Pressing submit neither returns a result nor closes the screen; it only posts an empty
 * SCSubmitRegionEvent on the EventBus for whichever subscriber handles it.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCCityBean;
import com.talnelio.base.data.bean.SCProvinceBean;
import com.talnelio.base.data.event.SCSubmitRegionEvent;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class SCSelectDistrictActivity extends SCBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_selectdistrictactivity);
        // A missing DistrictID extra yields 0; missing City or Province extras leave those fields
        // null.
        nDistrictID = getIntent().getIntExtra("DistrictID", 0);
        sccbCity = getIntent().getParcelableExtra("City");
        scpbProvince = getIntent().getParcelableExtra("Province");
        jktbToolBar = findViewById(R.id.jktbToolBar);
        InitData();
    }

    JKToolBar jktbToolBar;

    /**
     * Boxed from an int extra, so it is never null after onCreate.
     */
    public Integer nDistrictID;

    public SCCityBean sccbCity;

    public SCProvinceBean scpbProvince;

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The superclass result is discarded, and false is returned for every item, including
        // submit.
        super.onOptionsItemSelected(item);
        int nId = item.getItemId();
        if (nId == R.id.miSubmit) {
            // The event is posted with no fields set, so a handler has to read the selection from
            // somewhere other than the event.
            SCSubmitRegionEvent p = new SCSubmitRegionEvent();
            EventBus.getDefault().post(p);
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The menu is inflated before calling super so that it contains the submit item; returning
        // true makes it display.
        inflater.inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
