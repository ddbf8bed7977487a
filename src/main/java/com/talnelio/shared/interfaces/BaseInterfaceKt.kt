package com.talnelio.shared.interfaces

/**
 * Shared base for the view callbacks below; each screen interface extends it to get these common
 * actions.
 */
interface BaseInterfaceKt {
    //网络返回-跳转交互
    fun event(type: String, value: Any?)

    //显示吐司
    fun toastMsg(msg: String?)

    //关闭自己
    fun close()

    //下拉刷新完成动画
    fun endRefreshing()

    //动画提示
    fun signAlertKt()

    //启动app
    fun start(null_or_true_yuE: String?)
}
