/*
 * A row in a city picker showing the city name and a selection mark. The one-argument constructor
 * inflates and binds, and Update sets both from an SCCityBean and a selected flag.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCCityBean;

public class SCCityView extends LinearLayout {
    public SCCityView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_cityviewholder, this);

        jktvCity = findViewById(R.id.jktvCity);
        jkivSelect = findViewById(R.id.jkivSelect);

        InitData();
    }

    /**
     * Inflates and binds nothing, so Update needs the one-argument constructor.
     */
    public SCCityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    void InitData() {

    }


    public void Update(SCCityBean data, boolean bSelect){
        jktvCity.setText(data.getCityName());
        // GONE removes the mark and its space when the city is not selected.
        jkivSelect.setVisibility(bSelect?VISIBLE:GONE);
    }

    //region Control
    JKTextView jktvCity;
    JKImageView jkivSelect;
    //endregion
}
