/*
 * Connects a member search view to three network clients: it loads the current enterprise's
 * members, pages through a keyword user search and checks whether a chosen user has a
 * real-name-verified wallet. Each request uses a NetCallBackImpl bound to the view, and results
 * flow back only through view methods. The class keeps no state beyond the view.
 */
package com.talnelio.shared.models.ea

import com.talnelio.shared.interfaces.ea.EAFindMemberInterfaceKt
import com.talnelio.shared.net.EAHttpClientKt
import com.talnelio.shared.net.UserHttpClientKt
import com.talnelio.shared.net.WalletHttpClientKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.SearchUserResponseKt
import com.talnelio.shared.net.response.ea.GetEnterpriseInfoResponseKt
import com.talnelio.shared.net.response.wallet.GetToUserInfoResponseKt

class EAFindMemberModelKt(val view: EAFindMemberInterfaceKt) {

    /**
     * 加载当前公司里所有人员
     */
    fun loadMembers() {
        EAHttpClientKt.GetEnterpriseInfo(object : NetCallBackImpl<GetEnterpriseInfoResponseKt>(view) {
            override fun setData(t: GetEnterpriseInfoResponseKt) {
                view.setMembers(t.result?.members)
            }
        })
    }

    /**
     * 获取搜索结果
     */
    fun loadUsers(page: Int) {
        // The keyword is read from the view at call time, and onFinally calls endLoadMore after
        // the base handling.
        UserHttpClientKt.SearchUser(view.getKeyWord(), page, object : NetCallBackImpl<SearchUserResponseKt>(view) {
            override fun onFinally() {
                super.onFinally()
                view.endLoadMore()
            }

            override fun setData(t: SearchUserResponseKt) {
                val users = t.result
                // A null or empty page returns before setUsers, so setHasNextPage is not called
                // and the view keeps its previous has-next state.
                if (users == null || users.size == 0) {
                    return
                }
                val hasNextPartial = t.hasNextPage

                view.setUsers(users)
                // A missing hasNextPage is treated as the last page.
                if (hasNextPartial != null) view.setHasNextPage(hasNextPartial)
                else {
                    view.setHasNextPage(false)
                }
            }
        })
    }

    /**
     * 判断该用户是否开通了钱包,实名认证
     */
    fun checkIsRealName(toId: String) {
        WalletHttpClientKt.GetToUserInfo(toId, object : NetCallBackImpl<GetToUserInfoResponseKt>(view) {
            override fun setData(t: GetToUserInfoResponseKt) {
                val result = t.result
                if (result == null) {
                    view.showNoRealNameAlert("该对象尚未开通通联钱包，无法进行报销转账。")
                    return
                } else if (result.isRealName == null || !result.isRealName!!) {
                    view.showNoRealNameAlert("该对象尚未开通通联钱包，无法进行报销转账。")
                    return
                }
                view.isRealName(result)
            }
        })
    }


}
