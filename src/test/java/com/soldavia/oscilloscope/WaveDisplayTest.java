/*
 * Checks the wave panel offline, with no link: raw frame bodies fed through appendData, the
 * renderer's vertices, touch gestures on the grid, the cursor readout and measurements. setUp
 * prepares the host but stops the scope at once, then starts the main screen and records every
 * action code the grid reports into codes. body() builds the frame layout appendData takes, so
 * tests control the samples exactly. Renders go into a bitmap canvas through CanvasGL10, and
 * gestures are built from MotionEvent calls dispatched to the grid.
 */
package com.soldavia.oscilloscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.wave.ChannelWaveRenderer;
import app.wave.WaveRenderer;

import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.data.ui.MeasureItem;
import com.soldavia.oscilloscope.view.WaveGridView;
import com.soldavia.oscilloscope.view.WavePanelView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CanvasGL10;

@RunWith(RobolectricTestRunner.class)
public class WaveDisplayTest {

    private ActivityMain main;
    private WavePanelView panel;
    private WaveGridView grid;
    private final List<Byte> codes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ScopeHost.prepare().stop();
        main = ScopeHost.startMain();
        panel = main.binding.waveView;
        grid = panel.waveGrid;
        // Every code the grid reports through its action callback is kept in order, so tests can
        // check which actions a gesture caused.
        grid.setIAction(codes::add);
    }

    /**
     * Lays out a CH1-only frame: the sample count as 16 bits, low byte first, in bytes 0 and 1,
     * byte 4 set to 1, and the samples from offset 5. For 2000 samples, bytes 0 and 1 are (byte)
     * 208 and 7.
     */
    private static byte[] body(byte[] ch1) {
        byte[] body = new byte[5 + ch1.length];
        body[0] = (byte) ch1.length;
        body[1] = (byte) (ch1.length >> 8);
        body[4] = 1;
        System.arraycopy(ch1, 0, body, 5, ch1.length);
        return body;
    }

    @Test
    public void frameSamplesBecomeTraceVertices() {
        // Five samples across the byte range, from 0 to 255, so the trace must climb at every
        // step.
        panel.appendData(body(new byte[]{0, 64, (byte) 128, (byte) 192, (byte) 255}));
        assertEquals(5, grid.getDataCH1Pos());

        WaveRenderer renderer = panel.surfaceView.getRenderer();
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // A 200x100 surface; the expected y values of -50 and 50 for samples 0 and 255 are half of
        // this height on either side of zero.
        renderer.onSurfaceChanged(CanvasGL10.create(canvas), 200, 100);
        renderer.onDrawFrame(CanvasGL10.create(canvas));
        ChannelWaveRenderer ch1 = renderer.channel1Renderer;
        assertEquals(5, ch1.vertexCount);
        for (int i = 1; i < 5; i++) {
            // Vertices are stored as x,y pairs, so y of point i is at 2i+1; each y must exceed the
            // one before.
            assertTrue(ch1.vertices[2 * i + 1] > ch1.vertices[2 * i - 1]);
        }
        assertEquals(-50f, ch1.vertices[1], 0.5f);
        assertEquals(50f, ch1.vertices[9], 0.5f);
    }

    private void drag(float x, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one down time and are 10 ms apart; the whole drag happens along
        // one vertical line at x.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, toY, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void draggingMarkersMovesOffsetAndTriggerLevel() {
        CH ch1 = grid.channel1;
        int offset = ch1.offsetY;
        // Moves CH2's marker 80 px away, so the touch at CH1's offset picks CH1's marker and not
        // CH2's.
        grid.channel2.offsetY = offset + 80;
        // Half of waveLeftX is inside the strip left of the grid, where the channel markers are
        // dragged.
        drag(grid.waveLeftX / 2f, offset, offset - 40);
        assertEquals(offset - 40, ch1.offsetY);
        assertTrue(codes.contains((byte) 1));

        // Just right of the grid is where the trigger marker is dragged; a 30 px move up is
        // expected to give code 4.
        drag(grid.waveLeftX + grid.gridWidth + 5, ch1.triggerLevel, ch1.triggerLevel - 30);
        assertTrue(codes.contains((byte) 4));
        // The level is stored as a rounded percentage of the grid height; with a gridHeight of
        // 300, 30 px is 10.
        assertEquals(Math.round(30 * 100f / grid.gridHeight), grid.getCHTriggerLevelPer());
    }

    // A touch of one finger per y, all at the same x.
    private void touch(int action, float x, float... ys) {
        // Pointer ids follow the y order, so each finger keeps its id between calls.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[ys.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ys.length];
        for (int i = 0; i < ys.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = x;
            at[i].y = ys[i];
        }
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ys.length, ids, at, 0, 0, 1, 1, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void verticalPinchChangesTheVoltsPerDivision() {
        int amp = grid.getCurrentCH().getAmpCHIndex();
        int timeBase = main.settings.cursor.freqIndex;
        touch(MotionEvent.ACTION_DOWN, 100, 40);
        // The action carries the new pointer's index, 1, in its index bits, so the grid sees the
        // second finger go down.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 40, 360);
        // Both fingers move apart by 20 px four times, ending at 120 and 280: a vertical pinch
        // from 320 px to 160 px that must change the amplitude by exactly one step and leave the
        // time base alone.
        for (int d = 20; d <= 80; d += 20) {
            touch(MotionEvent.ACTION_MOVE, 100, 40 + d, 360 - d);
        }
        assertEquals(amp + 1, grid.getCurrentCH().getAmpCHIndex());
        assertEquals(timeBase, main.settings.cursor.freqIndex);
    }

    @Test
    public void cursorReadoutFollowsTheCursorDistance() {
        grid.cursor.xEnable = true;
        // Enabling the X cursors alone is not enough; updateCursorX places them before the gap is
        // read.
        grid.updateCursorX();
        int start = grid.cursor.x2 - grid.cursor.x1;
        for (int i = 0; i < 10; i++) {
            // Each call widens the gap between the two X cursors by one unit, so ten calls add 10.
            grid.moveCursor(4);
        }
        // ΔT is 200 ns per division over 10 divisions across gridWidth. With a gap of 100 and a
        // gridWidth of 1000, that is 200 ns.
        float nanos = (start + 10) * 200f * 10 / grid.gridWidth;
        assertTrue(grid.getCursorText(), grid.getCursorText().startsWith(
                "\u0394T=" + app.device.link.UnitFormatter.formatTime(nanos, 2)));

        // 1 ms apart (10 divisions of 100 us) is exactly 1 kHz; on one spot 1/\u0394T can't be shown.
        grid.cursor.FreqIndex(15);
        // A gap of the whole grid width is exactly the 10 divisions the comment above counts.
        grid.cursor.x1 = 0;
        grid.cursor.x2 = grid.gridWidth;
        assertEquals("\u0394T=1ms  1/\u0394T=1kHz", grid.getCursorText());
        // With both cursors at 0 the gap is zero, and the readout must show "--" instead of
        // dividing by zero.
        grid.cursor.x2 = 0;
        assertEquals("\u0394T=0ns  1/\u0394T=--", grid.getCursorText());
    }

    @Test
    public void squareWaveMeasuresFrequencyAndPeaks() {
        byte[] square = new byte[2000];
        for (int i = 0; i < square.length; i++) {
            // Square wave of 100 samples at 200, then 100 at 50, repeating ten times over 2000
            // samples.
            square[i] = (byte) ((i / 100) % 2 == 0 ? 200 : 50);
        }
        panel.appendData(body(square));
        grid.settings.measuresItems.clear();
        grid.settings.measuresItems.add(new MeasureItem("Freq", "CH1"));
        grid.settings.measuresItems.add(new MeasureItem("Peaks", "CH1"));
        grid.updateMeasures();

        // 200 samples a period, 500 samples a division of 200 ns: a period of 80 ns.
        assertEquals(1e9 / 80, grid.settings.measuresItems.get(0).v, 1e9 / 80 * 0.03);
        // The peak-to-peak value is 200 - 50 = 150 sample steps, scaled by the channel amplitude
        // divided by 25.5.
        assertEquals(150 * grid.channel1.getAmp() / 25.5f, grid.settings.measuresItems.get(1).v, 1f);

        // An inverted channel is measured as drawn, mirrored: its top is the mirrored 50.
        grid.settings.ch1.isReversed = true;
        grid.settings.measuresItems.add(new MeasureItem("Max", "CH1"));
        grid.updateMeasures();
        // Inverting maps a sample s to 255 - s, so the low level of 50 becomes the top at 205.
        // That top is taken from the centre of 127.5, less the marker offset as a percentage of
        // 255, and scaled like the peaks.
        assertEquals((205 - 127.5f - grid.getOffsetPer("CH1") * 2.55f) * grid.channel1.getAmp() / 25.5f,
                grid.settings.measuresItems.get(2).v, 1f);
    }
}
