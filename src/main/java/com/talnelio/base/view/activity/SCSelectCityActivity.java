/*
 * Holds the province, city and district selection passed in through the launching intent, and
 * wires a toolbar whose navigation button finishes the activity.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCProvinceBean;
import com.talnelio.base.view.SCBaseActivity;

public class SCSelectCityActivity extends SCBaseActivity
{
    //顶部导航栏
    JKToolBar jktbToolBar;

    //选择的省份
    public SCProvinceBean  scpbProvince;

    //选中的市
    public Integer nCityID;

    //选中的县
    public Integer nDistrictID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_selectcityactivity);

        // getIntExtra defaults to 0 and the value is boxed into the Integer field, so the city and
        // district IDs are never null after onCreate; a missing extra reads as 0.
        nCityID = getIntent().getIntExtra("CityID",0);
        nDistrictID = getIntent().getIntExtra("DistrictID",0);
        // Null when no Province extra is passed.
        scpbProvince = getIntent().getParcelableExtra("Province");

        jktbToolBar = findViewById(R.id.jktbToolBar);

        InitData();
    }

    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
}
