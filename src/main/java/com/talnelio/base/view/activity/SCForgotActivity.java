/*
 * Prepares the toolbar once the layout is in place and closes the screen from its back arrow. It
 * forwards the submit menu press as a data-free event. The form and the reset logic live with
 * whatever subscribes to SCForgotEvent.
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
import com.talnelio.base.data.event.SCForgotEvent;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Password reset screen hosting SCForgotFragment; the submit menu posts SCForgotEvent.
 */
public class SCForgotActivity extends SCBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_forgotactivity);
        // Must be assigned before InitData, which uses the toolbar at once.
        jktbToolBar = findViewById(R.id.jktbToolBar);
        InitData();
    }

    /**
     * Declared after onCreate but still an ordinary instance field, filled in onCreate.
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
            // The event has no fields; its subscriber collects the entered values.
            EventBus.getDefault().post(new SCForgotEvent());
        }
        // Reporting the item as unhandled lets fragments receive it too.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
