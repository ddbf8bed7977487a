/*
 * Hosts the personal detail screen. It copies an ID, a "Talk" flag, an "isClose" flag and an
 * outlet ID and name from the intent into public fields, which other code on the screen can read.
 * InitData then wires the toolbar and retitles the screen in talk mode. The submit menu posts
 * SCSubmitUserDetailInfoEvent for a subscriber to act on.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.xuexiang.xui.XUI;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCSubmitUserDetailInfoEvent;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

//查看个人信息
public class SCUserDetailInfoActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    public String tID;
    public boolean bTalk = false;
    /**
     * Null when the intent has no "OutletName"; likewise OutletId below.
     */
    public String OutletName;
    /**
     * Read from "isClose", false when absent; nothing in this class uses it.
     */
    public boolean isClose;
    public String OutletId;
    JKTextView jktvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XUI.initTheme(this);
        setContentView(R.layout.sungocar_userdetailinfoactivity);
        tID = getIntent().getStringExtra("ID");
        bTalk = getIntent().getBooleanExtra("Talk", false);
        // Defaults to false when not passed.
        isClose = getIntent().getBooleanExtra("isClose", false);
        OutletId = getIntent().getStringExtra("OutletId");
        OutletName = getIntent().getStringExtra("OutletName");

        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        // Both views must be looked up first, since InitData touches the toolbar and the title.
        InitData();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        // The base class's menu hook is skipped here, unlike some sibling screens.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() ==R.id.miSubmit){
            EventBus.getDefault().post(new SCSubmitUserDetailInfoEvent());
        }
        // Posts first and then returns whatever the base class decides for the item.
        return super.onOptionsItemSelected(item);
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

        if(bTalk)
        {
            jktvTitle.setText("信息查看");
        }
    }
}
