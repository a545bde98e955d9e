/*
 * Base for tests that need a connected main screen: each test gets a freshly prepared scope and
 * connected ActivityMain, stopped again afterwards.
 */
package com.soldavia.oscilloscope;

import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInScope;

/** The main screen connected over Wi-Fi to a running stand-in scope. */
@RunWith(RobolectricTestRunner.class)
public abstract class ConnectedAppTest {

    protected StandInScope scope;
    protected ActivityMain main;

    @Before
    public void setUp() throws Exception {
        scope = ScopeHost.prepare();
        main = ScopeHost.startMain();
        ScopeHost.connect(main);
    }

    @After
    public void tearDown() {
        ScopeHost.stop(main, scope);
    }

    protected void click(View view) {
        view.performClick();
        // Idling 200 ms lets the work a click posts run before the test asserts.
        ScopeHost.idle(Duration.ofMillis(200));
    }

    protected void click(int id) {
        click(main.findViewById(id));
    }
}
