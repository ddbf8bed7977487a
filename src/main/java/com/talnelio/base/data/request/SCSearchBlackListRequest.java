package com.talnelio.base.data.request;

/**
 * 查询当前用户拉黑的其它用户列表
 */
public class SCSearchBlackListRequest extends SCSearchParamRequest {
}
