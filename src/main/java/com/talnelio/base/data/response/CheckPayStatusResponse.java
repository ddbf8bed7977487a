package com.talnelio.base.data.response;

/**
 * 用于判断支付是否成功
 */
public class CheckPayStatusResponse extends SCBaseResponse {
}
