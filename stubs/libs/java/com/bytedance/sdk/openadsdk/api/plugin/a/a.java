// Plain stand-in for the ad SDK's host name check used by its HTTPS helper: the platform's default check.
package com.bytedance.sdk.openadsdk.api.plugin.a;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class a {
    public static final HostnameVerifier a = HttpsURLConnection.getDefaultHostnameVerifier();
}
