/*
 * Detail screen that stores the "ID" extra in tID and sets up a toolbar whose navigation button
 * closes the activity.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class SCUserDetailActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    public String tID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_userdetailactivity);
        // tID is null when the launching intent carries no "ID" extra.
        tID = getIntent().getStringExtra("ID");
        jktbToolBar = findViewById(R.id.jktbToolBar);

        InitData();
    }

    void InitData(){
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

}
