/*
 * Group detail screen that keeps the "ID" extra in a public field, clears the toolbar title and
 * makes the toolbar's navigation button close the activity.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class SCGroupDetailActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;
    public String tID;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_groupdetailactivity);

        // tID is null when the extra is absent.
        tID = this.getIntent().getStringExtra("ID");

        jktbToolBar = findViewById(R.id.jktbToolBar);
        InitData();
    }

    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }
}
