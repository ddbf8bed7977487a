/*
 * Hosts an AgentWebFragment that shows the address passed in the "Url" extra. onCreate inflates
 * the layout and gets the support fragment manager, then InitData adds the fragment into the
 * container frame and commits the transaction. Key presses are offered to the fragment first,
 * before the activity's default handling.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnelio.base.R;
import com.talnelio.base.view.fragment.AgentWebFragment;

public class SCWebviewActivity extends AppCompatActivity {


    public static final String TYPE_KEY = "type_key";
    private FrameLayout mFrameLayout;
    private FragmentManager mFragmentManager;
    private AgentWebFragment mAgentWebFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_webviewactivity);
        mFrameLayout =  findViewById(R.id.container_framelayout);
        mFragmentManager = getSupportFragmentManager();
        InitData();
    }

    void InitData(){
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        int container_framelayout = R.id.container_framelayout;
        Bundle mBundle = new Bundle();
        mAgentWebFragment = AgentWebFragment.getInstance(mBundle);
        String className = AgentWebFragment.class.getName();
        // Tagging with the class name lets the fragment be found later with findFragmentByTag
        // using the same string.
        mFragmentTransaction.add(container_framelayout, mAgentWebFragment, className);
        // Stores the "Url" extra, or null when it is absent, under "url_key" in the bundle passed
        // to getInstance.
        mBundle.putString("url_key", getIntent().getStringExtra("Url"));
        mFragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result means the fragment consumed the key. Otherwise the activity's normal
        // handling runs, which for back finishes the activity.
        if (mAgentWebFragment != null) {
            boolean result = mAgentWebFragment.onFragmentKeyDown(keyCode, event);
            if (result) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
