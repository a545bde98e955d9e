/*
 * Draws the overlay and turns touches, key moves and pinches into changes of the shared
 * UserSettings, which it then reports. Nearly every entry point calls sync() first, so the view
 * works on the object the application currently holds rather than on a kept copy. Pixel positions
 * are measured inside a plot that starts waveLeftX from the left and is gridWidth wide and
 * gridHeight tall; onSizeChanged sets this geometry. The percentages sent onward are derived from
 * these positions on demand, and measurements are lazy: clear() marks them stale, and the next
 * onDraw runs updateMeasures.
 */
package com.soldavia.oscilloscope.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.device.link.AppUtils;
import app.device.link.UnitFormatter;
import app.device.link.WaveAnalyzer;
import app.host.BiCallback;
import app.host.ValueCallback;
import app.wave.ByteRingBuffer;
import app.wave.Ch1MarkerDrawCallback;
import app.wave.Ch2MarkerDrawCallback;
import app.wave.R1MarkerDrawCallback;
import app.wave.R2MarkerDrawCallback;
import app.wave.WaveRenderer;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.data.ui.Cursor;
import com.soldavia.oscilloscope.data.ui.MeasureItem;
import com.soldavia.oscilloscope.data.ui.REF;
import com.soldavia.oscilloscope.data.ui.UserSettings;

/**
 * The layer above the GL traces: plot frame, channel and reference markers, the trigger level,
 * the horizontal position, cursors with their readout and the measurements. It takes the touch
 * gestures and reports them through the action callbacks: 1/2 CH1/CH2 offset, 3 X offset,
 * 4 trigger level, 5 current channel.
 * Offsets and levels are pixels from the plot's top; their percentages are of the plot height,
 * above the centre for an offset and above the channel's offset for a trigger level.
 */
public class WaveGridView extends View {

    // The scope sends a record of 5000 samples a channel per screen, at every time base.
    public static final int SAMPLES_PER_SCREEN = 5000;
    /**
     * Distance in pixels within which a touch grabs the trigger marker or a trace marker.
     */
    private static final int TOUCH_SLOP = 30;

    /**
     * The argument is ignored: the result is always 500 samples per division, which is 5000
     * samples over ten divisions.
     */
    public static int getTimeScale(long nanos) {
        return SAMPLES_PER_SCREEN / 10;
    }

    public static float roundUp(float value, int decimals) {
        return UnitFormatter.roundValue(value, decimals);
    }

    public final ByteRingBuffer buffer;
    public final WaveRenderer renderer;
    /**
     * Re-read from the application on every sync(), so a reference kept across calls can go stale
     * after the settings are replaced.
     */
    public UserSettings settings;
    public CH channel1, channel2;
    public REF refChannel1, refChannel2;
    public Cursor cursor;
    public boolean ch1Selected, ch2Selected, ref1Selected, ref2Selected;
    /**
     * Set by onSizeChanged and zero before the first layout; gridHeight > 0 is the test for a
     * laid-out view.
     */
    public int gridWidth, gridHeight, waveLeftX, rightMarginTotal, bottomOffset;
    /**
     * When dataReady is false, the next onDraw recomputes the measurements. While zooming is set,
     * single-finger dragging is blocked until the gesture ends.
     */
    public boolean fineTuneX, offsetSelected, running, dataReady, zooming;
    public Paint triggerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint triggerLinePaint = new Paint();
    public ValueCallback<Byte> actionCallback;
    public BiCallback<String, Boolean> zoomCallback;
    public ValueCallback<Boolean> cursorOffsetCallback;
    public ValueCallback marginListener, refListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WaveAnalyzer analyzer = new WaveAnalyzer();
    private final ScaleGestureDetector scaleDetector;
    /**
     * cursorXActive is cleared whenever the Y cursors are drawn, and Y mode also yields to X mode,
     * so the two cursor modes never hold together.
     */
    private boolean drawCursorY, cursorXActive;
    /**
     * null, T while the trigger marker is dragged, or the name of the trace being dragged.
     */
    private String dragging;
    /**
     * Finger x from the previous event, used to get the step of a horizontal drag.
     */
    private float lastX;

