/*
 * Holds one logistics order as a flat set of fields: order number, type and status, sending and
 * receiving outlet contacts, start and end region codes and names, transit line, sender and
 * receiver objects with their text summaries, goods counts, fees, printer names and print flags.
 * Each field has a getter and setter that only read or write it; nothing is checked, derived or
 * kept in sync between related fields. Numbers and flags use boxed types, so an absent value stays
 * null, and unboxing it into a primitive throws NullPointerException.
 */
package com.talnelio.base.xttlc.bean;

import com.talnelio.base.volley.BaseBean;

public class LogisticsOrderBean extends BaseBean {
	//OrderNumber	物流订单号			
	String OrderNumber;
	//SendAddress	发件网点地址			
	String SendAddress;
	//SendFullName	发件网点全称			
	String SendFullName;
	//SendTel	发件网点电话			
	String SendTel;
	//SendPhone	发件网点手机			
	String SendPhone;
	//SendShortName	发件网点简称			
	String SendShortName;
	//ReceiveAddress	收件网点地址			
	String ReceiveAddress;
	//ReceiveTel	收件网点电话			
	String ReceiveTel;
	//ReceivePhone	收件网点手机			
	String ReceivePhone;
	//ReceiveShortName	收件网点简称			
	String ReceiveShortName;
	//ReceiveFullName	收件网点全称			

	String ReceiveFullName;
	//EndPCDName	目的网点地址			

	String EndPCDName;
	//StartPCDName	来源网点地址			
	String StartPCDName;
	//Status	订单状态			
	Integer Status;
	//LineId	中转线路Id		
	String LineId;
	//LineName	中转线路名称		
	String LineName;
	//Sender/Receiver	发件人/收件人信息			
	ReceiveAndSendUserBean Sender;
	/**
	 * Sender and Receiver are objects held beside the text fields XTTSenderInfo and
	 * XTTReceiverInfo; setting one does not update the other.
	 */
	ReceiveAndSendUserBean Receiver;

	//GoodsPrice	货值金额	可为空		
	Double GoodsPrice;
	//MemberPayFee	返款金额	可为空		
	Double MemberPayFee;
	//IsNeedReceiveMemberPay	是否需要收件人付账	
	Boolean IsNeedReceiveMemberPay;

	/**
	 * PrintTag is a String, separate from the Boolean IsPrintTag declared further down, though
	 * both have a setter named setPrintTag.
	 */
	String PrintTag;//FeeInfo	货款及费用说明	
	String FeeInfo;
	//GoodsDescription	货物信息	
	String GoodsDescription;
	/**
	 * Ids are kept as Strings, so compare them with equals rather than ==.
	 */
	String SendId;
	String SendMemberID;
	//ReceiveId	收件网点ID			
	String ReceiveId;

	//ReceiveMemberID	收件会员ID			
	String ReceiveMemberID;
	//收件人信息
	String XTTReceiverInfo;
	//发件人信息			
	String XTTSenderInfo;
	//InstanceOnText	取件提货对象
	String InstanceOnText;
	//ServicesGoodsTotalQuantity	货物总件数
	Integer ServicesGoodsTotalQuantity;
	//BoxFeeType	包装费选项
	Integer BoxFeeType;
	//PickType	取件类型
	Integer PickType;

	
	/**
	 * BoxFee is stored alongside BoxFeeType, and neither is computed from the other here.
	 */
	Double BoxFee;
	Integer SendType;
	Double TranshipmentFee;
	
	/**
	 * GoodsTotalQuantity and ServicesGoodsTotalQuantity are separate fields; setting one leaves
	 * the other unchanged.
	 */
	Integer GoodsTotalQuantity;
	Double GoodsPriceFee;

	/**
	 * The matching outlet names, StartOutletName and EndOutletName, are declared further down and
	 * are set on their own.
	 */
	String StartOutletId;
	String EndOutletId;
	/**
	 * The member numbers are fields of their own, separate from SendMemberID and ReceiveMemberID.
	 */
	String ReceiveMemberNO;
	String SendMemberNO;
	
