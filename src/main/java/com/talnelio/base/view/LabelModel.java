package com.talnelio.base.view;

/**
 * One tag of a LabelLayoutView: its text and whether it is selected.
 */
public class LabelModel {
    private String textValue;
    /**
     * The selected flag, false by default; textValue is null until set.
     */
    private boolean click;

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
