/*
 * Calls framework services under Robolectric against fake system state that each test builds
 * itself: content providers holding a few rows, granted permissions, shadowed telephony, package
 * and camera services, and temporary files. Callbacks collect their results into lists. Where
 * results may arrive after the call returns, the test polls with StandIn.waitUntil before
 * asserting. setUp runs before every test, initializing JKDebug with the fresh application and
 * starting a JKBaseActivity. The share test reads started activities from that activity's shadow,
 * while the phone test reads them from the application's shadow.
 */
package com.dalbeto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.bean.JKCompressData;
import com.dalbeto.callback.JKBaseUncompressListener;
import com.dalbeto.compress.JKUnTargz;
import com.dalbeto.config.JKConfig;
import com.dalbeto.debug.JKDebug;
import com.dalbeto.hardware.JKCamera;
import com.dalbeto.serialization.JKJsonSerialization;
import com.dalbeto.smsshare.SMSShare;
import com.dalbeto.smsshare.SMSShareActivity;
import com.dalbeto.smsshare.algorithm.SMSContacts;
import com.dalbeto.smsshare.algorithm.SMSMessage;
import com.dalbeto.smsshare.algorithm.SMSReceiveMessage;
import com.dalbeto.smsshare.algorithm.SMSSystem;
import com.dalbeto.smsshare.bean.SMSMergeContactsData;
import com.dalbeto.smsshare.bean.SMSMergeMessageData;
import com.dalbeto.smsshare.bean.SMSMessageData;
import com.dalbeto.smsshare.bean.SMSSharePictureData;
import com.dalbeto.smsshare.bean.SMSShareTextData;
import com.dalbeto.thread.JKManualResetEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import testsupport.StandIn;

