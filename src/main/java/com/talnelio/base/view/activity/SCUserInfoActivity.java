/*
 * Wires the profile screen's toolbar after its layout loads, with the back arrow finishing the
 * activity. It relays the submit menu press as an empty event, leaving saving and the result to
 * that event's subscriber.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCSubmitUserInfoEvent;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * My profile screen hosting SCUserInfoFragment, which sets the result; the submit menu posts
 * SCSubmitUserInfoEvent.
 */
public class SCUserInfoActivity extends SCBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_userinfoactivity);
        // Looked up before InitData, which configures it straight away.
        jktbToolBar = findViewById(R.id.jktbToolBar);
        InitData();
    }

    /**
     * Declared below onCreate yet filled there before any use.
     */
    JKToolBar jktbToolBar;

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.miSubmit) {
            // Carries no data; the subscriber reads the edited fields.
            EventBus.getDefault().post(new SCSubmitUserInfoEvent());
        }
        // False keeps the item unconsumed so fragment handlers also get it.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        // True displays the submit menu.
        return true;
    }
}
