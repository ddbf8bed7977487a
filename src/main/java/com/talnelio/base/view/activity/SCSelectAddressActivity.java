/*
 * Hosts the location screen. It reads an address and coordinates from the intent into public
 * fields for the hosted fragment to read. A "show" flag picks between a selection fragment and a
 * view-and-navigate fragment. Only the selection mode gets a submit menu item, which posts
 * SCSelectAddressEvent to the EventBus.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCSelectAddressEvent;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.fragment.SCGpsShowFragment;
import com.talnelio.base.view.fragment.SCSelectAddressFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择位置（show为false时只查看位置并导航）
 */
public class SCSelectAddressActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    public String Address;
    public double dLatitude;
    public double dLongitude;
    boolean bShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_selectaddressactivity);

        Address = getIntent().getStringExtra("Address");
        // Missing coordinates default to 0.
        dLatitude = getIntent().getDoubleExtra("Latitude", 0);
        dLongitude = getIntent().getDoubleExtra("Longitude", 0);
        // Defaults to true, so a caller that omits "show" gets the selection mode.
        bShow = getIntent().getBooleanExtra("show", true);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // On recreation the fragment manager restores the existing fragment itself, so adding one
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            // For example, "show"=false loads SCGpsShowFragment into fgAddress and no submit item
            // appears.
            Fragment fragment = bShow ? new SCSelectAddressFragment() : new SCGpsShowFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fgAddress, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.miSubmit) {
            EventBus.getDefault().post(new SCSelectAddressEvent());
        }
        // False lets fragments' option handlers receive the item as well.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In view-only mode no submit item exists, so SCSelectAddressEvent can only be posted in
        // selection mode.
        if (bShow) {
            getMenuInflater().inflate(R.menu.sungocar_submit, menu);
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
