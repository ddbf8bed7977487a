package com.dalbeto.baseim.callback;

/**
 * Called when the user opens a push notification.
 */
public interface BasePushListener {
    /**
     * @param strMessage 获得推送消息
     * @tips 点击推送消息跳转指定页面
     */
    void OpenNotification(String strMessage);
}
