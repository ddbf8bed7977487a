/*
 * Hosts the form for creating a sub-company. The parent id from the intent is kept in a public
 * field, and pressing Submit only broadcasts SCSubmitUserInfoEvent on the default EventBus.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCSubmitUserInfoEvent;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;
/**
 * Create-a-sub-company form under the company of the "ID" extra; its fragment submits on SCSubmitUserInfoEvent.
 */
public class SCCreatePrivateChildGroupActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;

    public String tID;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_createprivatechildgroupactivity);

        // This is null when the caller sends no "ID".
        tID = getIntent().getStringExtra("ID");
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen with no result.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        // Returns false after posting, so other menu handlers still see the Submit press.
        if(item.getItemId() == R.id.miSubmit)
        {
            EventBus.getDefault().post(new SCSubmitUserInfoEvent());
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The Submit item comes from this inflation, and true makes the menu appear.
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
