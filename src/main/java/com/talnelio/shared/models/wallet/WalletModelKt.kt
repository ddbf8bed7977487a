/*
 * Fetches the wallet and, when it has a result, gives the view a number string from the shared
 * data store rather than anything from the response. A null result shows a no-data toast and the
 * empty view instead.
 */
package com.talnelio.shared.models.wallet

import com.talnelio.shared.interfaces.wallet.WalletInterface
import com.talnelio.shared.net.WalletHttpClientKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.wallet.MyWalletResponseKt
import com.talnelio.shared.util.CheckEmptyUtilKt
import com.talnelio.shared.util.DataManagerUtilKt

class WalletModelKt (val view:WalletInterface){

    /**
     * 获取记录
     */
    fun MyWalletKt(){
        WalletHttpClientKt.MyWallet(object :NetCallBackImpl<MyWalletResponseKt>(view){
            override fun setData(t: MyWalletResponseKt) {
                if(t.result == null){
                    view.toastMsg("没有数据")
                    view.notDataViewKt()
                    return
                }

                var numberString:String? = null
                // With no user id the plain NumberString key is used; otherwise the key is
                // prefixed with the id, e.g. user 42 reads "42-NumberString". Non-string values
                // leave numberString null, which the view still receives.
                val userID:String? = DataManagerUtilKt.get().get("UserID") as? String
                if(CheckEmptyUtilKt.isEmpty(userID)){
                    val get:Any? = DataManagerUtilKt.get().get("NumberString")
                    get?.let {
                        if(get is String){
                            numberString = get
                        }
                    }
                }else{
                    val get = DataManagerUtilKt.get().get("${userID}-NumberString")
                    get?.let {
                        if(get is String){
                            numberString = get
                        }
                    }
                }

                view.numberStringKt(numberString)

            }
        })
    }
}
