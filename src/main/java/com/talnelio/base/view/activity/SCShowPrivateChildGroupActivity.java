/*
 * Sets up a screen keyed by the "ID" extra, with a toolbar back button and a submit menu item that
 * callers can show or hide through ShowSubmit. When the "Talk" extra is true, the title text is
 * replaced with a fixed string. Selecting submit posts an empty SCSubmitPrivateChildGroupEvent on
 * the EventBus and then leaves the result to the base class.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.xuexiang.xui.XUI;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCSubmitPrivateChildGroupEvent;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class SCShowPrivateChildGroupActivity extends SCBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XUI.initTheme(this);
        setContentView(R.layout.sungocar_showprivatechildgroupactivity);
        // Missing extras give a null tID and a false bTalk.
        tID = getIntent().getStringExtra("ID");
        bTalk = getIntent().getBooleanExtra("Talk", false);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        InitData();
    }

    public String tID;

    public boolean bTalk = false;

    JKToolBar jktbToolBar;

    JKTextView jktvTitle;

    MenuItem miSubmit;

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sungocar_submit, menu);
        // The item is kept so ShowSubmit can change its visibility after the menu has been built.
        miSubmit = menu.findItem(R.id.miSubmit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int nId = item.getItemId();

        if (nId == R.id.miSubmit) {
            SCSubmitPrivateChildGroupEvent p = new SCSubmitPrivateChildGroupEvent();
            EventBus.getDefault().post(p);
        }

        // Unlike the selection screens, this returns the superclass result, so the base class
        // decides whether the item counts as handled.
        return super.onOptionsItemSelected(item);
    }

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the true case changes the title; otherwise the layout's own text stays.
        if (bTalk)
            jktvTitle.setText("信息查看");
    }

    /**
     * Calls made before onCreateOptionsMenu has run find miSubmit null and are dropped, so the
     * item keeps the visibility its menu resource gives it.
     */
    public void ShowSubmit(boolean bShow) {
        if (miSubmit != null)
            miSubmit.setVisible(bShow);
    }
}
