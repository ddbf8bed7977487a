package com.talnelio.ea.event;

/**
 * The entry picked for the select row at Index.
 */
public class EASelect {
    /**
     * Index defaults to 0 and Value to null until set.
     */
    private int Index;
    private String Value;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
