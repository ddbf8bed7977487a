// Plain stand-in for the DCloud uni-app runtime's SDK (a host program, not rebuilt): startWebApp runs no web
// app; it shows the caller's splash, makes an empty page view, hands it over through the state listener (-1)
// and closes the splash, so the caller's own steps run.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebAppRootView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

public class SDK {
    public static void initSDK(ICore core) {
    }

    public static void requestAllFeature() {
    }

    public static IApp startWebApp(Activity activity, String appBasePath, String args,
                                   final IWebviewStateListener listener, final IOnCreateSplashView splash) {
        final View mainView = new FrameLayout(activity);
        final IApp app = new IApp() {
            @Override
            public IWebAppRootView obtainWebAppRootView() {
                return new IWebAppRootView() {
                    @Override
                    public View obtainMainView() {
                        return mainView;
                    }
                };
            }

            @Override
            public void setIAppStatusListener(IAppStatusListener statusListener) {
            }
        };
        if (splash != null) {
            splash.onCreateSplash(activity);
        }
        mainView.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCallBack(-1, new IWebview() {
                        @Override
                        public IApp obtainApp() {
                            return app;
                        }
                    });
                }
                if (splash != null) {
                    splash.onCloseSplash();
                }
            }
        });
        return app;
    }
}
