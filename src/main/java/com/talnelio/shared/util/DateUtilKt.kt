package com.talnelio.shared.util

object DateUtilKt {
    /**
     * 获取当期系统时间
     * 格式 yyyy-MM-dd HH:mm:ss
     * yyyy-MM-dd HH:mm:ss.SSS
     */
    fun KTGetDate(formatter:String):String{
        return ""
    }
}
