/*
 * Hosts the screen for choosing admins to demote. onCreate copies the group id, submit flag and
 * member list from the intent into public fields. The toolbar's Submit item posts
 * SCSubmitDelGroupMemberEvent on the default EventBus, and subscribers do the work.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCSubmitDelGroupMemberEvent;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.SCBaseActivity;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
/**
 * Picks admins of "MemberList" to demote in group "ID"; returns "MemberList".
 */
public class SCDelAdminMemberActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;

    public String tID;
    /**
     * Stays false unless the caller passes "Submit" as true.
     */
    public boolean bSubmit = false;
    public ArrayList<SCIMUserBean> a_sccfbList = new ArrayList<SCIMUserBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_deladminmemberactivity);

        tID = getIntent().getStringExtra("ID");
        bSubmit = getIntent().getBooleanExtra("Submit", false);
        // The initial empty list is overwritten, and becomes null when "MemberList" is missing.
        a_sccfbList = getIntent().getParcelableArrayListExtra("MemberList");
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here leaves no result for the caller.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // super is called first, then false is returned for any item, so the press is not consumed
        // here.
        super.onOptionsItemSelected(item);
        if(item.getItemId() == R.id.miSubmit)
        {
            EventBus.getDefault().post(new SCSubmitDelGroupMemberEvent());
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Submit exists only because this inflation runs before super, and true shows the menu.
        getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
