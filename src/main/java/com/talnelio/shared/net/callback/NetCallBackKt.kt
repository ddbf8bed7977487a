/*
 * Callback contract for a request: success with a nullable response, failure with a message, and a
 * final hook.
 */
package com.talnelio.shared.net.callback

import com.talnelio.shared.net.response.ResponseKt

/**
 * 网络请求结果回调
 */
interface NetCallBackKt<T : ResponseKt> {

    fun onSuccess(kt: T?)

    fun onFailure(msg: String?)

    fun onFinally()

}
