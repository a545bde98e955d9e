/*
 * Drives the main screen against the scope from ScopeHost over USB and Wi-Fi: discovery and
 * streaming, the run, stop, single and auto controls, keys and knobs on the scope, frames split
 * across reads, disconnects and the Wi-Fi scan. setUp only prepares the scope; each test starts
 * main itself, after any USB device is plugged in, and tearDown stops both. The tests wait with
 * ScopeHost.await for a condition, then assert on run, connected and the grid's write positions.
 */
package com.soldavia.oscilloscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.cnlaunch.xxoscilloscope.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.hardware.usb.UsbConstants;
import android.widget.Button;

import standin.StandInScope;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

    private StandInScope scope;
    private ActivityMain main;

    @Before
    public void setUp() throws Exception {
        scope = ScopeHost.prepare();
    }

    // The scope plugged in over USB: VID 0x28E9, PID 0x018A, as a CDC device: a control interface
    // with an interrupt endpoint, then the data interface with bulk IN/OUT.
    private void plugInUsb() {
        // Bit 7 set in 0x81 marks an IN endpoint and 0x01 is OUT, both bulk with 512-byte packets.
        android.hardware.usb.UsbEndpoint in = new android.hardware.usb.UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
        android.hardware.usb.UsbEndpoint out = new android.hardware.usb.UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
        android.hardware.usb.UsbInterface data = new android.hardware.usb.UsbInterface(1, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new android.os.Parcelable[]{in, out});
        android.hardware.usb.UsbInterface control = new android.hardware.usb.UsbInterface(0, 0, "control", UsbConstants.USB_CLASS_COMM, 2, 1);
        control.setEndpoints(new android.os.Parcelable[]{new android.hardware.usb.UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_INT, 16, 10)});
        android.hardware.usb.UsbConfiguration config = new android.hardware.usb.UsbConfiguration(1, "config", 0, 0);
        // The control interface is listed before the data interface, so claiming the first
        // interface would fail the check in the USB test.
        config.setInterfaces(new android.os.Parcelable[]{control, data});
        android.hardware.usb.UsbDevice device = new android.hardware.usb.UsbDevice.Builder("/dev/bus/usb/001/002", 0x28E9, 0x018A,
                0, 0, 0, "scope", "scope", "1.0", new android.hardware.usb.UsbConfiguration[]{config}, "SN",
                false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "SN";
                    }
                });
        // The shadowed USB connection talks to this test's scope.
        ShadowScopeUsbConnection.scope = scope;
        // The true flag grants the app permission for the device, so no permission request is
        // needed.
        org.robolectric.Shadows.shadowOf((android.hardware.usb.UsbManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
    }

    @Test
    public void usbScopeIsFoundOpenedAndStreams() throws Exception {
        plugInUsb();
        // Started after plugInUsb, so the device is already attached when the main screen starts.
        main = ScopeHost.startMain();
        // Streaming shows as run at 1 together with CH1 samples reaching the grid.
        assertTrue(ScopeHost.await(() -> main.run == 1 && main.binding.waveView.waveGrid.getDataCH1Pos() > 0));
        assertEquals(2, app.comm.CommManager.SingletonHolder.INSTANCE.status);
        assertEquals("Diag3", main.deviceName);
        // The interface that holds the bulk endpoints is the one claimed.
        assertEquals("data", ((ShadowScopeUsbConnection) org.robolectric.shadow.api.Shadow.extract(
                main.myApplication.getSocketClient().connection)).claimed.getName());
    }

    @After
    public void tearDown() {
        ScopeHost.stop(main, scope);
    }

    @Test
    public void wifiHandshakeStartsTheCapture() throws Exception {
        main = ScopeHost.startMain();
        // connect performs the Wi-Fi handshake; the checks below read what the scope reported and
        // the capture it started.
        ScopeHost.connect(main);

        assertEquals(1, main.run);
        assertTrue(main.connected);
        assertEquals("Diag3", main.deviceName);
        assertEquals("1.0.0", main.deviceVer);
        assertEquals(main.getString(R.string.status_run), ((Button) main.findViewById(R.id.btn_start)).getText());
        assertTrue(scope.streaming);
        // A positive CH2 position shows the second channel's samples arrive as well as CH1's.
        assertTrue(ScopeHost.await(() -> main.binding.waveView.waveGrid.getDataCH2Pos() > 0));
    }

    /**
     * Idles 100 ms so the click's posted work runs before the next check.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        ScopeHost.idle(java.time.Duration.ofMillis(100));
    }

    @Test
    public void stopFreezesTheDisplayAndStartResumes() throws Exception {
        main = ScopeHost.startMain();
        ScopeHost.connect(main);
        click(R.id.btn_start);
        // The same button toggles: run is 1 while running and 2 once stopped, with its label
        // following.
        assertEquals(2, main.run);
        assertEquals(main.getString(R.string.status_stop), ((Button) main.findViewById(R.id.btn_start)).getText());
        // Cleared so that any frame drawn while stopped would move the position off 0.
        main.binding.waveView.waveGrid.clear();
        // The app does not repeat a lower request number within a second of the last request.
        Thread.sleep(1100);
        ScopeHost.idle(java.time.Duration.ofMillis(100));
        assertEquals(0, main.binding.waveView.waveGrid.getDataCH1Pos());

        // Pressing the button again resumes, and samples reach the grid once more.
        click(R.id.btn_start);
        assertTrue(ScopeHost.await(() -> main.run == 1 && main.binding.waveView.waveGrid.getDataCH1Pos() > 0));
    }

    @Test
    public void singleTakesOneCaptureAndStops() throws Exception {
        main = ScopeHost.startMain();
        ScopeHost.connect(main);
        click(R.id.btn_single_trigger);
        assertTrue(ScopeHost.await(() -> main.run == 2));
        // Exactly one frame's samples: a second frame would move the position past
        // SAMPLES_PER_FRAME.
        assertEquals(StandInScope.SAMPLES_PER_FRAME, main.binding.waveView.waveGrid.getDataCH1Pos());
    }

    @Test
    public void autoTakesTheScopeSettings() throws Exception {
        main = ScopeHost.startMain();
        ScopeHost.connect(main);
        // The time base is set on the cursor the new settings take over, before they replace the old.
        com.soldavia.oscilloscope.data.ui.UserSettings before = main.settings;
        click(R.id.btn_auto);
        // Waits for both a new settings object and its time base before reading CH1's amplitude
        // and offset from it.
        assertTrue(ScopeHost.await(() -> main.settings != before && "200us".equals(main.settings.cursor.freq)));
        assertEquals(1000, main.settings.ch1.getAmp());
        assertEquals(20, main.settings.ch1.offsetYper);
    }

    @Test
    public void knobsAndKeysOfTheScopeActLikeTheControls() throws Exception {
        main = ScopeHost.startMain();
        ScopeHost.connect(main);
        scope.event(2, 0x81);
        // Both the app's time-base index and the code the scope now holds must change for the
        // event to count as handled.
        assertTrue(ScopeHost.await(() -> main.settings.cursor.freqIndex == 22 && scope.timebaseCode == 2));
        scope.event(6, 18);
        assertTrue(ScopeHost.await(() -> main.run == 2));
        // With reference R1 chosen, the channel knob steps R1's scale.
        com.soldavia.oscilloscope.data.ui.REF r1 = main.settings.r1;
        r1.enable = 1;
        r1.setRefEnable(true);
        r1.selected = true;
        // R1 is enabled, selected and given 100 bytes of data so it can be chosen as the knob's
        // target.
        r1.data = new byte[100];
        // Scale index before the knob turns, to compare after one step.
        int range = r1.getAmpCHIndex();
        // The choice is made on the UI thread, as a tap would make it.
        main.runOnUiThread(() -> main.settings.setChooseCHFlag("R1", main));
        scope.event(3, 0x81);
        assertTrue(ScopeHost.await(() -> r1.getAmpCHIndex() == range + 1));
    }

    @Test
    public void framesSplitAcrossReadsAllArrive() {
        main = ScopeHost.startMain();
        // The read callback does nothing, so only the bytes handed to receive reach the parser.
        app.comm.FrameParser parser = new app.comm.FrameParser(new oscilloscope.usb.callback.UsbReadCallbackApi() {
            public void setCallback(app.comm.FrameParser callback) {
            }

            public void stop() {
            }

            public void run() {
            }
        }, main);
        // Enables data handling directly, as no connection is made in this test.
        main.dataEnabled = true;
        byte[] stream = new byte[0];
        for (int i = 0; i < 30; i++) {
            // Thirty frames of 100 samples each, appended one after another into a single stream.
            byte[] frame = StandInScope.frame(0x00, 0x9B, scope.waveBody(i == 0 ? 0 : 1, 100));
            byte[] joined = java.util.Arrays.copyOf(stream, stream.length + frame.length);
            System.arraycopy(frame, 0, joined, stream.length, frame.length);
            stream = joined;
        }
        // A fixed seed keeps the chunk sizes of 100 to 699 bytes, and so the split points, the
        // same on every run.
        java.util.Random random = new java.util.Random(1);
        for (int at = 0; at < stream.length; ) {
            int length = Math.min(stream.length - at, 100 + random.nextInt(600));
            parser.receive(java.util.Arrays.copyOfRange(stream, at, at + length), length);
            at += length;
        }
        // 30 frames × 100 samples = 3000, so every frame landed exactly once wherever a chunk cut
        // it.
        assertEquals(3000, main.binding.waveView.waveGrid.getDataCH1Pos());
    }

    @Test
    public void connectAgainDisconnects() throws Exception {
        main = ScopeHost.startMain();
        ScopeHost.connect(main);
        // Clicking connect while connected disconnects.
        click(R.id.btn_conn);
        assertEquals(main.getString(R.string.connect), ((android.widget.TextView) main.findViewById(R.id.btn_conn_txt)).getText());
        assertEquals(null, app.comm.CommManager.SingletonHolder.INSTANCE.channel);
        // After the disconnect, the label reads connect again, the channel is cleared and both
        // flags are false.
        assertTrue(!main.connected && !main.deviceReady);
    }

    @Test
    public void silenceFromTheScopeDropsTheLink() throws Exception {
        main = ScopeHost.startMain();
        ScopeHost.connect(main);
        // Once the scope falls silent, the app must notice by itself, mark itself disconnected and
        // stop the capture.
        scope.stop();
        assertTrue(ScopeHost.await(() -> !main.connected && main.run == 2));
        assertEquals(main.getString(R.string.connect), ((android.widget.TextView) main.findViewById(R.id.btn_conn_txt)).getText());
    }

    @Test
    public void scanFindsTheScopesWifi() {
        main = ScopeHost.startMain();
        app.device.link.WifiConnector connector = main.wifiConnector;
        // Fields set by hand, since the test calls scanForSsid directly.
        connector.wifiManager = (android.net.wifi.WifiManager) main.getSystemService(android.content.Context.WIFI_SERVICE);
        connector.contextRef = new java.lang.ref.SoftReference<>(main);
        org.robolectric.Shadows.shadowOf(connector.wifiManager).setScanResults(java.util.Arrays.asList(
                org.robolectric.shadows.ShadowScanResult.newInstance("DM988-1", "", "", 0, 2412),
                org.robolectric.shadows.ShadowScanResult.newInstance("home", "", "", 0, 2412),
                org.robolectric.shadows.ShadowScanResult.newInstance("DM988-2", "", "", 0, 2412)));
        // A match among the cached results ends the search there.
        app.device.link.WifiConnector.scanForSsid(connector, "DM988");
        assertEquals(java.util.Arrays.asList("DM988-1"), connector.foundSsids);
        // No scan receiver is left set once the cached results gave a match.
        assertEquals(null, connector.scanReceiver);
        // A scan broadcast records every match.
        connector.foundSsids.clear();
        // Handing the broadcast straight to a new receiver tests its matching alone; the result
        // without the prefix is skipped.
        new app.device.link.SsidScanReceiver(connector, "DM988").onReceive(main, new android.content.Intent(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertEquals(java.util.Arrays.asList("DM988-1", "DM988-2"), connector.foundSsids);
    }
}
