/*
 * Share result callback. BaseShare itself sends code 1 and type 0 when authorization fails.
 */
package com.dalbeto.baseshare.callback;

public interface BaseShareListener {
    void FinishShare(int nCode,String strMessage,int nType);
}
