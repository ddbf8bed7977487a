package com.talnelio.base.xttlc.request;

import com.talnelio.base.data.request.SCPagedParamRequest;

/**
 * Paged logistics search; the base of the line and outlet searches.
 */
public class XTTLCCarCitysRequest extends SCPagedParamRequest {
}