/** The framework's own jobs that no screen reaches, called as a caller would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DalbetoJobsTest {
    private Application app;
    private JKBaseActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        JKDebug.Init(false, app, " com.talnelio.base.test.SCReflect");
        // setup() takes the activity through create, start and resume, so it is resumed before
        // each test begins.
        activity = Robolectric.buildActivity(JKBaseActivity.class).setup().get();
    }

    @Test
    public void smsShareRefusesPictureThenSharesTextOnceThroughTheEditor() {
        List<String> results = new ArrayList<>();
        SMSShare share = SMSShare.GetInstance();
        // The picture share is refused at once, with code 3 reported through the callback.
        share.AddPicture((code, msg, type) -> results.add(code + ":" + msg), new SMSSharePictureData(), null);
        assertEquals("3:暂不支持彩信分享", results.get(0));

        share.AddText((code, msg, type) -> results.add(code + ":" + msg),
                SMSShareTextData.CreaterData("t", "hello", 1, "10086"), null);
        // AddText does not send the message directly. It starts SMSShareActivity with an intent
        // that carries the share data.
        Intent toShare = shadowOf(activity).getNextStartedActivity();
        assertEquals(SMSShareActivity.class.getName(), toShare.getComponent().getClassName());
        // a second share while the first is open is dropped
        share.AddText((code, msg, type) -> results.add("second"), SMSShareTextData.CreaterData("t", "x", 1, "1"), null);
        // Nothing is queued for the second share, and its callback never runs, as the final list
        // shows.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Building SMSShareActivity from the captured intent makes it open the message editor for
        // a result.
        SMSShareActivity shareActivity = Robolectric.buildActivity(SMSShareActivity.class, toShare).setup().get();
        Intent editor = shadowOf(shareActivity).getNextStartedActivityForResult().intent;
        // The editor is filled from the share data: ACTION_SENDTO with an smsto: address, and the
        // text under sms_body.
        assertEquals(Intent.ACTION_SENDTO, editor.getAction());
        assertEquals("smsto:10086", editor.getDataString());
        assertEquals("hello", editor.getStringExtra("sms_body"));
        // Even a cancelled editor counts as shared: the callback gets code 0 and the share
        // activity finishes.
        shadowOf(shareActivity).receiveResult(editor, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("3:暂不支持彩信分享", "0:分享成功"), results);
        assertTrue(shareActivity.isFinishing());
    }

    @Test
    public void readsSmsInboxMergedByThread() {
        // Registers Inbox under the sms authority, so every query the message reader makes returns
        // its three rows.
        Robolectric.setupContentProvider(Inbox.class, "sms");
        List<ArrayList<SMSMergeMessageData>> got = new ArrayList<>();
        // all holds every row, while merged groups rows by thread. Threads 7 and 8 give two
        // entries, and the first entry is thread 7 with its two messages.
        SMSMessage.RequestMessage((all, merged) -> {
            assertEquals(3, all.size());
            got.add(merged);
        });
        // The callback may run after RequestMessage returns, so the test waits for the list to
        // fill before checking it.
        assertTrue(StandIn.waitUntil(() -> !got.isEmpty()));
        assertEquals(2, got.get(0).size());
        assertEquals(2, got.get(0).get(0).a_smdData.size());
        assertEquals("10086", got.get(0).get(0).tContactNumber);
    }

    /**
     * Answers every query with the same three rows, whatever the uri, projection or selection. The
     * write methods change nothing and report zero rows.
     */
    public static class Inbox extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{Telephony.Sms._ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY,
                    Telephony.Sms.THREAD_ID, Telephony.Sms.READ, Telephony.Sms.TYPE});
            // Rows one and three share an address and thread 7, and row two is alone in thread 8.
            c.addRow(new Object[]{1, "10086", "one", 7, 1, 1});
            c.addRow(new Object[]{2, "10010", "two", 8, 0, 1});
            c.addRow(new Object[]{3, "10086", "three", 7, 0, 1});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void readsContactsMergedByContact() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        // Registers Contacts under the contacts authority, so phone lookups return its three rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        List<ArrayList<SMSMergeContactsData>> got = new ArrayList<>();
        // Rows merge by CONTACT_ID: contact 5 has two rows and contact 6 has one, giving two
        // entries. The first lists contact 5's numbers in row order, and the second carries
        // contact 6's name.
        SMSContacts.RequestContacts((all, merged) -> {
            assertEquals(3, all.size());
            got.add(merged);
        });
        assertTrue(StandIn.waitUntil(() -> !got.isEmpty()));
        assertEquals(2, got.get(0).size());
        assertEquals(List.of("13800000001", "13800000002"), got.get(0).get(0).a_tNumber);
        assertEquals("Li", got.get(0).get(1).tNick);
    }

    /**
     * Keeps Inbox's no-op writes but answers queries with three phone rows, two of which share
     * contact 5.
     */
    public static class Contacts extends Inbox {
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID});
            c.addRow(new Object[]{"Wang", "13800000001", 0, 5});
            c.addRow(new Object[]{"Li", "13900000000", 0, 6});
            c.addRow(new Object[]{"Wang", "13800000002", 0, 5});
            return c;
        }
    }

    @Test
    public void incomingSmsReachesTheListenerUntilUnregistered() {
        // a GSM SMS-DELIVER from +31641600986 saying "How are you?"
        byte[] pdu = hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
        List<String> got = new ArrayList<>();
        SMSReceiveMessage receiver = new SMSReceiveMessage();
        // Register takes a listener that receives each incoming message body as a string.
        receiver.Register(got::add);
        // The PDUs travel as an Object array under the pdus extra, the same shape a real
        // SMS_RECEIVED broadcast has.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu});
        app.sendBroadcast(sms);
        assertTrue(StandIn.waitUntil(() -> !got.isEmpty()));
        assertEquals("How are you?", got.get(0));
        // After UnRegister the same broadcast is sent again. Idling the main looper delivers
        // anything pending, so a count still at one shows the listener no longer hears messages.
        receiver.UnRegister();
        app.sendBroadcast(sms);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }

    @Test
    public void phoneHelpersDialAndNameTheCarrier() {
        // EditPhone opens the dialer with the number filled in through ACTION_DIAL, which does not
        // place a call by itself.
        SMSSystem.EditPhone("10086");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getData().toString());
        // without the call permission no call is placed
        SMSSystem.CallPhone("10086", app);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Sets the operator code that GetProvidersName reads. The test checks only which number
        // the method maps this code to.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        assertEquals(1, SMSSystem.GetProvidersName());
    }

    @Test
    public void flashlightTurnsTheTorchOnAndOff() throws Exception {
        // The shadowed package manager reports a flash and a camera, and the shadowed camera
        // manager holds camera 0, whose torch mode the test reads back.
        FeatureInfo flash = new FeatureInfo();
        flash.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(flash);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CameraManager cm = app.getSystemService(CameraManager.class);
        shadowOf(cm).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // OpenFlashLight and CloseFlashLight set and clear the torch on camera 0 through
        // CameraManager, as its shadow records.
        JKCamera.GetInstance().OpenFlashLight();
        assertTrue(shadowOf(cm).getTorchMode("0"));
        JKCamera.GetInstance().CloseFlashLight();
        assertFalse(shadowOf(cm).getTorchMode("0"));
    }

    @Test
    public void untarsATarGzFileWithProgress() throws Exception {
        File dir = Files.createTempDirectory("untgz").toFile();
        File tgz = new File(dir, "a.tar.gz");
        // Writes a gzip tar with two entries, one inside a subdirectory, each holding its own name
        // as content. A tar entry's size must be set before its data is written.
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(new GzipCompressorOutputStream(new FileOutputStream(tgz)))) {
            for (String name : new String[]{"one.txt", "sub/two.txt"}) {
                byte[] data = name.getBytes(StandardCharsets.UTF_8);
                TarArchiveEntry e = new TarArchiveEntry(name);
                e.setSize(data.length);
                out.putArchiveEntry(e);
                out.write(data);
                out.closeArchiveEntry();
            }
        }
        JKUnTargz untar = new JKUnTargz();
        // OpenFile returns the entry count, which is 2 for this archive.
        assertEquals(2, untar.OpenFile(tgz.getPath(), "UTF-8"));
        List<Integer> status = new ArrayList<>();
        List<JKCompressData> progress = new ArrayList<>();
        String outDir = dir.getPath() + "/out/";
        // Status and progress arrive through the listener. Status 0 comes first, and the wait ends
        // when 1 arrives.
        untar.UncompressAsync(new JKBaseUncompressListener() {
            @Override public void ReceiveStatus(int nStatus) { status.add(nStatus); }
            @Override public void ReceiveProgress(JKCompressData data) { progress.add(data); }
        }, outDir, false);
        assertTrue(StandIn.waitUntil(() -> status.contains(1)));
        assertEquals(0, (int) status.get(0));
        // There is one progress report per entry, and the second reports a total of 2.
        assertEquals(2, progress.size());
        assertEquals(2, progress.get(1).getTotalNum());
        // The subdirectory entry lands under outDir at its own relative path, with its contents
        // intact.
        assertEquals("sub/two.txt", new String(Files.readAllBytes(new File(outDir, "sub/two.txt").toPath()), StandardCharsets.UTF_8));
        // a second run reopens the closed archive
        assertTrue(untar.Uncompress(dir.getPath() + "/again/", false));
        assertTrue(new File(dir, "again/one.txt").exists());
    }

    @Test
    public void jsonFileAndConfigStoreSurviveAReload() {
        String path = app.getFilesDir() + "/json/data.json";
        // The json folder under the files directory does not exist beforehand, so a successful
        // load also shows that SaveFile creates it.
        JKJsonSerialization.SaveFile(path, "UTF-8", new Sample("名字", 3));
        Sample back = JKJsonSerialization.LoadFile(path, "UTF-8", Sample.class);
        assertEquals("名字", back.name);
        assertEquals(3, back.count);

        String config = app.getFilesDir() + "/JKCache/APK/Config";
        // A value set through one JKConfig is read back by a new instance on the same path, which
        // shows Set writes to the file and not just to memory.
        new JKConfig(config).Set("SUNGOCAR_USERNAME", "13800000000");
        JKConfig reloaded = new JKConfig(config);
        assertEquals("13800000000", reloaded.Get("SUNGOCAR_USERNAME"));
        assertEquals("", reloaded.Get("missing"));
    }

    static class Sample {
        String name;
        int count;
        Sample(String name, int count) { this.name = name; this.count = count; }
    }

    @Test
    public void manualResetEventReleasesWaitersUntilReset() throws Exception {
        JKManualResetEvent event = new JKManualResetEvent(false);
        // The event starts unset, so a timed wait gives up after 20 ms and returns false.
        assertFalse(event.WaitOne(20));
        AtomicBoolean passed = new AtomicBoolean();
        // The waiter blocks on the untimed WaitOne, and 50 ms later it still has not passed.
        Thread waiter = new Thread(() -> {
            try { passed.set(event.WaitOne()); } catch (InterruptedException ignored) { }
        });
        waiter.start();
        Thread.sleep(50);
        assertFalse(passed.get());
        // Set releases the waiter with true and leaves the event set, so even a zero-timeout wait
        // then succeeds.
        event.Set();
        waiter.join(2000);
        assertTrue(passed.get());
        assertTrue(event.WaitOne(0));
        // Reset makes waits block again until the next Set.
        event.Reset();
        assertFalse(event.WaitOne(20));
    }

    /**
     * Turns each pair of hex digits into one byte, with pairs above 7F wrapping to negative
     * values: A0F1 gives -96 and -15. An odd trailing digit is dropped.
     */
    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
