/*
 * Request whose payload field is Friend, typed as SCGroupMemberBean, rather than Data as in most
 * requests here.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCGroupMemberBean;

public class SCDeleteFriendRequest extends SCBaseRequest {
    private SCGroupMemberBean Friend;

    public SCGroupMemberBean getFriend() {
        return Friend;
    }

    public void setFriend(SCGroupMemberBean friend) {
        Friend = friend;
    }
}
