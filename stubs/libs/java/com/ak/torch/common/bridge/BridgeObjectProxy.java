// Plain stand-in for the Torch ad SDK's BridgeObjectProxy: forwards calls by code to its bridge object, and
// answers null when it has none (the stand-in loads no ad plugin).
package com.ak.torch.common.bridge;

public class BridgeObjectProxy {
    private final BridgeObject bridgeObject;

    public BridgeObjectProxy(BridgeObject bridgeObject) {
        this.bridgeObject = bridgeObject;
    }

    public BridgeObjectProxy() {
        this(null);
    }

    public Object invoke(int code, Object... args) {
        return bridgeObject == null ? null : bridgeObject.invoke(code, args);
    }

    /** The value, or the fallback when there is none. */
    public static Object check(Object value, Object fallback) {
        return value == null ? fallback : value;
    }
}
