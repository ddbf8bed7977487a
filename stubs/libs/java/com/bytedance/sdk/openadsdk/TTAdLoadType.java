// Plain stand-in for the Pangle ad SDK's load purpose.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { PRELOAD }
