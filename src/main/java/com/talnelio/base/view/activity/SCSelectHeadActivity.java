/*
 * Keeps the string passed as the "Head" extra in a public field, and gives the toolbar a back
 * button that finishes the activity. It also inflates a submit menu item. Pressing submit posts an
 * empty SCSubmitSelectHeadEvent on the EventBus; the activity itself neither saves anything nor
 * closes.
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
import com.talnelio.base.data.event.SCSubmitSelectHeadEvent;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class SCSelectHeadActivity extends SCBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_selectheadactivity);
        // getStringExtra gives null when the extra is absent, so tPath may be null.
        tPath = getIntent().getStringExtra("Head");
        jktbToolBar = findViewById(R.id.jktbToolBar);
        InitData();
    }

    public String tPath;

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
        int nId = item.getItemId();
        // Only the submit item does anything; the event carries no data, and false is returned
        // whatever item was chosen.
        if (nId == R.id.miSubmit) {
            SCSubmitSelectHeadEvent p = new SCSubmitSelectHeadEvent();
            EventBus.getDefault().post(p);
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflating before super puts the submit item in the menu, and returning true shows it.
        inflater.inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
