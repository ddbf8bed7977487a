/*
 * Stores a name, a unit and a value, all as strings, in a plain class that does not extend
 * BaseBean; each field is null until its setter runs.
 */
package com.talnelio.ea.bean;

public class Item {
    String Name;
    String Unit;
    String Value;

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
