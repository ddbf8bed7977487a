/*
 * Listens for incoming SMS broadcasts through a receiver registered on the application context and
 * forwards the text body of each message PDU to the current listener. Register installs the new
 * listener after calling UnRegister. UnRegister treats a non-null listener as the sign that the
 * receiver is registered, so registering and unregistering should both go through these two
 * methods.
 */
package com.dalbeto.smsshare.algorithm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.dalbeto.debug.JKApplication;

//客户端接收短信控制器
public class SMSReceiveMessage
{
    //接收短信回调接口
    public interface SMSReceiveListener
    {
        void ReceiverMessage(String message);
    }

    /**
     * Set by Register and cleared by UnRegister, which reads it as its registered flag.
     */
    private SMSReceiveListener mReceiveListener;
    //注册进程使用的接收器，主要用来接收短信回调
    private BroadcastReceiver srReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The SMS_RECEIVED intent carries its raw PDUs under the "pdus" extra; without extras
            // or that key, nothing is reported.
            Bundle bundle = intent.getExtras();
            if (null != bundle)
            {
                //pdus为内置关键字，内容是短信对象
                Object[] myOBJpdus = (Object[]) bundle.get("pdus");
                if (null != myOBJpdus)
                {
                    //接收短信
                    SmsMessage[] messages = new SmsMessage[myOBJpdus.length];   //根据pdus（短信对象）的长度，创建对应的SmsMessage类数组
                    //循环，接收并解析所有的短信内容
                    for (int i = 0; i < myOBJpdus.length; i++)
                    {
                        // Each PDU is parsed on its own into one SmsMessage.
                        byte[] rawPdu = (byte[]) myOBJpdus[i];                  //将Object类对象按byte数组取回
                        messages[i] = SmsMessage.createFromPdu(rawPdu);//解析短信
                    }
                    //循环，回调所有的短信内容
                    for (int i = 0; (i < messages.length); i++)
                    {
                        // Each PDU produces its own callback, so a long message split over several
                        // PDUs reaches the listener as several strings.
                        String message = messages[i].getDisplayMessageBody();   //获得短信内容

                        if (null != mReceiveListener)
                        {
                            mReceiveListener.ReceiverMessage(message);
                        }
                    }
                }
            }
        }
    };

    //注册短信接收监听
    public void Register(SMSReceiveListener receiveListener)
    {
        // Unregistering first keeps the same receiver from being registered twice when Register is
        // called again.
        UnRegister();

        mReceiveListener = receiveListener;

        IntentFilter sfFilter = new IntentFilter();
        // Priority 1000 places this receiver ahead of lower-priority receivers of the same ordered
        // broadcast.
        sfFilter.setPriority(1000);
        sfFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        JKApplication.GetInstance().getApplicationContext().registerReceiver(srReceiver, sfFilter);
    }
    //取消短信接收监听
    public void UnRegister()
    {
        // Returning early when no listener is set avoids unregistering a receiver that is not
        // registered, which the platform rejects with an exception.
        if (null == mReceiveListener)
        {
            return;
        }

        mReceiveListener = null;
        JKApplication.GetInstance().getApplicationContext().unregisterReceiver(srReceiver);
    }
}
