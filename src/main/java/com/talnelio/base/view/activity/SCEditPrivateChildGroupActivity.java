/*
 * Screen for editing a private child group. onCreate reads the "ID", "ParentID" and "Talk" extras
 * into public fields before InitData runs. InitData wires the toolbar back action and, when Talk
 * is true, sets the subsidiary-account title. The submit menu item does no work here: it posts an
 * SCSubmitPrivateChildGroupEvent on EventBus for whichever subscriber holds the form.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.xuexiang.xui.XUI;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCSubmitPrivateChildGroupEvent;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class SCEditPrivateChildGroupActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    public String tID;
    public String ParentID;
    public boolean bTalk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        XUI.initTheme(this);
        setContentView(R.layout.sungocar_editprivatechildgroupactivity);

        tID = this.getIntent().getStringExtra("ID");
        ParentID = this.getIntent().getStringExtra("ParentID");
        // Talk defaults to false when the extra is absent, and the layout's own title then stays.
        bTalk = this.getIntent().getBooleanExtra("Talk",false);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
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

        if(bTalk)
        {
            jktvTitle.setText("子公司帐号管理");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);

        if(item.getItemId()== R.id.miSubmit)
        {
            EventBus.getDefault().post(new SCSubmitPrivateChildGroupEvent());
        }

        // Returns false for every item, including after posting the submit event.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = this.getMenuInflater();

        // Inflates the menu holding miSubmit; returning true makes it show.
        inflater.inflate(R.menu.sungocar_submit, menu);

        super.onCreateOptionsMenu(menu);

        return true;
    }
}
