/*
 * Wraps a BridgeObject for one native ad and turns it into typed calls. Each method passes a fixed
 * numeric code and its arguments to the inherited invoke. The getters also pass the result through
 * check, with a fallback value, before casting. Click, show and close reports go out, ad details
 * and content come back, and video play-state changes and progress are reported through the same
 * path. The class keeps no state of its own.
 */
package com.ak.torch.shell.nati;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.ak.torch.common.base.ActionCallBack;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.common.bridge.BridgeObjectProxy;
import com.lucan.ajtools.library.annotation.AJDelete;

import org.json.JSONObject;

@AJDelete
public class TorchNativeAd extends BridgeObjectProxy {

    public static final int VIDEO_START = 81;
    public static final int VIDEO_PAUSE = 82;
    public static final int VIDEO_CONTINUE = 83;
    public static final int VIDEO_EXIT = 84;
    public static final int VIDEO_COMPLETE = 85;

    public TorchNativeAd(BridgeObject bridgeObject) {
        super(bridgeObject);
    }

    //标明广告被点击了
    public void onAdClick(Activity activity, View view, Point downPoint, Point upPoint) {
        invoke(73217, activity, view, downPoint, upPoint);
    }

    //标明广告被点击了
    public void onAdClick(Activity activity, View view, int dowm, ActionCallBack callBack, Point downPoint, Point upPoint) {
        // Same click report as the four-argument overload, but under its own code and also
        // carrying dowm and a callback.
        invoke(73218, activity, view, dowm, callBack, downPoint, upPoint);
    }

    //标明广告被展示了
    public void onAdShowed(View view) {
        invoke(73203, view);
    }

    //标明广告被关闭了
    public void onAdClosed() {
        invoke(73204);
    }

    //标明广告被关闭了
    public void onAdClosed(int top, String bottom) {
        invoke(73219, top, bottom);
    }

    public int getActionType() {
        // check receives -1 as the fallback, and the result is unboxed to int. The invoke result
        // therefore has to be an Integer, or the fallback must be used.
        return (Integer) check(invoke(73205), -1);
    }

    public int getAPPStatus() {
        return (Integer) check(invoke(73206), -1);
    }

    public String getAdSpaceId() {
        return (String) check(invoke(73213), "");
    }

    public JSONObject getAPPInfo() {
        return (JSONObject) check(invoke(73214), new JSONObject());
    }

    public String getKey() {
        // The fallback here is the text -1, in line with the numeric -1 fallbacks of the int
        // getters.
        return (String) check(invoke(73209), "-1");
    }

    //返回广告内容
    public JSONObject getContent() {
        return (JSONObject) check(invoke(73201), new JSONObject());
    }


    public boolean hasVideo() {
        return (Boolean) check(invoke(75001), Boolean.FALSE);
    }

    public void onVideoChanged(int playState, int length) {
        // playState and length go through unchanged. Unlike updateVideoProgress, this call carries
        // a play state as well as a length.
        invoke(75002, playState, length);
    }

    public void updateVideoProgress(int length) {
        invoke(75003, length);
    }
}
