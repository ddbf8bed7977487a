/*
 * Data holder extending BaseBean that groups a list of outlet beans under one city, given both as
 * a numeric id and a name, plus a result string. The accessors store and return the references
 * directly, and every field stays null until it is set.
 */
package com.talnelio.base.xttlc.bean;

import com.talnelio.base.volley.BaseBean;

import java.util.List;

public class TreeListOutLetsBean extends BaseBean {

    String Result;
    Integer City;
    String cityName;
    List<ListOutLetBean> list;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public Integer getCity() {
        return City;
    }

    public void setCity(Integer city) {
        City = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<ListOutLetBean> getList() {
        return list;
    }

    public void setList(List<ListOutLetBean> list) {
        this.list = list;
    }
}
