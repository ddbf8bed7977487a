/*
 * Carries one int, Head, set at construction and replaceable afterward through setHead.
 */
package com.talnelio.base.data.event;

//选择头像
public class SCSelectHeadEvent {
    private int Head;

    public SCSelectHeadEvent(int head) {
        Head = head;
    }

    public int getHead() {
        return Head;
    }

    public void setHead(int head) {
        Head = head;
    }
}