	String Remark;
	String QCDPrinter;
	/**
	 * Some fields are declared between the accessors, such as StartOutletName, XTTPrinter,
	 * IsPrintTag, the region ids, OrderType and MemberPayFeeRate; in Java, where a field is
	 * declared in the class body has no effect on its use.
	 */
	public String getStartOutletId() {
		return StartOutletId;
	}
	public void setStartOutletId(String startOutletId) {
		StartOutletId = startOutletId;
	}
	public String getStartOutletName() {
		return StartOutletName;
	}
	public void setStartOutletName(String startOutletName) {
		StartOutletName = startOutletName;
	}
	String StartOutletName;
	public String getReceiveMemberNO() {
		return ReceiveMemberNO;
	}
	public void setReceiveMemberNO(String receiveMemberNO) {
		ReceiveMemberNO = receiveMemberNO;
	}
	public String getSendMemberNO() {
		return SendMemberNO;
	}
	public void setSendMemberNO(String sendMemberNO) {
		SendMemberNO = sendMemberNO;
	}
	String XTTPrinter;
	String EndOutletName;
	public String getEndOutletName() {
		return EndOutletName;
	}
	public void setEndOutletName(String endOutletName) {
		EndOutletName = endOutletName;
	}
	public String getEndOutletId() {
		return EndOutletId;
	}
	public void setEndOutletId(String endOutletId) {
		EndOutletId = endOutletId;
	}
	/**
	 * This overload is chosen for a Boolean argument and writes IsPrintTag; a String argument goes
	 * to the overload that writes PrintTag. A bare null literal matches both, so it must be cast
	 * to pick one.
	 */
	public void setPrintTag(Boolean printTag) {
		IsPrintTag = printTag;
	}
	Boolean IsPrintTag;
	Boolean IsPrint;
	/**
	 * Reads IsPrint; the "Is" prefix is dropped from the accessor names, unlike getIsPrintTag
	 * below.
	 */
	public Boolean getPrint() {
		return IsPrint;
	}
	public void setPrint(Boolean print) {
		IsPrint = print;
	}
	public Boolean getIsPrintTag() {
		return IsPrintTag;
	}
	public String getQCDPrinter() {
		return QCDPrinter;
	}
	public void setQCDPrinter(String qCDPrinter) {
		QCDPrinter = qCDPrinter;
	}
	public String getPrintTag() {
		return PrintTag;
	}
	public void setPrintTag(String printTag) {
		PrintTag = printTag;
	}
	public String getXTTPrinter() {
		return XTTPrinter;
	}
	public void setXTTPrinter(String xTTPrinter) {
		XTTPrinter = xTTPrinter;
	}
	public ReceiveAndSendUserBean getSender() {
		return Sender;
	}
	public void setSender(ReceiveAndSendUserBean sender) {
		Sender = sender;
	}
	public ReceiveAndSendUserBean getReceiver() {
		return Receiver;
	}
	public void setReceiver(ReceiveAndSendUserBean receiver) {
		Receiver = receiver;
	}
	public String getReceiveFullName() {
		return ReceiveFullName;
	}
	public void setReceiveFullName(String receiveFullName) {
		ReceiveFullName = receiveFullName;
	}
	public String getEndPCDName() {
		return EndPCDName;
	}
	public void setEndPCDName(String endPCDName) {
		EndPCDName = endPCDName;
	}
	public String getReceiveAddress() {
		return ReceiveAddress;
	}
	public void setReceiveAddress(String receiveAddress) {
		ReceiveAddress = receiveAddress;
	}
	public String getReceiveTel() {
		return ReceiveTel;
	}
	public void setReceiveTel(String receiveTel) {
		ReceiveTel = receiveTel;
	}
	public String getReceivePhone() {
		return ReceivePhone;
	}
	public void setReceivePhone(String receivePhone) {
		ReceivePhone = receivePhone;
	}
	public String getReceiveShortName() {
		return ReceiveShortName;
	}
	public void setReceiveShortName(String receiveShortName) {
		ReceiveShortName = receiveShortName;
	}
	/**
	 * Region codes are boxed Integers that stay null until set; the readable names in StartPCDName
	 * and EndPCDName are not updated from them.
	 */
	Integer EndProvinceId;
	Integer EndCityId;
	Integer EndDistrict;
	
