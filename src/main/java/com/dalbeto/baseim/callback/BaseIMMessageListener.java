/*
 * Callback set through BaseIM.RegisterReceiver that receives a user name and a message text.
 */
package com.dalbeto.baseim.callback;

public interface BaseIMMessageListener {
    //接收消息回调
    void ReceiveMessage(String strUserName,String strMessage);
}
