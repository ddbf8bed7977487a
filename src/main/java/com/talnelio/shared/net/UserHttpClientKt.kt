/*
 * Wraps the user-service endpoints: each method builds its request object, fills it from its
 * arguments (and, for group creation, from values held by DataManagerUtilKt), passes it through
 * initBaseRequest, and hands it to PostKt.start with url plus an endpoint name. None of the
 * methods return a value, so every outcome reaches the caller only through the NetCallBackKt
 * passed in. Both EditGroup2 overloads post to the same EditGroup2 endpoint. One builds a new
 * GroupBeanKt from a name, and the other forwards a bean the caller already has.
 */
package com.talnelio.shared.net

import com.talnelio.shared.net.bean.ContactRemarkBeanKt
import com.talnelio.shared.net.bean.GroupBeanKt
import com.talnelio.shared.net.bean.IMInfoBeanKt
import com.talnelio.shared.net.bean.user.ConversationBeanKt
import com.talnelio.shared.net.callback.NetCallBackKt
import com.talnelio.shared.net.request.GetProvincesRequestKt
import com.talnelio.shared.net.request.SearchUserRequestKt
import com.talnelio.shared.net.request.user.AddContactRemarkRequestKt
import com.talnelio.shared.net.request.user.AddGroupMembersRequestKt
import com.talnelio.shared.net.request.user.CancelRequestKt
import com.talnelio.shared.net.request.user.EditGroup2RequestKt
import com.talnelio.shared.net.request.user.FindConversationRequestKt
import com.talnelio.shared.net.request.user.GetCancelAuthorizationCodeRequestKt
import com.talnelio.shared.net.request.user.GetGroupByIdRequestKt
import com.talnelio.shared.net.request.user.GetStuffByIdRequestKt
import com.talnelio.shared.net.request.user.GetUserByIdRequestKt
import com.talnelio.shared.net.response.GetProvincesResponseKt
import com.talnelio.shared.net.response.SearchUserResponseKt
import com.talnelio.shared.net.response.user.AddContactRemarkResponseKt
import com.talnelio.shared.net.response.user.AddGroupMembersResponseKt
import com.talnelio.shared.net.response.user.CancelResponseKt
import com.talnelio.shared.net.response.user.EditGroup2ResponseKt
import com.talnelio.shared.net.response.user.FindConversationResponseKt
import com.talnelio.shared.net.response.user.GetCancelAuthorizationCodeResponseKt
import com.talnelio.shared.net.response.user.GetGroupByIdResponseKt
import com.talnelio.shared.net.response.user.GetStuffByIdResponseKt
import com.talnelio.shared.net.response.user.GetUserByIdResponseKt
import com.talnelio.shared.util.DataManagerUtilKt
import com.talnelio.shared.util.NetUtilKt

object UserHttpClientKt {
    /**
     * This is read once, when the object is first accessed. Later changes to the value returned by
     * NetUtilKt.userUrlKt do not reach these calls, and every endpoint name is appended to it
     * as it stands.
     */
    val url: String = NetUtilKt.userUrlKt