	Integer StartProvinceId;
	Integer StartCityId;
	Integer StartDistrict;
	public Integer getEndProvinceId() {
		return EndProvinceId;
	}
	public void setEndProvinceId(Integer endProvinceId) {
		EndProvinceId = endProvinceId;
	}
	public Integer getEndCityId() {
		return EndCityId;
	}
	public void setEndCityId(Integer endCityId) {
		EndCityId = endCityId;
	}
	public Integer getEndDistrict() {
		return EndDistrict;
	}
	public void setEndDistrict(Integer endDistrict) {
		EndDistrict = endDistrict;
	}
	public Integer getStartProvinceId() {
		return StartProvinceId;
	}
	public void setStartProvinceId(Integer startProvinceId) {
		StartProvinceId = startProvinceId;
	}
	public Integer getStartCityId() {
		return StartCityId;
	}
	public void setStartCityId(Integer startCityId) {
		StartCityId = startCityId;
	}
	public Integer getStartDistrict() {
		return StartDistrict;
	}
	public void setStartDistrict(Integer startDistrict) {
		StartDistrict = startDistrict;
	}
	public String getSendAddress() {
		return SendAddress;
	}
	public void setSendAddress(String sendAddress) {
		SendAddress = sendAddress;
	}
	public String getStartPCDName() {
		return StartPCDName;
	}
	public void setStartPCDName(String startPCDName) {
		StartPCDName = startPCDName;
	}
	public String getSendFullName() {
		return SendFullName;
	}
	public void setSendFullName(String sendFullName) {
		SendFullName = sendFullName;
	}
	public String getOrderNumber() {
		return OrderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}
	public String getSendTel() {
		return SendTel;
	}
	public void setSendTel(String sendTel) {
		SendTel = sendTel;
	}
	public String getSendPhone() {
		return SendPhone;
	}
	public void setSendPhone(String sendPhone) {
		SendPhone = sendPhone;
	}
	public String getSendShortName() {
		return SendShortName;
	}
	public void setSendShortName(String sendShortName) {
		SendShortName = sendShortName;
	}
	/**
	 * These accessors come before the OrderType declaration, which Java allows.
	 */
	public Integer getOrderType() {
		return OrderType;
	}
	public void setOrderType(Integer orderType) {
		OrderType = orderType;
	}
	Integer OrderType;
	public Integer getStatus() {
		return Status;
	}
	public void setStatus(Integer status) {
		Status = status;
	}
	/**
	 * Nothing here computes MemberPayFee from this rate; any such calculation is up to the caller.
	 */
	public Double getMemberPayFeeRate() {
		return MemberPayFeeRate;
	}
	public void setMemberPayFeeRate(Double memberPayFeeRate) {
		MemberPayFeeRate = memberPayFeeRate;
	}
	//MemberPayFeeRate	返款手续费率	可为空	

