package com.talnelio.base.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Web page of SCWebviewActivity and of each compare site's tab: loads the address under "url_key" of its arguments and goes back
 * in the page history on the back key.
 */
public class AgentWebFragment extends Fragment {
    /**
     * Argument key of the page address; reload also writes to it, so a recreated view loads the
     * latest address.
     */
    public static final String URL_KEY = "url_key";

    private WebView mWebView;

    public static AgentWebFragment getInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(inflater.getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // With no arguments or no address under URL_KEY the page stays blank.
        String url = getArguments() == null ? null : getArguments().getString(URL_KEY);
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    /** Loads another address (the compare screen's search). */
    public void reload(String url) {
        // Needs arguments to be set, as getInstance does; they are updated before loading so the
        // view, if recreated, opens this address.
        getArguments().putString(URL_KEY, url);
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Returns true only when the back key stepped back in the page history; otherwise the host
     * handles the key.
     */
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
