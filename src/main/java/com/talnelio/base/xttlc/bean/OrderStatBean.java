/*
 * Holds aggregate order figures: the fee, goods value, goods value fee and member payment sums as
 * Doubles, plus goods and member payment counts as Integers. The accessors only read and write
 * fields; nothing here adds up orders, so the values are whatever the caller stores.
 */
package com.talnelio.base.xttlc.bean;

import com.talnelio.base.volley.BaseBean;

public class OrderStatBean extends BaseBean{
	Double SumFee;
	Double SumGoodPrice;
	Double SumGoodPriceFee;
	Double SumMemberPayFee;
	/**
	 * Counts are boxed Integers, so a count that was never set is null, not zero; check for null
	 * before unboxing.
	 */
	Integer SumGoodsQuantity;
	Integer SumMemberPayQuantity;
	public Double getSumFee() {
		return SumFee;
	}
	public void setSumFee(Double sumFee) {
		SumFee = sumFee;
	}
	public Double getSumGoodPrice() {
		return SumGoodPrice;
	}
	public void setSumGoodPrice(Double sumGoodPrice) {
		SumGoodPrice = sumGoodPrice;
	}
	public Double getSumGoodPriceFee() {
		return SumGoodPriceFee;
	}
	public void setSumGoodPriceFee(Double sumGoodPriceFee) {
		SumGoodPriceFee = sumGoodPriceFee;
	}
	public Double getSumMemberPayFee() {
		return SumMemberPayFee;
	}
	public void setSumMemberPayFee(Double sumMemberPayFee) {
		SumMemberPayFee = sumMemberPayFee;
	}
	public Integer getSumGoodsQuantity() {
		return SumGoodsQuantity;
	}
	public void setSumGoodsQuantity(Integer sumGoodsQuantity) {
		SumGoodsQuantity = sumGoodsQuantity;
	}
	public Integer getSumMemberPayQuantity() {
		return SumMemberPayQuantity;
	}
	public void setSumMemberPayQuantity(Integer sumMemberPayQuantity) {
		SumMemberPayQuantity = sumMemberPayQuantity;
	}
}
