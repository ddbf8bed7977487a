/*
 * Runs JKHttpUpload and JKHttpDownload against StandInServer under Robolectric. Main-looper posts
 * there run only when the test idles the looper. Each test starts a transfer and polls with
 * waitFor until a final status arrives. It then compares the recorded status sequence and the file
 * bytes.
 */
package com.dalbeto.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.dalbeto.callback.JKDownloadListener;
import com.dalbeto.callback.JKUploadListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

// A file goes up as a multipart form field and comes back down into a new folder; a missing file
// ends in the failed status. Statuses: 0 started, 1 done, 2 failed.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JKHttpDownloadTest {
    /**
     * Shared by all tests and started once, before any of them, in startServer.
     */
    static StandInServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        server = testsupport.StandIn.server();
    }

    private static void waitFor(List<Integer> status) throws InterruptedException {
        // Polls at most 500 times at 20 ms, about 10 seconds, stopping once 1 or 2 is recorded; on
        // timeout it returns quietly and the assertions that follow fail.
        for (int i = 0; i < 500 && !(status.contains(1) || status.contains(2)); i++) {
            Thread.sleep(20);
            // idle runs the callbacks the transfer classes posted to the main looper; without it
            // the listener would hear only the synchronous status 0.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void uploadThenDownload() throws Exception {
        File source = folder.newFile("voice.amr");
        byte[] bytes = new byte[20000];
        // Each byte is i*7 cut to 8 bits, so the content varies and a shifted or partial copy
        // would not match.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        Files.write(source.toPath(), bytes);

        final List<Integer> upStatus = new ArrayList<>();
        final String[] body = new String[1];
        // Keeps only the last progress value reported.
        final long[] progress = new long[1];
        JKHttpUpload upload = new JKHttpUpload();
        upload.InitType("http://corp.example/XttWallet/UploadFile");
        upload.UpLoadAsync(new JKUploadListener() {
            @Override
            public void ReceiveOK(Map<String, String> tHead, String tMessage, byte[] tBuffer) {
                body[0] = tMessage;
            }

            @Override
            public void ReceiveStatus(int nCode) {
                upStatus.add(nCode);
            }

            @Override
            public void ReceiveProgress(long lCurrentSize, long lTotalSize) {
                progress[0] = lCurrentSize;
            }
        }, "Key", source.getPath());
        waitFor(upStatus);
        assertEquals(List.of(0, 1), upStatus);
        // The last report covers at least the 20000 file bytes, whatever else the body counted.
        assertTrue(progress[0] >= bytes.length);
        // The reply is JSON whose URL field gives where the uploaded file can be fetched.
        JsonObject reply = JsonParser.parseString(body[0]).getAsJsonObject();

        final List<Integer> downStatus = new ArrayList<>();
        JKDownloadListener listener = new JKDownloadListener() {
            @Override
            public void ReceiveProgress(int nCurrentSize, int nTotalSize) {
            }

            @Override
            public void ReceiveStatus(int nCode) {
                downStatus.add(nCode);
            }
        };
        // The Music folder does not exist yet, so DownLoad has to create it.
        File target = new File(folder.getRoot(), "Music/copy.amr");
        JKHttpDownload download = new JKHttpDownload();
        download.InitType(reply.get("URL").getAsString());
        download.DownLoad(listener, target.getPath(), false);
        waitFor(downStatus);
        assertEquals(List.of(0, 1), downStatus);
        // Round trip: the downloaded copy must equal the uploaded bytes exactly.
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));

        // The same listener and download object are reused, now for a file the server does not
        // have.
        downStatus.clear();
        download.InitType("http://www.corp.example/files/temp/none.amr");
        download.DownLoad(listener, new File(folder.getRoot(), "none.amr").getPath(), false);
        waitFor(downStatus);
        // A non-2xx reply gives started then failed, with no done status in between.
        assertEquals(List.of(0, 2), downStatus);
    }

    @Test
    public void resumedDownloadOfAMissingFileKeepsThePartAlreadySaved() throws Exception {
        File part = folder.newFile("part.amr");
        // A 3-byte partial file, so the resumed request asks for the range starting at byte 3.
        Files.write(part.toPath(), new byte[]{1, 2, 3});
        final List<Integer> status = new ArrayList<>();
        JKHttpDownload download = new JKHttpDownload();
        download.InitType("http://www.corp.example/files/temp/none.amr");
        download.DownLoad(new JKDownloadListener() {
            @Override
            public void ReceiveProgress(int nCurrentSize, int nTotalSize) {
            }

            @Override
            public void ReceiveStatus(int nCode) {
                status.add(nCode);
            }
        }, part.getPath(), true);
        waitFor(status);
        assertEquals(List.of(0, 2), status);
        // The failed reply leaves the partial file as it was, neither truncated nor appended to.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(part.toPath()));
    }
}