    /**
     * 以当前用户为成员和管理员创建群组
     */
    fun EditGroup2(
        name: String,
        callBack: NetCallBackKt<EditGroup2ResponseKt>
    ) {
        // initBaseRequest runs here before any field is set, while most later methods set their
        // fields first. If initBaseRequest writes any of those fields, this order decides which
        // value is sent.
        val request = EditGroup2RequestKt()
        initBaseRequest(request)
        // The group name is also used as the company name of the attached IMInfoBeanKt, so both
        // carry the same text.
        val imInfo = IMInfoBeanKt().apply {
            companyName = name
            // The cast gives null when "LoginCellphone" is missing or is not a String, and the contact
            // cellphone is then sent as null.
            companyLinkManCellphone = DataManagerUtilKt.get()["LoginCellphone"] as? String
        }
        // The resulting bean has a fixed groupType of 1.
        request.data = GroupBeanKt().apply {
            groupName = name
            enterpriseInfo = imInfo
            groupType = 1
            val memberList: MutableList<String?> = mutableListOf()
            val adminList: MutableList<String?> = mutableListOf()
            // The same certificateId becomes the only member and the only admin. When
            // certificateId is null, the let block is skipped and both lists are sent empty, for
            // example memberIds = [] and adminUserIds = [].
            DataManagerUtilKt.get().certificateId?.let {
                memberList.add(it)
                adminList.add(it)
            }
            memberIds = memberList
            adminUserIds = adminList
        }
        PostKt.start(
            url + "EditGroup2",
            request,
            callBack
        )
    }
    /**
     * 编辑群组
     */
    fun EditGroup2(
        groupBeanKt: GroupBeanKt?,
        callBack: NetCallBackKt<EditGroup2ResponseKt>
    ) {
        val request = EditGroup2RequestKt()
        initBaseRequest(request)
        // The caller's bean is attached as it stands, including null, and no fields are filled in
        // or checked here.
        request.data = groupBeanKt
        PostKt.start(
            url + "EditGroup2",
            request,
            callBack
        )
    }
    /**
     * 搜索联系人
     */
    fun SearchUser(
        keyword: String?, pageIndex: Int?,
        callBack: NetCallBackKt<SearchUserResponseKt>
    ) {
        val request = SearchUserRequestKt()
        initBaseRequest(request)
        request.keyword = keyword
        // A null pageIndex is passed through unchanged rather than replaced by a default.
        request.pageIndex = pageIndex
        // The page size is fixed at 30 for every search, so callers can only choose which page to
        // fetch.
        request.pageSize = 30
        PostKt.start(
            url + "SearchUser",
            request,
            callBack
        )
    }
    /**
     * 获取省列表
     *
     */
    fun GetProvinces(
        callBack: NetCallBackKt<GetProvincesResponseKt>
    ) {
        val request = GetProvincesRequestKt()
        initBaseRequest(request)
        PostKt.start(
            url + "GetProvinces",
            request,
            callBack
        )
    }
    /**
     * 检测会话是否存在，
     */
    fun FindConversation(
        fromId: String?,
        type: Int?,
        targetId: String?,
        callBack: NetCallBackKt<FindConversationResponseKt>
    ) {
        val request = FindConversationRequestKt()
        // The three arguments are copied into a ConversationBeanKt, and nulls are sent as nulls.
        request.data = ConversationBeanKt().apply {
            this.fromId = fromId
            this.type = type
            this.targetId = targetId
        }
        initBaseRequest(request)
        PostKt.start(
            url + "FindConversation",
            request,
            callBack
        )
    }
    /**
     * 发送注销验证码
     */
    fun GetCancelAuthorizationCode(
        phone: String,
        callBack: NetCallBackKt<GetCancelAuthorizationCodeResponseKt>
    ) {
        val request = GetCancelAuthorizationCodeRequestKt()
        // The phone number is the only field this method sets before initBaseRequest.
        request.cellphone = phone
        initBaseRequest(request)
        PostKt.start(
            url + "GetCancelAuthorizationCode",
            request,
            callBack
        )
    }
    /**
     * 注销
     */
    fun Cancel(
        phone: String,
        rndCode: String?,
        authorizationCode: String,
        callBack: NetCallBackKt<CancelResponseKt>
    ) {
        val request = CancelRequestKt()
        request.cellphone = phone
        // rndCode may be null, while phone and authorizationCode are non-null Strings, so Kotlin
        // rejects null for those two at the call site.
        request.rndCode = rndCode
        request.authorizationCode = authorizationCode
        initBaseRequest(request)
        PostKt.start(
            url + "Cancel",
            request,
            callBack
        )
    }
    /**
     * 根据id获取用户信息
     */
    fun GetUserById(
        id: String,
        callBack: NetCallBackKt<GetUserByIdResponseKt>
    ) {
        val request = GetUserByIdRequestKt()
        // The id string itself is the request's data, not a bean wrapping it.
        request.data = id
        initBaseRequest(request)
        PostKt.start(
            url + "GetUserById",
            request,
            callBack
        )
    }
    /**
     * 根据id获取员工信息
     */
    fun GetStuffById(
        id: String,
        callBack: NetCallBackKt<GetStuffByIdResponseKt>
    ) {
        val request = GetStuffByIdRequestKt()
        // Builds the same way as GetUserById but posts to GetStuffById.
        request.data = id
        initBaseRequest(request)
        PostKt.start(
            url + "GetStuffById",
            request,
            callBack
        )
    }
    /**
     * 修改好友备注名
     */
    fun AddContactRemark(
        id: String?, data: ContactRemarkBeanKt,
        callBack: NetCallBackKt<AddContactRemarkResponseKt>
    ) {
        val request = AddContactRemarkRequestKt()
        // The bean carries the remark, and the id parameter is never put into the request.
        request.data = data
        initBaseRequest(request)
        // The id only chooses the endpoint. For example, id = "x" posts to url +
        // "UpdateContactRemark", and id = null posts to url + "AddContactRemark", with the same
        // request body in both cases.
        PostKt.start(
            url + if (id != null) "UpdateContactRemark" else "AddContactRemark",
            request,
            callBack
        )
    }
    /**
     * 根据id获取群组信息
     */
    fun GetGroupById(
        id: String,
        callBack: NetCallBackKt<GetGroupByIdResponseKt>
    ) {
        val request = GetGroupByIdRequestKt()
        // As in GetUserById, the raw id string is the payload.
        request.data = id
        initBaseRequest(request)
        PostKt.start(
            url + "GetGroupById",
            request,
            callBack
        )
    }
    /**
     * 群组添加联系人
     */
    fun AddGroupMembers(
        id: String,
        ids: List<String>,
        callBack: NetCallBackKt<AddGroupMembersResponseKt>
    ) {
        val request = AddGroupMembersRequestKt()
        // The group id goes into request.id and the member ids into data. An empty ids list is
        // sent as is.
        request.id = id
        request.data = ids
        initBaseRequest(request)
        PostKt.start(
            url + "AddGroupMembers",
            request,
            callBack
        )
    }


}
