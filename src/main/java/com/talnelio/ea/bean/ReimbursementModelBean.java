/*
 * Describes one model as a BaseBean subclass with an id, a name and a list of
 * ReimbursementModelChildrenBean entries. The id is an Integer, so it may be null, and
 * getChildrens returns the stored list itself rather than a copy.
 */
package com.talnelio.ea.bean;

import com.talnelio.base.volley.BaseBean;

import java.util.List;

public class ReimbursementModelBean extends BaseBean {
    Integer AutoId;
    String ModelName;
    List<ReimbursementModelChildrenBean> Childrens;

    public Integer getAutoId() {
        return AutoId;
    }

    public void setAutoId(Integer autoId) {
        AutoId = autoId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public List<ReimbursementModelChildrenBean> getChildrens() {
        return Childrens;
    }

    public void setChildrens(List<ReimbursementModelChildrenBean> childrens) {
        Childrens = childrens;
    }
}
