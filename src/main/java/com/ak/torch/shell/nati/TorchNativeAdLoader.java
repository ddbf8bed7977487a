/*
 * Forwards ad-loading setup, load requests and release to a BridgeObject. Each method makes one
 * invoke call with its own fixed code, and the class holds no local state. The no-argument
 * constructor leaves choosing the target to the BridgeObjectProxy superclass.
 */
package com.ak.torch.shell.nati;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.common.bridge.BridgeObjectProxy;

import java.util.HashMap;
import java.util.HashSet;

public class TorchNativeAdLoader extends BridgeObjectProxy {

    /**
     * Refresh kinds as public int fields. No method in this class takes one as an argument.
     */
    public static int REFRESH_FIRST = 0;
    public static int REFRESH_UP = 1;
    public static int REFRESH_DOWN = 2;

    public TorchNativeAdLoader(BridgeObject bridgeObject) {
        super(bridgeObject);
    }

    public TorchNativeAdLoader() {
        super();
    }

    public void loadAds() {
        invoke(73001);
    }

    public void loadAds(int refreshadCount) {
        // refreshadCount is forwarded under code 73007, a different code from the no-argument
        // load's 73001.
        invoke(73007, refreshadCount);
    }

    public void setExtras(HashMap<String, String> extras) {
        invoke(73004, extras);
    }

    public void setKeyWords(HashSet<String> keywords) {
        invoke(73003, keywords);
    }

    public void destroy() {
        invoke(73002);
    }

    public void setRecomTagIds(HashSet<String> recomTagIds) {
        invoke(73005, recomTagIds);
    }

    public void setRecomApp(@NonNull String packageName, @Nullable String icon) {
        invoke(73006, packageName, icon);
    }

}
