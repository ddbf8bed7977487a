// Plain stand-in for the DCloud uni-app runtime's SDK (a host program, not rebuilt): startWebApp runs no web
// app; it shows the caller's splash, makes an empty page view, hands it over through the state listener (-1)
// and closes the splash, so the caller's own steps run. The page's script reaches the app's native features
// through the "bridge" object: exec(feature, action, params as a JSON array) runs the IFeature class that the
// host activity's meta-data names under the feature's name.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IFeature;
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
        final WebView mainView = new WebView(activity);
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
        final IWebview page = new IWebview() {
            @Override
            public IApp obtainApp() {
                return app;
            }
        };
        mainView.getSettings().setJavaScriptEnabled(true);
        mainView.addJavascriptInterface(new Bridge(activity, page), "bridge");
        if (splash != null) {
            splash.onCreateSplash(activity);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCallBack(-1, page);
                }
                if (splash != null) {
                    splash.onCloseSplash();
                }
            }
        });
        return app;
    }

    /** The page script's way to the native features. */
    public static class Bridge {
        private final Activity activity;
        private final IWebview page;

        Bridge(Activity activity, IWebview page) {
            this.activity = activity;
            this.page = page;
        }

        @JavascriptInterface
        public String exec(String feature, String action, String params) throws Exception {
            Bundle features = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
            if (features == null || features.getString(feature) == null) {
                return null;
            }
            JSONArray array = new JSONArray(params);
            String[] args = new String[array.length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = array.getString(i);
            }
            IFeature handler = (IFeature) Class.forName(features.getString(feature)).getDeclaredConstructor().newInstance();
            handler.init(null, feature);
            return handler.execute(page, action, args);
        }
    }
}
