/*
 * Presents three entries, each with a throttled click handler: create a public group, scan a QR
 * code, and search for a group. The create entry starts SCCreatePublicGroupActivity with request
 * code 1. A successful result there sets this host activity's result to RESULT_OK and finishes it.
 * A scan goes through the ZXing IntentIntegrator, and its outcome is passed as the "ID" extra to
 * SCAddGroupActivity. bInit survives recreation through the saved Bundle, so InitData can tell a
 * first start from a rebuilt one.
 */
package com.talnelio.base.view.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jakewharton.rxbinding2.view.RxView;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCAddGroupActivity;
import com.talnelio.base.view.activity.SCCreatePublicGroupActivity;
import com.talnelio.base.view.activity.SCPublicGroupCenterActivity;
import com.dalbeto.qrcodere.activity.QRCodeActivity;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SCPublicGroupCenterFragment extends SCBaseFragment
{
    /**
     * Set in onAttach by casting the context, so this fragment must be hosted by
     * SCPublicGroupCenterActivity or attaching throws ClassCastException.
     */
    private SCPublicGroupCenterActivity activity;

    /**
     * Saved under "Init" so that, after recreation, InitData sets bRecycle instead of treating the
     * start as the first one.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    LinearLayout vlCreate;
    LinearLayout vlQRCode;
    LinearLayout vlSearch;

    /**
     * Request code for the create screen; onActivityResult uses it to keep create results apart
     * from scanner results.
     */
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View root = inflater.inflate(R.layout.sungocar_publicgroupcenterfragment, null);
        vlCreate = root.findViewById(R.id.vlCreate);
        vlQRCode = root.findViewById(R.id.vlQRCode);
        vlSearch = root.findViewById(R.id.vlSearch);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", this.bInit);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle == true)
        {
            bRecycle = false;
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // onResult later calls setResult on this reference.
        activity = (SCPublicGroupCenterActivity) context;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // InitData needs the views found in onCreateView, which exist by the time
        // onActivityCreated runs.
        InitData();
    }

    void InitData()
    {
        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // opens one screen, not two.
        RxView.clicks(vlCreate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                StartActivityForResult(SCCreatePublicGroupActivity.class, ACTIVITYRESULT_CREATESUCCESS);
            }
        });

        RxView.clicks(vlQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // forSupportFragment makes the scan result come back to this fragment's
                // onActivityResult rather than the activity's. The scanner is set to
                // portrait-locked, silent, QR-only, and uses QRCodeActivity as its capture screen.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(SCPublicGroupCenterFragment.this);
                integrator.setOrientationLocked(true);
                integrator.setBeepEnabled(false);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                integrator.setCaptureActivity(QRCodeActivity.class);
                integrator.initiateScan();
            }
        });

        RxView.clicks(vlSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                StartActivity(SCAddGroupActivity.class);
            }
        });

        // bInit is already true only when it was restored from a saved Bundle, so the recreated
        // case is marked through bRecycle.
        if (bInit == false)
        {
            bInit = true;
        }
        else
        {
            bRecycle = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every RESULT_OK except the create screen's reaches this branch and opens
        // SCAddGroupActivity; sID stays empty when the request was not a scan.
        if (resultCode == RESULT_OK && requestCode != ACTIVITYRESULT_CREATESUCCESS)
        {
            // parseActivityResult returns null when requestCode is not the integrator's own
            // request code; sID then stays empty.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            String sID = "";

            if (result != null)
            {
                // Without scanned contents, fall back to the code passed back by the capture activity
                if (result.getContents() == null)
                {
                    sID = data.getStringExtra("QRCode");
                }
                else
                {
                    sID = result.getContents();
                }
            }

            // The scanned or fallback code, or an empty string, is passed on under "ID".
            Intent tIntent = new Intent();
            tIntent.putExtra("ID", sID);
            StartActivity(SCAddGroupActivity.class, tIntent);
        }

        // Checked separately from the scan branch, which a create result skips.
        if (requestCode == ACTIVITYRESULT_CREATESUCCESS)
        {
            onResult(resultCode);
        }
    }

    /**
     * Only RESULT_OK closes this screen; a cancelled create leaves the group center open.
     */
    void onResult(int resultCode)
    {
        if (resultCode == RESULT_OK)
        {
            // Sets the host's result before finishing so the screen that opened the group center
            // also sees success.
            activity.setResult(RESULT_OK);
            finish();
        }
    }
}
