/*
 * Runs an Activity whose behavior lives in an ActivityBridge obtained once, in onCreate, by
 * calling invoke with code 76001 on the proxy returned by c.a. Each lifecycle, configuration and
 * memory callback first runs the platform's super method and then forwards the same arguments to
 * the bridge. Key events go to the bridge instead of the default dispatch. The bridge field is the
 * only state. Every forward is skipped while it is null, so without a bridge this behaves as a
 * plain empty Activity.
 */
package com.ak.torch.shell.landingpage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ak.torch.common.bridge.ActivityBridge;
import com.ak.torch.common.bridge.BridgeObjectProxy;
import com.ak.torch.shell.a.c;

public class TorchActivity extends Activity {
    /**
     * Assigned only in onCreate. It stays null when c.a gives no proxy or invoke returns null, and
     * that null turns every forward into a no-op.
     */
    private ActivityBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BridgeObjectProxy proxy = c.a(this);
        // The invoke result is cast straight to ActivityBridge, and a null result leaves bridge
        // null.
        if (proxy != null) bridge = (ActivityBridge) proxy.invoke(76001, "");
        // onInit hands the bridge its host Activity before the bridge's own onCreate receives the
        // saved state, so the host is known first.
        if (bridge != null) bridge.onInit(this);
        if (bridge != null) bridge.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bridge != null) bridge.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (bridge != null) bridge.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bridge != null) bridge.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bridge != null) bridge.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bridge != null) bridge.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (bridge != null) bridge.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (bridge != null) bridge.onTrimMemory(level);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With a bridge, its return value alone decides whether the event counts as handled, and
        // super.dispatchKeyEvent is not called. Without one, the default dispatch runs.
        if (bridge != null) return bridge.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (bridge != null) bridge.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (bridge != null) bridge.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (bridge != null) bridge.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bridge != null) bridge.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bridge != null) bridge.onStop();
    }
}
