package com.soldavia.oscilloscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.cnlaunch.xxoscilloscope.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.Button;

import standin.StandInScope;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {

    private StandInScope scope;
    private ActivityMain main;

    @Before
    public void setUp() throws Exception {
        scope = ScopeHost.prepare();
        main = ScopeHost.startMain();
    }

    @After
    public void tearDown() {
        ScopeHost.stop(main, scope);
    }

    @Test
    public void wifiHandshakeStartsTheCapture() throws Exception {
        ScopeHost.connect(main);

        assertEquals(1, main.run);
        assertTrue(main.connected);
        assertEquals("Diag3", main.deviceName);
        assertEquals("1.0.0", main.deviceVer);
        assertEquals(main.getString(R.string.status_run), ((Button) main.findViewById(R.id.btn_start)).getText());
        assertTrue(scope.streaming);
        assertTrue(ScopeHost.await(() -> main.binding.waveView.waveGrid.getDataCH2Pos() > 0));
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        ScopeHost.idle(java.time.Duration.ofMillis(100));
    }

    @Test
    public void stopFreezesTheDisplayAndStartResumes() throws Exception {
        ScopeHost.connect(main);
        click(R.id.btn_start);
        assertEquals(2, main.run);
        assertEquals(main.getString(R.string.status_stop), ((Button) main.findViewById(R.id.btn_start)).getText());
        main.binding.waveView.waveGrid.clear();
        // The app does not repeat a lower request number within a second of the last request.
        Thread.sleep(1100);
        ScopeHost.idle(java.time.Duration.ofMillis(100));
        assertEquals(0, main.binding.waveView.waveGrid.getDataCH1Pos());

        click(R.id.btn_start);
        assertTrue(ScopeHost.await(() -> main.run == 1 && main.binding.waveView.waveGrid.getDataCH1Pos() > 0));
    }

    @Test
    public void singleTakesOneCaptureAndStops() throws Exception {
        ScopeHost.connect(main);
        click(R.id.btn_single_trigger);
        assertTrue(ScopeHost.await(() -> main.run == 2));
        assertEquals(StandInScope.SAMPLES_PER_FRAME, main.binding.waveView.waveGrid.getDataCH1Pos());
    }

    @Test
    public void autoTakesTheScopeSettings() throws Exception {
        ScopeHost.connect(main);
        click(R.id.btn_auto);
        assertTrue(ScopeHost.await(() -> "200us".equals(main.settings.cursor.freq)));
        assertEquals(1000, main.settings.ch1.getAmp());
        assertEquals(20, main.settings.ch1.offsetYper);
    }

    @Test
    public void knobsAndKeysOfTheScopeActLikeTheControls() throws Exception {
        ScopeHost.connect(main);
        scope.event(2, 0x81);
        assertTrue(ScopeHost.await(() -> main.settings.cursor.freqIndex == 22 && scope.timebaseCode == 2));
        scope.event(6, 18);
        assertTrue(ScopeHost.await(() -> main.run == 2));
    }

    @Test
    public void framesSplitAcrossReadsAllArrive() {
        app.comm.FrameParser parser = new app.comm.FrameParser(new oscilloscope.usb.callback.UsbReadCallbackApi() {
            public void setCallback(app.comm.FrameParser callback) {
            }

            public void stop() {
            }

            public void run() {
            }
        }, main);
        main.dataEnabled = true;
        byte[] stream = new byte[0];
        for (int i = 0; i < 30; i++) {
            byte[] frame = StandInScope.frame(0x00, 0x9B, scope.waveBody(i == 0 ? 0 : 1, 100));
            byte[] joined = java.util.Arrays.copyOf(stream, stream.length + frame.length);
            System.arraycopy(frame, 0, joined, stream.length, frame.length);
            stream = joined;
        }
        java.util.Random random = new java.util.Random(1);
        for (int at = 0; at < stream.length; ) {
            int length = Math.min(stream.length - at, 100 + random.nextInt(600));
            parser.receive(java.util.Arrays.copyOfRange(stream, at, at + length), length);
            at += length;
        }
        assertEquals(3000, main.binding.waveView.waveGrid.getDataCH1Pos());
    }
}
