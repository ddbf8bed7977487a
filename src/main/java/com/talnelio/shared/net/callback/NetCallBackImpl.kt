/*
 * Turns a network response into UI reactions through BaseInterfaceKt. A null or unsuccessful
 * response becomes a toast and stops refreshing. A wallet-agreement message opens the signing
 * alert. Only a successful response reaches the subclass's setData.
 */
package com.talnelio.shared.net.callback

import com.talnelio.shared.interfaces.BaseInterfaceKt
import com.talnelio.shared.net.response.ResponseKt

/**
 * 网络请求结果回调,统一处理失败结果和协议签订提示
 */
abstract class NetCallBackImpl<T : ResponseKt>(view: BaseInterfaceKt) : NetCallBackKt<T> {

    /**
     * 用于提示和结束刷新的界面接口
     */
    val baseInterface: BaseInterfaceKt = view

    override fun onSuccess(data: T?) {

        // A null response goes through onFailure so the user still gets a toast and refreshing
        // stops.
        if (data == null) {
            onFailure("ResponseKt为空")
            return
        }

        val msg = data.message

        //签订电子协议
        if (msg != null && msg.contains("请先签订钱包支付协议")) {
            // This check runs before succeed, so setData is skipped even when succeed is true.
            baseInterface.signAlertKt()
            baseInterface.toastMsg(msg)
            return
        }
        //正常返回数据
        if (data.succeed != null && data.succeed == true) {
            setData(data)
        } else {
            onFailure(msg)
        }

    }

    override fun onFailure(msg: String?) {
        baseInterface.toastMsg(msg)
        baseInterface.endRefreshing()
    }

    override fun onFinally() {
        baseInterface.endRefreshing()
    }

    /**
     * 由子类去设置数据的显示
     */
    abstract fun setData(data: T)

}
