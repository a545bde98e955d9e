/*
 * Exercises the controls of the main screen against a connected StandInScope, checking both what
 * the app shows and what the scope received. The fields main and scope and the click helper come
 * from ConnectedAppTest. Each test presses a control, then polls with ScopeHost.await until the
 * scope's recorded state matches, because the command travels over the link on other threads. Wave
 * data is read from the panel's grid and renderer, and saved files are read back through the app's
 * wave-file DAO.
 */
package com.soldavia.oscilloscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.view.ChannelsButton;

import java.time.Duration;

import org.junit.Test;

import standin.StandInScope;

public class MainScreenJobsTest extends ConnectedAppTest {

    /**
     * Returns false, rather than throwing, when the state does not hold within ScopeHost.await's
     * 12 s limit, so the assertTrue around it reports the failure.
     */
    private boolean scopeHas(java.util.function.BooleanSupplier state) throws InterruptedException {
        return ScopeHost.await(state);
    }

    // The first CH1 samples, in mV from the plot's centre as drawn, two seconds on: a new capture is in.
    private float[] ch1Trace() throws InterruptedException {
        // The deadline uses wall-clock time, and await keeps advancing the main looper while it
        // waits, so frames keep being applied during the two seconds.
        long until = System.currentTimeMillis() + 2000;
        ScopeHost.await(() -> System.currentTimeMillis() > until);
        float[] trace = new float[100];
        // Holds the panel buffer's monitor while reading, so the 100 reads are serialized with any
        // other code that locks the same buffer.
        synchronized (main.binding.waveView.buffer) {
            for (int i = 0; i < trace.length; i++) {
                // Each raw CH1 sample is converted with the channel's current amplitude, so the
                // plain and inverted traces are in mV on the same scale.
                trace[i] = main.binding.waveView.surfaceView.getRenderer().channel1Renderer.sampleToValue("CH1",
                        main.binding.waveView.waveGrid.getDataCH1()[i], main.settings.ch1.getAmp());
            }
        }
        return trace;
    }

