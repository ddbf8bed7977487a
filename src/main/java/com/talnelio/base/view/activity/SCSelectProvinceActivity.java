/*
 * Reads province, city and district ids from the launching intent into public fields, and sets up
 * a toolbar whose back button finishes the activity.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class SCSelectProvinceActivity extends SCBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_selectprovinceactivity);
        // Each missing extra defaults to 0, so the three boxed Integer fields are never null after
        // onCreate.
        nProvinceID = getIntent().getIntExtra("ProvinceID", 0);
        nCityID = getIntent().getIntExtra("CityID", 0);
        nDistrictID = getIntent().getIntExtra("DistrictID", 0);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        InitData();
    }

    JKToolBar jktbToolBar;

    public Integer nProvinceID;

    public Integer nCityID;

    public Integer nDistrictID;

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
}
