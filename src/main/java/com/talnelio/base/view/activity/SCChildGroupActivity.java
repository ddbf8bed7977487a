/*
 * Shows the child-group layout for the group id passed in the ID extra, which is kept in tID.
 * After the toolbar lookup, InitData sets the toolbar so its navigation button closes the screen.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class SCChildGroupActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;

    public String                tID;     //子群ID

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_childgroupactivity);

        // Stays null when the launching intent has no ID extra.
        tID = getIntent().getStringExtra("ID");

        jktbToolBar = findViewById(R.id.jktbToolBar);

        InitData();
    }

    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
