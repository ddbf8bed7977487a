/*
 * Shows the add-friend result layout for a QR code whose content arrives in the QRCode extra and
 * is kept in tContent. onCreate stores the extra and looks up the toolbar, and InitData then sets
 * the toolbar so its navigation button closes the screen.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class SCAddFriendResultActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;

    public String                tContent;     //二维码内容

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_addfriendresultactivity);

        // Stays null when the launching intent has no QRCode extra.
        tContent = getIntent().getStringExtra("QRCode");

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
