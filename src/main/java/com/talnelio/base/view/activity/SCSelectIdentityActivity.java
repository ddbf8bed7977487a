/*
 * Applies the XUI theme, opens DeleteActivity when the delete text is tapped, and posts
 * SCSubmitIdentityEvent when the submit item is selected. Back presses are routed through
 * JKException.SecondExitProgram instead of finishing the activity. The toolbar is attached without
 * a navigation listener, so it has no back action of its own, unlike the other selection screens.
 */
package com.talnelio.base.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKToolBar;
import com.dalbeto.debug.JKException;
import com.xuexiang.xui.XUI;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCSubmitIdentityEvent;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class SCSelectIdentityActivity extends SCBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated widgets are created with
        // it.
        XUI.initTheme(this);
        setContentView(R.layout.sungocar_selectidentityactivity);
        // Loaded once here because onBackPressed reuses it on every press.
        tExitProgram = getResources().getString(R.string.tExitProgram);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        tv_delete = findViewById(R.id.tv_delete);

        tv_delete.setOnClickListener(new ClickListener(tv_delete) {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, DeleteActivity.class));
            }
        });

        InitData();
    }

    String tExitProgram;

    public void onBackPressed() {
        // super.onBackPressed is never called, so back never finishes directly; the prompt is the
        // exit string followed by the application name in double quotes, and 2000 is passed
        // through unchanged.
        JKException.SecondExitProgram(this, 2000, tExitProgram + "\"" + JKSystem.GetApplicationName() + "\"");
    }

    JKToolBar jktbToolBar;

    TextView tv_delete;

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        super.onOptionsItemSelected(item);
        int nId = item.getItemId();

        // The event is posted with no payload, and false is returned for every item.
        if (nId == R.id.miSubmit) {
            SCSubmitIdentityEvent submitEvent = new SCSubmitIdentityEvent();
            EventBus.getDefault().post(submitEvent);
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Nothing is inflated here, so the menu holds only what the superclass adds; returning
        // true still allows it to be shown.
        super.onCreateOptionsMenu(menu);

        return true;
    }
}
