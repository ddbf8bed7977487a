/*
 * Turns view actions into group requests. AddGroupMembersKt sends the group id and member ids
 * through UserHttpClientKt. When its callback receives a response, it reports an "AddGroupMembers"
 * event carrying the group id and then closes the view.
 */
package com.talnelio.shared.models.user

import com.talnelio.shared.interfaces.user.AddMemberInterfaceKt
import com.talnelio.shared.net.UserHttpClientKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.user.AddGroupMembersResponseKt
import com.talnelio.shared.net.response.user.EditGroup2ResponseKt

class AddMemberModelKt(val view: AddMemberInterfaceKt) {

    fun AddGroupMembersKt(greoupId: String, ids: List<String>) {
        UserHttpClientKt.AddGroupMembers(greoupId, ids, object : NetCallBackImpl<AddGroupMembersResponseKt>(view) {
            override fun setData(t: AddGroupMembersResponseKt) {
                view.event("AddGroupMembers", greoupId)
                view.close()
            }
        })
    }

    fun createCompanyKt() {
        // The group data to send is read from the view each time this runs; this model does not
        // store it.
        val companyIM = view.groupBeanKt()
        UserHttpClientKt.EditGroup2(companyIM, object : NetCallBackImpl<EditGroup2ResponseKt>(view) {
            override fun setData(t: EditGroup2ResponseKt) {

            }
        })
    }

}
