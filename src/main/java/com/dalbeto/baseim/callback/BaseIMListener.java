/*
 * Callback that receives a success flag and a message text when a BaseIM account call finishes.
 */
package com.dalbeto.baseim.callback;

public interface BaseIMListener {
    //返回状态
    void Receive(boolean bSuccess,String strMessage);
}
