/*
 * One row of a province list: Update writes the province name and shows the check image only when
 * bSelect is true.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCProvinceBean;

//展示地址信息
public class SCProvinceView extends LinearLayout{
    JKTextView jktvProvince;
    JKImageView jkivSelect;

    public SCProvinceView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_provinceviewholder, this);
        jktvProvince = (JKTextView)findViewById(R.id.jktvProvince);
        jkivSelect = (JKImageView)findViewById(R.id.jkivSelect);
        InitData();
    }

    void InitData(){

    }

    public void Update(SCProvinceBean scpbData, boolean bSelect){
        jktvProvince.setText(scpbData.getProvinceName());
        // GONE rather than INVISIBLE, so an unselected row keeps no empty space where the check
        // image would be.
        jkivSelect.setVisibility(bSelect ? VISIBLE : GONE);
    }
}
