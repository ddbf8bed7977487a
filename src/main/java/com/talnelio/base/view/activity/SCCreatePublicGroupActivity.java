/*
 * Hosts the create-public-group screen with only a toolbar wired up, and reads no intent extras.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

/**
 * Create-a-public-group screen; the fragment's own buttons create the group and set the result.
 */
public class SCCreatePublicGroupActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_createpublicgroupactivity);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the screen without touching the result.
                finish();
            }
        });
    }

}
