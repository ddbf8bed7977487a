/*
 * Shows a location screen titled with the enterprise name of the SCShopBean passed as the "Data"
 * parcelable extra, with a back-navigating toolbar and a menu item that opens
 * SCSelectIdentityActivity.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCShopBean;
import com.talnelio.base.view.SCBaseActivity;

public class SCLocationActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    public SCShopBean scsbData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_locationactivity);
        scsbData = getIntent().getParcelableExtra("Data");
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);

        InitData();
    }

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Needs the "Data" extra and its enterprise to be present, since both are dereferenced
        // here without checks.
        jktvTitle.setText(scsbData.getEnterprise().getName());


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        if (id == R.id.miUser) {
            StartActivity(SCSelectIdentityActivity.class);
        }
        // Returns false for every item, including miUser after its activity has been started.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.sungocar_toolbar, menu);
        super.onCreateOptionsMenu(menu);

        // Returning true makes the inflated toolbar menu show.
        return true;
    }
}
