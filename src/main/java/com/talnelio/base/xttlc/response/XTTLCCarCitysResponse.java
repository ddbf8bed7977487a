/*
 * Extends SCBaseResponse with a list of XTTLCCarCity. The setter keeps the caller's ArrayList
 * itself, so later edits to that list show through the getter.
 */
package com.talnelio.base.xttlc.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.xttlc.bean.XTTLCCarCity;

import java.util.ArrayList;

/**
 * 城市信息看获取
 */

public class XTTLCCarCitysResponse extends SCBaseResponse {
    ArrayList<XTTLCCarCity> CarCitys;
    public ArrayList<XTTLCCarCity> getCarCitys() {
        return CarCitys;
    }
    public void setCarCitys(ArrayList<XTTLCCarCity> carCitys) {
        this.CarCitys = carCitys;
    }
}
