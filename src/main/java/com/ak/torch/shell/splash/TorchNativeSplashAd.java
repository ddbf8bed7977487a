package com.ak.torch.shell.splash;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.common.bridge.BridgeObjectProxy;
import com.ak.torch.shell.nati.TorchNativeAd;

/**
 * @see TorchNativeAd
 */
public class TorchNativeSplashAd extends TorchNativeAd {

    public TorchNativeSplashAd(BridgeObject bridgeObject) {
        super(bridgeObject);
    }


    // Asks the bridged ad whether it is linked; false if the bridge gives no answer
    public boolean isLinked() {
        // Unboxing is safe only because check supplies Boolean.FALSE when invoke yields nothing;
        // the 73215 selector picks the bridged call.
        return (Boolean) BridgeObjectProxy.check(invoke(73215), Boolean.FALSE);
    }
}
