/*
 * Gives a video ad player held behind a BridgeObject a typed interface. Each control, query and
 * listener setter makes one invoke call with a fixed code between 77001 and 77017. Queries pass
 * the result through check, with a fallback, before casting. A non-null app-side listener or
 * callback is handed over wrapped in a new object of a one-letter class, and null is sent as the
 * code alone. TorchPlayer.getVideoAdPlayer builds instances of this class from the BridgeObject it
 * obtains.
 */
package com.ak.torch.shell.player;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.common.bridge.BridgeObjectProxy;

public final class TorchVideoAdPlayer extends BridgeObjectProxy {

    public interface OnAdClickListener {
        void onAdClick(String componentName, Activity activity, View view, Point downPoint, Point upPoint);
    }

    public interface OnSkipClickListener {
        void onSkipClick();
    }

    /**
     * Playback events sent back to the app. Only onVideoPlayed and onVideoCompleted carry no
     * length.
     */
    public interface Callback {
        void onBufferReady(int length);

        void onVideoPlayed();

        void onVideoPaused(int length);

        void onVideoContinue(int length);

        void onVideoStopped(int length);

        void onVideoCompleted();
    }

    public TorchVideoAdPlayer(BridgeObject bridgeObject) {
        super(bridgeObject);
    }

    //返回播放器UI
    public final View getUI() {
        // null is the fallback here, so a caller must handle a missing view before adding it to a
        // layout.
        return (View) check(invoke(77001), null);
    }

    //返回当前播放器状态
    public final int getStatus() {
        // Any value other than the -1 fallback comes unchanged from the bridge's invoke result.
        return (Integer) check(invoke(77002), -1);
    }

    //缓冲器
    public final void buffer() {
        invoke(77003);
    }

    //播放
    public final void play(boolean isFull) {
        invoke(77004, isFull);
    }

    //继续播放
    public final void continuePlay(boolean isFull) {
        invoke(77005, isFull);
    }

    //暂停播放
    public final void pause() {
        invoke(77006);
    }

    //停止播放
    public final void stop() {
        invoke(77007);
    }

    //设置是否有声音 true有声音 false 静音
    public final void setSound(boolean hasSound) {
        invoke(77016, hasSound);
    }

    public final boolean getSound() {
        return (Boolean) check(invoke(77017), Boolean.FALSE);
    }

    //全屏
    public final void full() {
        invoke(77008);
    }

    //恢复
    public final void restore() {
        invoke(77009);
    }

    //销毁
    public final void destroy() {
        invoke(77010);
    }

    //是否是全屏
    public final boolean isFull() {
        return (Boolean) check(invoke(77012), Boolean.FALSE);
    }

    public final void replaceCompnent(int type, Drawable drawable) {
        // type and drawable are passed through as they are, and this method does not check which
        // type values are accepted.
        invoke(77013, type, drawable);
    }

    public final void setOnSkipClickListener(OnSkipClickListener listener) {
        // A null listener is not wrapped; code 77015 is then sent with no argument.
        if (listener != null)
            invoke(77015, new c(listener));
        else
            invoke(77015);
    }

    public final void setOnAdClickListener(OnAdClickListener listener) {
        if (listener != null)
            invoke(77014, new b(listener));
        else
            invoke(77014);
    }

    public final void setCallback(Callback callback) {
        // Same pattern as the two listener setters, using code 77011 and wrapping the callback in
        // a.
        if (callback != null)
            invoke(77011, new a(callback));
        else
            invoke(77011);

    }
}
