/*
 * Carries a list of SCDistrictBean under Districts, not Result, beside the inherited
 * SCBaseResponse status fields; it is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCDistrictBean;

import java.util.ArrayList;

public class SCGetDistrictsResponse extends SCBaseResponse{

    private ArrayList<SCDistrictBean> Districts;

    public ArrayList<SCDistrictBean> getDistricts() {
        return Districts;
    }

    public void setDistricts(ArrayList<SCDistrictBean> districts) {
        Districts = districts;
    }

}
