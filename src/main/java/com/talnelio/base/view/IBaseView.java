/*
 * Contract for a view with a message-taking lock call and an unlock call.
 */
package com.talnelio.base.view;

public interface IBaseView {
    void LockScreen(String msg);
    void UnlockScreen();
}
