/*
 * Pairs an SCFriendApplyBean with a boolean Argee flag. The constructor sets both, and each can
 * then be replaced on its own through its setter.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCFriendApplyBean;

public class SCProcessFriendEvent {

    private SCFriendApplyBean FriendData;
    /**
     * A primitive boolean, so unlike the bean beside it this value is always true or false and
     * never null.
     */
    private boolean Argee;

    public SCProcessFriendEvent(SCFriendApplyBean friendData, boolean argee) {
        FriendData = friendData;
        Argee = argee;
    }

    public SCFriendApplyBean getFriendData() {
        return FriendData;
    }

    public void setFriendData(SCFriendApplyBean friendData) {
        FriendData = friendData;
    }

    public boolean isArgee() {
        return Argee;
    }

    public void setArgee(boolean argee) {
        Argee = argee;
    }

}
