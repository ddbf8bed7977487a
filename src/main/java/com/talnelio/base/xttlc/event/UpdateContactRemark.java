/*
 * Event with one flag; the member friend fragment reloads friends only when it is true.
 */
package com.talnelio.base.xttlc.event;

public class UpdateContactRemark {
    boolean isFriend;

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
