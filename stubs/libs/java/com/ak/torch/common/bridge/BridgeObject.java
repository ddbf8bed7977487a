// Plain stand-in for the Torch ad SDK's bridge object (an ad service, not rebuilt): an object of the loaded ad
// plugin, called by numeric code.
package com.ak.torch.common.bridge;

public interface BridgeObject {
    Object invoke(int code, Object... args);
}
