/*
 * Extends IBaseView with an SCShopBean list setter, UpdateList, paging and refresh callbacks, and
 * GoLocation, which takes a single bean; there is no keyword pair.
 */
package com.talnelio.base.view.ui;

import com.talnelio.base.data.bean.SCShopBean;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IGuideView extends IBaseView {

    void SetList(ArrayList<SCShopBean> contactList);
    void UpdateList();

    void GoLocation(SCShopBean bean);

    void RefreshComplate();
    void LoadMoreError(String msg);
    void LoadMoreComplete(boolean more);
    void AutoRefresh();
}
