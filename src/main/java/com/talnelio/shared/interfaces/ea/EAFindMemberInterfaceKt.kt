/*
 * Lets shared search logic read the keyword and push found users, joined members, paging state and
 * real-name results to a screen; setMembers accepts a null list, setUsers does not.
 */
package com.talnelio.shared.interfaces.ea

import com.talnelio.shared.interfaces.BaseInterfaceKt
import com.talnelio.shared.net.bean.IMUserBeanKt
import com.talnelio.shared.net.bean.wallet.WalletBeanKt

interface EAFindMemberInterfaceKt : BaseInterfaceKt {
    //关键字
    fun getKeyWord(): String

    //更新加载状态
    fun endLoadMore()

    //显示搜索的联系人
    fun setUsers(bean: List<IMUserBeanKt?>)

    //显示已加入的联系人
    fun setMembers(bean: List<IMUserBeanKt?>?)

    //没有更多数据时显示Footer ： 状态是否是全加载完成 ：true 为是
    fun setHasNextPage(result: Boolean)

    fun showNoRealNameAlert(msg: String)

    fun isRealName(wallet: WalletBeanKt)
}
