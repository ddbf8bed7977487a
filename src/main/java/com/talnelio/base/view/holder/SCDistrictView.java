/*
 * Shows one district row: the constructor inflates the row layout into this LinearLayout and binds
 * the name text and selection mark, then Update fills both from a district bean.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCDistrictBean;

public class SCDistrictView extends LinearLayout
{
    public SCDistrictView(Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_districtviewholder, this);

        jktvDistrict = findViewById(R.id.jktvDistrict);
        jkivSelect = findViewById(R.id.jkivSelect);

        // 初始化界面
        InitData();
    }

    public void Update(SCDistrictBean scdbData, boolean bSelect)
    {
        jktvDistrict.setText(scdbData.getDistrictName());

        // GONE rather than INVISIBLE, so unselected rows keep no blank space where the mark would
        // sit.
        jkivSelect.setVisibility(bSelect ? VISIBLE : GONE);
    }

    /**
     * 加载界面
     */
    void InitData()
    {

    }




    JKTextView jktvDistrict;
    JKImageView jkivSelect;
}
