/*
 * Shows a QR code screen. onCreate copies the Content, Number, Phone and Name extras into public
 * fields, and InitData wires the toolbar so its navigation button finishes the activity.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class SCMyQRCodeActivity extends SCBaseActivity
{
    //顶部导航栏
    JKToolBar jktbToolBar;

    //内容展示
    public String tContent;

    //该内容标识串门号码
    public String tNumber;

    //手机号码
    public String tPhone;

    //姓名、群聊名称、或者商户名称
    public String tName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_myqrcodeactivity);

        // Each value is null when the launching intent lacks that extra.
        tContent = getIntent().getStringExtra("Content");
        tNumber = getIntent().getStringExtra("Number");
        tPhone = getIntent().getStringExtra("Phone");
        tName = getIntent().getStringExtra("Name");

        jktbToolBar = findViewById(R.id.jktbToolBar);

        InitData();
    }

    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        // The screen is left only by finishing, and no result is returned to the caller.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
}
