/*
 * Hosts the company editing screen. It reads the target ID and a "Talk" flag from the launching
 * intent into public fields, which other code on this screen can read. The toolbar's back arrow
 * closes the screen. The submit menu item is turned into an SCSubmitPrivateGroupEvent on the
 * default EventBus, so the actual save is done by whichever subscriber handles that event rather
 * than here.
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
import com.talnelio.base.data.event.SCSubmitPrivateGroupEvent;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑公司（ID为空时创建）
 */
public class SCEditPrivateGroupActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    public String tID;
    public boolean bTalk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        XUI.initTheme(this);
        setContentView(R.layout.sungocar_editprivategroupactivity);

        // Stays null when the intent carries no "ID" extra.
        tID = getIntent().getStringExtra("ID");
        bTalk = getIntent().getBooleanExtra("Talk", false);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        // Without the flag the layout's own title text is left as it is.
        if(bTalk)
        {
            jktvTitle.setText("公司帐号管理");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        if(item.getItemId() == R.id.miSubmit)
        {
            // The event carries no data; the subscriber must gather the form contents itself.
            EventBus.getDefault().post(new SCSubmitPrivateGroupEvent());
        }
        // Returning false marks the item as unhandled, so the framework goes on to offer it to
        // fragments' option handlers as well.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        // Returning true is what makes the inflated menu visible.
        return true;
    }
}
