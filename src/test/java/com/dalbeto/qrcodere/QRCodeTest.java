/*
 * Drives the group centre's scan path under Robolectric with native graphics, so that
 * QRCode.BuildImage draws real pixels that QRCode.ScanImage can decode. After a StandIn login, a
 * public group is created through SCNetSend and its id is drawn as a code. scanFromAlbum walks
 * from the centre through the QRCodeActivity capture screen and its album pick, and returns the
 * Intent that the centre starts with the result. A blank picture goes through the same path to
 * show that a miss still reaches the centre, with an ID extra that is present but null.
 */
package com.dalbeto.qrcodere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalbeto.qrcodere.activity.QRCodeActivity;
import com.talnelio.base.R;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.activity.SCPublicGroupCenterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import testsupport.StandIn;

/** The capture screen reads a group's code from an album picture and hands it to the group centre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest {
    @Test
    public void scanAGroupsCodeFromTheAlbum() throws Exception {
        StandIn.loginAs("13910000050");
        // Blocking on the Single makes sure the group exists on the server before the centre
        // screen is built and scanned against.
        String id = SCNetSend.CreatePublicGroup(null, "Chess", "", "", new ArrayList<>(), new ArrayList<>(), null, false, false, false, false, 0)
                .blockingGet().getResult().getId();
        Activity centre = Robolectric.buildActivity(SCPublicGroupCenterActivity.class, new Intent()).setup().get();

        assertEquals(id, scanFromAlbum(centre, QRCode.BuildImage(id, 400, 400)).getStringExtra("ID"));

        Thread.sleep(600);
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Opaque white with no dark modules, so the picture holds no code for the scanner to find.
        blank.eraseColor(0xFFFFFFFF);
        Intent none = scanFromAlbum(centre, blank);
        assertTrue(none.hasExtra("ID"));
        assertNull(none.getStringExtra("ID"));
    }

    /** A code that the app drew is read back from a picture, also one that zxing's finder pattern search misses. */
    @Test
    public void aCodeTheAppDrewIsReadBack() throws Exception {
        // A fixed string keeps the case reproducible from run to run.
        String missed = "7caf12b0-5283-4807-8e41-5ed53934cfd4";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // ScanImage takes a file path, so the drawn bitmap is first written as a full-quality
            // PNG into the app's cache folder.
            QRCode.BuildImage(missed, 400, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(missed, QRCode.ScanImage(file.getPath()));
    }

    /** Opens the scanner from the centre, picks the picture from the album there, and gives what the centre opens. */
    private static Intent scanFromAlbum(Activity centre, Bitmap picture) throws Exception {
        // Under Robolectric the click only records the started-for-result intent, so the capture
        // screen is built from that recorded intent and its reply can be routed back under the
        // same request.
        centre.findViewById(R.id.vlQRCode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(centre).getNextStartedActivityForResult();
        QRCodeActivity capture = Robolectric.buildActivity(QRCodeActivity.class, scan.intent).setup().get();
        capture.findViewById(R.id.jktvAlbum).performClick();
        ShadowActivity.IntentForResult album = shadowOf(capture).getNextStartedActivityForResult();
        // The album button must ask the system picker with ACTION_PICK; its reply is faked below.
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());

        File file = new File(capture.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The faked album reply is a file Uri to the PNG written just above; receiveResult hands
        // it to the capture screen's onActivityResult.
        shadowOf(capture).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Reading the picture, found or not, must end the capture screen with RESULT_OK.
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Its result intent goes back to the centre under the original scan request, as the system
        // would deliver it.
        shadowOf(centre).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent[] next = new Intent[1];
        // The centre may open its next screen only after further work on the main looper, so the
        // looper is run until one appears; the one-slot array lets the lambda hand the intent out.
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(centre).getNextStartedActivity()) != null));
        return next[0];
    }
}
