/*
 * Guide screen whose toolbar menu comes from sungocar_toolbar; choosing the miUser item opens
 * SCSelectIdentityActivity. No navigation listener is set here, so the toolbar gets no close
 * action of its own.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class SCGuideActivity extends SCBaseActivity
{
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_guideactivity);

        jktbToolBar = findViewById(R.id.jktbToolBar);

        InitData();
    }

    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);

        // Other items fall through, and the method returns false for every item.
        if(item.getItemId()== R.id.miUser)
        {
            StartActivity(SCSelectIdentityActivity.class);
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = this.getMenuInflater();

        inflater.inflate(R.menu.sungocar_toolbar, menu);

        super.onCreateOptionsMenu(menu);

        return true;
    }
}
