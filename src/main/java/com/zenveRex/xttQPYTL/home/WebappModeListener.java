/*
 * Hosts a web app inside a given root view by answering the SDK core's lifecycle callbacks. When
 * the core is ready it initializes the SDK, requests all features and sets up image loading; when
 * core init ends it starts the web app from appBasePath and, once a webview reports ready, moves
 * the app's main view into rootView. A splash frame is added to rootView on request and removed on
 * close, and the app's stop callback removes the main view again.
 */
package com.zenveRex.xttQPYTL.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.PdrR;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.sdk.SDK;

/**
 * 以webapp的方式启动应用.
 */
 class WebappModeListener implements ICore.ICoreStatusListener, IOnCreateSplashView {
	View splashView = null;
	IApp app = null;
	Activity activity;
	ViewGroup rootView;
	String appBasePath;

	public WebappModeListener(Activity actv, ViewGroup root, String appbase) {
		activity = actv;
		rootView = root;
		appBasePath = appbase;
	}

	@Override
	public void onCoreInitEnd(ICore coreHandler) {
		app = SDK.startWebApp(activity, appBasePath, "{url:'http://www.baidu.com'}",
				new IWebviewStateListener() {

					@Override
					public Object onCallBack(int pType, Object pArgs) {

						switch (pType) {
							// webview已就绪，将主视图加入根布局
							case -1:
								IWebview view = (IWebview) pArgs;
								View mainView = view.obtainApp().obtainWebAppRootView()
										.obtainMainView();
								// A view can have only one parent, so it is detached first or
								// addView would throw.
								if (mainView.getParent() != null) {
									ViewGroup vGroup = ((ViewGroup) mainView.getParent());
									vGroup.removeView(mainView);

								}
								// Index 0 puts the main view beneath views added later, such as
								// the splash frame.
								rootView.addView(mainView, 0);

								break;
						}
						return null;
					}
				}, this);

		app.setIAppStatusListener(new IApp.IAppStatusListener() {
			@Override
			public void onStart() {

			}

			@Override
			public boolean onStop() {
				rootView.removeView(app.obtainWebAppRootView().obtainMainView());
				return false;
			}

			@Override
			public void onPause(IApp pApp, IApp pNewApp) {

			}

			@Override
			public String onStoped(boolean pForce, String pCallBack) {
				return null;
			}
		});
	}

	@Override
	public void onCoreReady(ICore coreHandler) {
		SDK.initSDK(coreHandler);
		//动态添加应用所需具备的所有feature
		SDK.requestAllFeature();
		ImageLoaderUtil.initImageLoaderL(activity);
	}

	@Override
	public Object onCreateSplash(Context pContext) {
		// Kept in the field so onCloseSplash removes this same instance.
		splashView = new FrameLayout(activity);
		splashView.setBackgroundResource(PdrR.DRAWABLE_SPLASH);

		rootView.addView(splashView);
		return null;
	}

	@Override
	public void onCloseSplash() {
		rootView.removeView(splashView);
	}

	@Override
	public boolean onCoreStop() {
		return false;
	}

}
