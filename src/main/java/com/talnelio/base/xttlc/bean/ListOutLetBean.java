/*
 * Describes one outlet, shown as a child row by the tree adapter: its type, district and city
 * codes, name and location name. The adapter uses only the name, for the label, the suffix and the
 * colour.
 */
package com.talnelio.base.xttlc.bean;

import com.talnelio.base.volley.BaseBean;

public class ListOutLetBean extends BaseBean{
	String type;
	/**
	 * District and City are boxed Integers, so a missing code stays null rather than zero.
	 */
	Integer District;       //地区
	Integer City;       //城市
	String Name;        //网点名称
	String PCDName;     //网点所在地名称
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Integer getDistrict() {
		return District;
	}
	public void setDistrict(Integer district) {
		District = district;
	}
	public Integer getCity() {
		return City;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setCity(Integer city) {
		City = city;
	}
	public String getPCDName() {
		return PCDName;
	}
	public void setPCDName(String pCDName) {
		PCDName = pCDName;
	}
	
}
