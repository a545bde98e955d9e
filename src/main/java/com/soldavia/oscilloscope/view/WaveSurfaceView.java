/*
 * Wraps one WaveRenderer and renders only when requestRender is called, so callers must request a
 * frame after every change.
 */
package com.soldavia.oscilloscope.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import app.wave.WaveRenderer;

/**
 * The GL layer of the wave display: draws the traces, references and background grid through
 * WaveRenderer, each time a render is requested.
 */
public class WaveSurfaceView extends GLSurfaceView {

    private final WaveRenderer renderer;

    public WaveSurfaceView(Context context) {
        super(context);
        // The config must be chosen before setRenderer; the alpha channel and translucent format
        // let the surface be see-through.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        renderer = new WaveRenderer(context);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public WaveRenderer getRenderer() {
        return renderer;
    }
}
