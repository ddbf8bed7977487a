/*
 * Extends IBaseView with one Select call taking an int type.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.view.IBaseView;

public interface IContactsView extends IBaseView {

    void Select(int type);

}
