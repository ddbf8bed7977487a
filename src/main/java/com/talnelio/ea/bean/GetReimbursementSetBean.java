/*
 * Holds one first-category entry as a BaseBean subclass: its name, five item strings and a delete
 * flag, plus an int index and a boolean isSelect that have their own accessors.
 */
package com.talnelio.ea.bean;

import com.talnelio.base.volley.BaseBean;

public class GetReimbursementSetBean extends BaseBean {
    public String FirstCategoryName, SelectItems, RadioItems, NumberInputItems, StatItems, TextInputItems;
    /**
     * IsDelete has no accessor and stays null until it is assigned directly.
     */
    public Boolean IsDelete;
    /**
     * This is a primitive int, so it reads 0 until setIndex is called; it is also public and can
     * be written directly.
     */
    public int index;
    /**
     * Starts false and has package access, so code outside this package can change it only through
     * setSelect.
     */
    boolean isSelect = false;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFirstCategoryName() {
        return FirstCategoryName;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        FirstCategoryName = firstCategoryName;
    }

    public String getSelectItems() {
        return SelectItems;
    }

    public void setSelectItems(String selectItems) {
        SelectItems = selectItems;
    }

    public String getRadioItems() {
        return RadioItems;
    }

    public void setRadioItems(String radioItems) {
        RadioItems = radioItems;
    }

    public String getNumberInputItems() {
        return NumberInputItems;
    }

    public void setNumberInputItems(String numberInputItems) {
        NumberInputItems = numberInputItems;
    }

    public String getStatItems() {
        return StatItems;
    }

    public void setStatItems(String statItems) {
        StatItems = statItems;
    }

    public String getTextInputItems() {
        return TextInputItems;
    }

    public void setTextInputItems(String textInputItems) {
        TextInputItems = textInputItems;
    }
}
