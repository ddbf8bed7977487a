/*
 * A row in a country picker showing the country name and a selection mark. Update sets both from
 * an SCCountryBean and a selected flag.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCCountryBean;

public class SCCountryView extends LinearLayout {
    public SCCountryView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_provinceviewholder, this);

        // The country name goes into the province layout's jktvProvince text view.
        jktvCountry = findViewById(R.id.jktvProvince);
        jkivSelect = findViewById(R.id.jkivSelect);

        InitData();
    }

    void InitData() {

    }


    public void Update(SCCountryBean data, boolean bSelect){
        jktvCountry.setText(data.getCountryName());
        // VISIBLE when selected. Otherwise GONE, which also frees the mark's space.
        jkivSelect.setVisibility(bSelect?VISIBLE:GONE);
    }

    //region Control
    JKTextView jktvCountry;
    JKImageView jkivSelect;
    //endregion
}
