/*
 * Fetches messages for a view. loadMsg sends the view's request data through the GetMsg call, and
 * on success hands the response's result back to the view through msgKt.
 */
package com.talnelio.shared.models.xttlc

import com.talnelio.shared.interfaces.xttlc.GetMsgInterfaceKt
import com.talnelio.shared.net.XTTLCHttpClientKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.xttlc.GetMsgResponseKt

class GetMsgModelKt(val view: GetMsgInterfaceKt) {
    fun loadMsg() {
        XTTLCHttpClientKt.GetMsg(
            view.dataKt(),
            object : NetCallBackImpl<GetMsgResponseKt>(view) {
                override fun setData(t: GetMsgResponseKt) {
                    view.msgKt(t.result)
                }
            })
    }

}
