/*
 * Builds service URLs from the urlKt host. Functions recompute the debug-only port on each call,
 * while val fields are fixed once. Product type picks the user host or the base host for update
 * and image paths.
 */
package com.talnelio.shared.util

import com.talnelio.configutilkt.ConfigUtilKt

object NetUtilKt {
    fun portKt():String{
        // Debug builds add :8080 to hosts built through this, and release builds add nothing.
        return if (ConfigUtilKt.isDebug)":8080" else ""
    }

    val urlKt:String = "corp.example"

    val userUrlKt:String = "http://uaim.$urlKt/zim/"

    val imagePathKt:String = "Files/Images/"

    val tempPathKt:String = "Files/Temp/"

    fun baseUrlKt():String= "http://www.${urlKt}${portKt()}/"

    val imageBaseUrlKt:String = "http://uaim.$urlKt/$imagePathKt"


    /**
     * 公司泉币
     */
    fun eaUrlKt():String = "http://www.${urlKt}${portKt()}/ReimbursementCommon/"

    /**
     * 泉币
     */
    fun walletUrlKt():String= "http://${urlKt}${portKt()}/XttWallet/"

    /**
     * 物流
     */
    fun xttlcUrlKt():String = "http://${urlKt}/XttLogistics/"

    /**
     * 商联 url
     */
    fun slUrlKt():String = "http://sl.${urlKt}${portKt()}/"

    /**
     * Mutable and fixed to port 9000, whatever the debug mode.
     */
    var imageUrlKt:String = "http://www.$urlKt:9000/${imagePathKt}"

    fun slHost():String {
        return slUrlKt()+"XttLogistics/"
    }

    fun KTGetUpDateUrl(productType:Int): String {
       return  when(productType){
            0->{
                "http://update.corp.example/update/gsqb/update.json"
            }
            1->{
                "http://update.corp.example/update/zhpt/update.json"
            }
            else ->{
                baseUrlKt()+"update/IM/update.json"
            }
        }
    }

    fun KTGetTempImgPath(productType:Int,name:String): String {

        // Types 1 to 3 use baseUrlKt(), type 0 and all other types use userUrlKt, and the other
        // types also drop the temp folder.
        return when(productType){
            0->{
                userUrlKt+ tempPathKt +name
            }
            1->{
                baseUrlKt()+ tempPathKt +name
            }
            2->{
                baseUrlKt()+ tempPathKt +name
            }
            3->{
                baseUrlKt()+ tempPathKt +name
            }
            else ->{
                userUrlKt+ name
            }
        }
    }

    fun KTGetImgPath(productType:Int,name:String): String {
        // Names shorter than 4 characters give an empty string, which also keeps the substrings
        // below in range.
        if(name.length < 4){
            return ""
        }
        // For example, name abcdef gives Files/Images/a/bc/abcdef, and type 1 then puts
        // baseUrlKt() in front of it.
        val end = imagePathKt+ name.substring(0,1)+ "/" + name.substring(1,3) +"/"+name
        return when(productType){
            0->{
                userUrlKt+ end
            }
            1->{
                baseUrlKt()+ end
            }
            2->{
                baseUrlKt()+ end
            }
            3->{
                baseUrlKt()+ end
            }
            else ->{
                userUrlKt+ end
            }
        }
    }
}
