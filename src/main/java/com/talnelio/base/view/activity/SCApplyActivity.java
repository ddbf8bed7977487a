/*
 * Shows an apply screen whose launching intent may carry a parcelable user (FriendData), a
 * parcelable group (GroupData) and an int Type, all kept in public fields. After the toolbar
 * lookup, InitData sets the toolbar so its navigation button closes the screen.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.SCBaseActivity;

public class SCApplyActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;

    public SCIMUserBean scfbData;
    public SCGroupBean                 scgbData;
    public int                   nType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_applyactivity);

        // Either parcelable is null when the intent lacks it, and nType falls back to 0.
        scfbData = getIntent().getParcelableExtra("FriendData");
        scgbData = getIntent().getParcelableExtra("GroupData");
        nType = getIntent().getIntExtra("Type",0);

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
