/*
 * Extends IBaseView with one Select(int) call, the same shape as IContactsView.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

public interface IMainView extends IBaseView {

    void Select(int type);

}
