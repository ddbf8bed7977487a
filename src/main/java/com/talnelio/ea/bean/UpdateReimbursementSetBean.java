/*
 * Describes one reimbursement set entry as a BaseBean subclass: string fields for the set id, the
 * first category name, five item strings, CreateOn and PCDName, Integer ProvinceID, CityID and
 * DistrictID, and a Boolean IsSendToGroup. GetReimbursementBean holds one of these in its Detail
 * field. All fields are public, so each getter and setter works on the same storage that a caller
 * can also reach directly.
 */
package com.talnelio.ea.bean;

import com.talnelio.base.volley.BaseBean;

public class UpdateReimbursementSetBean extends BaseBean {
    public String FirstCategoryName, SelectItems, RadioItems, ReimbursementSetId, NumberInputItems, StatItems, TextInputItems, CreateOn, PCDName;
    /**
     * Integer wrappers start null, so unboxing an unset ProvinceID, CityID or DistrictID into an
     * int throws NullPointerException.
     */
    public Integer ProvinceID, CityID, DistrictID;
    /**
     * This Boolean wrapper is null until set; its accessors, getSendToGroup and setSendToGroup,
     * drop the Is prefix.
     */
    public Boolean IsSendToGroup;

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getPCDName() {
        return PCDName;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the assignment
     * would only write the parameter back to itself.
     */
    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }

    public Integer getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(Integer provinceID) {
        ProvinceID = provinceID;
    }

    public Integer getCityID() {
        return CityID;
    }

    public void setCityID(Integer cityID) {
        CityID = cityID;
    }

    public Integer getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(Integer districtID) {
        DistrictID = districtID;
    }

    public String getReimbursementSetId() {
        return ReimbursementSetId;
    }

    public void setReimbursementSetId(String reimbursementSetId) {
        ReimbursementSetId = reimbursementSetId;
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

    public Boolean getSendToGroup() {
        return IsSendToGroup;
    }

    public void setSendToGroup(Boolean sendToGroup) {
        IsSendToGroup = sendToGroup;
    }
}
