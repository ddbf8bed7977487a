/*
 * Carries a list of SCCityBean under Citys, not Result, beside the inherited status fields; it is
 * null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCCityBean;

import java.util.ArrayList;

public class SCGetCitysResponse extends SCBaseResponse{

    private ArrayList<SCCityBean> Citys;

    public ArrayList<SCCityBean> getCitys() {
        return Citys;
    }

    public void setCitys(ArrayList<SCCityBean> citys) {
        Citys = citys;
    }

}
