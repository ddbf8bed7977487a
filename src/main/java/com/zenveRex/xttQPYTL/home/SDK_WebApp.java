package com.zenveRex.xttQPYTL.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.dcloud.EntryProxy;

/**
 * 以webapp的方式启动应用: hosts the uni-app that the extra "Url" names (/apps/<id>) on the runtime, through
 * WebappModeListener.
 */
public class SDK_WebApp extends Activity {

    EntryProxy mEntryProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootView = new FrameLayout(this);
        setContentView(rootView);
        // rootView is handed to the listener to hold the app's views. A missing "Url" extra
        // arrives as null.
        mEntryProxy = EntryProxy.init(this, new WebappModeListener(this, rootView, getIntent().getStringExtra("Url")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the runtime made in onCreate together with this activity.
        mEntryProxy.destroy(this);
    }
}
