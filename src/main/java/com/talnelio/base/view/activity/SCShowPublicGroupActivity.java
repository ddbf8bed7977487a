/*
 * Hosts the read-only external group screen. It stores the group ID from the intent in a public
 * field for other code on the screen to read, and closes on the toolbar's back arrow.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.xuexiang.xui.XUI;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

/**
 * 查看外部群
 */
public class SCShowPublicGroupActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;
    public String tID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        XUI.initTheme(this);
        setContentView(R.layout.sungocar_showpublicgroupactivity);

        // Null if the launcher supplied no "ID".
        tID = getIntent().getStringExtra("ID");

        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The screen has no menu, so back is its only action.
                finish();
            }
        });
    }
}
