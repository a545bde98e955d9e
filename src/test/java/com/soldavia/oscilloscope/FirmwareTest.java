/*
 * Runs the firmware update end to end against a local FirmwareServer and the scope from ScopeHost.
 * start builds the firmware and its zipped package, points the app's update URLs at the server,
 * records every progress broadcast and waits until the main screen has the package info. Tests
 * then connect and check what the scope received, the last progress value and the toast shown.
 */
package com.soldavia.oscilloscope;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cnlaunch.xxoscilloscope.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FirmwareServer;
import standin.StandInScope;

@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    private byte[] firmware = new byte[2500];
    private final List<Integer> progress = new ArrayList<>();
    private FirmwareServer server;
    private StandInScope scope;
    private ActivityMain main;

    // A package of the model the stand-in reports, version 1.2.0, upgraded without asking; its
    // setting text runs past one 1024-byte block.
    private File packageFolder(int checkSum) throws Exception {
        File folder = Files.createTempDirectory("firmware").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "3.bat")))) {
            zip.putNextEntry(new ZipEntry("setting.json"));
            // The size and checkSum written here are what the transfer is judged against; a wrong
            // checkSum ends in the check-failure toast.
            zip.write(("{\"name\":\"Diag3\",\"version\":\"1.2.0\",\"size\":" + firmware.length + ",\"checkSum\":" + checkSum
                    + ",\"des\":\"" + "test ".repeat(250) + "\",\"isForce\":true}").getBytes());
            zip.putNextEntry(new ZipEntry("firmware.xx"));
            zip.write(firmware);
        }
        return folder;
    }

    private void start(int checkSum) throws Exception {
        int sum = 0;
        for (int i = 0; i < firmware.length; i++) {
            // The i / 1024 term shifts the pattern on each 1024-byte page, so a page sent to the
            // wrong place changes the bytes: i = 1025 gives 7175 + 1 = 7176, stored as 8.
            firmware[i] = (byte) (i * 7 + i / 1024);
            // Sum of the unsigned byte values, kept in an int.
            sum += firmware[i] & 0xFF;
        }
        // A negative argument means the true sum is written; any other value is written as given.
        server = new FirmwareServer(packageFolder(checkSum < 0 ? sum : checkSum), 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.soldavia.oscilloscope", 0).edit()
                .putString("FIRMWARE_URLS", server.url("/list?businessKey=3") + "," + server.url("/list?businessKey=5")).commit();
        scope = ScopeHost.prepare();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Keeps every progress value in order; the tests check only the last one.
                progress.add(intent.getIntExtra("I_K_1", 0));
            }
        }, new IntentFilter("com.soldavia.firmwave.update"));
        main = ScopeHost.startMain();
        // Package info being present means the network check finished.
        assertTrue(ScopeHost.await(() -> main.finfos[0] != null));
    }

    @After
    public void tearDown() {
        ScopeHost.stop(main, scope);
        server.stop();
    }

    @Test
    public void networkCheckDownloadsThePackage() throws Exception {
        start(-1);
        assertEquals("1.2.0", main.finfos[0].version);
        assertTrue(new File(main.filepaths[0]).exists());
    }

    @Test
    public void upgradeSendsEveryPageOnceToTheScope() throws Exception {
        // More than 127 pages, so page numbers and the count go out as unsigned bytes.
        firmware = new byte[200 * 1024];
        start(-1);
        ScopeHost.connect(main);
        assertTrue(ScopeHost.await(() -> ScopeHost.toastShown(main.getString(R.string.firwwave_upgrade_trans_success))));
        // 200 × 1024 bytes in 1024-byte pages is 200 pages, each received once.
        assertEquals(200, scope.pagesReceived);
        assertArrayEquals(firmware, scope.firmware);
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void aRefusalShowsItsToastAndEndsTheProgress() throws Exception {
        // 12345 replaces the real sum as the package checksum.
        start(12345);
        ScopeHost.connect(main);
        assertTrue(ScopeHost.await(() -> ScopeHost.toastShown(main.getString(R.string.firwwave_upgrade_check_data_fail))));
        assertEquals(-1, (int) progress.get(progress.size() - 1));
    }
}
