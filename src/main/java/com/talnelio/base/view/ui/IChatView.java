/*
 * Extends IBaseView with chat display and input members: row-level calls take SCRowDataBean, while
 * SaveList and UpList take lists of SCMessage entities from the db package.
 */
package com.talnelio.base.view.ui;

import android.content.Context;

import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.db.entity.SCMessage;
import com.talnelio.base.view.IBaseView;

import java.util.ArrayList;

public interface IChatView extends IBaseView {

    /**
     * getmContext is the only member here that returns an Android platform type.
     */
    Context getmContext();

    void SetChat(String consultId);
    /**
     * GetChat takes the same consultId argument as SetChat, so each read is keyed by that id.
     */
    String GetChat(String consultId);

    /**
     * DeleteMessage takes both a guid string and the row bean.
     */
    void DeleteMessage(String guid,SCRowDataBean bean);
    void SendMessage(SCRowDataBean bean);
    void ChangeMessage(SCRowDataBean bean);
    void AddList(ArrayList<SCRowDataBean> list);
    void AddListToEnd(ArrayList<SCRowDataBean> list);

    /**
     * SaveList and UpList work on SCMessage entities, whereas the row calls above take
     * SCRowDataBean.
     */
    void SaveList(ArrayList<SCMessage> list);
    void UpList(ArrayList<SCMessage> list);
    void CleanList();

    /**
     * Voice input has its own close and open calls, separate from the three Change...Input calls
     * below.
     */
    void CloseVoiceInput();
    void OpenVoiceInput();

    void ChangeTextInput();
    void ChangeVoiceInput();
    void ChangeMoreInput();
    void CleanInput();

    void GotoUserDetail(String userId);
    /**
     * GotoShowGroup and GotoEditGroup take an int createType together with the objectId.
     */
    void GotoShowGroup(int createType,String objectId);
    void GotoEditGroup(int createType,String objectId);

    void SelectGPS();

    void RefreshComplate();
    void AutoRefresh();
}
