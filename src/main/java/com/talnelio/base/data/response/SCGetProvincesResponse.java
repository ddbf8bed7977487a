/*
 * Carries a list of SCProvinceBean under Provinces, not Result, beside the inherited
 * SCBaseResponse status fields; it is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCProvinceBean;

import java.util.ArrayList;

public class SCGetProvincesResponse extends SCBaseResponse{

    private ArrayList<SCProvinceBean> Provinces;

    public ArrayList<SCProvinceBean> getProvinces() {
        return Provinces;
    }

    public void setProvinces(ArrayList<SCProvinceBean> provinces) {
        Provinces = provinces;
    }

}
