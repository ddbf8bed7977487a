/*
 * Holds a member's province, city and district codes, company name, region name and address as
 * public fields.
 */
package com.talnelio.base.xttlc.bean;

public class MemberBean {

	public Integer Province;
	public Integer City;
	public Integer District;
	public String CompanyName;
	//省市县取PCDName
	public String PCDName;
	//这是指人员所处网点的代码，区别与商户地址
	public String Address;

}
