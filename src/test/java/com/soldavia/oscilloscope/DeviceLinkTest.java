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
}
