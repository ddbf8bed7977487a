// Plain stand-in for the DCloud uni-app runtime's IFeature: a native feature that the web app's script calls.
package io.dcloud.common.DHInterface;

public interface IFeature {
    String execute(IWebview webview, String action, String[] params);

    void init(AbsMgr manager, String name);

    void dispose(String appId);
}
