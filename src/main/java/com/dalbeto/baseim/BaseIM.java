/*
 * Instant-messaging contract. Account calls report their outcome through a BaseIMListener.
 * RegisterReceiver and UnregisterReceiver manage a BaseIMMessageListener for incoming messages,
 * and the one-argument Register takes a BasePushListener for push notifications.
 */
package com.dalbeto.baseim;

import com.dalbeto.baseim.callback.BaseIMListener;
import com.dalbeto.baseim.callback.BaseIMMessageListener;
import com.dalbeto.baseim.callback.BasePushListener;

/**
 * Register is overloaded: the three-argument form takes credentials and a status callback, and the
 * one-argument form takes a push listener.
 */
public interface BaseIM {
    //注册
    void Register(String strUserName,String strPassword,BaseIMListener biRegisterListener);
    //登录
    void Login(String strUserName,String strPassword,BaseIMListener biLoginListener);
    //退出
    void Logout(BaseIMListener biRegisterListener);
    //登录状态
    boolean IsLogin();
    //修改密码
    void ReplacePassword(String strOldPassword,String strNewPassword,BaseIMListener biReplacePasswordListener);
    //发送消息
    void SendMessage(String strUserName,String strMessage);
    //已读回执
    void ReadMessage(String strMessageID);
    //注册推送消息
    void Register(BasePushListener bplRegisterNotificationListener);
    //设置通知消息
    void SetNotification(int nID);
    //注册实时消息
    void RegisterReceiver(BaseIMMessageListener bimlReceiverListener);
    //注销实时消息
    void UnregisterReceiver();
}
