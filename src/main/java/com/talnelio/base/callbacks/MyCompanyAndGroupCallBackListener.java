/*
 * Fixes the listener to enterprise responses with Throwable errors, and adds onManageData, which
 * takes the same response type.
 */
package com.talnelio.base.callbacks;

import com.talnelio.base.data.response.SCMyEnterprisesResponse;

public interface MyCompanyAndGroupCallBackListener extends CallBackListener<SCMyEnterprisesResponse,Throwable>{
    void onManageData(SCMyEnterprisesResponse response);


}
