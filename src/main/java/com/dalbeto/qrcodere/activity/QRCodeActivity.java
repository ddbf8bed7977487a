package com.dalbeto.qrcodere.activity;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class QRCodeActivity extends CaptureActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
