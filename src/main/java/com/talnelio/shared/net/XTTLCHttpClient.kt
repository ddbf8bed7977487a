/*
 * Wraps two endpoints of a second service, each building its request, running initBaseRequest and
 * posting it with PostKt.start to url plus the endpoint name, with the callback's type fixing the
 * response class.
 */
package com.talnelio.shared.net

import com.talnelio.shared.net.callback.NetCallBackKt
import com.talnelio.shared.net.request.xttlc.GetMsgRequestKt
import com.talnelio.shared.net.request.xttlc.SearchOutletsRequestKt
import com.talnelio.shared.net.response.xttlc.GetMsgResponseKt
import com.talnelio.shared.net.response.xttlc.SearchOutletsResponseKt
import com.talnelio.shared.util.NetUtilKt

object XTTLCHttpClientKt {

    /**
     * Resolved once on first use of the object; endpoint names are appended to it directly.
     */
    val url = NetUtilKt.xttlcUrlKt()

    /**
     * The integer argument goes into request.data as is, with no range check here.
     */
    fun GetMsg(
        data: Int,
        callBack: NetCallBackKt<GetMsgResponseKt>
    ) {

        var request = GetMsgRequestKt()
        request.data = data


        initBaseRequest(request)
        PostKt.start(
            url + "GetMsg",
            request,
            callBack
        )
    }

    //接口 拉取门店列表
    fun SearchOutlets(
        callBack: NetCallBackKt<SearchOutletsResponseKt>
    ) {

        var request = SearchOutletsRequestKt()


        initBaseRequest(request)
        PostKt.start(
            url + "SearchOutlets",
            request,
            callBack
        )
    }


}
