/*
 * Carries one transit line record: line id, company, outlet name, contact and phone, then start
 * city, start outlet and departure time, and destination, destination outlet and arrival time.
 * Each field is a String with a getter and setter that only read or write it, with no checks and
 * nothing derived.
 */
package com.talnelio.base.xttlc.bean;

import com.talnelio.base.volley.BaseBean;

public class ListLineOutLetBean extends BaseBean{
	String LineId;      //线路Id
	String CompanyName; //公司名称
	String Name;        //网点名称
	String LinkMan;     //网点联系人
	String Phone;     //联系电话
	String StartPCDName;     //起始城市
	String StartOutletName;        //起始网点
	/**
	 * Departure and arrival times stay as text, so any parsing, formatting or ordering by time is
	 * up to the caller.
	 */
	String SetOutTime;       //发车时间
	String EndPCDName;         //目的地
	String EndOutletName;     //目的地网点
	String ArrivedTime;        //到达时间
	/**
	 * A getter returns null for any field that was never set, so callers that concatenate or
	 * compare values must handle null.
	 */
	public String getLineId() {
		return LineId;
	}
	public void setLineId(String lineId) {
		LineId = lineId;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getLinkMan() {
		return LinkMan;
	}
	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getStartPCDName() {
		return StartPCDName;
	}
	public void setStartPCDName(String startPCDName) {
		StartPCDName = startPCDName;
	}
	public String getStartOutletName() {
		return StartOutletName;
	}
	public void setStartOutletName(String startOutletName) {
		StartOutletName = startOutletName;
	}
	public String getSetOutTime() {
		return SetOutTime;
	}
	public void setSetOutTime(String setOutTime) {
		SetOutTime = setOutTime;
	}
	public String getEndPCDName() {
		return EndPCDName;
	}
	public void setEndPCDName(String endPCDName) {
		EndPCDName = endPCDName;
	}
	public String getEndOutletName() {
		return EndOutletName;
	}
	public void setEndOutletName(String endOutletName) {
		EndOutletName = endOutletName;
	}
	public String getArrivedTime() {
		return ArrivedTime;
	}
	public void setArrivedTime(String arrivedTime) {
		ArrivedTime = arrivedTime;
	}
	
}