    private Fragment fragment(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void channelButtonsSetScaleCouplingAndInvert() throws Exception {
        ChannelsButton ch1 = main.binding.channelsBinding.channel1Button;
        // The expected ampIndex 7 and the label "2V" go together; the car-test preset checks the
        // same index with an amplitude of 2000.
        ch1.waveSmallImage.performClick();
        assertTrue(scopeHas(() -> scope.ampIndex[0] == 7));
        assertEquals("2V", ch1.ampText.getText().toString());

        ch1.channelsLayout.performClick();
        ScopeHost.idle(Duration.ofMillis(100));
        assertNotNull(fragment("TAG_FRAG_CH"));
        click(R.id.rb_ac);
        assertTrue(scopeHas(() -> !scope.dc[0]));
        // Moves the CH1 marker 40 px off its position and tells the grid. The mirror check below
        // then has a non-zero centre, so it would fail if the inversion flipped about the plot's
        // middle instead.
        main.binding.waveView.waveGrid.channel1.offsetY -= 40;
        main.binding.waveView.waveGrid.onChannelOffsetChanged("CH1");
        float[] plain = ch1Trace();
        click(R.id.switch_button);
        assertTrue(scopeHas(() -> scope.reversed[0]));
        float[] inverted = ch1Trace();
        // The inverted trace mirrors the plain one about the CH1 marker.
        float marker = main.binding.waveView.waveGrid.getOffsetPer("CH1") * main.settings.ch1.getAmp() / 10f;
        for (int i = 0; i < plain.length; i++) {
            assertEquals(2 * marker, plain[i] + inverted[i], main.settings.ch1.getAmp() / 10f);
        }
    }

    @Test
    public void invertOnChannel2ReachesTheScope() throws Exception {
        // Opens the channel panel from CH2's button, so the switch in it applies to CH2 only; the
        // test checks that reversed[0] stays false.
        main.binding.channelsBinding.channel2Button.channelsLayout.performClick();
        ScopeHost.idle(Duration.ofMillis(100));
        click(R.id.switch_button);
        assertTrue(scopeHas(() -> scope.reversed[1]));
        assertFalse(scope.reversed[0]);
    }

    @Test
    public void triggerPanelSetsSourceAndType() throws Exception {
        click(R.id.btn_trigger);
        assertNotNull(fragment("TAG_FRAG_MENU"));
        click(R.id.rb_ch2);
        // The scope's trigger fields are numeric, and each expected value is the code the scope
        // reports after that radio button.
        assertTrue(scopeHas(() -> scope.triggerSource == 2));
        click(R.id.rb_up);
        assertTrue(scopeHas(() -> scope.triggerType == 2));
        long now = android.os.SystemClock.uptimeMillis();
        // A down event at (500,300) outside the menu must dismiss it; the idle lets the fragment
        // removal run before the tag lookup.
        main.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 500, 300, 0));
        ScopeHost.idle(Duration.ofMillis(100));
        assertNull(fragment("TAG_FRAG_MENU"));
    }

    @Test
    public void timeBaseStepsAndStopsAtTheEnd() throws Exception {
        click(R.id.img_x_wave_big);
        // The expected code is written as 24 minus the time-base index the click should select,
        // the same form the car-test check uses.
        assertTrue(scopeHas(() -> scope.timebaseCode == 24 - 22));
        assertEquals("500ns", ((TextView) main.findViewById(R.id.btn_x_txt)).getText().toString());
        // Puts the time base at index 0, so the next step would go past the end; the app must
        // refuse and show the params_limit toast.
        main.settings.cursor.FreqIndex(0);
        click(R.id.img_x_wave_big);
        assertTrue(ScopeHost.toastShown(main.getString(R.string.params_limit)));
    }

    @Test
    public void cursorsShowTheirReadout() {
        click(R.id.btn_cursor_x);
        assertTrue(main.settings.cursor.xEnable);
        assertTrue(main.binding.waveView.waveGrid.getCursorText().startsWith("\u0394T="));
        int x2 = main.settings.cursor.x2;
        // One press of this button moves the second X cursor right by exactly one unit.
        click(R.id.btn_cursor_down_right);
        assertEquals(x2 + 1, main.settings.cursor.x2);
    }

    @Test
    public void channelSwitchChoosesTheCurrentChannel() {
        click(R.id.btn_channels);
        assertEquals(View.VISIBLE, main.binding.channelSwitchView.getVisibility());
        click(R.id.btn_ch2);
        assertEquals("CH2", main.settings.getChooseCHFlag());
        assertEquals("CH2", ((TextView) main.findViewById(R.id.btn_channels_txt)).getText().toString());
    }

    @Test
    public void savedWavesComeBackAsReferences() throws Exception {
        // Saves between two captures, when the last one is whole on screen.
        assertTrue(ScopeHost.await(() -> main.binding.waveView.waveGrid.getDataCH1Pos() == StandInScope.SAMPLES_PER_CAPTURE));
        click(R.id.btn_save_wave);
        // A DAO from a fresh buildDatabase call still sees the rows the app wrote.
        app.data.dao.WaveFileDaoImpl dao = (app.data.dao.WaveFileDaoImpl) app.device.link.AppUtils.buildDatabase(main).waveFileDao();
        assertTrue(ScopeHost.await(() -> dao.getAll().size() == 2));
        assertEquals(1, dao.getFilesByFolder(0).size());

        click(main.binding.channelsBinding.refButton.channelLayout);
        View panel = fragment("TAG_FRAG_CH").getView();
        click(panel.findViewById(R.id.ll_ref_value1));
        androidx.recyclerview.widget.RecyclerView list = panel.findViewById(R.id.rv);
        // The RecyclerView makes no view holders until it is measured and laid out; 400x400 is
        // enough to create row 0.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(main.settings.r1.canDraw());
        assertEquals(dao.getFilesByFolder(0).get(0).name, main.settings.r1.wName);
        // A reference loaded from a saved wave holds one full capture, which is why the save
        // waited above.
        assertEquals(StandInScope.SAMPLES_PER_CAPTURE, main.settings.r1.data.length);
        assertEquals("1V", main.binding.channelsBinding.refButton.ampView.getText().toString());

        click(panel.findViewById(R.id.sb_ref1));
        assertFalse(main.settings.r1.canDraw());
        // The switch hid the list; one tap on a reference row shows it again.
        click(panel.findViewById(R.id.ll_ref_value2));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_detail).getVisibility());

        // The row tagged "1" is the second reference; its picker must be headed R2 and list the
        // one wave in folder 0.
        click(panel.findViewWithTag("1"));
        View picker = fragment("TAG_FRAG_CH").getView();
        assertEquals(main.getString(R.string.ref_r2), ((TextView) picker.findViewById(R.id.txt_header)).getText().toString());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) picker.findViewById(R.id.rv)).getAdapter().getItemCount());
    }


    @Test
    public void carTestPresetIsAppliedAndThePanelCloses() throws Exception {
        click(R.id.btn_car_test);
        assertTrue(ScopeHost.await(() -> fragment("TAG_FRAG_MENU") != null));
        // The trigger menu hosts the preset page as its first child fragment, which holds the OK
        // button.
        androidx.fragment.app.Fragment page = fragment("TAG_FRAG_MENU").getChildFragmentManager().getFragments().get(0);
        click(page.getView().findViewById(R.id.btn_Ok));
        assertTrue(ScopeHost.await(() -> fragment("TAG_FRAG_MENU") == null));
        assertEquals("5ms", main.settings.cursor.freq);
        assertEquals(2000, main.settings.ch1.getAmp());
        // The preset's 5 ms and 2000 must reach the scope as well as the settings; both codes are
        // polled together.
        assertTrue(scopeHas(() -> scope.timebaseCode == 24 - 10 && scope.ampIndex[0] == 7));
    }

    @Test
    public void csvWaveReadsBackAsTheSameSamples() throws Exception {
        main.settings.saveType = ".csv";
        // Saves CH1 in .csv form; the DAO check below looks in folder 1, which matches the third
        // argument.
        main.saveWave("csvwave", "CH1", 1, true);
        app.data.dao.WaveFileDaoImpl dao = (app.data.dao.WaveFileDaoImpl) app.device.link.AppUtils.buildDatabase(main).waveFileDao();
        assertTrue(ScopeHost.await(() -> dao.getFilesByFolder(1).size() == 1));
        com.soldavia.oscilloscope.data.WaveFile file = dao.getFilesByFolder(1).get(0);
        main.setItemAt(file, 266);
        assertEquals(".csv", file.saveType);
        byte[] read = main.settings.r2.data;
        // Every capture of the stand-in holds the same samples.
        assertTrue(read.length > 0);
        // A frame body has a 5-byte header before the samples, so the scope's body is compared
        // from offset 5 against the bytes read back from the CSV.
        assertTrue(java.util.Arrays.equals(scope.waveBody(0, read.length), 5, 5 + read.length, read, 0, read.length));
    }
}
