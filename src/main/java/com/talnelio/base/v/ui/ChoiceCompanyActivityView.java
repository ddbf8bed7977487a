/*
 * Adds a call that fills the screen with a group list to the loading and message contract.
 */
package com.talnelio.base.v.ui;

import com.talnelio.base.data.bean.SCGroupBean;

import java.util.List;

/**
 * 选择公司或团队
 */
public interface ChoiceCompanyActivityView extends XActivityView {
    void SetList(List<SCGroupBean> list);
}
