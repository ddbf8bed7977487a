/*
 * Carries a list of SCCountryBean under Countries, not Result, beside the inherited SCBaseResponse
 * status fields; it is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCCountryBean;

import java.util.ArrayList;

public class SCGetCountriesResponse extends SCBaseResponse{

    private ArrayList<SCCountryBean> Countries;

    public ArrayList<SCCountryBean> getCountries() {
        return Countries;
    }

    public void setCountries(ArrayList<SCCountryBean> countries) {
        Countries = countries;
    }

}
