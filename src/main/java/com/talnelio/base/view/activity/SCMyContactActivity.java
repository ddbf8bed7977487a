/*
 * Phone contacts screen. It sets up the toolbar's back arrow to close it and posts
 * SCMyContactSubmitEvent from the submit menu item. The subscriber of that event does the actual
 * selection handling.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCMyContactSubmitEvent;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

//手机通讯录，菜单提交所选联系人的操作
public class SCMyContactActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_mycontactactivity);

        jktbToolBar = findViewById(R.id.jktbToolBar);

        // InitData needs the toolbar looked up first.
        InitData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        // Unlike the sibling screens, the base class's menu hook is not called here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() ==R.id.miSubmit){
            EventBus.getDefault().post(new SCMyContactSubmitEvent());
        }
        // The event is posted before the base class sees the item, and the base class's answer is
        // what gets returned.
        return super.onOptionsItemSelected(item);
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
