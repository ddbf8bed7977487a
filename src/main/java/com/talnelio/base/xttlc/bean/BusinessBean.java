/*
 * Wraps one IMInfoBean behind a plain getter and setter.
 */
package com.talnelio.base.xttlc.bean;

public class BusinessBean {
	IMInfoBean IMInfo;

	public IMInfoBean getIMInfo() {
		return IMInfo;
	}

	public void setIMInfo(IMInfoBean iMInfo) {
		IMInfo = iMInfo;
	}
}