    public WaveGridView(Context context, ByteRingBuffer buffer, WaveRenderer renderer) {
        super(context);
        this.buffer = buffer;
        this.renderer = renderer;
        // Text is about 12 dp tall, and the trace marker boxes are sized from it.
        paint.setTextSize(getResources().getDisplayMetrics().density * 12);
        triggerLinePaint.setStrokeWidth(1);
        // Pinches go to zoom(), and onTouchEvent feeds every event to this detector first.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return zoom(detector);
            }
        });
        // At construction gridHeight is 0, so only the references are bound; placement waits for
        // onSizeChanged.
        sync();
    }

    // Follows the application's settings, which a restore or the scope's auto set replaces.
    public void sync() {
        settings = AppUtils.getApp(getContext()).userSettings;
        channel1 = settings.ch1;
        channel2 = settings.ch2;
        refChannel1 = settings.r1;
        refChannel2 = settings.r2;
        cursor = settings.cursor;
        String chosen = settings.getChooseCHFlag();
        // If the flag names none of the four channels, every selection stays false, and onDraw
        // then treats CH2 as current.
        ch1Selected = "CH1".equals(chosen);
        ch2Selected = "CH2".equals(chosen);
        ref1Selected = "R1".equals(chosen);
        ref2Selected = "R2".equals(chosen);
        // The reference flags are written back because drawMarker colours a reference by its
        // selected flag.
        refChannel1.selected = ref1Selected;
        refChannel2.selected = ref2Selected;
        // All renderers share this one settings object, so the traces and this overlay agree.
        renderer.settings = renderer.channel1Renderer.settings = renderer.channel2Renderer.settings = settings;
        renderer.refRenderer1.settings = renderer.refRenderer2.settings = settings;
        // Placement needs the plot size, so it is skipped until the first layout.
        if (gridHeight > 0) {
            placeChannel(channel1);
            placeChannel(channel2);
            // -1 marks an unplaced position. With offsetXper 50, gridWidth 984 and waveLeftX 48,
            // the position lands at 48 + 492 = 540.
            if (cursor.offsetX == -1) {
                cursor.offsetX = waveLeftX + (int) (cursor.offsetXper * gridWidth / 100);
            }
        }
    }

    // Places an unplaced offset from its percentage and an unplaced trigger level from its own.
    private void placeChannel(CH ch) {
        // -1 marks an unplaced offset, and a default percentage counts as 0, the centre. With
        // gridHeight 400 and 25 %, the offset is 200 - 100 = 100.
        if (ch.offsetY == -1) {
            int percent = ch.offsetYper == CH.DEF_OFF_PER ? 0 : ch.offsetYper;
            ch.offsetY = gridHeight / 2 - percent * gridHeight / 100;
        }
        // The trigger level is unplaced while it holds the default. It is then placed that
        // percentage of the height above the offset: an offset of 100 with 10 % of 400 gives 60.
        // Its voltage and span are derived from that level.
        if (ch.triggerLevel == CH.DEF_OFF_PER) {
            float percent = ch.triggerLevelP == CH.DEF_OFF_PER ? 0 : ch.triggerLevelP;
            ch.setTriggerLevel((int) (ch.offsetY - percent * gridHeight / 100));
            ch.setTriggerLevelV(getTriggerLevelVoltage(ch.name));
            ch.setLevelSpan();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Margins are 16 dp on the left, the right and below. At density 3 that is 48 px, so a
        // view 1080 px wide has a gridWidth of 984.
        float density = getResources().getDisplayMetrics().density;
        waveLeftX = rightMarginTotal = (int) (16 * density);
        bottomOffset = (int) (16 * density);
        gridWidth = w - waveLeftX - rightMarginTotal;
        gridHeight = h - bottomOffset;
        // Each sample takes stepPx: 984 / 5000 ≈ 0.197 px, the same for both channels.
        float stepPx = gridWidth / (float) SAMPLES_PER_SCREEN;
        renderer.setChannelOffsets(stepPx, stepPx);
        // Calling sync() once the geometry is known places anything that is still unplaced.
        sync();
        // marginListener, when set, hears of every size change, with a null value.
        if (marginListener != null) {
            marginListener.handle(null);
        }
    }

    public void setIAction(ValueCallback<Byte> callback) {
        actionCallback = callback;
    }

    public void setIzoomAction(BiCallback<String, Boolean> callback) {
        zoomCallback = callback;
    }

    public void setICursorOffsetAction(ValueCallback<Boolean> callback) {
        cursorOffsetCallback = callback;
    }

    /**
     * Codes reach the callback as bytes, and nothing is reported while no callback is set.
     */
    private void report(int code) {
        if (actionCallback != null) {
            actionCallback.handle((byte) code);
        }
    }

    public CH getChannel(String name) {
        return settings.getCH(name);
    }

    public CH getCurrentCH() {
        sync();
        return settings.getCH(settings.getChooseCHFlag());
    }

    /**
     * The choice is stored through the settings first, then redrawn and reported as code 5.
     */
    public void setCurrentCH(String name) {
        settings.setChooseCHFlag(name, getContext());
        onChannelChosen(name, true);
    }

    public void onChannelChosen(String name, boolean notify) {
        sync();
        invalidate();
        // The reference colours depend on which channel is current.
        renderer.refRenderer1.updateColor();
        renderer.refRenderer2.updateColor();
        if (notify) {
            report(5);
        }
    }

    public boolean hasAnyChannel() {
        sync();
        return channel1.isEnable() || channel2.isEnable() || refChannel1.canDraw() || refChannel2.canDraw();
    }

    // After a channel is turned on or off: the current channel moves to one that is shown.
    public void setCh(boolean started) {
        sync();
        CH current = getCurrentCH();
        // The current channel stays only while it is still shown; otherwise the settings pick a
        // new one. Code 5 is reported either way.
        if (current == null || !(current instanceof REF ? ((REF) current).canDraw() : current.isEnable())) {
            settings.loadChooseCHFlag();
        }
        onChannelChosen(settings.getChooseCHFlag(), true);
    }

    public int getChannelColor(String name) {
        // Any name other than CH1 or CH2, null included, gets the reference colour.
        int color = "CH1".equals(name) ? R.color.bg_CH1 : "CH2".equals(name) ? R.color.bg_CH2 : R.color.bg_CHREF;
        return getResources().getColor(color);
    }

    public boolean isCh1Visible() {
        return channel1.isEnable();
    }

    public boolean isCh2Visible() {
        return channel2.isEnable();
    }

    public boolean isCh1Trigger() {
        return channel1.triggerIsChoose;
    }

    private CH triggerChannel() {
        sync();
        // Returns CH1 when its trigger flag is set, and otherwise CH2, whatever CH2's own flag
        // says.
        return channel1.triggerIsChoose ? channel1 : channel2;
    }

    public void updateCh1Amp() {
        updateAmp(channel1);
    }

    public void updateCh2Amp() {
        updateAmp(channel2);
    }

    // Keeps the trigger at its voltage when the channel's scale changes.
    private void updateAmp(CH ch) {
        sync();
        // The default voltage means there is no trigger voltage yet, so the level is left alone.
        // Otherwise the plot height spans 10 × amp: a voltage of 2000 with amp 500 and height 400
        // puts the level 160 px above the offset.
        if (ch.triggerLevelV != CH.DEF_OFF_PER) {
            ch.setTriggerLevel((int) (ch.offsetY - ch.triggerLevelV / (10f * ch.getAmp()) * gridHeight));
            ch.setLevelSpan();
        }
        invalidate();
    }

    public float getTriggerLevelVoltage(String name) {
        CH ch = getChannel(name);
        // Inverse of the placement in updateAmp: offset 200, level 120, amp 500 and height 400
        // give 80 × 5000 / 400 = 1000.
        return (ch.offsetY - ch.triggerLevel) * 10f * ch.getAmp() / gridHeight;
    }

    public float voltageToLevel(float volts, int amp) {
        // Measured from the trigger channel's offset, using the amp given by the caller rather
        // than the channel's own.
        return triggerChannel().offsetY - volts / (10f * amp) * gridHeight;
    }

    public String getCHTriggerLevelV() {
        return UnitFormatter.formatVoltage(getTriggerLevelVoltage(triggerChannel().name), false);
    }

    public byte getCHTriggerLevelPer() {
        CH ch = triggerChannel();
        // Also stores the percentage back into triggerLevelP: offset 200, level 120 and height 400
        // give 20. While both positions are inside the plot, the result stays within ±100, so the
        // byte cast keeps it.
        ch.triggerLevelP = gridHeight == 0 ? 0 : Math.round((ch.offsetY - ch.triggerLevel) * 100f / gridHeight);
        return (byte) ch.triggerLevelP;
    }

    public void moveTriggerLevel(boolean up, int step) {
        CH ch = triggerChannel();
        // Screen y grows downward, so moving up subtracts the step.
        setTriggerLevel(ch, ch.triggerLevel + (up ? -step : step));
    }

    private void setTriggerLevel(CH ch, int level) {
        // The level is clamped to the plot before its voltage and span are derived from it.
        ch.setTriggerLevel(Math.max(0, Math.min(gridHeight, level)));
        ch.setTriggerLevelV(getTriggerLevelVoltage(ch.name));
        ch.setLevelSpan();
        getCHTriggerLevelPer();
        invalidate();
    }

    // The trigger source changed to ch: its level is placed from its percentage.
    public void setLevel(String name) {
        sync();
        CH ch = getChannel(name);
        // The stored percentage, or 0 for the default, places the level that far above the offset,
        // and the marker paints take the channel's colour.
        float percent = ch.triggerLevelP == CH.DEF_OFF_PER ? 0 : ch.triggerLevelP;
        setTriggerLevel(ch, (int) (ch.offsetY - percent * gridHeight / 100));
        triggerPaint.setColor(getChannelColor(name));
        triggerLinePaint.setColor(getChannelColor(name));
    }

    public byte getOffsetPer(String name) {
        CH ch = getChannel(name);
        // Percent of the height above the centre, also stored back into offsetYper: height 400 and
        // offset 100 give 25. A position inside the plot stays within ±50.
        ch.offsetYper = gridHeight == 0 ? 0 : Math.round((gridHeight / 2f - ch.offsetY) * 100 / gridHeight);
        return (byte) ch.offsetYper;
    }

    public byte getChannelOffset(String name) {
        sync();
        return getOffsetPer(name);
    }

    // The trigger level percentage of the channel.
    public byte getChannelScale(String name) {
        CH ch = getChannel(name);
        float percent = ch.triggerLevelP == CH.DEF_OFF_PER ? 0 : ch.triggerLevelP;
        // The cast drops any fraction toward zero.
        return (byte) percent;
    }

    public byte getOffSetXPerB() {
        sync();
        // The float percentage is truncated, so 49.9 is sent as 49.
        return (byte) cursor.offsetXper;
    }

    public void syncOffsetX() {
        // Clamped to the plot and then kept as a percent of its width: waveLeftX 48, gridWidth 984
        // and offsetX 540 give 50.0.
        cursor.offsetX = Math.max(waveLeftX, Math.min(waveLeftX + gridWidth, cursor.offsetX));
        cursor.offsetXper = (cursor.offsetX - waveLeftX) * 100f / gridWidth;
    }

    public void updateTimeLabels() {
        invalidate();
    }

    public void scrollOffsetX(boolean right, int step) {
        sync();
        // Right adds the step, and syncOffsetX then clamps the result before code 3 is reported.
        cursor.offsetX += right ? step : -step;
        syncOffsetX();
        updateTimeLabels();
        report(3);
    }

    private CH selectedChannel() {
        // Returns the first selected channel in the order CH1, CH2, R1, R2, or null when none is
        // selected.
        return ch1Selected ? channel1 : ch2Selected ? channel2 : ref1Selected ? refChannel1 : ref2Selected ? refChannel2 : null;
    }

    public void shiftChannelOffset(boolean up, int step) {
        sync();
        CH ch = selectedChannel();
        if (ch != null) {
            // Clamped to the plot; up subtracts because y grows downward.
            ch.offsetY = Math.max(0, Math.min(gridHeight, ch.offsetY + (up ? -step : step)));
            onChannelOffsetChanged(ch.name);
        }
    }

    // The trace moved: its trigger level moves with it, and the scope is told.
    public void onChannelOffsetChanged(String name) {
        CH ch = getChannel(name);
        // A reference is handled through refListener, which must be set before any reference is
        // moved.
        if (ch instanceof REF) {
            refListener.handle(name);
            renderer.refRenderer1.updateColor();
        } else {
            // The level keeps its span from the offset, so the trigger travels with the trace.
            ch.setTriggerLevel((int) (ch.offsetY - ch.getLevelSpan()));
            // Refreshes offsetYper before the change is reported.
            getOffsetPer(name);
            // Any channel other than CH1 is reported as 2.
            report("CH1".equals(name) ? 1 : 2);
        }
        invalidate();
    }

    public void setZoomState(boolean zooming) {
        this.zooming = zooming;
    }

    public boolean isCursorXMode() {
        return cursor.xEnable && cursorXActive;
    }

    public boolean isCursorYMode() {
        // X mode wins when both kinds of cursor are enabled.
        return cursor.yEnable && drawCursorY && !isCursorXMode();
    }

    public boolean isOffsetMode() {
        // Moves shift a trace only when both cursor kinds are off and some channel is selected.
        return !cursor.xEnable && !cursor.yEnable && selectedChannel() != null;
    }

    public void updateCursorX() {
        sync();
        // Unplaced cursors start at the thirds of the width, for example 328 and 656 when
        // gridWidth is 984. The positions are relative to the plot's left edge.
        if (cursor.x1 == Cursor.CURSOR_DEF) {
            cursor.x1 = gridWidth / 3;
            cursor.x2 = gridWidth * 2 / 3;
        }
        // X mode follows the enable flag here, and the callback hears the resulting mode.
        cursorXActive = cursor.xEnable;
        if (cursorOffsetCallback != null) {
            cursorOffsetCallback.handle(isCursorXMode());
        }
        invalidate();
    }

    public void setDrawCursorY(boolean draw) {
        sync();
        drawCursorY = draw;
        if (cursor.y1 == Cursor.CURSOR_DEF) {
            cursor.y1 = gridHeight / 3;
            cursor.y2 = gridHeight * 2 / 3;
        }
        // Drawing the Y cursors switches X mode off, and hiding them restores it if the X cursors
        // are enabled.
        cursorXActive = !draw && cursor.xEnable;
        if (cursorOffsetCallback != null) {
            cursorOffsetCallback.handle(isCursorXMode());
        }
        invalidate();
    }

    // 1 up, 2 down, 3 left, 4 right: the second cursor line, else the horizontal position or
    // the current trace.
    public void moveCursor(int direction) {
        sync();
        // Directions 1 and 3 step by -1 and anything else by +1. A value outside 1 to 4 therefore
        // acts like down or right.
        int step = direction == 1 || direction == 3 ? -1 : 1;
        if (direction >= 3 && isCursorXMode()) {
            cursor.x2 = Math.max(0, Math.min(gridWidth, cursor.x2 + step));
        } else if (direction <= 2 && isCursorYMode()) {
            cursor.y2 = Math.max(0, Math.min(gridHeight, cursor.y2 + step));
        } else if (direction >= 3) {
            // Outside X mode, left and right scroll the horizontal position by one pixel.
            scrollOffsetX(step > 0, 1);
        } else {
            shiftChannelOffset(step < 0, 1);
        }
        invalidate();
    }

    public String getCursorText() {
        StringBuilder text = new StringBuilder();
        if (cursor.xEnable) {
            // The plot is ten divisions wide. Cursors 328 px apart, at 1000 ns per division with
            // gridWidth 984, give 328 × 10000 / 984 ≈ 3333 ns, and 1/ΔT ≈ 300 kHz.
            float nanos = Math.abs(cursor.x2 - cursor.x1) * UnitFormatter.timeScaleNanos[cursor.freqIndex] * 10f / gridWidth;
            // Coinciding lines give a ΔT of zero, which is shown as -- instead of being divided
            // into.
            text.append("\u0394T=").append(UnitFormatter.formatTime(nanos, 2))
                    .append("  1/\u0394T=").append(nanos == 0 ? "--" : UnitFormatter.formatFrequency(1e9f / nanos)).append("  ");
        }
        CH ch = getCurrentCH();
        if (cursor.yEnable && drawCursorY && ch != null) {
            // Uses the same scale as the trigger level: the plot height is 10 × amp.
            float millivolts = Math.abs(cursor.y2 - cursor.y1) * 10f * ch.getAmp() / gridHeight;
            text.append("\u0394V=").append(UnitFormatter.formatVoltage(millivolts, false));
        }
        // trim drops the trailing spaces left when only the X part is present.
        return text.toString().trim();
    }

    public byte[] getDataCH1() {
        return buffer.ch1Data;
    }

    public byte[] getDataCH2() {
        return buffer.ch2Data;
    }

    public int getDataCH1Pos() {
        return buffer.ch1Pos;
    }

    public int getDataCH2Pos() {
        return buffer.ch2Pos;
    }

    public boolean getCycleReadCH1() {
        return buffer.ch1Wrapped;
    }

    public boolean getCycleReadCH2() {
        return buffer.ch2Wrapped;
    }

    public void setDataCH1Pos(int position) {
        buffer.ch1Pos = position;
        // Setting a buffer's position marks it unwrapped, so measurements use only the samples up
        // to that position.
        buffer.ch1Wrapped = false;
    }

    public void setDataCH2Pos(int position) {
        buffer.ch2Pos = position;
        buffer.ch2Wrapped = false;
    }

    // Drops the samples shown so far.
    public void clear() {
        setDataCH1Pos(0);
        setDataCH2Pos(0);
        dataReady = false;
        // postInvalidate lets this be called off the UI thread. The next draw measures again
        // because dataReady is false.
        postInvalidate();
    }

    // Measures every chosen item on its channel's samples; MeasureItem.v holds the result in
    // ns (Cycle), Hz (Freq) or mV.
    public void updateMeasures() {
        sync();
        long timePerDiv = UnitFormatter.timeScaleNanos[cursor.freqIndex];
        for (MeasureItem item : settings.measuresItems) {
            CH ch = getChannel(item.chName);
            byte[] data;
            int length;
            boolean wrapped;
            if (ch instanceof REF) {
                REF ref = (REF) ch;
                if (!ref.canDraw()) {
                    continue;
                }
                data = ref.data;
                length = ref.dataLength();
                wrapped = ref.isCycleRead();
                // A reference is measured with the time base it was stored at.
                timePerDiv = UnitFormatter.timeScaleNanos[ref.freqIndex];
            } else if (ch != null && ch.isEnable()) {
                // Live channels read the shared ring buffer through the getters above.
                data = "CH1".equals(ch.name) ? getDataCH1() : getDataCH2();
                length = "CH1".equals(ch.name) ? getDataCH1Pos() : getDataCH2Pos();
                wrapped = "CH1".equals(ch.name) ? getCycleReadCH1() : getCycleReadCH2();
            } else {
                continue;
            }
            // With fewer than two samples, the item keeps its previous value.
            if (length < 2) {
                continue;
            }
            analyzer.setSamples(data, length, wrapped);
            // The plot is ten divisions across, so gridWidth 984 gives 98.4 px per division.
            float pxPerDiv = gridWidth / 10f;
            analyzer.analyzeWave(timePerDiv, getTimeScale(timePerDiv), pxPerDiv / 5, timePerDiv);
            // The distance between the analyser's level points is taken as pixels. For example,
            // 196.8 px at 1000 ns per division is 2000 ns, which Freq turns into 500 kHz.
            float cycleNanos = (analyzer.level3Start - analyzer.level1) * timePerDiv / pxPerDiv;
            // Sample value of the trace's zero line: the full 0 to 255 range spans the plot
            // height, so an offset 25 % above the centre gives 127.5 + 63.75 = 191.25.
            // getOffsetPer also refreshes offsetYper here.
            float zero = 127.5f + getOffsetPer(ch.name) * 2.55f;
            // 255 counts over ten divisions is 25.5 counts per division, so with amp 500 one count
            // is about 19.6.
            float perSample = ch.getAmp() / 25.5f;
            int max = analyzer.maxValue & 0xFF;
            int min = analyzer.minValue & 0xFF;
            // A wrapped buffer is full, so the whole array is averaged; otherwise only the filled
            // part is.
            float average = analyzer.sampleSum / (float) (wrapped ? data.length : length);
            if (!(ch instanceof REF) && ch.isReversed) {
                // The renderer shows an inverted channel's samples mirrored (255 - x).
                int top = 255 - min;
                min = 255 - max;
                max = top;
                average = 255 - average;
            }
            switch (item.codeS) {
                case "Cycle":
                    // A level3Start of 0 or less means no full cycle was found, and the item is
                    // reported as 0.
                    item.v = analyzer.level3Start > 0 ? cycleNanos : 0;
                    break;
                case "Freq":
                    item.v = analyzer.level3Start > 0 ? 1e9f / cycleNanos : 0;
                    break;
                case "Peaks":
                    item.v = (max - min) * perSample;
                    break;
                case "Max":
                    item.v = (max - zero) * perSample;
                    break;
                case "Min":
                    item.v = (min - zero) * perSample;
                    break;
                case "Avg":
                    item.v = (average - zero) * perSample;
                    break;
                // Any other code keeps its previous value.
                default:
                    break;
            }
        }
        // Set after the loop, so onDraw does not measure again until clear() resets it.
        dataReady = true;
    }

    // Measures at once when a reference is shown, whose samples do not change.
    public boolean checkRefData() {
        sync();
        // Reference samples do not change, so their measurements can be shown without waiting for
        // new data.
        boolean refShown = refChannel1.canDraw() || refChannel2.canDraw();
        if (refShown) {
            updateMeasures();
            invalidate();
        }
        return refShown;
    }

    public String getMeasureText(MeasureItem item) {
        String value;
        // The unit follows the code: time for Cycle, frequency for Freq, and voltage for
        // everything else.
        if ("Cycle".equals(item.codeS)) {
            value = UnitFormatter.formatTime(item.v, 2);
        } else if ("Freq".equals(item.codeS)) {
            value = UnitFormatter.formatFrequency(item.v);
        } else {
            value = UnitFormatter.formatVoltage(item.v, false);
        }
        return item.chName + " " + item.getText(getContext(), value);
    }

    private void drawMarker(Canvas canvas, CH ch, String label) {
        // Hidden traces, and references that cannot be drawn, get no marker.
        if (ch instanceof REF ? !((REF) ch).canDraw() : !ch.isEnable()) {
            return;
        }
        // Both references use the first reference renderer's colours, whether selected or not.
        paint.setColor(ch instanceof REF ? renderer.refRenderer1.selectedColor : getChannelColor(ch.name));
        if (ch instanceof REF && !((REF) ch).selected) {
            paint.setColor(renderer.refRenderer1.unselectedColor);
        }
        float y = ch.offsetY;
        // The box sits in the left margin, centred on the trace's offset, and reaches 2 px beyond
        // the text above and below.
        canvas.drawRect(0, y - paint.getTextSize() / 2 - 2, waveLeftX, y + paint.getTextSize() / 2 + 2, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(label, 1, y + paint.getTextSize() / 2 - 2, paint);
    }

    public void drawCH1Marker(Canvas canvas) {
        drawMarker(canvas, channel1, "1");
    }

    public void drawCH2Marker(Canvas canvas) {
        drawMarker(canvas, channel2, "2");
    }

    public void drawR1Marker(Canvas canvas) {
        drawMarker(canvas, refChannel1, "R1");
    }

    public void drawR2Marker(Canvas canvas) {
        drawMarker(canvas, refChannel2, "R2");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        sync();
        // Nothing is drawn before the first layout.
        if (gridHeight <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(waveLeftX, 0, waveLeftX + gridWidth, gridHeight, paint);
        paint.setStyle(Paint.Style.FILL);
        // The current channel's marker is drawn last, on top of the others.
        ValueCallback[] markers = {new R1MarkerDrawCallback(this, canvas), new R2MarkerDrawCallback(this, canvas),
                new Ch1MarkerDrawCallback(this, canvas), new Ch2MarkerDrawCallback(this, canvas)};
        // Index of the current marker; CH2's marker is also drawn last when nothing is selected.
        int last = ref1Selected ? 0 : ref2Selected ? 1 : ch1Selected ? 2 : 3;
        for (int i = 0; i < markers.length; i++) {
            if (i != last) {
                markers[i].handle(null);
            }
        }
        markers[last].handle(null);
        CH trigger = triggerChannel();
        // The level line and its grab box, right of the plot and 12 px tall, are drawn only for a
        // shown trigger channel whose level is meant to be drawn.
        if (trigger.isEnable() && trigger.drawLevel()) {
            triggerLinePaint.setColor(getChannelColor(trigger.name));
            triggerPaint.setColor(getChannelColor(trigger.name));
            canvas.drawLine(waveLeftX, trigger.triggerLevel, waveLeftX + gridWidth, trigger.triggerLevel, triggerLinePaint);
            canvas.drawRect(waveLeftX + gridWidth, trigger.triggerLevel - 6, getWidth(), trigger.triggerLevel + 6, triggerPaint);
        }
        paint.setColor(Color.WHITE);
        // A tick at the top marks the horizontal position.
        canvas.drawRect(cursor.offsetX - 5, 0, cursor.offsetX + 5, 6, paint);
        canvas.drawText(cursor.freq + "/div", waveLeftX, getHeight() - 4, paint);
        paint.setColor(Color.MAGENTA);
        if (cursor.xEnable) {
            // X cursors are relative to the plot's left edge, while Y cursors are measured from
            // the top.
            canvas.drawLine(waveLeftX + cursor.x1, 0, waveLeftX + cursor.x1, gridHeight, paint);
            canvas.drawLine(waveLeftX + cursor.x2, 0, waveLeftX + cursor.x2, gridHeight, paint);
        }
        if (cursor.yEnable && drawCursorY) {
            canvas.drawLine(waveLeftX, cursor.y1, waveLeftX + gridWidth, cursor.y1, paint);
            canvas.drawLine(waveLeftX, cursor.y2, waveLeftX + gridWidth, cursor.y2, paint);
        }
        float lineHeight = paint.getTextSize() + 4;
        // The cursor readout runs along the bottom of the plot.
        canvas.drawText(getCursorText(), waveLeftX + 4, gridHeight - 4, paint);
        // Measurements are recomputed only when they are stale.
        if (!dataReady) {
            updateMeasures();
        }
        // One measurement line per item, starting from the top, each in its channel's colour.
        float y = lineHeight;
        for (MeasureItem item : settings.measuresItems) {
            paint.setColor(getChannelColor(item.chName));
            canvas.drawText(getMeasureText(item), waveLeftX + 4, y, paint);
            y += lineHeight;
        }
    }

    private boolean zoom(ScaleGestureDetector detector) {
        // A span under a pixel counts as one, so that an axis the fingers don't spread along stays at 1.
        float factorX = Math.max(1f, Math.abs(detector.getCurrentSpanX())) / Math.max(1f, Math.abs(detector.getPreviousSpanX()));
        float factorY = Math.max(1f, Math.abs(detector.getCurrentSpanY())) / Math.max(1f, Math.abs(detector.getPreviousSpanY()));
        // The axis whose span changed more decides the kind of zoom.
        boolean vertical = Math.abs(detector.getCurrentSpanY() - detector.getPreviousSpanY())
                > Math.abs(detector.getCurrentSpanX() - detector.getPreviousSpanX());
        float factor = vertical ? factorY : factorX;
        // Within 20 % of no change, the event is not consumed, so the detector keeps its earlier
        // span and the pinch accumulates. Spans going from 100 to 125 give 1.25, which steps once.
        if (Math.abs(factor - 1) < 0.2f) {
            return false;
        }
        zooming = true;
        CH ch = getCurrentCH();
        if (vertical && ch != null) {
            // Spreading apart lowers the amplitude index. An index outside the table leaves the
            // scale alone, though the gesture still counts as a zoom.
            int index = ch.getAmpCHIndex() + (factor > 1 ? -1 : 1);
            if (index >= 0 && index < CH.getDatasAmpV().length) {
                ch.setAmpCHIndex((byte) index);
                // zoomCallback must be set before the first pinch that takes effect.
                zoomCallback.accept(ch.name, true);
            }
        } else if (!vertical) {
            // Spreading apart raises the time base index.
            int index = cursor.freqIndex + (factor > 1 ? 1 : -1);
            if (index >= 0 && index < UnitFormatter.timeScales.length) {
                cursor.FreqIndex(index);
                zoomCallback.accept(null, true);
            }
        }
        invalidate();
        return true;
    }

    // Drags a trace marker (offset), the trigger marker (level) or, anywhere else, the
    // horizontal position.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the scale detector first.
        scaleDetector.onTouchEvent(event);
        // With two fingers, or until the ACTION_UP after a pinch, nothing is dragged, so a finger
        // left down after a pinch does not scroll.
        if (event.getPointerCount() > 1 || zooming) {
            zooming = event.getActionMasked() != MotionEvent.ACTION_UP;
            return true;
        }
        sync();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = null;
                CH trigger = triggerChannel();
                // The trigger grab zone is within 30 px of the plot's right edge and of the level.
                if (x > waveLeftX + gridWidth - TOUCH_SLOP && Math.abs(y - trigger.triggerLevel) < TOUCH_SLOP) {
                    dragging = "T";
                } else if (x < waveLeftX + TOUCH_SLOP) {
                    // There is no break, so when markers overlap, the last match in the order CH1,
                    // CH2, R1, R2 is the one dragged.
                    for (CH ch : new CH[]{channel1, channel2, refChannel1, refChannel2}) {
                        boolean shown = ch instanceof REF ? ((REF) ch).canDraw() : ch.isEnable();
                        if (shown && Math.abs(y - ch.offsetY) < TOUCH_SLOP) {
                            dragging = ch.name;
                        }
                    }
                    if (dragging != null) {
                        offsetSelected = true;
                        // Grabbing a trace makes it current and reports code 5.
                        settings.setChooseCHFlag(dragging, getContext());
                        onChannelChosen(dragging, true);
                    }
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                if ("T".equals(dragging)) {
                    // The level follows the finger, clamped by setTriggerLevel, and code 4 is
                    // reported.
                    setTriggerLevel(triggerChannel(), (int) y);
                    report(4);
                } else if (dragging != null) {
                    // The trace follows the finger within the plot.
                    getChannel(dragging).offsetY = (int) Math.max(0, Math.min(gridHeight, y));
                    onChannelOffsetChanged(dragging);
                } else if (Math.abs(x - lastX) >= 1) {
                    cursor.offsetX += (int) (x - lastX);
                    syncOffsetX();
                    report(3);
                }
                lastX = x;
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragging = null;
                return true;
        }
    }
}