	Double MemberPayFeeRate;
	public String getXTTReceiverInfo() {
		return XTTReceiverInfo;
	}
	public void setXTTReceiverInfo(String xTTReceiverInfo) {
		XTTReceiverInfo = xTTReceiverInfo;
	}
	public String getFeeInfo() {
		return FeeInfo;
	}
	public void setFeeInfo(String feeInfo) {
		FeeInfo = feeInfo;
	}
	public String getXTTSenderInfo() {
		return XTTSenderInfo;
	}
	public void setXTTSenderInfo(String xTTSenderInfo) {
		XTTSenderInfo = xTTSenderInfo;
	}
	public String getLineName() {
		return LineName;
	}
	public void setLineName(String lineName) {
		LineName = lineName;
	}
	public String getInstanceOnText() {
		return InstanceOnText;
	}
	public void setInstanceOnText(String instanceOnText) {
		InstanceOnText = instanceOnText;
	}
	public Integer getServicesGoodsTotalQuantity() {
		return ServicesGoodsTotalQuantity;
	}
	public void setServicesGoodsTotalQuantity(Integer servicesGoodsTotalQuantity) {
		ServicesGoodsTotalQuantity = servicesGoodsTotalQuantity;
	}
	public Double getTranshipmentFee() {
		return TranshipmentFee;
	}
	public void setTranshipmentFee(Double transhipmentFee) {
		TranshipmentFee = transhipmentFee;
	}
	public String getSendMemberID() {
		return SendMemberID;
	}
	public String getSendId() {
		return SendId;
	}
	public String getReceiveMemberID() {
		return ReceiveMemberID;
	}
	public String getReceiveId() {
		return ReceiveId;
	}
	public String getLineId() {
		return LineId;
	}
	public String getRemark() {
		return Remark;
	}
	public Integer getGoodsTotalQuantity() {
		return GoodsTotalQuantity;
	}
	/**
	 * Returns a Boolean that may be null; using it directly in an if statement throws
	 * NullPointerException when it is unset, while Boolean.TRUE.equals(...) treats null as false.
	 */
	public Boolean getNeedReceiveMemberPay() {
		return IsNeedReceiveMemberPay;
	}
	public String getGoodsDescription() {
		return GoodsDescription;
	}
	public Integer getBoxFeeType() {
		return BoxFeeType;
	}
	public Integer getPickType() {
		return PickType;
	}
	
	public Integer getSendType() {
		return SendType;
	}
	public void setSendMemberID(String sendMemberID) {
		SendMemberID = sendMemberID;
	}
	public void setSendId(String sendId) {
		SendId = sendId;
	}
	public void setReceiveMemberID(String receiveMemberID) {
		ReceiveMemberID = receiveMemberID;
	}
	public void setReceiveId(String receiveId) {
		ReceiveId = receiveId;
	}
	public void setLineId(String lineId) {
		LineId = lineId;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	
	public void setGoodsTotalQuantity(Integer goodsTotalQuantity) {
		GoodsTotalQuantity = goodsTotalQuantity;
	}
	public void setNeedReceiveMemberPay(Boolean needReceiveMemberPay) {
		IsNeedReceiveMemberPay = needReceiveMemberPay;
	}
	public void setGoodsDescription(String goodsDescription) {
		GoodsDescription = goodsDescription;
	}
	/**
	 * May be null when no goods value is given; GoodsPriceFee is a separate field and is not
	 * derived from it.
	 */
	public Double getGoodsPrice() {
		return GoodsPrice;
	}
	public void setGoodsPrice(Double goodsPrice) {
		GoodsPrice = goodsPrice;
	}
	public Double getMemberPayFee() {
		return MemberPayFee;
	}
	public void setMemberPayFee(Double memberPayFee) {
		MemberPayFee = memberPayFee;
	}
	public Double getGoodsPriceFee() {
		return GoodsPriceFee;
	}
	public void setGoodsPriceFee(Double goodsPriceFee) {
		GoodsPriceFee = goodsPriceFee;
	}
	public void setBoxFeeType(Integer boxFeeType) {
		BoxFeeType = boxFeeType;
	}
	public void setPickType(Integer pickType) {
		PickType = pickType;
	}
	public Double getBoxFee() {
		return BoxFee;
	}
	public void setBoxFee(Double boxFee) {
		BoxFee = boxFee;
	}
	public void setSendType(Integer sendType) {
		SendType = sendType;
	}
}
