/*
 * Holds one child model entry as a BaseBean subclass: an Integer id, an Integer ParentId, a name
 * and five item strings, each behind a getter and setter. Objects of this type fill the Childrens
 * list of ReimbursementModelBean.
 */
package com.talnelio.ea.bean;

import com.talnelio.base.volley.BaseBean;

public class ReimbursementModelChildrenBean extends BaseBean {
    /**
     * Both ids are Integer wrappers, so they start null, and unboxing either one into an int
     * before it is set throws NullPointerException.
     */
    Integer AutoId, ParentId;
    /**
     * All six strings have package access, so code outside this package can change them only
     * through their setters.
     */
    String ModelName, SelectItems, RadioItems, StatItems, TextInputItems, NumberInputItems;

    public String getNumberInputItems() {
        return NumberInputItems;
    }

    public void setNumberInputItems(String numberInputItems) {
        NumberInputItems = numberInputItems;
    }

    public Integer getAutoId() {
        return AutoId;
    }

    public void setAutoId(Integer autoId) {
        AutoId = autoId;
    }

    public Integer getParentId() {
        return ParentId;
    }

    public void setParentId(Integer parentId) {
        ParentId = parentId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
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
