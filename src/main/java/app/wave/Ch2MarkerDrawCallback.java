/*
 * Adapts a ValueCallback to canvas drawing: each handle call ignores its argument and asks the
 * stored grid view to draw its CH2 marker on the stored canvas.
 */
package app.wave;

import android.graphics.Canvas;

import app.host.ValueCallback;

import com.soldavia.oscilloscope.view.WaveGridView;

/**
 * 在给定画布上绘制 CH2 标记。
 */
public final class Ch2MarkerDrawCallback implements ValueCallback {

    public final WaveGridView grid;
    public final Canvas canvas;

    public Ch2MarkerDrawCallback(WaveGridView grid, Canvas canvas) {
        this.grid = grid;
        this.canvas = canvas;
    }

    @Override
    public final void handle(Object value) {
        grid.drawCH2Marker(canvas);
    }
}
