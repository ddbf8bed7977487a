/*
 * Share authorization callback. BaseShare continues the share only when the code is 0.
 */
package com.dalbeto.baseshare.callback;

public interface BaseShareAuthListener {
    void FinishAuth(int nCore,String strMessage);
}
