package com.talnelio.base.data.event;

/**
 * The kind of public group chosen on the create screen.
 */
public class SCSelectPublicGroupEvent {
    private int Type;

    public int getType() {
        return Type;
    }

    /**
     * The type is fixed once the event is made. There is no setter.
     */
    public SCSelectPublicGroupEvent(int type) {
        this.Type = type;
    }
}
