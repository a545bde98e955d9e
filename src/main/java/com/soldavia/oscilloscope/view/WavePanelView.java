/*
 * Stacks a GL surface that draws the traces under a grid view that draws the overlays, and points
 * both at one ByteRingBuffer. appendData is where frames enter: it copies each channel's samples
 * into the buffer under the buffer's lock, then marks the grid stale and asks both layers to
 * redraw. The transparency and style setters write UserSettings first and then push the value into
 * the renderer, so the getters return what was last set. The GL view renders only on request, so
 * every change ends with requestRender.
 */
package com.soldavia.oscilloscope.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.Arrays;

import app.device.link.AppUtils;
import app.wave.ByteRingBuffer;
import app.wave.Ch2WrappedSetter;
import app.wave.Ch1WrappedSetter;
import app.wave.PanelMarginSyncListener;
import app.wave.RefRendererRefreshListener;
import app.wave.WaveRenderer;

import com.soldavia.oscilloscope.data.ui.UserSettings;

/**
 * The wave display: the GL view with the traces below, the grid with markers, trigger, cursors
 * and measurements above, both reading the same sample buffer.
 */
public class WavePanelView extends RelativeLayout {

    public final ByteRingBuffer buffer = new ByteRingBuffer();
    public final WaveSurfaceView surfaceView;
    public final WaveGridView waveGrid;

    public WavePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new WaveSurfaceView(context);
        WaveRenderer renderer = surfaceView.getRenderer();
        // The renderer must read this same buffer as the grid, or the two layers would draw
        // different samples.
        renderer.ringBuffer = buffer;
        // All four start from time scale 0, so traces and references agree on point count until
        // the time base changes.
        renderer.channel1Renderer.timeDivisions = WaveGridView.getTimeScale(0);
        renderer.channel2Renderer.timeDivisions = WaveGridView.getTimeScale(0);
        renderer.refRenderer1.pointCount = WaveGridView.getTimeScale(0);
        renderer.refRenderer2.pointCount = WaveGridView.getTimeScale(0);
        // Added first, so the grid added next is drawn on top of the traces.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        waveGrid = new WaveGridView(context, buffer, renderer);
        addView(waveGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        waveGrid.marginListener = new PanelMarginSyncListener(this);
        waveGrid.refListener = new RefRendererRefreshListener(this);
        // Applied last because both setters dereference surfaceView, waveGrid and the renderer's
        // geometry; they write the same values back into the settings.
        UserSettings settings = settings();
        setBgStyle(settings.bgStyle);
        setBgTranPer(settings.bgTranPer);
    }

    private UserSettings settings() {
        // Looked up on every call, so a UserSettings object swapped into the application is seen
        // at once.
        return AppUtils.getApp(getContext()).userSettings;
    }

    /**
     * A wave frame's body: [CH1 count LE16][CH2 count LE16][first], then the CH1 samples and the
     * CH2 samples, unsigned 8-bit, 127.5 at the channel's offset and 25.5 a division, mirrored
     * (255 - x) by the renderer for an inverted channel. first is 1 on the frame that starts a new
     * capture, which is drawn again from the left edge; frames without it continue the capture and
     * wrap round the buffer (roll).
     */
    public void appendData(byte[] body) {
        // Counts are little-endian: bytes 0x2C, 0x01 give 0x012C, which is 300.
        int count1 = (body[0] & 0xFF) | (body[1] & 0xFF) << 8;
        int count2 = (body[2] & 0xFF) | (body[3] & 0xFF) << 8;
        // Example: counts 3 and 2 need at least 10 bytes, CH1 at 5 to 7 and CH2 at 8 and 9; a body
        // short of that is dropped, leaving buffer and positions untouched.
        if (body.length < 5 + count1 + count2) {
            return;
        }
        // The clear and both copies run under the buffer's lock, so a reader that also locks it
        // never sees one channel advanced without the other.
        synchronized (buffer) {
            if (body[4] == 1) {
                waveGrid.clear();
            }
            // copyWithWrap returns the write position after the copy, which the next frame
            // continues from.
            buffer.ch1Pos = buffer.copyWithWrap(Arrays.copyOfRange(body, 5, 5 + count1), buffer.ch1Data, 0,
                    buffer.ch1Pos, false, count1, new Ch1WrappedSetter(buffer));
            buffer.ch2Pos = buffer.copyWithWrap(Arrays.copyOfRange(body, 5 + count1, 5 + count1 + count2),
                    buffer.ch2Data, 0, buffer.ch2Pos, false, count2, new Ch2WrappedSetter(buffer));
        }
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        waveGrid.dataReady = false;
        waveGrid.postInvalidate();
        surfaceView.requestRender();
    }

    // The horizontal step of one sample; enabled tells whether live data is shown.
    public void setStepPx(boolean enabled) {
        // Both channels get the same step.
        float stepPx = waveGrid.gridWidth / (float) WaveGridView.SAMPLES_PER_SCREEN;
        surfaceView.getRenderer().setChannelOffsets(stepPx, stepPx);
        waveGrid.running = enabled;
    }

    public void setUnitX(boolean started) {
        setStepPx(started);
        waveGrid.updateTimeLabels();
        surfaceView.requestRender();
    }

    public void refresh() {
        waveGrid.refListener.handle("R1");
        waveGrid.refListener.handle("R2");
        surfaceView.getRenderer().refRenderer1.updateColor();
        surfaceView.getRenderer().refRenderer2.updateColor();
        waveGrid.invalidate();
        surfaceView.requestRender();
    }

    public void setWaveTranPer(int percent) {
        settings().waveTranPer = percent;
        surfaceView.getRenderer().channel1Renderer.setAlpha(percent);
        surfaceView.getRenderer().channel2Renderer.setAlpha(percent);
        surfaceView.requestRender();
    }

    public int getWaveTranPer() {
        return settings().waveTranPer;
    }

    public void setBgStyle(int style) {
        settings().bgStyle = style;
        // The renderer's geometry is rebuilt from the new style before the next frame is
        // requested.
        surfaceView.getRenderer().geometry.bgStyle = style;
        surfaceView.getRenderer().geometry.computeGeometry();
        waveGrid.invalidate();
        surfaceView.requestRender();
    }

    public int getBgStyle() {
        return settings().bgStyle;
    }

    public void setBgTranPer(int percent) {
        settings().bgTranPer = percent;
        // Only the GL layer is asked to redraw for this change.
        surfaceView.getRenderer().geometry.brightness = percent;
        surfaceView.requestRender();
    }

    public int getBgTranPer() {
        return settings().bgTranPer;
    }
}
