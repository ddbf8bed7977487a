package com.talnelio.base.data.request;

/**
 * Paged list of the shops (GetSGShops).
 */
public class SCGetShopsRequest extends SCPagedParamRequest {
}
