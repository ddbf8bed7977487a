/*
 * Hosts a zxing barcode scanner view and drives it through a CaptureManager, forwarding each
 * lifecycle, saved-state and permission callback to it so the camera starts, stops and is released
 * with the activity. A presenter created with this view handles album selection from the jktvAlbum
 * button. Whenever QRCodeBack is called with a message, the message goes back to the launching
 * screen as a result and this screen closes.
 */
package com.dalbeto.qrcodere.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalbeto.R;
import com.dalbeto.activity.JKBaseActivity;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.talnelio.base.present.SCQRCodePresent;
import com.talnelio.base.view.ui.IQRCodeView;

/**
 * zxing's capture screen on the JK base, so the album picker opens from it and its result comes back here.
 */
public class QRCodeActivity extends JKBaseActivity implements IQRCodeView{
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;
    private SCQRCodePresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity);
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        capture = new CaptureManager(this, barcodeScannerView);
        // Scan options come from the launching intent and any saved state, so this has to run
        // before decode starts scanning.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        // The presenter gets this activity as its IQRCodeView, which lets it report a code through
        // QRCodeBack.
        mPresent = new SCQRCodePresent(this);
        findViewById(R.id.jktvAlbum).setOnClickListener(v -> mPresent.SelectAlbum());
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the scanner view consumes stop here; any other key falls through to the default
        // activity handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void QRCodeBack(String msg) {
        // Callers read the text from the "QRCode" extra of an OK result.
        setResult(RESULT_OK, new Intent().putExtra("QRCode", msg));
        finish();
    }
}
