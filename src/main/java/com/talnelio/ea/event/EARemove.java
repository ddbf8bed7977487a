/*
 * Carries just a position; it has no range check here and is 0 when never set.
 */
package com.talnelio.ea.event;

/**
 * Removes the upload at Index from the expense form.
 */
public class EARemove {
    private int Index;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }
}
