/*
 * Adapts a ValueCallback to canvas drawing: each handle call ignores its argument and asks the
 * stored grid view to draw its R1 marker on the stored canvas.
 */
package app.wave;

import android.graphics.Canvas;

import app.host.ValueCallback;

import com.soldavia.oscilloscope.view.WaveGridView;

/**
 * 在给定画布上绘制 R1 标记。
 */
public final class R1MarkerDrawCallback implements ValueCallback {

    public final WaveGridView grid;
    public final Canvas canvas;

    public R1MarkerDrawCallback(WaveGridView grid, Canvas canvas) {
        this.grid = grid;
        this.canvas = canvas;
    }

    @Override
    public final void handle(Object value) {
        grid.drawR1Marker(canvas);
    }
}
