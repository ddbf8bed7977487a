// Plain stand-in for the Pangle ad SDK's constants: the scene an ad is shown in.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes { GAME_GIFT_BONUS }
}
