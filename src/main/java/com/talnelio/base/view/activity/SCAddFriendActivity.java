/*
 * Shows the add-friend layout with a toolbar whose navigation button closes the screen. onCreate
 * looks up the toolbar before calling InitData, because InitData configures that view.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class SCAddFriendActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_addfriendactivity);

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
