/*
 * Works like the child-group screen: it reads "ID" and "Talk" from the intent, wires the toolbar
 * back button to finish, and inflates a submit item whose visibility ShowSubmit can toggle. When
 * Talk is set, the title is overwritten with a fixed string. Selecting submit posts an empty
 * SCSubmitPrivateGroupEvent on the EventBus before the superclass handles the item.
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
import com.talnelio.base.data.event.SCSubmitPrivateGroupEvent;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class SCShowPrivateGroupActivity extends SCBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XUI.initTheme(this);
        setContentView(R.layout.sungocar_showprivategroupactivity);
        // A missing ID extra leaves tID null, and a missing Talk extra leaves bTalk at its default
        // of false.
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
        // The reference lets ShowSubmit act on the item later; it remains null until the menu is
        // first created.
        miSubmit = menu.findItem(R.id.miSubmit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int nId = item.getItemId();

        if (nId == R.id.miSubmit) {
            SCSubmitPrivateGroupEvent p = new SCSubmitPrivateGroupEvent();
            EventBus.getDefault().post(p);
        }

        // The superclass return value is passed on rather than a fixed false, so base-class
        // handling still applies after the event is posted.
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
        // When bTalk is false, the title set by the layout is left unchanged.
        if (bTalk)
            jktvTitle.setText("公司查看");
    }

    /**
     * A call before the menu exists is silently ignored because miSubmit is still null, so that
     * request is not kept for later.
     */
    public void ShowSubmit(boolean bShow) {
        if (miSubmit != null)
            miSubmit.setVisible(bShow);
    }
}
