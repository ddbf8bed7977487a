// Plain stand-in for the DCloud uni-app runtime's IApp: a started web app, its root view and its status
// listener.
package io.dcloud.common.DHInterface;

public interface IApp {
    interface IAppStatusListener {
        void onStart();

        boolean onStop();

        void onPause(IApp app, IApp newApp);

        String onStoped(boolean force, String callBack);
    }

    IWebAppRootView obtainWebAppRootView();

    void setIAppStatusListener(IAppStatusListener listener);
}
